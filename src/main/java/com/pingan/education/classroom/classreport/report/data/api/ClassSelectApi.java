/*
 * Shared string constants, mostly the keys that ClassroomPreference uses for the saved classroom
 * selection and its one-time flags, plus page-type values. ClassroomPreference writes literal
 * strings with the same text, so changing a constant here does not change the key that is actually
 * stored.
 */
package com.pingan.education.classroom.classreport.report.data.api;

public interface ClassSelectApi {

    String PAGE_FIRST_USE = "first_use";
    String PAGE_FIRST_PPT = "first_ppt";
    /**
     * The key for a page type whose values are PAGE_TYPE_TEACHER or PAGE_TYPE_STUDENT.
     */
    String PAGE_TYPE_KEY = "mPageType";
    String PAGE_TYPE_TEACHER = "teacher";
    String PAGE_TYPE_STUDENT = "student";
    String PAGE_RESOURCE_SUBJECTID = "subjectId";
    String PAGE_RESOURCE_SUBJECTNAME = "subjectName";

    String PAGE_RESOURCE_CHAPTERID = "chapterId";
    String PAGE_RESOURCE_CHAPTERNAME = "chapterName";
    String PAGE_RESOURCE_SECTIONID = "sectionId";
    String PAGE_RESOURCE_SECTIONNAME = "sectionName";
    String PAGE_RESOURCE_CLASSID = "classId";
    String PAGE_RESOURCE_CLASSNAME = "className";
    String PAGE_RESOURCE_GRADEID = "gradeId";
    String PAGE_RESOURCE_GRADENAME = "gradeName";
    String PAGE_RESOURCE_RESOURCE_NUM = "resourceNum";
    String PAGE_RESOURCE_PRACTICE_NUM = "practiceNum";
    String PAGE_RESOURCE_CHECKED = "checked";
    String PAGE_RESOURCE_SELECTED_LEVEL = "level";
    String PAGE_RESOURCE_MATERIALID = "materialId";
    String PAGE_RESOURCE_MATERIALNAME = "materialName";
    String PAGE_RESOURCE_POSITION = "positionId";
    /**
     * The temporary teacher and subject ids written by saveSubjectAndVersionSelectionInfo.
     */
    String PAGE_TMP_TEACHERID = "tmpTeacherId";
    String PAGE_TMP_SUBJECTID = "tmpSubjectId";
    String PAGE_TEACHER_ID = "teacherId";

    String IMAGE_PREVIEW_FIRST_USE = "image_preview_first_use";
}
