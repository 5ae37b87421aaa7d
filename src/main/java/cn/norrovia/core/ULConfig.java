/*
 * Loads assets/ul_config.json into a static JSON object that the rest of the SDK reads on each
 * lookup. The object can also be changed at run time, which the tests use to alter values.
 */
package cn.norrovia.core;

import android.content.Context;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * The SDK's config, read from assets/ul_config.json.
 */
public class ULConfig {
    private static final String TAG = "ULConfig";

    /**
     * Starts empty; a file that can't be read leaves the previous object in place.
     */
    private static JsonObject configJsonObject = new JsonObject();

    public static void init(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("ul_config.json"), "UTF-8")) {
            configJsonObject = Json.parse(reader).asObject();
        } catch (IOException e) {
            ULLog.e(TAG, "ul_config.json could not be read: " + e);
        }
    }

    public static JsonObject getConfigJsonObject() {
        return configJsonObject;
    }
}
