/*
 * Models a teacher-to-class tree as public fields. teacherList holds teachers, and each teacher
 * has subjects and grade-level material groups. Subjects hold textbooks and classes, classes hold
 * their own textbooks, and every textbook carries its chapter list from ChapterTree. No type has
 * constructors or logic and no list is initialised, so every list field is null until filled in
 * and should be checked before iterating.
 */
package com.pingan.education.classroom.classreport.report.data.entity;

import com.pingan.education.classroom.base.data.api.ChapterTree;

import java.util.ArrayList;

public class TeacherClassInfo {
    public ArrayList<TeacherInfoEntity> teacherList;

    public static class TeacherInfoEntity {

        /**
         * id :
         * userId 用户id
         * corpId 企业id
         * name 姓名
         * sex 性别 0：男 1：女
         * photo 头像
         * code 工号
         */
        public String id;
        public String userId;
        public String corpId;
        public String name;
        public int sex;
        public String photo;
        public String code;

        /**
         * A teacher reaches textbooks by two routes: through each subject's materialList and its
         * classes, or through graMaterialList, grouped by grade, subject and corp ids.
         */
        public ArrayList<SubjectEntity> subjectList;
        public ArrayList<ClassGraMaterial> graMaterialList;
    }

    public static class SubjectEntity {

        /**
         * subjectId 学科id
         * subjectName 学科名称
         */
        public String subjectId;
        public String subjectName;

        public ArrayList<TextbookDetail> materialList;
        public ArrayList<ClassDetail> classes;
    }

    public static class ClassGraMaterial {

        /**
         * gradeId 学段id
         * subjectId 学科id
         * corpId 企业id
         */
        public String gradeId;
        public String subjectId;
        public String corpId;

        public ArrayList<TextbookDetail> materialList;
    }

    public static class ClassDetail {

        /**
         * classCode 班级code
         * gradeName 年级名称
         * className 班级名称
         * classSubjectId 科目id
         * gradeId 年级id
         * classId 班级id
         * classSubjectName 科目名称
         */
        public String classCode;
        public String gradeName;
        public String className;
        public String classSubjectId;
        public String gradeId;
        public String classId;
        public String classSubjectName;

        /**
         * TextbookDetail is shared by SubjectEntity, ClassGraMaterial and ClassDetail, so a change
         * to it affects all three lists.
         */
        public ArrayList<TextbookDetail> materialList;
    }

    public static class TextbookDetail {

        /**
         * id : 10003
         * materialEditionId : JC
         * materialVolumeId : JC001
         * materialEditionName : 教材版本1
         * materialVolumeName : 教材册别1
         * picUrl 图片地址
         */
        public String id;
        public String materialEditionId;
        public String materialVolumeId;
        public String materialEditionName;
        public String materialVolumeName;
        public String picUrl;
        /**
         * Chapter data reuses ChapterTree.Chapter rather than a type of its own.
         */
        public ArrayList<ChapterTree.Chapter> chapters;
    }
}
