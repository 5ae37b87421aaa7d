// Stand-in for the ad network's SDK, which no registry serves: an ad is a plain dialog with its type and id;
// a tap is a click, and a video rewards after 15 s on screen.
package com.hb.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.hbsdk.ad.HbAdError;
import com.hbsdk.ad.IHbAdListener;

public class HbAd {
    private static final String TAG = "HbAd";

    private final Activity activity;
    private final IHbAdListener listener;
    private final HbAdType type;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reward = new Runnable() {
        @Override
        public void run() {
            listener.onAdReward();
        }
    };
    private boolean ready = false;
    private Dialog dialog;

    public HbAd(Activity activity, IHbAdListener listener, HbAdType type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
    }

    public void loadAd(String id) {
        if (!failed(id)) {
            ready = true;
            listener.onAdReady();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(String id) {
        if (failed(id)) {
            return;
        }
        ready = false;
        dialog = new Dialog(activity);
        dialog.setContentView(adView(activity, type + " ad " + id, Color.rgb(0, 90, 160), listener));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                handler.removeCallbacks(reward);
                listener.onAdDismissed();
            }
        });
        dialog.show();
        listener.onAdShow();
        if (type == HbAdType.VIDEO) {
            handler.postDelayed(reward, 15000);
        }
    }

    /**
     * The ad's placeholder: its text in white on one solid colour; a tap is a click.
     */
    static TextView adView(Activity activity, String text, int color, final IHbAdListener listener) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        return view;
    }

    private boolean failed(String id) {
        if (activity == null || activity != HbAdEntry.readyActivity) {
            listener.onAdFailed(new HbAdError(1, "sdk is not ready"));
        } else if (id == null || id.isEmpty()) {
            listener.onAdFailed(new HbAdError(2, "ad id is empty"));
        } else {
            return false;
        }
        return true;
    }

    public void onResume() {
        Log.i(TAG, type + " onResume");
    }

    public void onPause() {
        Log.i(TAG, type + " onPause");
    }

    public void onStop() {
        Log.i(TAG, type + " onStop");
    }

    public void onDestory() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
