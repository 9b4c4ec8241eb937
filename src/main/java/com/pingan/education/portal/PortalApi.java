/*
 * Public interface of the portal module: page route paths, the extra keys those pages read, and
 * two calls beyond the app event callbacks it inherits, one for new messages and one for logout.
 * The annotation names the implementing class as a string, so moving or renaming PortalApiImpl
 * means changing that string as well.
 */
package com.pingan.education.portal;

import com.pingan.education.event.AppEventListener;
import com.pingan.education.module.processor.annotation.ModuleApi;

/**
 * 身份验证服务对外接口
 */
@ModuleApi(
        implementationClass = "com.pingan.education.portal.PortalApiImpl"
)
public interface PortalApi extends AppEventListener {

    // 本模块页面路由地址
    String PAGE_LOADING = "/portal/load/activity/LoadActivity";
    /**
     * Paths use two roots, /portal and /portalp; each value is a whole key, so its exact spelling,
     * including odd segments, must be kept.
     */
    String PAGE_SMS_CODE = "/portalp/login/activity/SmsCodeActivity";
    String PAGE_LOGIN_PARENT_SMS_CODE = "/portalp/login/smscode/LoginSmsCodeActivity";
    String PAGE_IDENTITY_SEL = "/portal/idensel/activity/IdentitySelActivity";
    String PAGE_LOGIN = "/portal/login/activity/LoginActivity";
    String PAGE_LOGIN_PARENT = "/portalp/login/activity/LoginPhoneActivity";
    String PAGE_HOME_TEACHER = "/portal/homepage/activity/HomePageTeacherActivity";
    String PAGE_HOME_STUDENT = "/portal/homepage/activity/HomePageStudentActivity";
    String PAGE_HOME_PARENT = "/portalp/homepage/activity/HomePageParentActivity";
    String PAGE_CIRCLE_LIST = "/portal/circle/activity/ClassCircleActivity";
    String PAGE_CIRCLE_POST = "/portal/circle/activity/PostClassCircleActivity";
    String PAGE_PW_NEW = "/portal/possword/activity/PwNewActivity";
    String PAGE_SCHOOL_PUBLIC = "/portal/school/activity/SchoolPublishActivity";
    /**
     * Each value is used as written, so changing any path means changing the code on both sides of
     * the navigation.
     */
    String PAGE_PHONE_BIND = "/portalp/personal/activity/PhoneNumActivity";//家长手机绑定界面



    // 路由跳转Extra
    String KEY_IS_NEW_PW = "is_new_pw";     // 用户登录后是否需要修改密码


    /**ClassCircleActivity 路由跳转Extra**/
    // 识别ClassCircleActivity来源
    String FROM = "from";
    // 班级id
    String EXTRA_CLASS_ID = "class_id";

    /**PostClassCircleActivity 路由跳转Extra**/
    // 发帖类型
    String EXTRA_POST_TYPE = "post_type";
    // 媒体文件路径
    String EXTRA_MEDIA_PATH = "media_path";
    // 视频压缩后路径
    String EXTRA_MEDIA_COMPRESS_PATH = "media_compress_path";
    /**有新消息**/
    void onReceiveNewMsg();

    /**
     * 已登录时执行登出
     */
    void logout(boolean isNeedJudge);
}
