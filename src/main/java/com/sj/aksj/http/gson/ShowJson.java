package com.sj.aksj.http.gson;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.sj.aksj.utils.LogUtils;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs OkHttp's request and reply lines, JSON bodies pretty-printed and in chunks.
 */
public class ShowJson implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        // Only lines that open with a brace or bracket are tried as JSON. Header and status lines
        // pass through unchanged.
        if (message.startsWith("{") || message.startsWith("[")) {
            try {
                message = new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(message));
            } catch (Exception e) {
                // Not JSON after all: logged as it came.
            }
        }
        LogUtils.longE.e("ShowJson", message);
    }
}
