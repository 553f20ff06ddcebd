package com.sj.aksj.http.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.sj.aksj.utils.AesCipherUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads every reply as HttpLibResultModel through Gson, after AesCipherUtils' decode step. An
 * error reply's data is dropped, since servers send it in any shape ("", [] or an object).
 */
public class CustomConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static CustomConverterFactory create() {
        return new CustomConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            try {
                JsonElement json = JsonParser.parseString(AesCipherUtils.getDecodeJson(body.string()));
                if (json.isJsonObject()) {
                    JsonObject object = json.getAsJsonObject();
                    JsonElement code = object.get("code");
                    if (code == null || !code.isJsonPrimitive() || code.getAsInt() != 200) {
                        object.remove("data");
                    }
                }
                return adapter.fromJsonTree(json);
            } finally {
                body.close();
            }
        };
    }
}
