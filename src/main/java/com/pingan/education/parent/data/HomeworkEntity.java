/*
 * Models a homework as a name and a list of question entries. Each entry wraps a question that can
 * contain child questions and answer options. A question's type is a string typeId compared with
 * fixed codes by the is...Type methods, and isOtherType covers any value none of them match.
 * getBlankNum counts blank markers in the content and isObjective reads the objectivity code.
 * Neither method looks at children, so nested questions must each be checked on their own.
 */
package com.pingan.education.parent.data;

import android.text.TextUtils;

import java.util.List;

public class HomeworkEntity {

    /**
     * Type ids are compared as strings against typeId, so a value with spaces or a leading zero,
     * such as "01", matches none of them.
     */
    private static final String TYPE_SIGNLE_CHOICE = "1";
    private static final String TYPE_CARD_FILLING = "2";
    private static final String TYPE_CARD_SUBJECT = "3";
    private static final String TYPE_MULTIPLE = "4";
    private static final String TYPE_MULTIPLE_CHOICE = "5";
    private static final String TYPE_JUDGE = "6";
    private static final String TYPE_CLOZE = "7";
    /**
     * This code shares the cloze check with TYPE_CLOZE, so isClozeType accepts either "7" or "8".
     */
    private static final String CHOICE_CLOZE = "8";
    private String name;
    /**
     * Stays null when never set. The getter returns the stored list itself, so a caller's changes
     * to it show up here.
     */
    private List<HomeworkQuestionRespsBean> homeworkQuestionResps;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<HomeworkQuestionRespsBean> getHomeworkQuestionResps() {
        return homeworkQuestionResps;
    }

    public void setHomeworkQuestionResps(List<HomeworkQuestionRespsBean> homeworkQuestionResps) {
        this.homeworkQuestionResps = homeworkQuestionResps;
    }

    /**
     * One entry of the homework's question list. It wraps a QuestionBean together with int ids,
     * the homework name and a sortNo.
     */
    public static class HomeworkQuestionRespsBean {

        private int homeworkDetailId;
        private String homeworkName;
        private int homeworkSubmitId;
        private QuestionBean question;
        /**
         * Kept as text, so comparing values as strings would put "10" before "2".
         */
        private String     sortNo;

        public String getSortNo() {
            return sortNo;
        }

        public void setSortNo(String sortNo) {
            this.sortNo = sortNo;
        }

        public int getHomeworkDetailId() {
            return homeworkDetailId;
        }

        public void setHomeworkDetailId(int homeworkDetailId) {
            this.homeworkDetailId = homeworkDetailId;
        }

        public String getHomeworkName() {
            return homeworkName;
        }

        public void setHomeworkName(String homeworkName) {
            this.homeworkName = homeworkName;
        }

        public int getHomeworkSubmitId() {
            return homeworkSubmitId;
        }

        public void setHomeworkSubmitId(int homeworkSubmitId) {
            this.homeworkSubmitId = homeworkSubmitId;
        }

        public QuestionBean getQuestion() {
            return question;
        }

        public void setQuestion(QuestionBean question) {
            this.question = question;
        }

        /**
         * A question whose children are QuestionBeans too, so questions can nest to any depth.
         * Each option carries text and a correct flag.
         */
        public static class QuestionBean {

            private String                     id;
            private String                     parentId;
            private String                     typeId;
            private int                        isObjective;//1、3、5：客观
            private String                     content;
            private String                     customTypeName;
            private String                     serialNum;
            private String                     customTypeId;
            private List<QuestionOptionsVO> options;
            /**
             * May be null. Nothing in this class builds or walks the child tree.
             */
            private List<QuestionBean>         children;

            /**
             * Blank count = number of "quizPutTag" markers. Content with no marker counts as 1,
             * and empty or null content counts as 0. A marker at the very end of the content is
             * counted too, so "a quizPutTag b quizPutTag" gives 2.
             */
            public int getBlankNum() {
                if (TextUtils.isEmpty(content)) {
                    return 0;
                }
                // split takes a regex. This marker has no special characters, so it matches
                // literally. The -1 limit keeps trailing empty pieces; without it a trailing
                // marker would be dropped and "a quizPutTag" would count 1 only through the clamp
                // below.
                int mBlankLength = content
                        .split("quizPutTag", -1)
                        .length - 1;
                // Only a result of 0 is raised; counts of 1 or more pass through unchanged.
                return mBlankLength < 1 ? 1 : mBlankLength;

            }

            public boolean isObjective() {
                // Codes 1, 3 and 5 give true. Any other value gives false, including the default 0
                // of an unset field.
                return this.isObjective == 1 || this.isObjective == 3 || this.isObjective == 5;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getIsObjective() {
                return isObjective;
            }

            public void setIsObjective(int isObjective) {
                this.isObjective = isObjective;
            }

            public List<QuestionBean> getChildren() {
                return children;
            }

            public void setChildren(List<QuestionBean> children) {
                this.children = children;
            }

            public String getSerialNum() {
                return serialNum;
            }

            public void setSerialNum(String serialNum) {
                this.serialNum = serialNum;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public List<QuestionOptionsVO> getOptions() {
                return options;
            }

            public void setOptions(List<QuestionOptionsVO> options) {
                this.options = options;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public String getCustomTypeName() {
                return customTypeName;
            }

            public void setCustomTypeName(String customTypeName) {
                this.customTypeName = customTypeName;
            }

            public String getCustomTypeId() {
                return customTypeId;
            }

            public void setCustomTypeId(String customTypeId) {
                this.customTypeId = customTypeId;
            }

            public boolean isSingleChoiceType() {
                // Each type check calls equals on the constant, so a null typeId returns false
                // instead of throwing.
                return TYPE_SIGNLE_CHOICE.equals(this.typeId);
            }

            public boolean isMultipleChoiceType() {
                return TYPE_MULTIPLE_CHOICE.equals(this.typeId);
            }

            public boolean isFillingType() {
                return TYPE_CARD_FILLING.equals(this.typeId);
            }

            public boolean isSubjectType() {
                return TYPE_CARD_SUBJECT.equals(this.typeId);
            }

            public boolean isJudge() {
                return TYPE_JUDGE.equals(this.typeId);
            }

            public boolean isClozeType() {
                // Two codes count as cloze: "7" and "8".
                return TYPE_CLOZE.equals(this.typeId) || CHOICE_CLOZE.equals(this.typeId);
            }

            public boolean isMultiple() {
                return TYPE_MULTIPLE.equals(this.typeId);
            }

            public boolean isOtherType() {
                // Returns true exactly when typeId matches none of the eight constants, so a null
                // or unknown id such as "9" returns true. This chain must be kept in step whenever
                // a type constant is added.
                if (TYPE_SIGNLE_CHOICE.equals(this.typeId)) {
                    return false;
                }
                if (TYPE_CARD_FILLING.equals(this.typeId)) {
                    return false;
                }
                if (TYPE_CARD_SUBJECT.equals(this.typeId)) {
                    return false;
                }
                if (TYPE_MULTIPLE.equals(this.typeId)) {
                    return false;
                }
                if (TYPE_MULTIPLE_CHOICE.equals(this.typeId)) {
                    return false;
                }
                if (TYPE_JUDGE.equals(this.typeId)) {
                    return false;
                }
                if (TYPE_CLOZE.equals(this.typeId)) {
                    return false;
                }
                if (CHOICE_CLOZE.equals(this.typeId)) {
                    return false;
                }
                return true;
            }

            /**
             * One option holding its text and a correct flag. The field is_correct is read and
             * written through isCorrect and setIsCorrect.
             */
            public static class QuestionOptionsVO {

                private String  content;
                private boolean is_correct;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public boolean isCorrect() {
                    return is_correct;
                }

                public void setIsCorrect(boolean is_correct) {
                    this.is_correct = is_correct;
                }
            }
        }
    }
}
