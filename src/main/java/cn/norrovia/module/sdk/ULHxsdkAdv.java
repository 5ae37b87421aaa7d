/*
 * Connects one ad channel to the module framework, serving splash, video, banner and interstitial
 * ads through HbAd and HbSplashMgr. It reports each outcome in two ways: through the base-class
 * callbacks (showReady, showAdv, showClose, showFailed, showClicked, showNextAdv) and through
 * tracking string arrays. initModuleAdv registers the event listeners that route "eventShowHxsdk…"
 * requests to the show methods, and it also gives the splash manager the splash activity. The
 * video, banner and interstitial paths each post to the main thread, store the request's JSON, ids
 * and stop-dispatch flag in per-type fields, build one HbAd per type on first use, then load or
 * show. Activity and splash lifecycle calls are forwarded to whichever ad objects exist and to the
 * splash manager.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import cn.norrovia.core.ULConfig;
import cn.norrovia.core.ULLog;
import cn.norrovia.core.ULModuleBaseAdv;
import cn.norrovia.core.NorroViaManager;
import cn.norrovia.core.ULSplashActivity;
import cn.norrovia.core.myinterface.ULILifeCycle;
import cn.norrovia.core.myinterface.ULISplashLifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.hb.api.HbAd;
import com.hb.api.HbAdEntry;
import com.hb.api.HbAdType;
import com.hb.api.HbSplashMgr;
import com.hbsdk.ad.HbAdError;
import com.hbsdk.ad.IHbAdListener;

/**
 * Implements both lifecycle interfaces so the host can forward main-activity and splash-activity
 * events here; most of those hooks are empty and only the pause, resume, stop, destroy and
 * activity-result hooks reach the ad objects.
 */
public class ULHxsdkAdv extends ULModuleBaseAdv implements ULILifeCycle, ULISplashLifeCycle {

    private static final String TAG = "ULHxsdkAdv";

    private boolean mSplashCanJump = false;

    /**
     * The request JSON of the latest request that ran. It is assigned inside the main-thread post,
     * so each run reads its own request, and the listener's callbacks read the latest one.
     */
    private JsonObject videoJson = null;
    /**
     * Chooses between close and failed when a video is dismissed; it is reset to false by every
     * video request and set to true only in onAdReward.
     */
    private boolean isVideoPlayComplete = false;
    /**
     * Banner and interstitial counterparts of videoJson, assigned inside their main-thread posts
     * and passed to the base-class callbacks by their listeners.
     */
    private JsonObject bannerJson = null;
    private JsonObject interJson = null;

    // The ids and stop-dispatch flag of each type's latest request, read by its listener.
    private String videoAdvId;
    private String videoAdvGroupId;
    private String videoAdvEventDesc;
    private boolean isVideoStopDispatch = false;
    private String bannerAdvId;
    private String bannerAdvGroupId;
    private String bannerAdvEventDesc;
    private boolean isBannerStopDispatch = false;
    private String interAdvId;
    private String interAdvGroupId;
    private String interAdvEventDesc;
    private boolean isInterStopDispatch = false;

    /**
     * Each stays null until the first request of its type and is then reused for every later
     * request of that type; the lifecycle methods skip whichever are still null.
     */
    private HbAd hbVideoAd;
    private HbAd hbBannerAd;
    private HbAd hbInterAd;

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        // Forwarded in banner, video, interstitial order; an ad type that was never requested has
        // no object and gets no call.
        if (hbBannerAd != null) hbBannerAd.onResume();
        if (hbVideoAd != null) hbVideoAd.onResume();
        if (hbInterAd != null) hbInterAd.onResume();
    }

    @Override
    public void onPause() {
        if (hbBannerAd != null) hbBannerAd.onPause();
        if (hbVideoAd != null) hbVideoAd.onPause();
        if (hbInterAd != null) hbInterAd.onPause();
    }

    @Override
    public void onStop() {
        if (hbBannerAd != null) hbBannerAd.onStop();
        if (hbVideoAd != null) hbVideoAd.onStop();
        if (hbInterAd != null) hbInterAd.onStop();
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onDestroy() {
        // Tears down the three ad objects, then the entry point with the game activity;
        // onDisposeModule runs the same sequence.
        if (hbInterAd != null) hbInterAd.onDestory();
        if (hbBannerAd != null) hbBannerAd.onDestory();
        if (hbVideoAd != null) hbVideoAd.onDestory();
        HbAdEntry.onDestory(NorroViaManager.getGameActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are passed to the entry point unchanged, with no filtering by request
        // code.
        HbAdEntry.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onInitModule() {
        // Only logs; listener registration and splash setup happen in initModuleAdv instead.
        ULLog.i(TAG, "onInitModule");
    }

    /**
     * 添加事件监听
     */
    private void addListener() {
        // Each listener is added with priority -1 and calls stopImmediatePropagation before
        // handling. event.data is cast to JsonValue, so any other payload type throws
        // ClassCastException inside the callback.
        ULEventDispatcher.getInstance().addEventListener("eventShowHxsdkInterAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                showInterstitialAdv((JsonValue) event.data);
            }
        });
        ULEventDispatcher.getInstance().addEventListener("eventShowHxsdkBannerAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                showBannerAdv((JsonValue) event.data);
            }
        });
        ULEventDispatcher.getInstance().addEventListener("eventShowHxsdkVideoAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                showVideoAdv((JsonValue) event.data);
            }
        });
        // Unlike the three show events, this event carries an Activity as its data, which is
        // handed to HbAdEntry.onActivityCreate.
        ULEventDispatcher.getInstance().addEventListener("eventOnInitSdkInMainActivity", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                HbAdEntry.onActivityCreate((Activity) event.data);
            }
        });
    }


    @Override
    public void onDisposeModule() {
        // Same teardown order as onDestroy: interstitial, banner, video, then the entry point.
        if (hbInterAd != null) hbInterAd.onDestory();
        if (hbBannerAd != null) hbBannerAd.onDestory();
        if (hbVideoAd != null) hbVideoAd.onDestory();
        HbAdEntry.onDestory(NorroViaManager.getGameActivity());
    }

    @Override
    public String onJsonAPI(String paramInJson) {
        // The JSON API, channel-info and RPC hooks all return null; this module answers none of
        // them.
        return null;
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject baseChannelInfo) {
        return null;
    }

    @Override
    public String onJsonRpcCall(String jsonRpcCallStr) {
        return null;
    }


    @Override
    public void onSplashCreate() {
    }

    @Override
    public void onSplashStart() {
        ULLog.i(TAG, "onSplashStart");
    }

    @Override
    public void onSplashResume() {
        ULLog.i(TAG, "onSplashResume");
        // The splash lifecycle goes to the HbSplashMgr singleton, the same instance that
        // initModuleAdv created against the splash activity and that showSplashAdv uses.
        HbSplashMgr.getInstance().onResume();
    }

    @Override
    public void onSplashPause() {
        ULLog.i(TAG, "onSplashPause");
        HbSplashMgr.getInstance().onPause();
    }

    @Override
    public void onSplashStop() {
        ULLog.i(TAG, "onSplashStop");
        HbSplashMgr.getInstance().onStop();
    }

    @Override
    public void onSplashRestart() {
        ULLog.i(TAG, "onSplashRestart");
    }

    @Override
    public void onSplashDestroy() {
        ULLog.i(TAG, "onSplashDestroy");
        HbSplashMgr.getInstance().onDestroy();

    }

    @Override
    public void onSplashActivityResult(int requestCode, int resultCode, Intent data) {
        ULLog.i(TAG, "onSplashActivityResult");
        HbSplashMgr.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Show-result hooks are empty; results are reported from the ad listeners instead.
     */
    @Override
    public void onShowSuccess(advType advType) {
    }

    @Override
    public void onShowFailed(advType advType) {
    }

    @Override
    public void onShowCancel(advType advType) {
    }

    @Override
    public void initModuleAdv() {
        ULLog.i(TAG, "initModuleAdv");
        addListener();
        // Registers the four listeners first, then gives the splash singleton the static splash
        // activity with a null second argument. createSplash and showSplash in showSplashAdv later
        // act on this same singleton.
        HbSplashMgr.getInstance().onCreate(ULSplashActivity.splashActivity, null);

    }

    @Override
    public void onConstructorAdv() {
        //设置本渠道不支持的广告类型
        setDisableAdvPriority(
                advType.typeEmbedded,
                advType.typeGift,
                advType.typeIcon,
                advType.typeUrl
        );
    }

    //开屏广告
    @Override
    public void showSplashAdv(JsonValue json) {
        // Runs on the caller's thread with no Handler post, unlike the other three types. A
        // missing "advId" makes get return null, and asString then throws.
        JsonObject splashJson = json.asObject();

        String advId = splashJson.get("advId").asString();
        String advGroupId = getBaseAdvInfoGroupIdById(advId);
        String advEventDesc = ULTool.GetJsonVal(splashJson, "tag", "");

        // Every tracking array has the same nine slots: String.valueOf(3), TAG, ad type, stage,
        // message, group id, advId, tag text and "". The stage is "branchAdvRequest", "success",
        // "failed" or "clicked", and the message slot carries error text only on failure. Splash
        // posts these through ULAccountTask.postData; the other types dispatch them as
        // "eventULAccountTask".
        ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "branchAdvRequest", "", advGroupId, advId, advEventDesc, ""});

        ULTool.GetJsonValBoolean(splashJson, "isStopDispatch", false);


        // The splash listener only sends tracking for show, failure and click, using the ids
        // captured as locals above. Ready, dismissed and reward do nothing, and no base-class
        // callbacks are called for splash.
        HbSplashMgr.getInstance().createSplash(new IHbAdListener() {
            @Override
            public void onAdReady() {

            }

            @Override
            public void onAdShow() {

                //显示
                ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "success", "", advGroupId, advId, advEventDesc, ""});

            }

            @Override
            public void onAdDismissed() {

            }

            @Override
            public void onAdFailed(HbAdError hbAdError) {
                // With a null error the defaults give a message such as "errorCode = 0; errorMsg =
                // ", and the same text goes into the failure array.
                String errorMsg = "";
                int errorCode = 0;
                if (hbAdError != null) {
                    errorMsg = hbAdError.getErrorMsg();
                    errorCode = hbAdError.getErrorCode();
                }
                ULLog.e(TAG, "showSplashAdv----onAdFailed:errorCode = " + errorCode + "; errorMsg = " + errorMsg);
                //失败
                ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "failed", "errorCode = " + errorCode + "; errorMsg = " + errorMsg, advGroupId, advId, advEventDesc, ""});
            }

            @Override
            public void onAdClick() {
                //点击
                ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "clicked", "", advGroupId, advId, advEventDesc, ""});
            }

            @Override
            public void onAdReward() {

            }
        });

        // The listener is set before the entry class name and the show call. "main_activity"
        // defaults to null and the splash id defaults to "" when neither source has a value.
        String mainActivity = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "main_activity", null);
        HbSplashMgr.getInstance().setSplashEntryClsNm(mainActivity);
        String splashId = ULTool.getCopOrConfigString("s_sdk_adv_hxsdk_splashid", "");
        HbSplashMgr.getInstance().showSplash(splashId);

    }

    //视频广告
    @Override
    public void showVideoAdv(JsonValue json) {
        // asObject runs before the post, so a non-object request fails on the caller's thread;
        // everything after it runs on the main looper.
        final JsonObject requestJson = json.asObject();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                videoJson = requestJson;
                // Reset per request so a reward from an earlier video cannot make this one count
                // as complete.
                isVideoPlayComplete = false;
                videoAdvId = videoJson.get("advId").asString();
                videoAdvGroupId = getBaseAdvInfoGroupIdById(videoAdvId);
                videoAdvEventDesc = ULTool.GetJsonVal(videoJson, "tag", "");

                // Sent before the ad object exists or loads, so every video request is tracked
                // even if construction or loading fails later.
                ULEventDispatcher.getInstance().dispatchEventWith(
                        "eventULAccountTask",
                        ULTool.getStrArray(String.valueOf(3), TAG, "video", "branchAdvRequest", "", videoAdvGroupId, videoAdvId, videoAdvEventDesc, "")
                );

                isVideoStopDispatch = ULTool.GetJsonValBoolean(videoJson, "isStopDispatch", false);

                // Read on every request and passed to loadAd below, while showAd in onAdReady uses
                // the value captured when the listener was built.
                String videoId = ULTool.getCopOrConfigString("s_sdk_adv_hxsdk_videoid", "");
                // The listener is built only once. It reads the request's JSON, ids and
                // stop-dispatch flag from the fields each time a callback fires, while videoId is
                // captured from the call that created it.
                if (hbVideoAd == null) {
                    hbVideoAd = new HbAd(NorroViaManager.getGameActivity(), new IHbAdListener() {
                        @Override
                        public void onAdReady() {
                            // loadAd leads here. If isReady is true, it reports ready and shows.
                            // Otherwise it hands off through showNextAdv with the request's stop
                            // flag, sends the "video ad is not ready" callback event, and tracks
                            // failure with the message "adv not ready".
                            if (hbVideoAd.isReady()) {
                                showReady(advType.typeVideo, videoJson);
                                hbVideoAd.showAd(videoId);
                            } else {
                                showNextAdv(advType.typeVideo, videoJson, isVideoStopDispatch);
                                ULEventDispatcher.getInstance().dispatchEventWith("eventShowHxsdkAdvCallBack", "video ad is not ready");
                                ULEventDispatcher.getInstance().dispatchEventWith(
                                        "eventULAccountTask",
                                        ULTool.getStrArray(String.valueOf(3), TAG, "video", "failed", "adv not ready", videoAdvGroupId, videoAdvId, videoAdvEventDesc, "")
                                );
                            }
                        }

                        @Override
                        public void onAdShow() {
                            // Only the base-class callback is called here; video's "success"
                            // tracking waits for dismissal after a reward, unlike banner and
                            // interstitial, which track success on show.
                            showAdv(advType.typeVideo, videoJson);
                        }

                        @Override
                        public void onAdDismissed() {
                            // Example order: request → loadAd → onAdReady → showAd → onAdShow →
                            // onAdReward (flag true) → onAdDismissed, which calls showClose and
                            // tracks success. If dismissal comes without onAdReward, the flag is
                            // still false, so showFailed runs and both the callback event and
                            // tracking carry "video ad do not play complete".
                            if (isVideoPlayComplete) {
                                showClose(advType.typeVideo, videoJson);
                                ULEventDispatcher.getInstance().dispatchEventWith(
                                        "eventULAccountTask",
                                        ULTool.getStrArray(String.valueOf(3), TAG, "video", "success", "", videoAdvGroupId, videoAdvId, videoAdvEventDesc, "")
                                );
                            } else {
                                showFailed(advType.typeVideo, videoJson);
                                ULEventDispatcher.getInstance().dispatchEventWith("eventShowHxsdkAdvCallBack", "video ad do not play complete");
                                ULEventDispatcher.getInstance().dispatchEventWith(
                                        "eventULAccountTask",
                                        ULTool.getStrArray(String.valueOf(3), TAG, "video", "failed", "video ad do not play complete", videoAdvGroupId, videoAdvId, videoAdvEventDesc, "")
                                );
                            }
                        }

                        @Override
                        public void onAdFailed(HbAdError hbAdError) {
                            String errorMsg = "";
                            int errorCode = 0;
                            if (hbAdError != null) {
                                errorMsg = hbAdError.getErrorMsg();
                                errorCode = hbAdError.getErrorCode();
                            }
                            ULLog.e(TAG, "showVideoAdv----onAdFailed:errorCode = " + errorCode + "; errorMsg = " + errorMsg);
                            // The failure path does three things: it hands off through showNextAdv
                            // with the stop flag, sends the error text as
                            // "eventShowHxsdkAdvCallBack", and tracks a failure with the same
                            // text.
                            showNextAdv(advType.typeVideo, videoJson, isVideoStopDispatch);
                            ULEventDispatcher.getInstance().dispatchEventWith("eventShowHxsdkAdvCallBack", "errorCode = " + errorCode + "; errorMsg = " + errorMsg);
                            ULEventDispatcher.getInstance().dispatchEventWith(
                                    "eventULAccountTask",
                                    ULTool.getStrArray(String.valueOf(3), TAG, "video", "failed", "errorCode = " + errorCode + "; errorMsg = " + errorMsg, videoAdvGroupId, videoAdvId, videoAdvEventDesc, "")
                            );

                        }

                        @Override
                        public void onAdReward() {
                            // The only place the flag becomes true; it decides the outcome
                            // reported by onAdDismissed.
                            isVideoPlayComplete = true;
                        }

                        @Override
                        public void onAdClick() {
                            showClicked(advType.typeVideo, videoJson);
                            ULEventDispatcher.getInstance().dispatchEventWith(
                                    "eventULAccountTask",
                                    ULTool.getStrArray(String.valueOf(3), TAG, "video", "clicked", "", videoAdvGroupId, videoAdvId, videoAdvEventDesc, "")
                            );
                        }
                    }, HbAdType.VIDEO);
                }
                // Runs on every request, including the first one right after construction; the
                // load result arrives through onAdReady or onAdFailed.
                hbVideoAd.loadAd(videoId);
            }
        });
    }

    //横幅广告
    @Override
    public void showBannerAdv(JsonValue json) {
        final JsonObject requestJson = json.asObject();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Same per-request field setup as video, minus the completion flag, because
                // banners have no reward step.
                bannerJson = requestJson;
                bannerAdvId = bannerJson.get("advId").asString();
                bannerAdvGroupId = getBaseAdvInfoGroupIdById(bannerAdvId);
                bannerAdvEventDesc = ULTool.GetJsonVal(bannerJson, "tag", "");

                ULEventDispatcher.getInstance().dispatchEventWith(
                        "eventULAccountTask",
                        ULTool.getStrArray(String.valueOf(3), TAG, "banner", "branchAdvRequest", "", bannerAdvGroupId, bannerAdvId, bannerAdvEventDesc, "")
                );

                isBannerStopDispatch = ULTool.GetJsonValBoolean(bannerJson, "isStopDispatch", false);

                // Banner has no explicit load step, and showAd is called directly on every
                // request. As with video, the listener reads the latest request's fields.
                if (hbBannerAd == null) {
                    hbBannerAd = new HbAd(NorroViaManager.getGameActivity(), new IHbAdListener() {
                        @Override
                        public void onAdReady() {
                            // Only reports ready and does not call showAd, because the request
                            // itself calls showAd directly below.
                            showReady(advType.typeBanner, bannerJson);
                        }

                        @Override
                        public void onAdShow() {
                            // Banner success is tracked as soon as it is shown, not on dismissal.
                            showAdv(advType.typeBanner, bannerJson);
                            ULEventDispatcher.getInstance().dispatchEventWith(
                                    "eventULAccountTask",
                                    ULTool.getStrArray(String.valueOf(3), TAG, "banner", "success", "", bannerAdvGroupId, bannerAdvId, bannerAdvEventDesc, "")
                            );
                        }

                        @Override
                        public void onAdDismissed() {
                            showClose(advType.typeBanner, bannerJson);
                        }

                        @Override
                        public void onAdFailed(HbAdError hbAdError) {
                            String errorMsg = "";
                            int errorCode = 0;
                            if (hbAdError != null) {
                                errorMsg = hbAdError.getErrorMsg();
                                errorCode = hbAdError.getErrorCode();
                            }
                            ULLog.e(TAG, "showBannerAdv----onAdFailed:errorCode = " + errorCode + ";errorMsg = " + errorMsg);
                            // The same three-step failure handling as video, though its message
                            // text has no space after the semicolon.
                            showNextAdv(advType.typeBanner, bannerJson, isBannerStopDispatch);
                            ULEventDispatcher.getInstance().dispatchEventWith("eventShowHxsdkAdvCallBack", "errorCode = " + errorCode + ";errorMsg = " + errorMsg);
                            ULEventDispatcher.getInstance().dispatchEventWith(
                                    "eventULAccountTask",
                                    ULTool.getStrArray(String.valueOf(3), TAG, "banner", "failed", "errorCode = " + errorCode + ";errorMsg = " + errorMsg, bannerAdvGroupId, bannerAdvId, bannerAdvEventDesc, "")
                            );
                        }

                        @Override
                        public void onAdReward() {

                        }

                        @Override
                        public void onAdClick() {
                            showClicked(advType.typeBanner, bannerJson);
                            ULEventDispatcher.getInstance().dispatchEventWith(
                                    "eventULAccountTask",
                                    ULTool.getStrArray(String.valueOf(3), TAG, "banner", "clicked", "", bannerAdvGroupId, bannerAdvId, bannerAdvEventDesc, "")
                            );
                        }
                    }, HbAdType.BANNER);
                }
                // Read fresh on every request with an empty default, then shown straight away.
                String bannerId = ULTool.getCopOrConfigString("s_sdk_adv_hxsdk_bannerid", "");
                hbBannerAd.showAd(bannerId);
            }
        });
    }

    //插屏广告
    @Override
    public void showInterstitialAdv(JsonValue json) {
        final JsonObject requestJson = json.asObject();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Same per-request field setup as banner; the listener below reads these fields
                // when its callbacks fire.
                interJson = requestJson;
                interAdvId = interJson.get("advId").asString();
                interAdvGroupId = getBaseAdvInfoGroupIdById(interAdvId);
                interAdvEventDesc = ULTool.GetJsonVal(interJson, "tag", "");

                ULEventDispatcher.getInstance().dispatchEventWith(
                        "eventULAccountTask",
                        ULTool.getStrArray(String.valueOf(3), TAG, "interstitial", "branchAdvRequest", "", interAdvGroupId, interAdvId, interAdvEventDesc, "")
                );
                isInterStopDispatch = ULTool.GetJsonValBoolean(interJson, "isStopDispatch", false);

                // Same single-construction pattern as banner. The ids the listener reports come
                // from the latest request.
                if (hbInterAd == null) {
                    hbInterAd = new HbAd(NorroViaManager.getGameActivity(), new IHbAdListener() {
                        @Override
                        public void onAdReady() {
                            // As with banner, readiness is only reported, since showAd is called
                            // directly by the request.
                            showReady(advType.typeInterstitial, interJson);
                        }

                        @Override
                        public void onAdShow() {
                            // Interstitial success is tracked on show; dismissal only calls
                            // showClose.
                            showAdv(advType.typeInterstitial, interJson);
                            ULEventDispatcher.getInstance().dispatchEventWith(
                                    "eventULAccountTask",
                                    ULTool.getStrArray(String.valueOf(3), TAG, "interstitial", "success", "", interAdvGroupId, interAdvId, interAdvEventDesc, "")
                            );
                        }

                        @Override
                        public void onAdDismissed() {
                            showClose(advType.typeInterstitial, interJson);
                        }

                        @Override
                        public void onAdFailed(HbAdError hbAdError) {
                            String errorMsg = "";
                            int errorCode = 0;
                            if (hbAdError != null) {
                                errorMsg = hbAdError.getErrorMsg();
                                errorCode = hbAdError.getErrorCode();
                            }
                            ULLog.e(TAG, "showInterstitialAdv----onAdFailed:errorCode = " + errorCode + "; errorMsg = " + errorMsg);
                            // Hands off through showNextAdv with the stored stop flag, then sends
                            // the callback event and failure tracking with the same error text.
                            showNextAdv(advType.typeInterstitial, interJson, isInterStopDispatch);
                            ULEventDispatcher.getInstance().dispatchEventWith("eventShowHxsdkAdvCallBack", "errorCode = " + errorCode + "; errorMsg = " + errorMsg);
                            ULEventDispatcher.getInstance().dispatchEventWith(
                                    "eventULAccountTask",
                                    ULTool.getStrArray(String.valueOf(3), TAG, "interstitial", "failed", "errorCode = " + errorCode + "; errorMsg = " + errorMsg, interAdvGroupId, interAdvId, interAdvEventDesc, "")
                            );
                        }

                        @Override
                        public void onAdReward() {

                        }

                        @Override
                        public void onAdClick() {
                            showClicked(advType.typeInterstitial, interJson);
                            ULEventDispatcher.getInstance().dispatchEventWith(
                                    "eventULAccountTask",
                                    ULTool.getStrArray(String.valueOf(3), TAG, "interstitial", "clicked", "", interAdvGroupId, interAdvId, interAdvEventDesc, "")
                            );
                        }
                    }, HbAdType.INTERSTIAL);
                }

                // The id is read per request and shown at once; there is no separate load call for
                // interstitials.
                String interId = ULTool.getCopOrConfigString("s_sdk_adv_hxsdk_interid", "");
                hbInterAd.showAd(interId);
            }
        });

    }

    /**
     * The gift, icon, URL and embedded methods are empty, matching the types disabled in
     * onConstructorAdv.
     */
    @Override
    public void showGiftAdv(JsonValue json) {

    }

    @Override
    public void showIconAdv(JsonValue json) {

    }

    @Override
    public void showUrlAdv(JsonValue json) {

    }

    @Override
    public void showEmbeddedAdv(JsonValue json) {

    }

    /**
     * closeAdv has an empty body, so a close request leaves any shown banner or interstitial as it
     * is.
     */
    @Override
    public void closeAdv(JsonValue json) {

    }
}
