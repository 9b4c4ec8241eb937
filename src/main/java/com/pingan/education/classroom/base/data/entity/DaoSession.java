/*
 * Container for the eight greenDAO DAOs of this package, one per entity type. The constructor
 * clones each DAO's config from the supplied map and gives each clone an identity scope of the
 * requested type. It then builds each DAO on its config with this session and registers it under
 * its entity class. clear empties those identity scopes together, and the getters hand out the
 * DAOs made in the constructor. The map must contain all eight DAO classes, because a missing
 * entry makes get return null and clone throw NullPointerException.
 */
package com.pingan.education.classroom.base.data.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned config copies; each one carries its DAO's identity scope, which clear empties.
     */
    private final DaoConfig questionsEntityDaoConfig;
    private final DaoConfig groupExerciseReportEntityDaoConfig;
    private final DaoConfig studentEntityDaoConfig;
    private final DaoConfig baseStudentEntityDaoConfig;
    private final DaoConfig downloadCourseEntityDaoConfig;
    private final DaoConfig questionReportEntityDaoConfig;
    private final DaoConfig optionReportEntityDaoConfig;
    private final DaoConfig exerciseEntityDaoConfig;

    private final QuestionsEntityDao questionsEntityDao;
    private final GroupExerciseReportEntityDao groupExerciseReportEntityDao;
    private final StudentEntityDao studentEntityDao;
    private final BaseStudentEntityDao baseStudentEntityDao;
    private final DownloadCourseEntityDao downloadCourseEntityDao;
    private final QuestionReportEntityDao questionReportEntityDao;
    private final OptionReportEntityDao optionReportEntityDao;
    private final ExerciseEntityDao exerciseEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone, not the map's entry, receives this session's identity scope.
        questionsEntityDaoConfig = daoConfigMap.get(QuestionsEntityDao.class).clone();
        // Every DAO in the session uses the same identity scope type passed in by the caller.
        questionsEntityDaoConfig.initIdentityScope(type);

        groupExerciseReportEntityDaoConfig = daoConfigMap.get(GroupExerciseReportEntityDao.class).clone();
        groupExerciseReportEntityDaoConfig.initIdentityScope(type);

        studentEntityDaoConfig = daoConfigMap.get(StudentEntityDao.class).clone();
        studentEntityDaoConfig.initIdentityScope(type);

        baseStudentEntityDaoConfig = daoConfigMap.get(BaseStudentEntityDao.class).clone();
        baseStudentEntityDaoConfig.initIdentityScope(type);

        downloadCourseEntityDaoConfig = daoConfigMap.get(DownloadCourseEntityDao.class).clone();
        downloadCourseEntityDaoConfig.initIdentityScope(type);

        questionReportEntityDaoConfig = daoConfigMap.get(QuestionReportEntityDao.class).clone();
        questionReportEntityDaoConfig.initIdentityScope(type);

        optionReportEntityDaoConfig = daoConfigMap.get(OptionReportEntityDao.class).clone();
        optionReportEntityDaoConfig.initIdentityScope(type);

        exerciseEntityDaoConfig = daoConfigMap.get(ExerciseEntityDao.class).clone();
        exerciseEntityDaoConfig.initIdentityScope(type);

        // The DAOs are created only after all configs have their identity scopes, and each one is
        // tied to this session.
        questionsEntityDao = new QuestionsEntityDao(questionsEntityDaoConfig, this);
        groupExerciseReportEntityDao = new GroupExerciseReportEntityDao(groupExerciseReportEntityDaoConfig, this);
        studentEntityDao = new StudentEntityDao(studentEntityDaoConfig, this);
        baseStudentEntityDao = new BaseStudentEntityDao(baseStudentEntityDaoConfig, this);
        downloadCourseEntityDao = new DownloadCourseEntityDao(downloadCourseEntityDaoConfig, this);
        questionReportEntityDao = new QuestionReportEntityDao(questionReportEntityDaoConfig, this);
        optionReportEntityDao = new OptionReportEntityDao(optionReportEntityDaoConfig, this);
        exerciseEntityDao = new ExerciseEntityDao(exerciseEntityDaoConfig, this);

        // Registration lets the generic session methods of AbstractDaoSession, such as insert or
        // load, find the right DAO from an entity's class.
        registerDao(QuestionsEntity.class, questionsEntityDao);
        registerDao(GroupExerciseReportEntity.class, groupExerciseReportEntityDao);
        registerDao(StudentEntity.class, studentEntityDao);
        registerDao(BaseStudentEntity.class, baseStudentEntityDao);
        registerDao(DownloadCourseEntity.class, downloadCourseEntityDao);
        registerDao(QuestionReportEntity.class, questionReportEntityDao);
        registerDao(OptionReportEntity.class, optionReportEntityDao);
        registerDao(ExerciseEntity.class, exerciseEntityDao);
    }
    
    /**
     * Empties the cached entities of every DAO, so later loads build new objects from the database
     * instead of returning previously cached instances.
     */
    public void clear() {
        questionsEntityDaoConfig.clearIdentityScope();
        groupExerciseReportEntityDaoConfig.clearIdentityScope();
        studentEntityDaoConfig.clearIdentityScope();
        baseStudentEntityDaoConfig.clearIdentityScope();
        downloadCourseEntityDaoConfig.clearIdentityScope();
        questionReportEntityDaoConfig.clearIdentityScope();
        optionReportEntityDaoConfig.clearIdentityScope();
        exerciseEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance, created once in the constructor.
     */
    public QuestionsEntityDao getQuestionsEntityDao() {
        return questionsEntityDao;
    }

    public GroupExerciseReportEntityDao getGroupExerciseReportEntityDao() {
        return groupExerciseReportEntityDao;
    }

    public StudentEntityDao getStudentEntityDao() {
        return studentEntityDao;
    }

    public BaseStudentEntityDao getBaseStudentEntityDao() {
        return baseStudentEntityDao;
    }

    public DownloadCourseEntityDao getDownloadCourseEntityDao() {
        return downloadCourseEntityDao;
    }

    public QuestionReportEntityDao getQuestionReportEntityDao() {
        return questionReportEntityDao;
    }

    public OptionReportEntityDao getOptionReportEntityDao() {
        return optionReportEntityDao;
    }

    public ExerciseEntityDao getExerciseEntityDao() {
        return exerciseEntityDao;
    }

}
