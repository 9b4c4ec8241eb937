package com.pingan.education.examination.single.data.entity;

import java.util.List;

/**
 * The knowledge points one subject's paper tests, each with the questions that test it and how the
 * student and the class scored on them (knowledgePoint).
 */
public class KnowledgePoint {
    private List<KnowledgePointBean> list;

    /**
     * May be null (an empty entity is pushed when the request fails).
     */
    public List<KnowledgePointBean> getList() {
        return list;
    }

    public static class KnowledgePointBean {
        private String knowledgeName;
        /** The numbers of the questions testing this point, e.g. "1,4". */
        private String questionNos;
        /** The student's score rate on those questions, in percent. */
        private String myScoreRate;
        /** The class's average score rate on those questions, in percent. */
        private String classScoreRate;

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public String getQuestionNos() {
            return questionNos;
        }

        public String getMyScoreRate() {
            return myScoreRate;
        }

        public String getClassScoreRate() {
            return classScoreRate;
        }
    }
}
