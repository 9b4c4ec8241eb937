/*
 * Wraps a practice record together with a DownloadCourseEntity that holds the same data in the
 * download table's form. updateDownloadCourseEntity copies the practice's fields into that course
 * entity. Parcelling writes the inherited fields first and the course entity second, and the
 * Parcel constructor reads them back in that order. Equality depends only on the course entity.
 */
package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class DownloadPracticeEntity extends PracticeEntity implements Parcelable {

    /**
     * Starts non-null, but can be null after unparcelling if null was written, which is why
     * updateDownloadCourseEntity checks it.
     */
    public DownloadCourseEntity downloadCourseEntity = new DownloadCourseEntity();

    public DownloadPracticeEntity() {
        super();
    }

    /**
     * The field initializer runs after super(in), and its value is then replaced by the parcelled
     * course entity; the read order here must match writeToParcel.
     */
    protected DownloadPracticeEntity(Parcel in) {
        super(in);
        downloadCourseEntity = in.readParcelable(DownloadCourseEntity.class.getClassLoader());
    }

    public static final Creator<DownloadPracticeEntity> CREATOR = new Creator<DownloadPracticeEntity>() {
        @Override
        public DownloadPracticeEntity createFromParcel(Parcel source) {
            return new DownloadPracticeEntity(source);
        }

        @Override
        public DownloadPracticeEntity[] newArray(int size) {
            return new DownloadPracticeEntity[size];
        }
    };

    /**
     * Overwrites the course entity with the current practice values. The title becomes name, type
     * becomes dType and the compressed file URL becomes htmlZipUrl; the projection type is fixed
     * to PRACTICE and originalUrl is cleared. updateDownloadedIdAndLocalPath runs only after all
     * the other fields are set.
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
        downloadCourseEntity.setTeachingPlanExercises(getExercises());
        downloadCourseEntity.setChapterId(getChapterId());
        downloadCourseEntity.setChapterName(getChapterName());
        downloadCourseEntity.setSubjectId(getSubjectId());
        downloadCourseEntity.setSubjectName(getSubjectName());
        downloadCourseEntity.setGradeId(getGradeId());
        downloadCourseEntity.setGradeName(getGradeName());
        downloadCourseEntity.setHtmlZipUrl(getFileCompressUrl());
        downloadCourseEntity.setTypeProjectionType(ProjectionType.PRACTICE);
        downloadCourseEntity.setOriginalUrl(null);
        downloadCourseEntity.setPracticeCover(getCoverImage());
        downloadCourseEntity.updateDownloadedIdAndLocalPath();
    }

    /**
     * Compares only downloadCourseEntity, so inherited practice fields are ignored; hashCode uses
     * the same single field to stay consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DownloadPracticeEntity that = (DownloadPracticeEntity) o;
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
     * Writes the inherited fields, then the course entity, which is the order the Parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(downloadCourseEntity, flags);
    }
}
