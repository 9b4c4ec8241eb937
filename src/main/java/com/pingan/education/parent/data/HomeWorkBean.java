package com.pingan.education.parent.data;

import java.util.List;

/**
 * The supervised child's after-class homework in a time range (GetHomeworkList): how many were
 * received and completed, and one HomeworkTab per homework.
 */
public class HomeWorkBean {

    private int homeworkReceivedCount;
    private int homeworkCompletedCount;
    private List<HomeworkTab> homeworkTabs;

    public int getHomeworkReceivedCount() {
        return homeworkReceivedCount;
    }

    public int getHomeworkCompletedCount() {
        return homeworkCompletedCount;
    }

    public List<HomeworkTab> getHomeworkTabs() {
        return homeworkTabs;
    }

    /**
     * One homework card. homeworkStatus (and status) is 1 new, 2 submitted and waiting for the
     * teacher, 3 marked, 4 to be made up; isOverdue is 1 once the deadline has passed. endTime and
     * submitTime are in ms; compeletePercent is the part of the class that has submitted (0..1).
     */
    public static class HomeworkTab {
        private String homeworkId;
        private String homeworkName;
        private String subjectName;
        private String questionCount;
        private int homeworkStatus;
        private int status;
        private int isOverdue;
        private long endTime;
        private long submitTime;
        private float compeletePercent;

        public String getHomeworkId() {
            return homeworkId;
        }

        public String getHomeworkName() {
            return homeworkName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getQuestionCount() {
            return questionCount;
        }

        public int getHomeworkStatus() {
            return homeworkStatus;
        }

        public int getStatus() {
            return status;
        }

        public int getIsOverdue() {
            return isOverdue;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getSubmitTime() {
            return submitTime;
        }

        public float getCompeletePercent() {
            return compeletePercent;
        }
    }
}
