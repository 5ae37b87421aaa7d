/*
 * Small helpers over minimal-json lookups and the SDK config.
 */
package cn.norrovia.utils;

import cn.norrovia.core.ULConfig;

import com.eclipsesource.json.JsonObject;

public class ULTool {

    public static String GetJsonVal(JsonObject json, String key, String def) {
        // Returns def when the member is missing.
        return json.getString(key, def);
    }

    public static boolean GetJsonValBoolean(JsonObject json, String key, boolean def) {
        return json.getBoolean(key, def);
    }

    /**
     * The config's string under key, or def when the config has none.
     */
    public static String getCopOrConfigString(String key, String def) {
        // Reads the current config object on each call, so a value set later is seen.
        return GetJsonVal(ULConfig.getConfigJsonObject(), key, def);
    }

    public static String[] getStrArray(String... strings) {
        return strings;
    }
}
