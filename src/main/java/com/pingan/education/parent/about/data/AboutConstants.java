/*
 * Route paths for the about pages; PAGE_PRIVACY_CLAUSE must match the @Route path on
 * ClauseActivity.
 */
package com.pingan.education.parent.about.data;

public interface AboutConstants {
    //关于页面
    String PAGE_ABOUT_PATH = "/patriarch/about/AboutActivity";
    //隐私条款
    String PAGE_PRIVACY_CLAUSE = "/patriarch/about/clause/ClauseActivity";
}
