/*
 * Holds one student's homework report: counts and rates, start and end times, high-error
 * questions, question groups by type, a list of all questions, and several string keys. Nested
 * types model the questions. Answer groups AnswerItems under one questionType, and AnswerItem
 * nests further AnswerItems as child questions. The class only stores values. Its one conversion
 * is getCorrectRate(), which widens the stored int to a float.
 */
package com.pingan.education.homework.student.data.entity;

import java.util.List;

public class HomeworkReportEntity {

    private String classId;
    /**
     * Stored as a whole percent, so 85 reads as 85%.
     */
    private int beatRate;  //战胜XX%同学
    private int correctCount; //正确题数
    /**
     * Stored as an int although getCorrectRate() returns a float. No scaling happens anywhere.
     */
    private int correctRate; //正确率
    private int unReviewCount; //未复习题
    private int wrongCount;  //错误题数
    /**
     * Read and written through getEndTime() and setEndTime(). The accessors drop the Str suffix,
     * so search for both names when renaming.
     */
    private String endTimeStr;  //作业截至时间
    private String startTimeStr;  //作业提交时间
    private int halfCorrectcount; //半对题数
    /**
     * Null until set. Each item is a HighErrorQuestion, not an Answer.AnswerItem.
     */
    private List<HighErrorQuestion> highErrorQuestionList;  //高频错题列表
    private String homeworkName;  //作业名称
    private int mySubmitNum;  //已提交人数
    private int reviewStatus;  //复习状态
    private String subjectId; //课程ID
    //试卷与错题展示
    private List<Answer> questionTypeReviewVOList;
    /**
     * Shares the AnswerItem type with the grouped list and has its own setter, so nothing here
     * keeps the two lists consistent with each other.
     */
    private List<Answer.AnswerItem> allQuestionList;
    private String allQuestionDetailIdListKey;
    //作业详情记录ID，用来记录重复的执行结果， 选答题用
    private String choiceQuestionDetailIdListKey;
    private String highErrorQuestionDetailIdListKey;
    /**
     * Answer declares the int constants REPEATREVIEW_NEW = 1 and REPEATREVIEW_OLD = 2, which are
     * of the same type as this field.
     */
    private int repeatReview;//是否可重复批改
    private String grade;
    private String revisingQuestionIdListKey; //待订正题 questionId
    /**
     * Kept apart from revisingQuestionIdListKey, and no code here derives one from the other.
     */
    private int revisingQuestionIdCount;  //改错数量

    public int getRevisingQuestionIdCount() {
        return revisingQuestionIdCount;
    }

    public void setRevisingQuestionIdCount(int revisingQuestionIdCount) {
        this.revisingQuestionIdCount = revisingQuestionIdCount;
    }

    public String getRevisingQuestionIdListKey() {
        return revisingQuestionIdListKey;
    }

    public void setRevisingQuestionIdListKey(String revisingQuestionIdListKey) {
        this.revisingQuestionIdListKey = revisingQuestionIdListKey;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getRepeatReview() {
        return repeatReview;
    }

    public void setRepeatReview(int repeatReview) {
        this.repeatReview = repeatReview;
    }

    public String getClassId() {
        return classId;
    }

    public int getBeatRate() {
        return beatRate;
    }

    public String getChoiceQuestionDetailIdListKey() {
        return choiceQuestionDetailIdListKey;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    /**
     * Widens without scaling: after setCorrectRate(87), this returns 87.0f, not 0.87f.
     */
    public float getCorrectRate() {
        return correctRate;
    }

    public int getUnReviewCount() {
        return unReviewCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    /**
     * Returns endTimeStr unchanged, with no date parsing.
     */
    public String getEndTime() {
        return endTimeStr;
    }

    public int getHalfCorrectcount() {
        return halfCorrectcount;
    }

    public String getHighErrorQuestionDetailIdListKey() {
        return highErrorQuestionDetailIdListKey;
    }

    public List<HighErrorQuestion> getHighErrorQuestionList() {
        return highErrorQuestionList;
    }

    public String getHomeworkName() {
        return homeworkName;
    }

    public int getMySubmitNum() {
        return mySubmitNum;
    }

    public List<Answer> getQuestionTypeReviewVOList() {
        return questionTypeReviewVOList;
    }

    public List<Answer.AnswerItem> getAllQuestionList() {
        return allQuestionList;
    }

    public void setAllQuestionList(List<Answer.AnswerItem> allQuestionList) {
        this.allQuestionList = allQuestionList;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    /**
     * Returns startTimeStr as stored, like getEndTime().
     */
    public String getStartTime() {
        return startTimeStr;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setBeatRate(int beatRate) {
        this.beatRate = beatRate;
    }

    public void setChoiceQuestionDetailIdListKey(String choiceQuestionDetailIdListKey) {
        this.choiceQuestionDetailIdListKey = choiceQuestionDetailIdListKey;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public void setCorrectRate(int correctRate) {
        this.correctRate = correctRate;
    }

    public void setUnReviewCount(int unReviewCount) {
        this.unReviewCount = unReviewCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public void setEndTime(String endTime) {
        this.endTimeStr = endTime;
    }

    public void setHalfCorrectcount(int halfCorrectcount) {
        this.halfCorrectcount = halfCorrectcount;
    }

    public void setHighErrorQuestionDetailIdListKey(String highErrorQuestionDetailIdListKey) {
        this.highErrorQuestionDetailIdListKey = highErrorQuestionDetailIdListKey;
    }

    public void setHighErrorQuestionList(List<HighErrorQuestion> highErrorQuestionList) {
        this.highErrorQuestionList = highErrorQuestionList;
    }

    public void setHomeworkName(String homeworkName) {
        this.homeworkName = homeworkName;
    }

    public void setMySubmitNum(int mySubmitNum) {
        this.mySubmitNum = mySubmitNum;
    }

    public void setQuestionTypeReviewVOList(List<Answer> questionTypeReviewVOList) {
        this.questionTypeReviewVOList = questionTypeReviewVOList;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public void setStartTime(String startTime) {
        this.startTimeStr = startTime;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getAllQuestionDetailIdListKey() {
        return allQuestionDetailIdListKey;
    }

    public void setAllQuestionDetailIdListKey(String allQuestionDetailIdListKey) {
        this.allQuestionDetailIdListKey = allQuestionDetailIdListKey;
    }


    /**
     * One high-error question. answerResult has a getter but no setter. correctMode is private,
     * while the other fields are package-private.
     */
    public static class HighErrorQuestion {
        String answerResult;
        private int correctMode;
        String homeworkId;
        String id;
        int repeatReview;
        int sortNo;
        String questionId;

        public String getId() {
            return id;
        }

        public String getHomeworkId() {
            return homeworkId;
        }

        public int getSortNo() {
            return sortNo;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setHomeworkId(String homeworkId) {
            this.homeworkId = homeworkId;
        }

        public void setSortNo(int sortNo) {
            this.sortNo = sortNo;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        /**
         * There is no matching setter, so code outside this package only ever reads the value that
         * was filled in.
         */
        public String getAnswerResult() {
            return answerResult;
        }

        public int getRepeatReview() {
            return repeatReview;
        }

        public void setRepeatReview(int repeatReview) {
            this.repeatReview = repeatReview;
        }

        public int getCorrectMode() {
            return correctMode;
        }

        public void setCorrectMode(int correctMode) {
            this.correctMode = correctMode;
        }
    }

    /**
     * One group of AnswerItems sharing a questionType. questionClassName is public and has no
     * accessor.
     */
    public static class Answer {
        int questionType;
        List<AnswerItem> questionReviewDetailList;
        public String questionClassName;
        /**
         * Class constants, not per-instance data. Their values are 1 and 2.
         */
        public static final int REPEATREVIEW_NEW = 1;
        public static final int REPEATREVIEW_OLD = 2;

        public int getQuestionType() {
            return questionType;
        }

        public List<AnswerItem> getQuestionReviewDetailList() {
            return questionReviewDetailList;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public void setQuestionReviewDetailList(List<AnswerItem> questionReviewDetailList) {
            this.questionReviewDetailList = questionReviewDetailList;
        }


        /**
         * One question's answer record. It is recursive through questionChildrenList, so handling
         * a full question means walking its children as well, each of the same shape.
         */
        public static class AnswerItem {
            String answerResult;   //用户答案
            String id;  //每道题答案的唯一id，H5用
            String homeworkId;
            int repeatReview; //该题是否重做中
            int sortNo;
            String questionId;
            /**
             * Held as an int, whatever choice mode it encodes.
             */
            int correctMode; //该信息用作用户多选类型
            String customType;
            String writingLevel;
            /**
             * Held as a String, so arithmetic needs parsing first, and a null or non-numeric value
             * must be handled.
             */
            String score;

            /**
             * Null or empty for a question without sub-questions. Children can carry children of
             * their own.
             */
            List<AnswerItem> questionChildrenList;//小题

            public List<AnswerItem> getQuestionChildrenList() {
                return questionChildrenList;
            }

            public void setQuestionChildrenList(List<AnswerItem> questionChildrenList) {
                this.questionChildrenList = questionChildrenList;
            }

            public String getId() {
                return id;
            }

            public String getHomeworkId() {
                return homeworkId;
            }

            public int getSortNo() {
                return sortNo;
            }

            public String getAnswerResult() {
                return answerResult;
            }

            public String getQuestionId() {
                return questionId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setHomeworkId(String homeworkId) {

                this.homeworkId = homeworkId;
            }

            public void setSortNo(int sortNo) {
                this.sortNo = sortNo;
            }

            public void setAnswerResult(String answerResult) {
                this.answerResult = answerResult;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
            }

            public int getRepeatReview() {
                return repeatReview;
            }

            public void setRepeatReview(int repeatReview) {
                this.repeatReview = repeatReview;
            }

            public int getCorrectMode() {
                return correctMode;
            }

            public void setCorrectMode(int correctMode) {
                this.correctMode = correctMode;
            }

            public String getWritingLevel() {
                return writingLevel;
            }

            public void setWritingLevel(String writingLevel) {
                this.writingLevel = writingLevel;
            }

            public String getCustomType() {
                return customType;
            }

            public void setCustomType(String customType) {
                this.customType = customType;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}
