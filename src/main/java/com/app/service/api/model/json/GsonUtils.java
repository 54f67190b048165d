/*
 * Builds a Gson configuration that sends and receives byte arrays as Base64 text instead of Gson's
 * default JSON arrays of numbers. The builder method registers the private adapter for byte[] and
 * returns the builder uncreated. Callers can add more settings before calling create.
 */
package com.app.service.api.model.json;

import android.util.Base64;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson 配置
 */
public class GsonUtils {

    /**
     * byte[] 以 Base64 文本收发
     */
    public static GsonBuilder gsonBuilderWithBase64EncodedByteArrays() {
        return new GsonBuilder().registerTypeHierarchyAdapter(byte[].class, new ByteArrayBase64Adapter());
    }

    private static class ByteArrayBase64Adapter implements JsonSerializer<byte[]>, JsonDeserializer<byte[]> {
        @Override
        public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext context) {
            // NO_WRAP keeps the encoded text on one line; for example, the bytes {1, 2, 3} become
            // "AQID".
            return new JsonPrimitive(Base64.encodeToString(src, Base64.NO_WRAP));
        }

        @Override
        public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // The incoming element is read as a string and decoded with the same flag; malformed
            // Base64 makes decode throw IllegalArgumentException.
            return Base64.decode(json.getAsString(), Base64.NO_WRAP);
        }
    }
}
