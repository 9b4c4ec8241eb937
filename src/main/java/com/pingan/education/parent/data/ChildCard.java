package com.pingan.education.parent.data;

/**
 * A child's card as the parent host keeps it (childCardQuery, childInformationQuery,
 * childInformationEdit): who the child is (student code, school roll number), the school and
 * class, the parent's relation to the child, the little goal the parent wrote, and the child's
 * photos. resouceType "1" marks a child certified by the school; any other value is a child the
 * parent entered.
 */
public class ChildCard {

    private String id;
    private String studentId;
    private String studentName;
    private String studentCode;
    private String stuRollNo;
    private String resouceType;
    private String className;
    private String corpName;
    private String gradeName;
    private int relationType;
    private int sex;
    private String smallTarget;
    private String photo;
    private String mediumPhoto;
    private String bigPhoto;

    public String getId() {
        return id;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public String getStuRollNo() {
        return stuRollNo;
    }

    public String getResouceType() {
        return resouceType;
    }

    public String getClassName() {
        return className;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getRelationType() {
        return relationType;
    }

    public int getSex() {
        return sex;
    }

    public String getSmallTarget() {
        return smallTarget;
    }

    public String getMediumPhoto() {
        return mediumPhoto;
    }

    public String getBigPhoto() {
        return bigPhoto;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
