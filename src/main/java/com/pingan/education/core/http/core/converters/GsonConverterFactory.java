/*
 * Retrofit converters for JSON over Gson. Request objects are written as UTF-8 JSON. Response
 * bodies are first read in full into a string and parsed against the declared type. If that parse
 * fails, the same text is read again as a bare Resp just to get code and message. A successful
 * parse that yields a Resp is checked against the codes registered in ApiErrorConsumer, so one
 * registry decides, in both paths, which codes become ApiException.
 */
package com.pingan.education.core.http.core.converters;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pingan.education.core.http.api.ApiErrorConsumer;
import com.pingan.education.core.http.api.Resp;
import com.pingan.education.core.http.core.exception.ApiException;
import com.pingan.education.core.http.core.exception.UnhandledApiException;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson 转换器。
 * 返回体按声明类型解析；若结果是 {@link Resp} 且返回码已在 {@link ApiErrorConsumer} 注册，
 * 抛出 {@link ApiException} 交由全局错误处理；其余返回码原样交给调用方判断。
 * 返回体无法按声明类型解析、但能读出返回码时，抛出 {@link UnhandledApiException}。
 * 声明为 String 的返回体直接返回原始文本。
 */
public final class GsonConverterFactory extends Converter.Factory {

    /**
     * Every request body is sent with this JSON content type.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;

    /**
     * A default Gson is used, so field names map as they are and no custom type adapters are
     * registered.
     */
    public static GsonConverterFactory create() {
        return new GsonConverterFactory(new Gson());
    }

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // String return types get the raw body text, with no JSON parsing or code check.
        if (type == String.class) {
            return new StringResponseBodyConverter();
        }
        // Adapters are looked up once per declared type, when Retrofit builds the converter, not
        // per response.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    private static final class StringResponseBodyConverter implements Converter<ResponseBody, String> {
        @Override
        public String convert(ResponseBody value) throws IOException {
            try {
                return value.string();
            } finally {
                value.close();
            }
        }
    }

    private static final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            // The writer encodes as UTF-8, matching the charset declared in MEDIA_TYPE.
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JSON writer flushes the text into the buffer, and must happen before the
            // bytes are read out.
            jsonWriter.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }

    private static final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            String json;
            try {
                // The whole body is read into a string so it can be parsed a second time if the
                // first parse fails.
                json = value.string();
            } finally {
                value.close();
            }

            T result;
            try {
                result = read(json);
            } catch (IOException | RuntimeException e) {
                // 按声明类型解析失败：尝试只读出返回码与信息
                Resp resp = readResp(json);
                // When not even a code can be read, the original parse error is thrown unchanged.
                if (resp == null || resp.getCode() == null) {
                    throw e;
                }
                // For example, {"code":"401","message":"m","body":[]} sent for a declared body
                // object fails the first parse. Code 401 then gives ApiException if it is
                // registered, and UnhandledApiException, carrying the parse error, if not.
                if (isRegistered(resp)) {
                    throw new ApiException(resp.getCode(), resp.getMessage());
                }
                throw new UnhandledApiException(resp.getCode(), resp.getMessage(), e);
            }

            if (result instanceof Resp) {
                Resp resp = (Resp) result;
                // Code 200 is never thrown. Other codes reach the caller unless they are
                // registered.
                if (!resp.isSuccess() && isRegistered(resp)) {
                    throw new ApiException(resp.getCode(), resp.getMessage());
                }
            }
            return result;
        }

        private T read(String json) throws IOException {
            JsonReader jsonReader = gson.newJsonReader(new StringReader(json));
            T result = adapter.read(jsonReader);
            // Text left after the first JSON value, such as {"code":"200"}x, counts as a parse
            // failure.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        }

        private Resp readResp(String json) {
            try {
                // Gson ignores fields that Resp does not declare, so only code and message are
                // read. Empty text gives null.
                return gson.fromJson(json, Resp.class);
            } catch (RuntimeException e) {
                return null;
            }
        }

        private boolean isRegistered(Resp resp) {
            // A null code never counts as registered.
            return resp.getCode() != null && ApiErrorConsumer.getInstance().containsCode(resp.getCode());
        }
    }
}
