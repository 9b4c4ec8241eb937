/*
 * Holds the local file URL of the bundled H5 page, built once from the H5 folder path when the
 * class loads.
 */
package com.pingan.education.student.preclass.data;

import com.pingan.education.h5.H5Presenter;

public class PreviewData {
    public static String URL_PK = "file://" + H5Presenter.getH5FolderBommMath() + "/boomMath/index.html?source=" + 13 +"#/";
}
