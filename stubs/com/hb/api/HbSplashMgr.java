// Stand-in for the ad network's SDK, which no registry serves: the splash ad is a plain view on the splash
// activity for 3 s; a tap is a click; then the entry activity starts and the splash activity finishes.
package com.hb.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hbsdk.ad.HbAdError;
import com.hbsdk.ad.IHbAdListener;

public class HbSplashMgr {
    private static final String TAG = "HbSplashMgr";
    private static final HbSplashMgr instance = new HbSplashMgr();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            listener.onAdDismissed();
            enter();
        }
    };
    private Activity activity;
    private IHbAdListener listener;
    private String entryClassName;

    public static HbSplashMgr getInstance() {
        return instance;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
    }

    public void createSplash(IHbAdListener listener) {
        this.listener = listener;
    }

    public void setSplashEntryClsNm(String className) {
        entryClassName = className;
    }

    public void showSplash(String id) {
        if (id == null || id.isEmpty()) {
            listener.onAdFailed(new HbAdError(2, "splash id is empty"));
            enter();
            return;
        }
        activity.setContentView(HbAd.adView(activity, "splash ad " + id, Color.rgb(160, 60, 0), listener));
        listener.onAdShow();
        handler.postDelayed(dismiss, 3000);
    }

    private void enter() {
        Log.i(TAG, "enter " + entryClassName);
        if (entryClassName != null) {
            activity.startActivity(new Intent().setClassName(activity, entryClassName));
        }
        activity.finish();
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onDestroy() {
        handler.removeCallbacks(dismiss);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
