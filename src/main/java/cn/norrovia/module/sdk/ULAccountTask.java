/*
 * Sends report records to a report server. As a module, onInitModule subscribes to
 * "eventULAccountTask", so any code can report by dispatching a String[] with that event; postData
 * turns the array into a JSON array and POSTs it, on a new thread for each record, to the URL the
 * config holds.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.core.ULLog;
import cn.norrovia.core.ULModuleBase;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Report module: posts each ad record to the report server named by config "s_sdk_account_task_url".
 */
public class ULAccountTask extends ULModuleBase {

    private static final String TAG = "ULAccountTask";

    /**
     * POSTs the record as a JSON array on a background thread.
     */
    public static void postData(String[] data) {
        // Read at call time on the caller's thread; an empty or malformed URL fails inside the
        // thread and is only logged.
        final String url = ULTool.getCopOrConfigString("s_sdk_account_task_url", "");
        // For example, {"3","direct"} becomes ["3","direct"].
        final String body = Json.array(data).toString();
        ULLog.i(TAG, "postData " + body);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes("UTF-8"));
                    }
                    // Reading the response code waits for the server's answer; the response body
                    // is not read.
                    ULLog.i(TAG, "postData answered " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    ULLog.e(TAG, "postData failed: " + e);
                }
            }
        }).start();
    }

    @Override
    public void onInitModule() {
        // Priority 0 puts this listener after any higher-priority listener. Each call adds one
        // more listener, so two inits post every record twice. The data must be a String[], or the
        // cast throws in the dispatching thread.
        ULEventDispatcher.getInstance().addEventListener("eventULAccountTask", 0, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                postData((String[]) event.data);
            }
        });
    }

    @Override
    public void onDisposeModule() {
    }

    @Override
    public String onJsonAPI(String paramInJson) {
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
}
