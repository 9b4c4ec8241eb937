/*
 * Lazily creates and caches one implementation object per business module by loading a fixed
 * implementation class name through reflection, so this class compiles against the module
 * interfaces only. Each getter tries the lookup while its static field is null and stores the new
 * instance. It returns null if the class cannot be loaded, instantiated or cast. initModuleApis
 * calls every getter and gathers the non-null results into one list of AppEventListener objects.
 */
package com.pingan.education;

import android.util.Log;

import com.pingan.education.classroom.ClassroomApi;
import com.pingan.education.event.AppEventListener;
import com.pingan.education.examination.ExaminationApi;
import com.pingan.education.homework.HomeworkApi;
import com.pingan.education.parent.ParentApi;
import com.pingan.education.portal.PortalApi;
import com.pingan.education.push.MessageApi;
import com.pingan.education.student.preclass.PreclassApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务模块管理器，此类主要管理暴露模块的Service
 */
public final class ModuleManager {
    /**
     * Cached instances, one per module. Each stays null until its getter succeeds, and a failed
     * attempt leaves it null, so the next call runs the reflective lookup again.
     */
    private static PortalApi sPortalApi;
    private static MessageApi sMessageApi;
    private static ClassroomApi sClassroomApi;
    private static HomeworkApi sHomeworkApi;
    private static PreclassApi sPreclassApi;
    private static ParentApi sParentApi;
    private static ExaminationApi sExaminationApi;

    public static PortalApi getPortalApi() {
        if (sPortalApi == null) {
            try {
                // newInstance needs the named class to be present in the app and to have a public
                // no-argument constructor. Any failure, including a cast to the wrong interface,
                // ends in the catch below and is only logged.
                Class<?> aClass = Class.forName("com.pingan.education.portal.PortalApiImpl");
                sPortalApi = (PortalApi) aClass.newInstance();
            } catch (Exception e) {
                // Logging is the only handling, so callers of every getter must check the result
                // for null.
                Log.d("ModuleManager", e.getMessage());
            }
        }
        return sPortalApi;
    }

    public static ClassroomApi getClassroomApi() {
        if (sClassroomApi == null) {
            try {
                Class<?> aClass = Class.forName("com.pingan.education.classroom.ClassroomApiImpl");
                sClassroomApi = (ClassroomApi) aClass.newInstance();
            } catch (Exception e) {
                Log.d("ModuleManager", e.getMessage());
            }
        }
        return sClassroomApi;
    }

    public static MessageApi getMessageApi() {
        if (sMessageApi == null) {
            try {
                Class<?> aClass = Class.forName("com.pingan.education.push.MessageApiImpl");
                sMessageApi = (MessageApi) aClass.newInstance();
            } catch (Exception e) {
                Log.d("ModuleManager", e.getMessage());
            }
        }
        return sMessageApi;
    }

    public static HomeworkApi getHomeworkApi() {
        if (sHomeworkApi == null) {
            try {
                Class<?> aClass = Class.forName("com.pingan.education.homework.HomeworkApiImpl");
                sHomeworkApi = (HomeworkApi) aClass.newInstance();
            } catch (Exception e) {
                Log.d("ModuleManager", e.getMessage());
            }
        }
        return sHomeworkApi;
    }
    public static ParentApi getParentApi() {
        if (sParentApi == null) {
            try {
                Class<?> aClass = Class.forName("com.pingan.education.parent.ParentApiImpl");
                sParentApi = (ParentApi) aClass.newInstance();
            } catch (Exception e) {
                Log.d("ModuleManager", e.getMessage());
            }
        }
        return sParentApi;
    }

    public static ExaminationApi getExaminationApi() {
        if (sExaminationApi == null) {
            try {
                Class<?> aClass = Class.forName("com.pingan.education.examination.ExaminationApiImpl");
                sExaminationApi = (ExaminationApi) aClass.newInstance();
            } catch (Exception e) {
                Log.d("ModuleManager", e.getMessage());
            }
        }
        return sExaminationApi;
    }

    public static PreclassApi getPreclassApi() {
        if (sPreclassApi == null) {
            try {
                Class<?> aClass = Class.forName("com.pingan.education.student.preclass.PreclassApiImpl");
                sPreclassApi = (PreclassApi) aClass.newInstance();
            } catch (Exception e) {
                Log.d("ModuleManager", e.getMessage());
            }
        }
        return sPreclassApi;
    }

    /**
     * Builds a fresh list on each call, in the fixed order portal, classroom, message, homework,
     * parent, examination, preclass. It skips modules whose implementation could not be created,
     * so if none can be created the list is empty. Each getter runs twice per module, but the
     * second call returns the cached field. The adds compile only because every module interface
     * is assignable to AppEventListener.
     */
    public static List<AppEventListener> initModuleApis() {
        List<AppEventListener> apiList = new ArrayList<>();
        if (getPortalApi() != null)
            apiList.add(getPortalApi());
        if (getClassroomApi() != null)
            apiList.add(getClassroomApi());
        if (getMessageApi() != null)
            apiList.add(getMessageApi());
        if (getHomeworkApi() != null)
            apiList.add(getHomeworkApi());
        if (getParentApi() != null)
            apiList.add(getParentApi());
        if (getExaminationApi() != null)
            apiList.add(getExaminationApi());
        if (getPreclassApi() != null)
            apiList.add(getPreclassApi());
        return apiList;
    }
}
