// Stand-in for the ad network's SDK, which no registry serves: the SDK is ready for one activity at a time.
package com.hb.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class HbAdEntry {
    private static final String TAG = "HbAdEntry";

    static Activity readyActivity;

    public static void onActivityCreate(Activity activity) {
        readyActivity = activity;
    }

    public static void onDestory(Activity activity) {
        if (readyActivity == activity) {
            readyActivity = null;
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
