/*
 * Carries the context of a unified exercise: round and class record ids set by callers, a practice
 * entity, a local zip path and two flags. Class and school ids are read live from UserCenter.
 * Chapter and exercise ids come from the practice entity and fall back to an empty string when it
 * is absent. The object is Parcelable so Android components can pass it to each other, and
 * writeToParcel and the Parcel constructor must read and write fields in the same order.
 */
package com.pingan.education.classroom.student.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.user.UserCenter;

public class UnifiedRequestInfo implements Parcelable {

    private String roundId;
    private String classRecordId;

    private String classId;
    private String schoolId;
    /**
     * The getters for classId, schoolId, chapterId and exerciseId compute their values and ignore
     * these stored fields, which are read and written only by the parcel code.
     */
    String chapterId;
    private String exerciseId;
    private PracticeEntity practiceEntity;
    private String localZipPath;
    private boolean isStartUnified;
    private boolean isHalfJoin;

    /**
     * Asks UserCenter on every call, so the result follows the current class rather than any
     * parcelled value.
     */
    public String getClassId() {
        return UserCenter.getClassInfo().getClassId();
    }

    public String getSchoolId() {
        return UserCenter.getUserInfo().getCorpId();
    }

    public String getChapterId() {
        if (practiceEntity == null) {
            return "";
        }
        return practiceEntity.getChapterId();
    }

    /**
     * Returns the id of the first exercise: with three exercises the result is the first one's id,
     * and an empty list gives "".
     */
    public String getExerciseId() {
        if (practiceEntity == null) {
            return "";
        }
        if (practiceEntity.getExercises().size() == 0) {
            return "";
        }
        return practiceEntity.getExercises().get(0).getId();
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public void setClassRecordId(String classRecordId) {
        this.classRecordId = classRecordId;
    }

    public String getClassRecordId() {
        return classRecordId;
    }

    public PracticeEntity getPracticeEntity() {
        return practiceEntity;
    }

    public void setPracticeEntity(PracticeEntity practiceEntity) {
        this.practiceEntity = practiceEntity;
    }

    public String getLocalZipPath() {
        return localZipPath;
    }

    public void setLocalZipPath(String localZipPath) {
        this.localZipPath = localZipPath;
    }

    public boolean isStartUnified() {
        return isStartUnified;
    }

    public void setStartUnified(boolean startUnified) {
        isStartUnified = startUnified;
    }

    public boolean isHalfJoin() {
        return isHalfJoin;
    }

    public void setHalfJoin(boolean halfJoin) {
        isHalfJoin = halfJoin;
    }

    public UnifiedRequestInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores no field names, so this order must match the Parcel constructor exactly;
        // swapping two writes would swap their values on read.
        dest.writeString(this.roundId);
        dest.writeString(this.classRecordId);
        dest.writeString(this.classId);
        dest.writeString(this.schoolId);
        dest.writeString(this.chapterId);
        dest.writeString(this.exerciseId);
        // The nested entity is written through its own Parcelable code and read back with
        // PracticeEntity's class loader.
        dest.writeParcelable(this.practiceEntity, flags);
        dest.writeString(this.localZipPath);
        // Each boolean takes one byte, 1 for true and 0 for false; reading treats any nonzero byte
        // as true.
        dest.writeByte(this.isStartUnified ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHalfJoin ? (byte) 1 : (byte) 0);
    }

    protected UnifiedRequestInfo(Parcel in) {
        this.roundId = in.readString();
        this.classRecordId = in.readString();
        this.classId = in.readString();
        this.schoolId = in.readString();
        this.chapterId = in.readString();
        this.exerciseId = in.readString();
        this.practiceEntity = in.readParcelable(PracticeEntity.class.getClassLoader());
        this.localZipPath = in.readString();
        this.isStartUnified = in.readByte() != 0;
        this.isHalfJoin = in.readByte() != 0;
    }

    /**
     * Android requires CREATOR to rebuild instances from a Parcel; newArray only allocates an
     * array of the requested size.
     */
    public static final Creator<UnifiedRequestInfo> CREATOR = new Creator<UnifiedRequestInfo>() {
        @Override
        public UnifiedRequestInfo createFromParcel(Parcel source) {
            return new UnifiedRequestInfo(source);
        }

        @Override
        public UnifiedRequestInfo[] newArray(int size) {
            return new UnifiedRequestInfo[size];
        }
    };
}
