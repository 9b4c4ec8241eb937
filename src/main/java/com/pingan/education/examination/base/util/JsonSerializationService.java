package com.pingan.education.examination.base.util;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * ARouter's object serializer, with Gson: Postcard.withObject writes an extra as JSON with it, and
 * the $$ARouter$$Autowired injectors read such extras back (the exam list sends its subject list
 * to the answer card and the score screen sends the subjects to the single-subject report this
 * way). ARouter finds it by its interface, whatever its path.
 */
@Route(path = "/examination/service/json")
public class JsonSerializationService implements SerializationService {
    private Gson mGson;

    @Override
    public void init(Context context) {
        mGson = new Gson();
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return mGson.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return mGson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return mGson.fromJson(input, clazz);
    }
}
