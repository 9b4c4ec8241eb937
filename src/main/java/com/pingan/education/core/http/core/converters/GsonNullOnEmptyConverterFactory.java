/*
 * Wraps the next response converter in the Retrofit chain: a body whose Content-Length is 0
 * converts to null without reaching Gson, and any other body is passed on.
 */
package com.pingan.education.core.http.core.converters;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 返回体为空（Content-Length 为 0）时直接得到 null，不交给后面的 Gson 解析；
 * 其余情况委托给下一个转换器。
 */
public class GsonNullOnEmptyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // The delegate is the converter that comes after this factory in Retrofit's list, so this
        // factory has to be added before the Gson one.
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // An unknown length is reported as -1, so bodies without a length header still go
                // to the delegate.
                if (body.contentLength() == 0) {
                    // The empty body is closed here because the delegate, which would otherwise
                    // close it, is skipped.
                    body.close();
                    return null;
                }
                return delegate.convert(body);
            }
        };
    }
}
