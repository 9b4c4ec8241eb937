/*
 * A course-download record that Android can parcel and that greenDAO can persist once it is bound
 * to a session. It chooses a download URL from originalUrl, htmlZipUrl or pictureZipUrl based on
 * its projection type. That type is stored as a name string and is derived from fileExtension when
 * the string is empty. updateDownloadedIdAndLocalPath combines that URL with a path from
 * DownloadUtil to fill in downloadId and localPath. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them. delete, refresh and update only work after
 * __setDaoSession has supplied a non-null session.
 */
package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.pingan.education.classroom.base.util.DownloadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.greendao.DaoException;

public class DownloadCourseEntity implements Parcelable {

    /**
     * Transient and never parceled, so an entity rebuilt from a Parcel starts detached until
     * __setDaoSession is called again.
     */
    private transient DaoSession daoSession;
    /**
     * Set only by __setDaoSession; delete, refresh and update throw DaoException while this is
     * null.
     */
    private transient DownloadCourseEntityDao myDao;

    /**
     * Boxed Long, so it may be null; writeValue and readValue keep that null across a parcel round
     * trip.
     */
    private Long mainKey;
    /**
     * Zero means no id has been assigned yet; updateDownloadedIdAndLocalPath generates one only in
     * that case and keeps any nonzero value.
     */
    private int downloadId;
    private String id;
    private   String name;
    private   String createdDate;
    private   String size;
    private   String textbookId;
    private int dType;

    /**
     * Starts empty, but resetTeachingPlanExercises sets it to null, and a null list round-trips
     * through writeTypedList/createTypedArrayList as null.
     */
    private List<ExerciseEntity> teachingPlanExercises = new ArrayList<>();
    private String classId;
    private String className;
    private String deadlineTime;
    private String pushTime;
    private List<GroupExerciseReportEntity> groupExerciseReportList = new ArrayList<>();
    private String fileExtension;
    /**
     * Holds a ProjectionType constant name; getTypeProjectionType fills it from fileExtension on
     * first use when it is null or empty.
     */
    private String projectionType;
    private String localPath;
    private String originalUrl;
    private String htmlZipUrl;
    private String pictureZipUrl;
    private String subjectName;
    private String subjectId;
    private String chapterName;
    private String chapterId;
    private String gradeName;
    private String gradeId;
    private String duration;
    private boolean isUploadToPC = false;
    private boolean isPPTOriginal = false;
    private String practiceCover;
    private int status = 0;
    /**
     * Neither forcePaused nor isDelete is written to the Parcel, so both come back false on an
     * entity rebuilt from one.
     */
    private boolean forcePaused = false;
    private boolean isDelete = false;

    /**
     * Equality uses name, id, downloadId and the resolved URL. Resolving the URL can write
     * projectionType as a side effect when it was empty.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DownloadCourseEntity that = (DownloadCourseEntity) o;

        // The negated OR of mismatches is true only when all four values match.
        return !(  !Objects.equals(name, that.name) ||
                   !Objects.equals(id, that.id) ||
                   downloadId != that.downloadId   ||
                   !Objects.equals(getUrl(), that.getUrl()));
    }

    @Override
    public int hashCode() {
        // The URL is left out of the hash; equal entities still hash alike because they already
        // agree on these three fields.
        return Objects.hash(name, id, downloadId);
    }

    public DownloadCourseEntity() {
    }


    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTextbookId() {
        return textbookId;
    }

    public void setTextbookId(String textbookId) {
        this.textbookId = textbookId;
    }

    public List<ExerciseEntity> getTeachingPlanExercises() {
        return teachingPlanExercises;
    }

    public void setTeachingPlanExercises(List<ExerciseEntity> teachingPlanExercises) {
        this.teachingPlanExercises = teachingPlanExercises;
    }



    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public List<GroupExerciseReportEntity> getGroupExerciseReportList() {
        return groupExerciseReportList;
    }

    public void setGroupExerciseReportList(List<GroupExerciseReportEntity> groupExerciseReportList) {
        this.groupExerciseReportList = groupExerciseReportList;
    }


    /**
     * Caches the derived type's name into projectionType, so later calls take the valueOf path
     * instead of deriving it again from fileExtension.
     */
    private ProjectionType getType() {
        projectionType = ProjectionType.getProjectTypeFromExtention(fileExtension).toString();
        return ProjectionType.getProjectTypeFromExtention(fileExtension);
    }

    public ProjectionType getTypeProjectionType() {
        // StringUtils.isEmpty treats both null and "" as empty. A non-empty value that is not an
        // exact constant name makes valueOf throw IllegalArgumentException.
        if (StringUtils.isEmpty(projectionType)) {
            return getType();
        }
        return ProjectionType.valueOf(projectionType);
    }

    public void setTypeProjectionType(ProjectionType projectionType) {
        // Passing null throws NullPointerException from toString.
        this.projectionType = projectionType.toString();
    }

    public String getProjectionType() {
        return projectionType;
    }

    public void setProjectionType(String projectionType) {
        this.projectionType = projectionType;
    }


    /**
     * Resolves the type first, then picks one of three URL fields. For example, PPTX returns
     * pictureZipUrl, XLSX returns htmlZipUrl, and VIDEO or any unlisted type returns originalUrl.
     */
    public String getUrl(){

        switch (getTypeProjectionType()) {
            // 映射的其他直接请求网络
            case PDF:
            case TXT:
            case IMAGE:
            case AUDIO:
            case VIDEO:
                return originalUrl;
            case DOC:
            case DOCX:
            case XLS:
            case XLSX:
            case PRACTICE:
            case PREPARE:
                return htmlZipUrl;

            case PPT:
            case PPTX:
                return pictureZipUrl;
            default:
                return originalUrl;
        }
    }

    /**
     * Returns false and changes nothing when either the URL or the DownloadUtil path is empty.
     * Otherwise it keeps an existing nonzero downloadId, generates one from url and path when
     * downloadId is 0, records the path as localPath, and returns true.
     */
    public boolean updateDownloadedIdAndLocalPath() {
        String url = getUrl();
        // The path comes from this entity's current state, before localPath is overwritten below.
        String path = DownloadUtil.createPath(this);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return false;
        }
        if (getDownloadId() == 0) {
            //重新获取downloadId
            int downloadId = FileDownloadUtils.generateId(url, path);
            setDownloadId(downloadId);
        }
        setLocalPath(path);
        return true;
    }

    /**
     * Writes only pictureZipUrl, whatever the type. getUrl reads this field back only for PPT and
     * PPTX; other types keep returning originalUrl or htmlZipUrl.
     */
    public void setUrl(String url) {
        this.pictureZipUrl = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Mirrors writeToParcel field by field. A field added to one method must go in the same
     * position in the other, or every later read shifts.
     */
    protected DownloadCourseEntity(Parcel in) {
        mainKey = (Long) in.readValue(Long.class.getClassLoader());
        downloadId = in.readInt();
        id = in.readString();
        name = in.readString();
        createdDate = in.readString();
        size = in.readString();
        textbookId = in.readString();
        dType = in.readInt();
        // Returns null when the writer wrote a null list, so this field can be null after
        // unparceling.
        teachingPlanExercises = in.createTypedArrayList(ExerciseEntity.CREATOR);
        classId = in.readString();
        className = in.readString();
        deadlineTime = in.readString();
        pushTime = in.readString();
        groupExerciseReportList = in.createTypedArrayList(GroupExerciseReportEntity.CREATOR);
        fileExtension = in.readString();
        projectionType = in.readString();
        localPath = in.readString();
        originalUrl = in.readString();
        htmlZipUrl = in.readString();
        pictureZipUrl = in.readString();
        subjectName = in.readString();
        subjectId = in.readString();
        chapterName = in.readString();
        chapterId = in.readString();
        gradeName = in.readString();
        gradeId = in.readString();
        duration = in.readString();
        // Each boolean was written as a single byte of 1 or 0; any nonzero byte reads as true.
        isUploadToPC = in.readByte() != 0;
        isPPTOriginal = in.readByte() != 0;
        practiceCover = in.readString();
        status = in.readInt();
    }

    public static final Creator<DownloadCourseEntity> CREATOR = new Creator<DownloadCourseEntity>() {
        @Override
        public DownloadCourseEntity createFromParcel(Parcel in) {
            return new DownloadCourseEntity(in);
        }

        @Override
        public DownloadCourseEntity[] newArray(int size) {
            return new DownloadCourseEntity[size];
        }
    };

    public Long getMainKey() {
        return mainKey;
    }

    public void setMainKey(Long mainKey) {
        this.mainKey = mainKey;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isUploadToPC() {
        return isUploadToPC;
    }

    public void setUploadToPC(boolean uploadToPC) {
        isUploadToPC = uploadToPC;
    }

    /**
     * A second accessor pair over the same field as isUploadToPC/setUploadToPC; both pairs read
     * and write one value.
     */
    public boolean getIsUploadToPC() {
        return isUploadToPC;
    }
    public void setIsUploadToPC(boolean isUploadToPC) {
        this.isUploadToPC = isUploadToPC;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getHtmlZipUrl() {
        return htmlZipUrl;
    }

    public void setHtmlZipUrl(String htmlZipUrl) {
        this.htmlZipUrl = htmlZipUrl;
    }

    public String getPictureZipUrl() {
        return pictureZipUrl;
    }

    public void setPictureZipUrl(String pictureZipUrl) {
        this.pictureZipUrl = pictureZipUrl;
    }

    public boolean isPPTOriginal() {
        return isPPTOriginal;
    }

    public void setPPTOriginal(final boolean PPTOriginal) {
        isPPTOriginal = PPTOriginal;
    }

    /**
     * As with the upload flag, this pair and isPPTOriginal/setPPTOriginal share the same
     * isPPTOriginal field.
     */
    public boolean getIsPPTOriginal() {
        return isPPTOriginal;
    }
    public void setIsPPTOriginal(boolean PPTOriginal) {
        isPPTOriginal = PPTOriginal;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getPracticeCover() {
        return practiceCover;
    }

    public void setPracticeCover(String practiceCover) {
        this.practiceCover = practiceCover;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isForcePaused() {
        return forcePaused;
    }

    public void setForcePaused(boolean forcePaused) {
        this.forcePaused = forcePaused;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, which lets a null key round-trip; a plain
        // writeLong could not carry null.
        dest.writeValue(mainKey);
        dest.writeInt(downloadId);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(createdDate);
        dest.writeString(size);
        dest.writeString(textbookId);
        dest.writeInt(dType);
        dest.writeTypedList(teachingPlanExercises);
        dest.writeString(classId);
        dest.writeString(className);
        dest.writeString(deadlineTime);
        dest.writeString(pushTime);
        dest.writeTypedList(groupExerciseReportList);
        dest.writeString(fileExtension);
        dest.writeString(projectionType);
        dest.writeString(localPath);
        dest.writeString(originalUrl);
        dest.writeString(htmlZipUrl);
        dest.writeString(pictureZipUrl);
        dest.writeString(subjectName);
        dest.writeString(subjectId);
        dest.writeString(chapterName);
        dest.writeString(chapterId);
        dest.writeString(gradeName);
        dest.writeString(gradeId);
        dest.writeString(duration);
        // status is the last field written; forcePaused, isDelete and the DAO fields are never
        // written.
        dest.writeByte((byte) (isUploadToPC ? 1 : 0));
        dest.writeByte((byte) (isPPTOriginal ? 1 : 0));
        dest.writeString(practiceCover);
        dest.writeInt(status);
    }

    public boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Sets the list to null rather than emptying it, so getTeachingPlanExercises can return null
     * afterwards.
     */
    public synchronized void resetTeachingPlanExercises() {
        teachingPlanExercises = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Checked before every DAO call, so an entity that was never bound, or was bound with a
        // null session, fails fast instead of hitting a null DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * dType is parceled as an int right after textbookId, but nothing else in this class reads it.
     */
    public int getDType() {
        return this.dType;
    }

    public void setDType(int dType) {
        this.dType = dType;
    }


    /**
     * Like the other reset method, this leaves null behind, so getGroupExerciseReportList can
     * return null.
     */
    public synchronized void resetGroupExerciseReportList() {
        groupExerciseReportList = null;
    }

    /** Binds the entity to a DAO session so delete/refresh/update can be used. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao as well, which detaches the entity so delete, refresh and
        // update throw again.
        myDao = daoSession != null ? daoSession.getDownloadCourseEntityDao() : null;
    }
}
