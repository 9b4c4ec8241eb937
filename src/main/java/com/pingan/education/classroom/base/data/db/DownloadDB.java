/*
 * Persists a downloaded course and its nested exercise and report trees into a local greenDAO
 * database, and rebuilds those trees when courses are read back. insertTask walks the object graph
 * from the top down. It writes each parent before its children and stamps each child with the
 * parent's key. updateDownloadCourseEntities reverses this by querying each child table by that
 * same foreign key and attaching the results. The class keeps no state of its own; each private
 * DAO getter fetches the session from DownloadDatabaseManager, using the context from CoreConfig.
 */
package com.pingan.education.classroom.base.data.db;

import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.classroom.base.data.entity.BaseStudentEntityDao;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntityDao;
import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.base.data.entity.ExerciseEntityDao;
import com.pingan.education.classroom.base.data.entity.GroupExerciseReportEntity;
import com.pingan.education.classroom.base.data.entity.GroupExerciseReportEntityDao;
import com.pingan.education.classroom.base.data.entity.OptionReportEntity;
import com.pingan.education.classroom.base.data.entity.OptionReportEntityDao;
import com.pingan.education.classroom.base.data.entity.QuestionReportEntity;
import com.pingan.education.classroom.base.data.entity.QuestionReportEntityDao;
import com.pingan.education.classroom.base.data.entity.QuestionsEntity;
import com.pingan.education.classroom.base.data.entity.QuestionsEntityDao;
import com.pingan.education.classroom.base.data.entity.StudentEntity;
import com.pingan.education.classroom.base.data.entity.StudentEntityDao;
import com.pingan.education.core.CoreConfig;

import java.util.List;

public class DownloadDB {

    /**
     * Saves a course and every child list reachable from it, and does nothing for a null task.
     * Each write uses insertOrReplace, so saving a course again with the same keys overwrites rows
     * rather than adding copies. This method only writes rows and never deletes any.
     */
    public void insertTask(DownloadCourseEntity task) {
        if (task == null) {
            return;
        }
        // The course row is written first, and its getMainKey value is then stamped onto the
        // exercises and group reports below.
        getDownloadCourseEntityDao().insertOrReplace(task);
        if (task.getTeachingPlanExercises() != null && task.getTeachingPlanExercises().size() > 0) {
            ExerciseEntity exerciseEntity;
            for (int i = 0; i < task.getTeachingPlanExercises().size(); i++) {
                exerciseEntity = task.getTeachingPlanExercises().get(i);
                // Links the exercise to its course; the reload step finds it again by querying on
                // this DownloadCourseId value.
                exerciseEntity.setDownloadCourseId(task.getMainKey());
                getExerciseEntityDao().insertOrReplace(exerciseEntity);
                List<QuestionsEntity> questionsList = exerciseEntity.getTeachingPlanQuestions();
                if (questionsList != null && questionsList.size() > 0) {
                    for (int j = 0; j < questionsList.size(); j++) {
                        // Questions and students are keyed by the exercise's getEKey, which is
                        // read after the exercise itself has been written.
                        questionsList.get(j).setExerciseId(exerciseEntity.getEKey());
                        getQuestionsEntityDao().insertOrReplace(questionsList.get(j));
                    }
                }

                // Students of an exercise go to the BaseStudentEntity table, which is separate
                // from the StudentEntity table that the reports below use.
                List<BaseStudentEntity> studentsList = exerciseEntity.getStudents();
                if (studentsList != null && studentsList.size() > 0) {
                    for (int k = 0; k < studentsList.size(); k++) {
                        studentsList.get(k).setExerciseId(exerciseEntity.getEKey());
                        getBaseStudentEntityDao().insertOrReplace(studentsList.get(k));
                    }
                }
            }
        }

        // The report tree has four levels: group report, question report, option report, and the
        // students under each option. Each level is written before its children and stamped with
        // its parent's key (getGKey, getQKey, getOKey).
        if (task.getGroupExerciseReportList() != null && task.getGroupExerciseReportList()
                .size() > 0) {
            for (int m = 0; m < task.getGroupExerciseReportList().size(); m++) {
                GroupExerciseReportEntity groupExerciseReportEntity = task.getGroupExerciseReportList()
                        .get(m);
                groupExerciseReportEntity.setDownloadCourseId(task.getMainKey());
                getGroupExerciseReportEntityDao().insertOrReplace(groupExerciseReportEntity);
                List<QuestionReportEntity> questionReportEntityList = groupExerciseReportEntity.getQuestionReportList();
                if (questionReportEntityList != null && questionReportEntityList.size() > 0) {
                    for (int n = 0; n < questionReportEntityList.size(); n++) {
                        QuestionReportEntity questionReportEntity = questionReportEntityList.get(n);
                        questionReportEntity.setGroupExerciseReportId(groupExerciseReportEntity.getGKey());
                        getQuestionReportEntityDao().insertOrReplace(questionReportEntity);
                        List<OptionReportEntity> optionReportEntityList = questionReportEntity.getOptionReportList();
                        if (optionReportEntityList != null && optionReportEntityList.size() > 0) {
                            for (int x = 0; x < optionReportEntityList.size(); x++) {
                                OptionReportEntity optionReportEntity = optionReportEntityList.get(x);
                                optionReportEntity.setQuestionReportId(questionReportEntity.getQKey());
                                getOptionReportEntityDao().insertOrReplace(optionReportEntity);
                                List<StudentEntity> studentEntityList = optionReportEntity.getStudentList();
                                if (studentEntityList != null && studentEntityList.size() > 0) {
                                    for (int y = 0; y < studentEntityList.size(); y++) {
                                        StudentEntity studentEntity = studentEntityList.get(y);
                                        // StudentEntity rows here are linked through
                                        // OptionReportId. The not-finished students below share
                                        // the same table but are linked through
                                        // GroupExerciseReportId, and the reload step relies on
                                        // that split to keep the two lists apart.
                                        studentEntity.setOptionReportId(optionReportEntity.getOKey());
                                        getStudentEntityDao().insertOrReplace(studentEntity);
                                    }
                                }
                            }
                        }
                    }
                }

                List<StudentEntity> studentsList = groupExerciseReportEntity.getNotFinishStudentList();
                if (studentsList != null && studentsList.size() > 0) {
                    for (int z = 0; z < studentsList.size(); z++) {
                        StudentEntity studentEntity = studentsList.get(z);
                        // Only GroupExerciseReportId is set on these rows, so the option-level
                        // query, which filters on OptionReportId, does not match them.
                        studentEntity.setGroupExerciseReportId(groupExerciseReportEntity.getGKey());
                        getStudentEntityDao().insertOrReplace(studentEntity);
                    }
                }
            }
        }
    }

    // type 0: DType 0; type 1: other DType with PRACTICE projection; type 2: other DType with PREPARE projection
    public List<DownloadCourseEntity> getTasksByChapterId(String chapterId, int type) {
        // A null or empty chapter id yields null rather than an empty list, so callers must check
        // for null.
        if (chapterId == null || "".equals(chapterId)) {
            return null;
        }
        List<DownloadCourseEntity> downloadCourseEntities = null;
        // Any type other than 0, 1 or 2 matches no branch and leaves the list null. The reload
        // step skips a null list, so the method returns null.
        if (type == 0) {
            downloadCourseEntities = getDownloadCourseEntityDao().queryBuilder().where(DownloadCourseEntityDao.Properties.ChapterId.eq(chapterId), DownloadCourseEntityDao.Properties.IsDelete.eq(false), DownloadCourseEntityDao.Properties.DType.eq(0)).list();
        } else if (type == 1) {
            // Types 1 and 2 differ only in the ProjectionType string they require. Both exclude
            // DType 0 and rows flagged IsDelete.
            downloadCourseEntities = getDownloadCourseEntityDao().queryBuilder().where(DownloadCourseEntityDao.Properties.ChapterId.eq(chapterId), DownloadCourseEntityDao.Properties.IsDelete.eq(false), DownloadCourseEntityDao.Properties.DType.notEq(0), DownloadCourseEntityDao.Properties.ProjectionType.eq("PRACTICE")).list();
        } else if (type == 2) {
            downloadCourseEntities = getDownloadCourseEntityDao().queryBuilder().where(DownloadCourseEntityDao.Properties.ChapterId.eq(chapterId), DownloadCourseEntityDao.Properties.IsDelete.eq(false), DownloadCourseEntityDao.Properties.DType.notEq(0), DownloadCourseEntityDao.Properties.ProjectionType.eq("PREPARE")).list();
        }
        // Rebuilds the nested lists in place on the returned objects, which costs further queries
        // for each course.
        updateDownloadCourseEntities(downloadCourseEntities);
        return downloadCourseEntities;
    }

    /**
     * Returns every course row with its child lists reloaded. No filter is applied, so rows with
     * IsDelete set are included.
     */
    public List<DownloadCourseEntity> getAllTasks() {
        List<DownloadCourseEntity> downloadCourseEntities = getDownloadCourseEntityDao().queryBuilder().build().list();
        updateDownloadCourseEntities(downloadCourseEntities);
        return downloadCourseEntities;
    }

    // Loads the stored child entities of each course back into its lists
    private void updateDownloadCourseEntities(List<DownloadCourseEntity> downloadCourseEntities) {
        // Issues one query per child table for each parent. For example, one course with 2
        // exercises and 1 group report costs 1 exercise query and 2 question and 2 student
        // queries. It then costs 1 group report query, one option query per question report, one
        // student query per option report, and 1 not-finished student query.
        if (downloadCourseEntities != null && downloadCourseEntities.size() > 0) {
            for (int i = 0; i < downloadCourseEntities.size(); i++) {
                List<ExerciseEntity> exerciseEntities = getExerciseEntityDao().queryBuilder().where(ExerciseEntityDao.Properties.DownloadCourseId.eq(downloadCourseEntities.get(i).getMainKey())).list();
                if (exerciseEntities != null && exerciseEntities.size() > 0) {
                    for (int j = 0; j < exerciseEntities.size(); j++) {
                        List<QuestionsEntity> questionsEntities = getQuestionsEntityDao().queryBuilder().where(QuestionsEntityDao.Properties.ExerciseId.eq(exerciseEntities.get(j).getEKey())).list();
                        if (questionsEntities != null) {
                            // Questions and students are attached whenever the result is not null,
                            // even if it is empty, and they replace whatever list the exercise
                            // held.
                            exerciseEntities.get(j).setTeachingPlanQuestions(questionsEntities);
                        }
                        List<BaseStudentEntity> studentEntities = getBaseStudentEntityDao().queryBuilder().where(BaseStudentEntityDao.Properties.ExerciseId.eq(exerciseEntities.get(j).getEKey())).list();
                        if (studentEntities != null) {
                            exerciseEntities.get(j).setStudents(studentEntities);
                        }
                    }
                    // The exercise list is replaced only when at least one exercise row exists, so
                    // a course with none keeps its current list.
                    downloadCourseEntities.get(i).setTeachingPlanExercises(exerciseEntities);
                }

                List<GroupExerciseReportEntity> groupExerciseReportEntities = getGroupExerciseReportEntityDao().queryBuilder().where(GroupExerciseReportEntityDao.Properties.DownloadCourseId.eq(downloadCourseEntities.get(i).getMainKey())).list();
                if (groupExerciseReportEntities != null && groupExerciseReportEntities.size() > 0) {
                    for (int m = 0; m < groupExerciseReportEntities.size(); m++) {
                        List<QuestionReportEntity> questionReportEntities = getQuestionReportEntityDao().queryBuilder().where(QuestionReportEntityDao.Properties.GroupExerciseReportId.eq(groupExerciseReportEntities.get(m).getGKey())).list();
                        if (questionReportEntities != null && questionReportEntities.size() > 0) {
                            for (int n = 0; n < questionReportEntities.size(); n++) {
                                List<OptionReportEntity> optionReportEntities = getOptionReportEntityDao().queryBuilder().where(OptionReportEntityDao.Properties.QuestionReportId.eq(questionReportEntities.get(n).getQKey())).list();
                                if (optionReportEntities != null && optionReportEntities.size() > 0) {
                                    for (int z = 0; z < optionReportEntities.size(); z++) {
                                        List<StudentEntity> studentEntities = getStudentEntityDao().queryBuilder().where(StudentEntityDao.Properties.OptionReportId.eq(optionReportEntities.get(z).getOKey())).list();
                                        if (studentEntities != null && studentEntities.size() > 0) {
                                            // Unlike the exercise-level lists, the report levels
                                            // set a list only when the query found rows. An option
                                            // with no stored students keeps its existing list,
                                            // which may be null.
                                            optionReportEntities.get(z).setStudentList(studentEntities);
                                        }
                                    }
                                    questionReportEntities.get(n).setOptionReportList(optionReportEntities);
                                }
                            }
                            // With zero question reports this is skipped, but the not-finished
                            // students below are still loaded for the group report.
                            groupExerciseReportEntities.get(m).setQuestionReportList(questionReportEntities);
                        }

                        // Queries by GroupExerciseReportId only, so students stored under an
                        // option report are not mixed into the not-finished list.
                        List<StudentEntity> studentEntities = getStudentEntityDao().queryBuilder().where(StudentEntityDao.Properties.GroupExerciseReportId.eq(groupExerciseReportEntities.get(m).getGKey())).list();
                        if (studentEntities != null && studentEntities.size() > 0) {
                            groupExerciseReportEntities.get(m).setNotFinishStudentList(studentEntities);
                        }
                    }
                    // Group reports are attached only when at least one exists for this course's
                    // getMainKey.
                    downloadCourseEntities.get(i).setGroupExerciseReportList(groupExerciseReportEntities);
                }
            }
        }
    }

    /**
     * Each DAO getter asks DownloadDatabaseManager.getInstance for the session on every call
     * rather than holding a DAO in a field.
     */
    private DownloadCourseEntityDao getDownloadCourseEntityDao() {
        return DownloadDatabaseManager.getInstance(CoreConfig.getContext()).getDaoSession()
                .getDownloadCourseEntityDao();
    }

    private ExerciseEntityDao getExerciseEntityDao() {
        return DownloadDatabaseManager.getInstance(CoreConfig.getContext()).getDaoSession()
                .getExerciseEntityDao();
    }

    private QuestionsEntityDao getQuestionsEntityDao() {
        return DownloadDatabaseManager.getInstance(CoreConfig.getContext()).getDaoSession()
                .getQuestionsEntityDao();
    }

    private BaseStudentEntityDao getBaseStudentEntityDao() {
        return DownloadDatabaseManager.getInstance(CoreConfig.getContext()).getDaoSession()
                .getBaseStudentEntityDao();
    }

    private GroupExerciseReportEntityDao getGroupExerciseReportEntityDao() {
        return DownloadDatabaseManager.getInstance(CoreConfig.getContext()).getDaoSession()
                .getGroupExerciseReportEntityDao();
    }

    private QuestionReportEntityDao getQuestionReportEntityDao() {
        return DownloadDatabaseManager.getInstance(CoreConfig.getContext()).getDaoSession()
                .getQuestionReportEntityDao();
    }

    private OptionReportEntityDao getOptionReportEntityDao() {
        return DownloadDatabaseManager.getInstance(CoreConfig.getContext()).getDaoSession()
                .getOptionReportEntityDao();
    }

    private StudentEntityDao getStudentEntityDao() {
        return DownloadDatabaseManager.getInstance(CoreConfig.getContext()).getDaoSession()
                .getStudentEntityDao();
    }
}
