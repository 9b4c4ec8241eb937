package pingan.speech.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences类用来存放键值对
 *
 */
public class ConfigStore {

    /**
     * 外接SDK的上下文
     */
    private final Context context;

    /**
     * 默认为PAConfig
     */
    private String prefsName = "PAConfig";


    /**
     * 默认的ConfigStore构造方法
     *
     * @param _prefsName 传入的存储本地键值对的名字
     * @param _ctx       传入的外接SDK的上下文
     */
    public ConfigStore(String _prefsName, Context _ctx) {
        this.prefsName = _prefsName;
        // The application context is kept, so a passed Activity is not retained; _ctx must not be
        // null.
        this.context = _ctx.getApplicationContext();
    }

    /**
     * 本地存储int类型的键值对
     *
     * @param _key   普通字段的名字自定义，用来取的值
     * @param _value 普通字段的值
     */
    public void putInt(String _key, int _value) {
        // Mode 0 is MODE_PRIVATE. commit() writes synchronously and blocks the calling thread; its
        // boolean result is ignored.
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit();
        editor.putInt(_key, _value);
        editor.commit();
    }

    /**
     * 本地存储string类型的键值对
     *
     * @param _key   普通字段的名字自定义，用来取的值
     * @param _value 普通字段的值
     */
    public void putString(String _key, String _value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit();
        editor.putString(_key, _value);
        editor.commit();
    }

    /**
     * 本地存储long类型的键值对
     *
     * @param _key   普通字段的名字自定义，用来取的值
     * @param _value 普通字段的值
     */
    public void putLong(String _key, long _value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit();
        editor.putLong(_key, _value);
        editor.commit();
    }

    /**
     * 读取SharedPreferences中int类型的键值对
     *
     * @param _key      普通字段的名字自定义，用来取的值
     * @param _default  传入为普通默认的值
     * @return  对应的键值对的值
     */
    public int getInt2(String _key, int _default) {
        // The default is returned only when the key is missing; a key stored as a different type
        // throws ClassCastException.
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        int retval = prefs.getInt(_key, _default);
        return retval;
    }

    /**
     * 读取SharedPreferences中string类型的键值对
     *
     * @param _key      普通字段的名字自定义，用来取的值
     * @param _default  传入为普通默认的值
     * @return  对应的键值对的值
     */
    public String getString2(String _key, String _default) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        String retval = prefs.getString(_key, _default);
        return retval;
    }

    /**
     * 读取SharedPreferences中long类型的键值对
     * @param _key      普通字段的名字自定义，用来取的值
     * @param _default  传入为普通默认的值
     * @return  对应的键值对的值
     */
    public long getLong2(String _key, long _default) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        long retval = prefs.getLong(_key, _default);
        return retval;
    }
}
