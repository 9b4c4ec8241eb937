/*
 * Serves as one item in the attachment lists of NewsListEntity and MomentsListEntity. Its six
 * private fields are read-only from outside through getters, and classCircleId links the item back
 * to its post.
 */
package com.pingan.education.portal.base.data.remote.entity;

public class AttachListEntity {

    private String id;
    private String classCircleId;
    private String originUrl;
    private String compressSmallUrl;
    private String compressBigUrl;
    private int type;

    public String getId() {
        return id;
    }

    public String getClassCircleId() {
        return classCircleId;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getCompressSmallUrl() {
        return compressSmallUrl;
    }

    public String getCompressBigUrl() {
        return compressBigUrl;
    }

    public int getType() {
        return type;
    }


}
