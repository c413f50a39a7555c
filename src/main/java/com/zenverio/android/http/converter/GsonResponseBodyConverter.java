/*
 * Turns a response body into the requested type. When the body is an encrypted envelope it is
 * decrypted first, and then the API envelope of code, msg and data is unwrapped. A nonzero code
 * becomes a NetException, so failures reach the Rx error path instead of producing a value.
 * Arrays, and objects without the envelope, go to the type adapter unchanged.
 */
package com.zenverio.android.http.converter;

import com.zenverio.android.http.modules.BaseServiceData;
import com.zenverio.android.http.modules.NetException;
import com.zenverio.android.http.modules.ResponseBean;
import com.zenverio.android.util.GsonUtils;
import com.zenverio.android.util.LogUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final String TAG = GsonResponseBodyConverter.class.getSimpleName();

    private final Gson gson;
    private final TypeAdapter<T> adapter;
    final String dataKey = "data";
    final String codeKey = "code";
    final String msgKey  = "msg";

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    private boolean hasEncryptedFields(JsonObject json) {
        return json.has("iv") && json.has("data") && json.has("key");
    }

    private boolean isApiResponse(JsonObject json) {
        return json.has(codeKey) && (json.has(dataKey) || json.has(msgKey));
    }

    public T readResponse(ResponseBody value) throws IOException {
        try {

            JsonElement element = new JsonParser().parse(value.charStream());
            if (element == null) {
                return null;
            }

            JsonObject json = null;
            if (element.isJsonObject()) {
                json = element.getAsJsonObject();
                // This check runs before the envelope check. An object with iv, data and key is
                // therefore decrypted and its plaintext parsed again, even though it also has a
                // data field.
                if (hasEncryptedFields(json)) {
                    BaseServiceData baseServiceData = GsonUtils.fromJson(element, BaseServiceData.class);
                    try {
                        element = new JsonParser().parse(baseServiceData.getResponseString());
                        if (!element.isJsonObject()) {
                            return null;
                        }
                        json = element.getAsJsonObject();
                    } catch (Exception e) {
                        // Decryption and parse failures are wrapped as IOException, the checked
                        // type that convert may throw.
                        throw new IOException(e);
                    }
                }

                LogUtils.printJson(TAG, element == null ? "json null" : element.toString());
            }

            if (element.isJsonArray()) {
                return adapter.fromJsonTree(element);
            }

            // JSON primitives and JSON null give null without calling the adapter.
            if (!element.isJsonObject()) {
                return null;
            }

            if (isApiResponse(json)) {
                ResponseBean respBean = GsonUtils.fromJson(element, ResponseBean.class);
                JsonElement dataElement = json.get(dataKey);

                // For example, {"code":1001,"msg":"x","data":null} throws NetException(1001, "x",
                // "{}"), while {"code":0,"data":{"id":5}} returns the adapter's reading of
                // {"id":5}.
                if (respBean.getCode() != 0) {
                    String dataString = dataElement == null || dataElement.isJsonNull() ?
                        "{}" : dataElement.toString();

                    throw new NetException(
                            respBean.getCode(), respBean.getMsg(), dataString);
                }

                if (dataElement == null || dataElement.isJsonNull()) {
                    // With code 0 and no data the adapter reads an empty object, so an object type
                    // comes back as an instance with no fields set, not null.
                    return adapter.fromJson("{}");
                } else {
                    return adapter.fromJsonTree(dataElement);
                }

            } else {
                return adapter.fromJsonTree(element);
            }

        } finally {
            // The body is closed on every path, including thrown exceptions.
            value.close();
        }
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return readResponse(value);
    }
}
