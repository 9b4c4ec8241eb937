/*
 * Persists the list of classroom-setting rows as one JSON string in the "classroom_setting"
 * preference file through a single shared instance. Reading falls back to, and first saves, a
 * two-row default where interact mode is highlighted; getClassMode then picks the highlighted row
 * from whatever list is stored.
 */
package com.pingan.education.classroom.teacher.classroomsetting.prefrence;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.education.classroom.base.util.Constant;
import com.pingan.education.classroom.teacher.classroomsetting.entity.ClassroomSettingEntity;
import com.pingan.education.core.utils.BasePreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassroomSettingPrefrence extends BasePreference {

    private static final String PREFERENCE_NAME = "classroom_setting";
    private static final String KEY_CLASS_SETTING_ID = "classroom_setting_id";
    private static ClassroomSettingPrefrence sInstance;
    /**
     * Built once; getSettingList and getDefaulSettingList hand out these same objects, so a caller
     * that changes an entry changes the defaults for everyone. Arrays.asList gives a fixed-size
     * list: add or remove throws.
     */
    private static final List<ClassroomSettingEntity> mSettingList = Arrays.asList(
            new ClassroomSettingEntity(ClassroomSettingEntity.LAYOUT_TYPE_CLASSMODE,
                    Constant.CLASS_ROOM_MODE_INTERACT,
                    true),
            new ClassroomSettingEntity(ClassroomSettingEntity.LAYOUT_TYPE_CLASSMODE,
                    Constant.CLASS_ROOM_MODE_TAECH,
                    false));

    private ClassroomSettingPrefrence(String preferenceName) {
        super(preferenceName);
    }


    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static ClassroomSettingPrefrence getInstance() {
        if (sInstance == null) {
            synchronized (ClassroomSettingPrefrence.class) {
                if (sInstance == null) {
                    sInstance = new ClassroomSettingPrefrence(PREFERENCE_NAME);
                }
            }
        }
        return sInstance;
    }

    /**
     * A null or empty list is ignored, so this method can never clear the stored settings.
     */
    public void setSettingList(List<ClassroomSettingEntity> dataList) {
        if (dataList == null || dataList.size() <= 0) {
           return ;
        }
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(dataList);
        // The whole list replaces the previous JSON under the one key.
        spUtils.put(KEY_CLASS_SETTING_ID, strJson);
    }

    /**
     * On the very first read nothing is stored, so the defaults are saved and returned; later
     * reads deserialize the stored JSON into new entity objects on each call.
     */
    public List<ClassroomSettingEntity> getSettingList() {
        List<ClassroomSettingEntity> highLightList = new ArrayList<>();
        //获取列表数据Json
        String strJson = spUtils.getString(KEY_CLASS_SETTING_ID,null);
        if(strJson == null){
           /*默认值，先初始化存储一下,再返回默认值*/
            setSettingList(mSettingList);
            return mSettingList;
        }
        Gson gson = new Gson();
        // Gson fills fields by reflection, so a row stored as
        // {"layoutType":1,"modeType":...,"higLight":true} comes back with those values.
        List<ClassroomSettingEntity>  mSettinList = gson.fromJson(strJson, new TypeToken<List<ClassroomSettingEntity>>(){}.getType());
        return mSettinList;
    }


    public List<ClassroomSettingEntity> getDefaulSettingList(){
        return mSettingList;
    }

    /**
     * Example: with the defaults this returns the interact-mode row; if no stored row is
     * highlighted it returns null.
     */
    public ClassroomSettingEntity getClassMode(){
        List<ClassroomSettingEntity> settingList = getSettingList();
        for(ClassroomSettingEntity classroomSettingEntity :settingList){
            if(classroomSettingEntity.isHigLight()){
               return classroomSettingEntity;
            }
        }
        return null;
    }

}
