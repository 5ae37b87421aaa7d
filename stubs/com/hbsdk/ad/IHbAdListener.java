// Stand-in for the ad network's SDK, which no registry serves: the listener that its ads report to.
package com.hbsdk.ad;

public interface IHbAdListener {
    void onAdReady();

    void onAdShow();

    void onAdDismissed();

    void onAdFailed(HbAdError hbAdError);

    void onAdClick();

    void onAdReward();
}
