/*
 * Describes one courseware file: its type code, status, current page, extension, file URL and page
 * list. The extension checks compare exact lowercase strings. The URL getters walk the page list
 * in order, so index i in getFullUrls and in getSmallUrls refers to the same page.
 */
package com.pingan.education.student.preclass.data.remote.entity;

import com.blankj.utilcode.util.ObjectUtils;
import com.pingan.education.student.preclass.utils.PreviewUtils;

import java.util.ArrayList;
import java.util.List;

public class CoursewareDetail {
    public static final int FILE_TYPE_TXT = 1;
    public static final int FILE_TYPE_PPT = 2;
    public static final int FILE_TYPE_PDF = 3;
    public static final int FILE_TYPE_OTHER = 4;

    public static String PPT = "ppt";
    public static String PPTX = "pptx";
    public static String TXT = "txt";
    public static String PDF = "pdf";
    public static String JPG = "";

    public List<CoursewarePage> studentCoursewarePageResps;
    public int fileType;
    public int status;
    public String currPage;
    public String studentResourceId;
    public String extension;
    public String fileUrl;

    /**
     * 课件当前阅读到哪一页
     */
    public int getCurPageValue(){
        // currPage arrives as a string and is converted by PreviewUtils.getIntValue, with 0 as the
        // second argument.
        return PreviewUtils.getIntValue(currPage,0);
    }

    public static class CoursewarePage {
        public String imageUrl;
        public String smallImageUrl;
        public int pageNo;
        public boolean isReaded;
    }


    public boolean isPPT() {
        // extension must be non-null, or this throws NullPointerException; matching is
        // case-sensitive, so "PPT" gives false.
        return extension.equals(PPT) || extension.equals(PPTX);
    }

    public boolean isJPG() {
        // Follows the same rules as isPPT: an exact lowercase match on five image extensions, and
        // a null extension throws.
        return extension.equals("jpg") || extension.equals("jpeg") || extension.equals("gif")
                || extension.equals("png") || extension.equals("bmp");
    }

    // 获取大图url集合
    public ArrayList<String> getFullUrls() {
        ArrayList<String> list = new ArrayList<>();
        // A null or empty page list yields a new empty list rather than null; a page with a null
        // URL contributes a null entry.
        if (ObjectUtils.isEmpty(studentCoursewarePageResps)) return list;
        for (CoursewarePage studentCoursewarePageResp : studentCoursewarePageResps) {
            list.add(studentCoursewarePageResp.imageUrl);
        }
        return list;
    }

    // 获取缩略图url集合
    public ArrayList<String> getSmallUrls() {
        ArrayList<String> list = new ArrayList<>();
        if (ObjectUtils.isEmpty(studentCoursewarePageResps)) return list;
        for (CoursewarePage studentCoursewarePageResp : studentCoursewarePageResps) {
            list.add(studentCoursewarePageResp.smallImageUrl);
        }
        return list;
    }
}
