/*
 * Lists the kinds of content that can be projected and maps a file extension to one of them.
 */
package com.pingan.education.classroom.base.data.entity;

import com.blankj.utilcode.util.StringUtils;

import java.util.Locale;

public enum ProjectionType {
    INVALID, DOC, DOCX, XLS, XLSX, PDF, PPT, PPTX, TXT, IMAGE, AUDIO, VIDEO, PRACTICE, PREPARE;

    /**
     * Expects the extension without its dot: "PDF" gives PDF, but ".pdf", null, empty input and
     * any extension not listed give INVALID. Several extensions share one type, such as "jpeg" and
     * "png", which both give IMAGE. PRACTICE and PREPARE are never returned here.
     */
    public static ProjectionType getProjectTypeFromExtention(String fileExtention) {
        ProjectionType type = INVALID;
        if (StringUtils.isEmpty(fileExtention)) {
            return type;

        }
        // toLowerCase uses Locale.ROOT, so results do not depend on the device locale for
        // letters such as "I".
        switch (fileExtention.toLowerCase(Locale.ROOT)) {
            case "doc":
                type = DOC;
                break;
            case "docx":
                type = DOCX;
                break;
            case "ppt":
                type = PPT;
                break;
            case "pptx":
                type = PPTX;
                break;
            case "xls":
                type = XLS;
                break;
            case "xlsx":
                type = XLSX;
                break;
            case "pdf":
                type = PDF;
                break;
            case "txt":
                type = TXT;
                break;
            // Labels are matched against the lower-cased input, so every label must itself be
            // lowercase or it can never match.
            case "bmp":
            case "jpg":
            case "png":
            case "gif":
            case "jpeg":
                type = IMAGE;
                break;
            case "avi":
            case "mp4":
            case "wmv":
            case "flv":
            case "asf":
                type = VIDEO;
                break;
            case "mp3":
            case "wav":
            case "wma":
            case "m4a":
                type = AUDIO;
                break;
            default:
                break;
        }
        return type;
    }

}
