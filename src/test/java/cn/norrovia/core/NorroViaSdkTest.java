/*
 * Robolectric tests that drive the SDK end to end through ULSplashActivity and GameActivity, using
 * the packaged config and the ULHxsdkAdv module it creates. Because the module list and the
 * dispatcher are static, setUp disposes the modules and replaces the dispatcher before each test,
 * then registers recorders: ad results go to results and three other event types go to events. The
 * assertions read those lists, ULAccountTask's log output, the activities the shadows saw started,
 * and, in one test, the bodies a local HTTP server received.
 */
package cn.norrovia.core;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.ViewGroup;

import cn.norrovia.core.myinterface.ULILifeCycle;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.game.GameActivity;
import cn.norrovia.module.sdk.ULAccountTask;
import cn.norrovia.module.sdk.ULHxsdkAdv;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NorroViaSdkTest {
    /**
     * Each entry is the type, a space and the data; String[] data is printed with Arrays.toString,
     * as in "eventULAccountTask [3, ULHxsdkAdv, video, success, ...]".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Holds only the "result" field of each "eventAdvResult", in arrival order, such as show,
     * click, close.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // modules is static, so without this a module from an earlier test would still take
        // requests and lifecycle calls.
        NorroViaManager.dispose();
        // Clearing the private singleton field makes getInstance build a new dispatcher, which
        // drops the listeners that earlier tests and modules registered.
        Field instance = ULEventDispatcher.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ULEventDispatcher dispatcher = ULEventDispatcher.getInstance();
        // Priority 1 puts the recorders ahead of the priority-0 listener that ULAccountTask adds,
        // so each event is recorded before that listener runs.
        dispatcher.addEventListener("eventAdvResult", 1, event -> results.add(((JsonObject) event.data).getString("result", "")));
        for (String type : asList("eventULAccountTask", "eventShowHxsdkAdvCallBack", "eventOnInitSdkInMainActivity")) {
            dispatcher.addEventListener(type, 1, event -> events.add(type + " "
                    + (event.data instanceof String[] ? Arrays.toString((String[]) event.data) : event.data)));
        }
    }

    private static ActivityController<ULSplashActivity> splash() {
        // setup runs create through resume, so NorroViaManager.init has built the modules and the
        // splash request has been made.
        return Robolectric.buildActivity(ULSplashActivity.class).setup();
    }

    private static GameActivity game() {
        // The splash activity must run first, since only its onCreate builds the modules that the
        // game activity forwards to.
        splash();
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock and runs the posted tasks that fall due within it;
        // idle(0) runs only the tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void request(String event, String json) {
        ULEventDispatcher.getInstance().dispatchEventWith(event, Json.parse(json));
        idle(0);
    }

    private static String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    private long count(String part) {
        return events.stream().filter(event -> event.contains(part)).count();
    }

    private static String startedActivity(ULSplashActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashIsReportedThenMainActivityStarts() {
        ULSplashActivity activity = splash().get();
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Three seconds of delayed work after the click must produce all three reports and the
        // start of the game activity.
        idle(3);
        String reports = logs("ULAccountTask");
        for (String stage : asList("branchAdvRequest", "success", "clicked")) {
            // Each stage must appear in the ULAccountTask log as one exact JSON record, in the
            // form postData writes.
            assertTrue(stage, reports.contains("[\"3\",\"ULHxsdkAdv\",\"splash\",\"" + stage + "\",\"\",\"group_splash\",\"splash_1\",\"launch\",\"\"]"));
        }
        assertEquals(GameActivity.class.getName(), startedActivity(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptySplashIdFailsAndStillStartsMainActivity() {
        ULSplashActivity activity = splash().get();
        // With the splash id cleared, a second splash request must report failure with errorCode 2
        // and still start the game activity.
        ULConfig.getConfigJsonObject().set("s_sdk_adv_hxsdk_splashid", "");
        NorroViaManager.showAdv(ULModuleBaseAdv.advType.typeSplash, ULConfig.getConfigJsonObject().get("splash_adv"), null);
        assertTrue(logs("ULAccountTask").contains("\"failed\",\"errorCode = 2; errorMsg = splash id is empty\""));
        assertEquals(GameActivity.class.getName(), startedActivity(activity));
    }

    @Test
    public void splashLifecycleReachesModules() {
        ActivityController<ULSplashActivity> controller = splash();
        // setup has already resumed the activity; the chain from pause to destroy covers the
        // remaining callbacks, and each must show in ULHxsdkAdv's log.
        controller.get().onActivityResult(1, 2, null);
        controller.pause().stop().restart().destroy();
        for (String call : asList("Start", "Resume", "Pause", "Stop", "Restart", "Destroy", "ActivityResult")) {
            assertTrue(call, logs("ULHxsdkAdv").contains("onSplash" + call));
        }
    }

    @Test
    public void gameLifecycleReachesEveryModule() {
        splash();
        List<String> calls = new ArrayList<>();
        // A proxy that implements only ULILifeCycle records the name of every call; it is added
        // after init and before the game activity exists. It is not a ULModuleBase, so the test
        // shows that forwarding goes by the interface alone.
        NorroViaManager.modules.add(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ULILifeCycle.class},
                (proxy, method, args) -> calls.add(method.getName())));
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        game.onActivityResult(1, 2, null);
        game.onBackPressed();
        game.onConfigurationChanged(new Configuration());
        controller.newIntent(new Intent()).pause().stop().restart().destroy();
        assertSame(game, NorroViaManager.getGameActivity());
        assertTrue(events.contains("eventOnInitSdkInMainActivity " + game));
        // Comparing TreeSets ignores order and repeats: all twelve ULILifeCycle methods must have
        // reached the proxy at least once.
        assertEquals(new TreeSet<>(asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onDestroy",
                "onActivityResult", "onBackPressed", "onConfigurationChanged", "onNewIntent", "onAttachedToWindow")), new TreeSet<>(calls));
    }

    @Test
    public void videoClosesAfterRewardAndFailsWithoutIt() {
        game();
        // The first video gets fifteen seconds of looper time before its dialog is dismissed and
        // must end ready, show, close with a success report. The second is dismissed at once and
        // must end failed, with the callback event and exactly one failed report for its tag.
        request("eventShowHxsdkVideoAdv", "{\"advId\":\"video_1\",\"tag\":\"reward\",\"isStopDispatch\":false}");
        idle(15);
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        assertEquals(asList("ready", "show", "close"), results);
        assertTrue(events.contains("eventULAccountTask [3, ULHxsdkAdv, video, success, , group_video, video_1, reward, ]"));

        results.clear();
        request("eventShowHxsdkVideoAdv", "{\"advId\":\"video_1\",\"tag\":\"retry\",\"isStopDispatch\":false}");
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        assertEquals(asList("ready", "show", "failed"), results);
        assertTrue(events.contains("eventShowHxsdkAdvCallBack video ad do not play complete"));
        assertEquals(1, count("video, failed, video ad do not play complete, group_video, video_1, retry"));
    }

    @Test
    public void bannerShowsClicksClosesAndFails() {
        checkShowClickCloseFail("eventShowHxsdkBannerAdv", "banner", "s_sdk_adv_hxsdk_bannerid");
    }

    @Test
    public void interstitialShowsClicksClosesAndFails() {
        checkShowClickCloseFail("eventShowHxsdkInterAdv", "interstitial", "s_sdk_adv_hxsdk_interid");
    }

    private void checkShowClickCloseFail(String event, String name, String idKey) {
        // Shared check for banner and interstitial ads: clicking the first view in the ad dialog's
        // content and then dismissing the dialog must give show, click, close and three reports.
        game();
        request(event, "{\"advId\":\"" + name + "_1\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        idle(0);
        assertEquals(asList("show", "click", "close"), results);
        for (String stage : asList("branchAdvRequest", "success", "clicked")) {
            assertTrue(stage, events.contains("eventULAccountTask [3, ULHxsdkAdv, " + name + ", " + stage + ", , group_" + name + ", " + name + "_1, , ]"));
        }

        results.clear();
        // With the id cleared, the next request fails without a dialog: one failed result, one
        // errorCode 2 report, and the new tag in two reports.
        ULConfig.getConfigJsonObject().set(idKey, "");
        request(event, "{\"advId\":\"" + name + "_1\",\"tag\":\"again\"}");
        assertEquals(asList("failed"), results);
        assertEquals(1, count(name + ", failed, errorCode = 2;"));
        assertEquals(2, count(", " + name + "_1, again, ]"));
    }

    @Test
    public void videoLoadErrorGoesToNextModuleElseFails() {
        requestVideoThatFailsToLoad("{\"advId\":\"other\"}");
        // An id with no base_adv_info entry gets an empty group; there are two request reports,
        // one for each ad module, before the single failed result.
        assertEquals(2, count("video, branchAdvRequest, , , other"));
        assertEquals(asList("failed"), results);
        // A false return here means that every ad module has disabled typeGift.
        assertFalse(NorroViaManager.showAdv(ULModuleBaseAdv.advType.typeGift, Json.parse("{}"), null));
    }

    @Test
    public void stopDispatchKeepsRequestFromNextModule() {
        requestVideoThatFailsToLoad("{\"advId\":\"video_1\"}");
        events.clear();
        results.clear();
        // isStopDispatch true keeps the request at the first module: one request report, then the
        // failed result.
        request("eventShowHxsdkVideoAdv", "{\"advId\":\"video_1\",\"isStopDispatch\":true}");
        assertEquals(1, count("branchAdvRequest"));
        assertEquals(asList("failed"), results);
    }

    /**
     * A second ad module after ULHxsdkAdv, and no video id, so that every load fails.
     */
    private void requestVideoThatFailsToLoad(String json) {
        game();
        // Added to the list directly, so only its constructor's onConstructorAdv runs, and neither
        // onInitModule nor initModuleAdv.
        NorroViaManager.modules.add(new ULHxsdkAdv());
        ULConfig.getConfigJsonObject().set("s_sdk_adv_hxsdk_videoid", "");
        request("eventShowHxsdkVideoAdv", json);
    }

    @Test
    public void disposeClosesAdsAndForgetsModules() {
        game();
        request("eventShowHxsdkBannerAdv", "{\"advId\":\"banner_1\"}");
        // dispose runs onDisposeModule on the module showing the banner, which must close it, and
        // then empties the list.
        NorroViaManager.dispose();
        idle(0);
        assertEquals(asList("show", "close"), results);
        assertTrue(NorroViaManager.modules.isEmpty());
    }

    @Test
    public void reportsReachTheReportServer() throws Exception {
        BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port; the handler keeps each request body and answers
        // 200 with no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // Reloads the config object, then points the report URL at this server.
            ULConfig.init(RuntimeEnvironment.getApplication());
            ULConfig.getConfigJsonObject().set("s_sdk_account_task_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/report");
            ULAccountTask.postData(new String[]{"3", "direct"});
            // postData posts on its own thread, so the test waits up to ten seconds for the body.
            assertEquals("[\"3\",\"direct\"]", bodies.poll(10, TimeUnit.SECONDS));
            // setUp replaced the dispatcher and no activity ran in this test, so this is the only
            // listener and the event posts exactly once.
            new ULAccountTask().onInitModule();
            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", new String[]{"3", "event"});
            assertEquals("[\"3\",\"event\"]", bodies.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void dispatcherCallsByPriorityUntilStopped() {
        // A fresh dispatcher rather than the singleton, so the recorders from setUp play no part.
        ULEventDispatcher dispatcher = new ULEventDispatcher();
        List<String> calls = new ArrayList<>();
        dispatcher.addEventListener("e", 0, event -> calls.add("a"));
        dispatcher.addEventListener("e", 5, event -> calls.add("b"));
        dispatcher.addEventListener("e", 0, event -> {
            calls.add("c");
            event.stopImmediatePropagation();
        });
        dispatcher.addEventListener("e", -1, event -> calls.add("d"));
        dispatcher.dispatchEventWith("e", null);
        // Priorities 0, 5, 0 and -1 sort to b, a, c, d; c stops the event, so d never runs.
        assertEquals(asList("b", "a", "c"), calls);
    }
}
