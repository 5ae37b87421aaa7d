/*
 * Holds the SDK's module list and routes work to it. init reads the config, builds each class
 * named in its "modules" array by reflection and runs its init calls; ULSplashActivity calls it
 * first. The list is static and shared: getModules filters it by type for every other method,
 * showAdv walks its ad modules to find one that takes a request, and the lifecycle methods forward
 * the game activity's callbacks to each module that implements ULILifeCycle. dispose runs each
 * ULModuleBase module's teardown and empties the list.
 */
package cn.norrovia.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import cn.norrovia.core.myinterface.ULILifeCycle;
import cn.norrovia.events.ULEventDispatcher;

import com.eclipsesource.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's core: creates the modules that the config names, routes ad requests to them and hands
 * them the game activity's lifecycle.
 */
public class NorroViaManager {
    private static final String TAG = "NorroViaManager";

    /**
     * Static, so it outlives any one activity; held as Object so that any object added to it, such
     * as a bare ULILifeCycle, can be found by getModules. Its order is config order, and that
     * order decides which ad module is asked first.
     */
    static final List<Object> modules = new ArrayList<>();
    /**
     * Set by onCreate; null until the game activity has been created.
     */
    private static Activity gameActivity;

    public static void init(Activity activity) {
        ULConfig.init(activity);
        // A class that can't be loaded, built with a no-argument constructor or cast to
        // ULModuleBase is logged and skipped, and the remaining names are still tried.
        for (JsonValue className : ULConfig.getConfigJsonObject().get("modules").asArray()) {
            try {
                ULModuleBase module = (ULModuleBase) Class.forName(className.asString()).newInstance();
                modules.add(module);
                module.onInitModule();
                // Ad modules get a second init step, after onInitModule.
                if (module instanceof ULModuleBaseAdv) {
                    ((ULModuleBaseAdv) module).initModuleAdv();
                }
            } catch (Exception e) {
                ULLog.e(TAG, "module " + className + " could not be created: " + e);
            }
        }
    }

    /**
     * The modules that are of the given type, in the config's order.
     */
    public static <T> List<T> getModules(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object module : modules) {
            // isInstance also matches interfaces, so one module can appear in several typed lists,
            // such as an ad module that also implements ULILifeCycle.
            if (type.isInstance(module)) {
                found.add(type.cast(module));
            }
        }
        return found;
    }

    /**
     * Hands the request to the first ad module after "after" (null: from the first) that has not
     * disabled the type; false when none has.
     */
    public static boolean showAdv(ULModuleBaseAdv.advType type, JsonValue json, ULModuleBaseAdv after) {
        List<ULModuleBaseAdv> advModules = getModules(ULModuleBaseAdv.class);
        // indexOf(null) is -1, so a null after starts the search at index 0; after at index 1 of
        // three starts it at index 2. The list is rebuilt on each call, so modules added later
        // take part.
        for (ULModuleBaseAdv module : advModules.subList(advModules.indexOf(after) + 1, advModules.size())) {
            // The first module that has not disabled the type takes the request; the modules after
            // it are not asked.
            if (!module.disableAdvTypes.contains(type)) {
                module.showAdvByType(type, json);
                return true;
            }
        }
        return false;
    }

    public static Activity getGameActivity() {
        return gameActivity;
    }

    public static void dispose() {
        // Only ULModuleBase modules are disposed; the clear then drops every entry, including ones
        // of other types.
        for (ULModuleBase module : getModules(ULModuleBase.class)) {
            module.onDisposeModule();
        }
        modules.clear();
    }

    public static void onCreate(Activity activity) {
        // Stored before the event and the module calls, so listeners and modules can already read
        // getGameActivity.
        gameActivity = activity;
        ULEventDispatcher.getInstance().dispatchEventWith("eventOnInitSdkInMainActivity", activity);
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onCreate();
        }
    }

    public static void onStart() {
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onStart();
        }
    }

    public static void onResume() {
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onResume();
        }
    }

    public static void onPause() {
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onPause();
        }
    }

    public static void onStop() {
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onStop();
        }
    }

    public static void onRestart() {
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onRestart();
        }
    }

    public static void onDestroy() {
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onDestroy();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onBackPressed() {
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onBackPressed();
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onConfigurationChanged(newConfig);
        }
    }

    public static void onNewIntent(Intent intent) {
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onNewIntent(intent);
        }
    }

    public static void onAttachedToWindow() {
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onAttachedToWindow();
        }
    }
}
