/*
 * Route paths for the me module's pages, the extra keys read by the text-input page, and the
 * text-length types sent under PARAM_TEXT_TYPE, shared by classes that implement or reference this
 * interface.
 */
package com.pingan.education.parent.me.data;

import com.pingan.education.event.AppEventListener;

public interface MeConstants extends AppEventListener {
    String PAGE_PARENTINFO = "/module/me/parentinfo/";
    String PAGE_SETTING = "/module/me/setting/";
    String PAGE_CHILDREN = "/module/me/children/";
    String PAGE_SWITCHCHILD = "/module/me/switchchild/";
    String PAGE_CONFIRM_PHONE = "/module/me/changephone/confirmphone/";
    String PAGE_EDIT_UNCERTI_CHILD = "/module/me/uncertchild/";
    String PAGE_EDIT_CERTI_CHILD = "/module/me/edit/certchild/";
    /**
     * Unlike the other paths, this one ends with a page name rather than a slash.
     */
    String PAGE_INPUT_INFO = "/module/me/inputinfo/inputInfoActivity";
    String PAGE_SURVEY = "/module/me/helpsurvey/";

    String PARAM_TITLE = "param_title";
    String PARAM_TITLE_HINT = "param_title_hint";
    String PARAM_CONTENT_HINT = "param_content_hint";
    String PARAM_TEXT_TYPE = "param_text_type";
    String PARAM_CLEAR_SHOW = "param_clear_show";
    String PARAM_IMAGE_SHOW = "param_image_show";

    /**
     * Passed under PARAM_TEXT_TYPE; ParentInfoActivity sends 0 for the nickname and 1 for the
     * introduction.
     */
    int TEXT_TYPE_SHORT = 0;
    int TEXT_TYPE_MIDDLE = 1;
    int TEXT_TYPE_LONG = 2;
}
