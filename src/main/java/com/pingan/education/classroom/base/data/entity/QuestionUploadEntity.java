/*
 * Holds one question's data for upload as plain fields with getters and setters; nothing here
 * checks or derives any value.
 */
package com.pingan.education.classroom.base.data.entity;

public class QuestionUploadEntity {

    private String id;
    private int type;
    private String customTypeId;
    private String customTypeName;
    private int isObjective;
    private String listenKey;

    public QuestionUploadEntity() {
    }

    /**
     * The parameter names differ from the fields: questionId is stored in id and typeId in type,
     * so callers pass the question's id and type id in those positions.
     */
    public QuestionUploadEntity(String questionId, int typeId, String customTypeId, String customTypeName, int isObjective, String listenKey) {
        this.id = questionId;
        this.type = typeId;
        this.customTypeId = customTypeId;
        this.customTypeName = customTypeName;
        this.isObjective = isObjective;
        this.listenKey = listenKey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCustomTypeId() {
        return customTypeId;
    }

    public void setCustomTypeId(String customTypeId) {
        this.customTypeId = customTypeId;
    }

    public String getCustomTypeName() {
        return customTypeName;
    }

    public void setCustomTypeName(String customTypeName) {
        this.customTypeName = customTypeName;
    }

    public int getIsObjective() {
        return isObjective;
    }

    public void setIsObjective(int isObjective) {
        this.isObjective = isObjective;
    }

    public String getListenKey() {
        return listenKey;
    }

    public void setListenKey(String listenKey) {
        this.listenKey = listenKey;
    }
}
