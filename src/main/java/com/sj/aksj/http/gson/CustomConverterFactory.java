/*
 * Turns each Retrofit reply body into the type the API method declares. The body text goes through
 * the decode step first, then the Gson adapter for that type parses it; the body is closed
 * whatever happens.
 */
package com.sj.aksj.http.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.sj.aksj.utils.AesCipherUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads every reply as HttpLibResultModel through Gson, after AesCipherUtils' decode step.
 */
public class CustomConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static CustomConverterFactory create() {
        return new CustomConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once per declared type, when Retrofit asks for the converter,
        // and is then reused for every reply of that method.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            try {
                return adapter.fromJson(AesCipherUtils.getDecodeJson(body.string()));
            } finally {
                body.close();
            }
        };
    }
}
