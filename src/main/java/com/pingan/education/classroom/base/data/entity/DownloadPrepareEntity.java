/*
 * Wraps a prepare record together with a DownloadCourseEntity that holds the same data in the
 * download table's form. updateDownloadCourseEntity copies the record's fields into that course
 * entity. Parcelling writes the inherited fields first and the course entity second, and the
 * Parcel constructor reads them in that order. Equality depends only on the course entity.
 */
package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class DownloadPrepareEntity extends PrepareEntity implements Parcelable {

    /**
     * Starts non-null, but can be null after unparcelling if null was written, so
     * updateDownloadCourseEntity recreates it when needed.
     */
    public DownloadCourseEntity downloadCourseEntity = new DownloadCourseEntity();

    public DownloadPrepareEntity() {
        super();
    }

    /**
     * super(in) must consume the inherited fields before the course entity is read, mirroring
     * writeToParcel.
     */
    protected DownloadPrepareEntity(Parcel in) {
        super(in);
        downloadCourseEntity = in.readParcelable(DownloadCourseEntity.class.getClassLoader());
    }

    public static final Creator<DownloadPrepareEntity> CREATOR = new Creator<DownloadPrepareEntity>() {
        @Override
        public DownloadPrepareEntity createFromParcel(Parcel source) {
            return new DownloadPrepareEntity(source);
        }

        @Override
        public DownloadPrepareEntity[] newArray(int size) {
            return new DownloadPrepareEntity[size];
        }
    };

    /**
     * Overwrites the course entity with the current prepare values and fixes the projection type
     * to PREPARE with no originalUrl. Unlike the practice version it also copies class id and
     * name, deadline, push time and the group exercise report list, and it sets no exercises or
     * cover. updateDownloadedIdAndLocalPath runs after every other field is set.
     */
    public void updateDownloadCourseEntity() {
        if (downloadCourseEntity == null) {
            downloadCourseEntity = new DownloadCourseEntity();
        }
        downloadCourseEntity.setId(getId());
        downloadCourseEntity.setName(getTitle());
        downloadCourseEntity.setCreatedDate(getCreatedDate());
        downloadCourseEntity.setSize(getSize());
        downloadCourseEntity.setTextbookId(getTextbookId());
        downloadCourseEntity.setDType(getType());
        downloadCourseEntity.setChapterId(getChapterId());
        downloadCourseEntity.setChapterName(getChapterName());
        downloadCourseEntity.setSubjectId(getSubjectId());
        downloadCourseEntity.setSubjectName(getSubjectName());
        downloadCourseEntity.setGradeId(getGradeId());
        downloadCourseEntity.setGradeName(getGradeName());
        downloadCourseEntity.setHtmlZipUrl(getFileCompressUrl());
        downloadCourseEntity.setTypeProjectionType(ProjectionType.PREPARE);
        downloadCourseEntity.setOriginalUrl(null);
        downloadCourseEntity.setClassId(getClassId());
        downloadCourseEntity.setClassName(getClassName());
        downloadCourseEntity.setDeadlineTime(getDeadlineTime());
        downloadCourseEntity.setPushTime(getPushTime());
        downloadCourseEntity.setGroupExerciseReportList(getGroupExerciseReportList());
        downloadCourseEntity.updateDownloadedIdAndLocalPath();
    }

    /**
     * Compares only downloadCourseEntity and ignores the inherited prepare fields; hashCode uses
     * the same field so equal objects hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DownloadPrepareEntity that = (DownloadPrepareEntity) o;
        return Objects.equals(downloadCourseEntity, that.downloadCourseEntity);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(downloadCourseEntity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Inherited fields first, course entity last; the Parcel constructor depends on this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(downloadCourseEntity, flags);
    }
}
