/*
 * Supplies one shared Gson that serialises nulls and applies every registered GsonParserRegister,
 * and checks whether a string parses as JSON. Adding a register discards the cached instance, so
 * the next getInstance rebuilds it with all registers in the order they were added. Both of these
 * methods are synchronized on the class.
 */
package cn.evbefen.android.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class GsonUtils {
    private static Gson gson;
    private static final ArrayList<GsonParserRegister> gsonParserRegisterList = new ArrayList<>();

    public static synchronized Gson getInstance() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder().serializeNulls();
            for (GsonParserRegister register : gsonParserRegisterList) {
                // Null registers in the list are skipped rather than called.
                if (register != null) {
                    register.register(builder);
                }
            }
            gson = builder.create();
        }
        return gson;
    }

    public static boolean validate(String json) {
        // Null or empty input is rejected before parsing.
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        boolean result = false;
        try {
            JsonParser.parseString(json);
            result = true;
        } catch (JsonParseException e) {
            result = false;
        }
        return result;
    }

    /**
     * 添加解析注册器，之后 {@link GsonUtils#getInstance()} 会重新创建实例
     */
    public static synchronized void addGsonParserRegister(GsonParserRegister customizer) {
        gsonParserRegisterList.add(customizer);
        gson = null;
    }

    public interface GsonParserRegister {
        /**
         * 注册自定义解析器
         */
        void register(GsonBuilder builder);
    }
}
