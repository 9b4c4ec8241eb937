/*
 * Describes one multipart upload: the form field name, the file at the given path, and a content
 * type looked up from that path's extension.
 */
package com.pingan.education.core.http.api;

import java.io.File;

import okhttp3.MediaType;

/**
 * 待上传的文件：表单名 + 本地路径，类型按文件扩展名推断。
 */
public class UploadFile {

    private String name;

    private String path;

    public UploadFile(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return new File(path);
    }

    /**
     * The type is parsed again on every call. An unknown extension gives application/octet-stream.
     */
    public MediaType getType() {
        return MediaType.parse(ApiUtils.getTypeByPath(path));
    }
}
