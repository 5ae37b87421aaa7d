/*
 * The launch activity that starts the SDK: its onCreate initializes NorroViaManager, then asks the
 * ad modules for a splash ad. Each of its lifecycle callbacks runs the Activity's own step first
 * and then calls the matching onSplash method on every module that implements ULISplashLifeCycle,
 * in module order.
 */
package cn.norrovia.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.norrovia.core.myinterface.ULISplashLifeCycle;

/**
 * The launcher: starts the SDK, shows the config's splash ad and hands its lifecycle to the modules.
 */
public class ULSplashActivity extends Activity {

    /**
     * Set in onCreate so that code outside this class can reach the splash activity.
     */
    public static Activity splashActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashActivity = this;
        // Must come first: the module list is empty until init runs, so the loop below and the
        // splash request would find nothing.
        NorroViaManager.init(this);
        for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) {
            module.onSplashCreate();
        }
        // Uses the config's "splash_adv" value as the request data and starts from the first
        // module; the false returned when no module takes it is ignored.
        NorroViaManager.showAdv(ULModuleBaseAdv.advType.typeSplash, ULConfig.getConfigJsonObject().get("splash_adv"), null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The module list is read again on each callback, so modules added after init also receive
        // later calls.
        for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) {
            module.onSplashStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) {
            module.onSplashResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) {
            module.onSplashPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) {
            module.onSplashStop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) {
            module.onSplashRestart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) {
            module.onSplashDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) {
            module.onSplashActivityResult(requestCode, resultCode, data);
        }
    }
}
