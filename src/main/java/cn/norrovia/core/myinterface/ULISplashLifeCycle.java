/*
 * ULSplashActivity's callbacks for modules; each one is called right after the activity's own
 * step, on every implementing module in list order.
 */
package cn.norrovia.core.myinterface;

import android.content.Intent;

/**
 * ULSplashActivity's lifecycle.
 */
public interface ULISplashLifeCycle {
    void onSplashCreate();

    void onSplashStart();

    void onSplashResume();

    void onSplashPause();

    void onSplashStop();

    void onSplashRestart();

    void onSplashDestroy();

    void onSplashActivityResult(int requestCode, int resultCode, Intent data);
}
