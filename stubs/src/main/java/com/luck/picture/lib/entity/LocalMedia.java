/*
 * Stand-in for PictureSelector 2.2.x (com.github.LuckSiege.PictureSelector, served by no registry):
 * LocalMedia, one picked or shot picture or video. Written from the app's callers.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String path;
    private String compressPath;
    /** Mime type, e.g. "image/jpeg" or "video/mp4". */
    private String pictureType;

    public LocalMedia() {
    }

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The compressed copy of a picture (same as nothing for a video or when not compressed). */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getPictureType() {
        return pictureType;
    }
}
