/*
 * Packs a group id with its questions into QuestionUploadEntity objects for upload. The
 * two-argument constructor copies six values from each QuestionsEntity: the id, type id, custom
 * type id, custom type name, objective flag and listen key. The new list keeps the input order.
 */
package com.pingan.education.classroom.base.data.entity;

import java.util.ArrayList;
import java.util.List;

public class GroupQuestionEntity{

    private String groupId;
    private List<QuestionUploadEntity> questions;

    /**
     * Leaves both fields null, so getQuestions returns null until setQuestions is called.
     */
    public GroupQuestionEntity() {
    }

    /**
     * questionsEntityList must be non-null; an empty list gives an empty, non-null questions list.
     */
    public GroupQuestionEntity(String groupId, List<QuestionsEntity> questionsEntityList) {
        this.groupId = groupId;
        questions = new ArrayList<>();
        questions.clear();

        for (int i = 0; i < questionsEntityList.size(); i++) {
            questions.add(new QuestionUploadEntity(questionsEntityList.get(i).getId(),
                    questionsEntityList.get(i).getTypeId(),
                    questionsEntityList.get(i).getCustomTypeId(),
                    questionsEntityList.get(i).getCustomTypeName(),
                    questionsEntityList.get(i).getIsObjective(),
                    questionsEntityList.get(i).getListenKey()));
        }
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public List<QuestionUploadEntity> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionUploadEntity> questions) {
        this.questions = questions;
    }
}
