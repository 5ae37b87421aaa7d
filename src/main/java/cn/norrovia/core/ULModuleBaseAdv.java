/*
 * Base of the ad modules. NorroViaManager.showAdv picks a module by the types it has not disabled
 * and calls showAdvByType, which maps the type to one of the abstract show methods. The module
 * then reports back through showReady, showAdv, showClicked, showClose or showFailed, each of
 * which dispatches an "eventAdvResult" event. A request it can't serve goes on through
 * showNextAdv, which restarts the search after this module.
 */
package cn.norrovia.core;

import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * An ad module: NorroViaManager.showAdv hands it the ad types it has not disabled, and it answers
 * the game through "eventAdvResult".
 */
public abstract class ULModuleBaseAdv extends ULModuleBase {

    public enum advType {
        typeSplash, typeVideo, typeBanner, typeInterstitial, typeEmbedded, typeGift, typeIcon, typeUrl
    }

    /**
     * Empty at first, so a new module accepts every type; package-private so that NorroViaManager
     * can read it.
     */
    final Set<advType> disableAdvTypes = EnumSet.noneOf(advType.class);

    public ULModuleBaseAdv() {
        // Runs from the base constructor, before a subclass's own field initializers and
        // constructor body.
        onConstructorAdv();
    }

    public abstract void onConstructorAdv();

    public abstract void initModuleAdv();

    public abstract void onShowSuccess(advType advType);

    public abstract void onShowFailed(advType advType);

    public abstract void onShowCancel(advType advType);

    public abstract void showSplashAdv(JsonValue json);

    public abstract void showVideoAdv(JsonValue json);

    public abstract void showBannerAdv(JsonValue json);

    public abstract void showInterstitialAdv(JsonValue json);

    public abstract void showGiftAdv(JsonValue json);

    public abstract void showIconAdv(JsonValue json);

    public abstract void showUrlAdv(JsonValue json);

    public abstract void showEmbeddedAdv(JsonValue json);

    public abstract void closeAdv(JsonValue json);

    /**
     * The types this module refuses; showAdv passes them on to the next module.
     */
    public void setDisableAdvPriority(advType... types) {
        // Only adds to the set and never removes; repeating a type changes nothing.
        disableAdvTypes.addAll(Arrays.asList(types));
    }

    /**
     * The group id that config "base_adv_info" gives the ad id, "" when none.
     */
    public String getBaseAdvInfoGroupIdById(String advId) {
        // Looks advId up as a key in the config's "base_adv_info" object on each call, so a change
        // to the config shows at once.
        return ULTool.GetJsonVal(ULConfig.getConfigJsonObject().get("base_adv_info").asObject(), advId, "");
    }

    void showAdvByType(advType type, JsonValue json) {
        // All eight types are covered; closeAdv is never reached from here.
        switch (type) {
            case typeSplash:
                showSplashAdv(json);
                break;
            case typeVideo:
                showVideoAdv(json);
                break;
            case typeBanner:
                showBannerAdv(json);
                break;
            case typeInterstitial:
                showInterstitialAdv(json);
                break;
            case typeEmbedded:
                showEmbeddedAdv(json);
                break;
            case typeGift:
                showGiftAdv(json);
                break;
            case typeIcon:
                showIconAdv(json);
                break;
            case typeUrl:
                showUrlAdv(json);
                break;
        }
    }

    public void showReady(advType type, JsonObject json) {
        sendAdvResult(type, json, "ready");
    }

    public void showAdv(advType type, JsonObject json) {
        sendAdvResult(type, json, "show");
    }

    public void showClicked(advType type, JsonObject json) {
        sendAdvResult(type, json, "click");
    }

    public void showClose(advType type, JsonObject json) {
        sendAdvResult(type, json, "close");
    }

    public void showFailed(advType type, JsonObject json) {
        sendAdvResult(type, json, "failed");
    }

    /**
     * Hands the request to the next ad module, unless isStopDispatch; failed when none takes it.
     */
    public void showNextAdv(advType type, JsonObject json, boolean isStopDispatch) {
        // Passing this makes NorroViaManager start after this module, so a module that failed is
        // not asked again; when no later module takes the request, or isStopDispatch is true, the
        // game gets one failed result.
        if (isStopDispatch || !NorroViaManager.showAdv(type, json, this)) {
            showFailed(type, json);
        }
    }

    private void sendAdvResult(advType type, JsonObject json, String result) {
        // For typeVideo, {"advId":"video_1"} and "show" this gives
        // {"advId":"video_1","type":"typeVideo","result":"show"}; a json without advId gives an
        // empty advId, and a null json throws.
        JsonObject advResult = new JsonObject()
                .add("advId", ULTool.GetJsonVal(json, "advId", ""))
                .add("type", type.name())
                .add("result", result);
        ULEventDispatcher.getInstance().dispatchEventWith("eventAdvResult", advResult);
    }
}
