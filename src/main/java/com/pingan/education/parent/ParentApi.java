/*
 * Parent module API: it takes app lifecycle callbacks through AppEventListener and holds page path
 * strings and parameter key names. The main page and forum page paths are the same string.
 */
package com.pingan.education.parent;

import com.pingan.education.event.AppEventListener;
import com.pingan.education.module.processor.annotation.ModuleApi;

/**
 * The implementation is named only by this string, so moving or renaming ParentApiImpl means
 * changing it here as well.
 */
@ModuleApi(implementationClass = "com.pingan.education.parent.ParentApiImpl")
public interface ParentApi extends AppEventListener {
  //首页
  String PAGE_MAIN_PATH = "/parent/forum/ForumActivity";
  //切换孩子
  String PAGE_SWITCHCHILD = "/parent/me/switchchild/SwitchChildActivity";
  //我的孩子
  String PAGE_CHILDREN = "/parent/me/children/ChildrenActivity";
  //引导页
  String PAGE_BIND_GUIDE = "/parent/bind/guide";

  //跳转WEBVIEW
  String PAGE_CWEBVIEW_PATH = "/common/customwebview/CWebViewActivity";
  /**
   * Extra keys for the web view page: its URL, whether to show a title, and the title text.
   */
  String TAG_CWEBVIEW_URL = "tag_cwebview_url";
  String TAG_ISSHOW_TITLE = "tag_isshow_title";
  String TAG_CWEBVIEW_TITLE = "tag_cwebview_title";

  //跳转FORUM
  String PAGE_FORUM_PATH = "/parent/forum/ForumActivity";
  //点击只会跳到
  String FROM = "from";
  /**
   * Values for the FROM key, telling the opened page which entry it came from.
   */
  String FORUM = "forum";
  String HOMEWORK_PREVIEW = "homework_preview";

  //班级ID
  String PARAM_KEY_CLASS_ID = "class_id";
  //老师ID
  String PARAM_KEY_TEACHER_ID = "teacher_id";
  //表达ID
  String PARAM_KEY_EXPRESS_ID = "express_id";
  //疑惑ID
  String PARAM_KEY_CONDFUSE_ID = "confuse_id";
  //预习
  String PARAM_KEY_PREVIEW_ID = "previewId";
  //作业
  String PARAM_KEY_HOMEWORK_ID = "homeworkId";
  //作业截止日期
  String PARAM_KEY_DEADLINE = "deadline";
  //孩子ID
  String PARAM_KEY_CHILD_ID="studentId";

}
