/*
 * Carries one person's profile: identity, contact, organisation, photo, relation and
 * personal-detail values, plus two lists that nest further UserInfo objects and ClassInfo objects.
 * Each field except daoSession has a getter and a setter that read or write it directly, with no
 * checks or conversion. Numbers and flags are primitives, so a value never set stays 0 or false,
 * while id, every text field and both lists stay null. The daoSession field is assigned only
 * through __setDaoSession.
 */
package com.pingan.education.user.data.entity;

import java.util.List;

/**
 * The signed-in person, and each of a parent's children, stored by UserInfoDao in "USER_TABLE" and
 * read by Gson from the profile reply. childList and classInfoList are not columns: the reply
 * carries them, and DbUserDataStore rebuilds them from the stored rows on every read.
 */
public class UserInfo {
    /**
     * Boxed so it can be null while the object has no stored row.
     */
    private Long id;
    private String personId;
    private String personName;
    private String personCode;
    private String phoneNum;
    /**
     * Kept next to identityName; nothing in this class derives one from the other, so both must be
     * set.
     */
    private int identity;
    private String identityName;
    private String userId;
    /**
     * Kept next to sexName as a separate number and text; neither is computed from the other here.
     */
    private int sex;
    private String sexName;
    /**
     * photo and the three sized variants below are four separate strings; setting one does not
     * change the others.
     */
    private String photo;
    private String bigPhoto;
    private String mediumPhoto;
    private String smallPhoto;
    private String email;
    private String certificateNum;
    private String resouceType;
    /**
     * corpId, corpName and corpLogo are independent strings with no link to any other record
     * enforced here.
     */
    private String corpId;
    private String corpName;
    private String corpLogo;
    private String inscriptionUrl;
    /**
     * An int, so a profile without a value reads as 0 rather than null.
     */
    private int homeworkPoint;
    private String locale;
    private int aiVoiceStatus;
    private int aiFaceStatus;
    /**
     * Paired with relationTypeName in the same way as identity and sex with their name fields.
     */
    private int relationType;
    private String relationTypeName;
    /**
     * A primitive flag, false unless set; its accessors are getIsHeadMaster and setIsHeadMaster
     * rather than an is-prefixed getter.
     */
    private boolean isHeadMaster;
    private String nickName;
    private String realName;
    private String userDesc;
    private String hometown;
    private String presentAddress;
    /**
     * birthYear and schoolYear are strings, so whatever text is given is kept as is and no number
     * parsing happens here.
     */
    private String birthYear;
    private String smallTarget;
    private String schoolYear;
    private String stuRollNo;

    /**
     * Holds UserInfo objects, so each child has the same fields and may carry its own childList
     * and classInfoList.
     */
    private List<UserInfo> childList;
    private List<ClassInfo> classInfoList;

    /** Used for active entity operations. */
    private transient DaoSession daoSession;

    /**
     * Gson uses a no-argument constructor when one exists, so fields absent from the reply keep
     * their Java defaults.
     */
    public UserInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPersonId() {
        return this.personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return this.personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonCode() {
        return this.personCode;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getIdentity() {
        return this.identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getIdentityName() {
        return this.identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSexName() {
        return this.sexName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public String getPhoto() {
        return this.photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getBigPhoto() {
        return this.bigPhoto;
    }

    public void setBigPhoto(String bigPhoto) {
        this.bigPhoto = bigPhoto;
    }

    public String getMediumPhoto() {
        return this.mediumPhoto;
    }

    public void setMediumPhoto(String mediumPhoto) {
        this.mediumPhoto = mediumPhoto;
    }

    public String getSmallPhoto() {
        return this.smallPhoto;
    }

    public void setSmallPhoto(String smallPhoto) {
        this.smallPhoto = smallPhoto;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCertificateNum() {
        return this.certificateNum;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    public String getResouceType() {
        return this.resouceType;
    }

    public void setResouceType(String resouceType) {
        this.resouceType = resouceType;
    }

    public String getCorpId() {
        return this.corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getCorpName() {
        return this.corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getCorpLogo() {
        return this.corpLogo;
    }

    public void setCorpLogo(String corpLogo) {
        this.corpLogo = corpLogo;
    }

    public String getInscriptionUrl() {
        return this.inscriptionUrl;
    }

    public void setInscriptionUrl(String inscriptionUrl) {
        this.inscriptionUrl = inscriptionUrl;
    }

    public int getHomeworkPoint() {
        return this.homeworkPoint;
    }

    public void setHomeworkPoint(int homeworkPoint) {
        this.homeworkPoint = homeworkPoint;
    }

    public String getLocale() {
        return this.locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public int getAiVoiceStatus() {
        return this.aiVoiceStatus;
    }

    public void setAiVoiceStatus(int aiVoiceStatus) {
        this.aiVoiceStatus = aiVoiceStatus;
    }

    public int getAiFaceStatus() {
        return this.aiFaceStatus;
    }

    public void setAiFaceStatus(int aiFaceStatus) {
        this.aiFaceStatus = aiFaceStatus;
    }

    public int getRelationType() {
        return this.relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public String getRelationTypeName() {
        return this.relationTypeName;
    }

    public void setRelationTypeName(String relationTypeName) {
        this.relationTypeName = relationTypeName;
    }

    public boolean getIsHeadMaster() {
        return this.isHeadMaster;
    }

    public void setIsHeadMaster(boolean isHeadMaster) {
        this.isHeadMaster = isHeadMaster;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return this.realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserDesc() {
        return this.userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public String getHometown() {
        return this.hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getPresentAddress() {
        return this.presentAddress;
    }

    public void setPresentAddress(String presentAddress) {
        this.presentAddress = presentAddress;
    }

    public String getBirthYear() {
        return this.birthYear;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public String getSmallTarget() {
        return this.smallTarget;
    }

    public void setSmallTarget(String smallTarget) {
        this.smallTarget = smallTarget;
    }

    public String getSchoolYear() {
        return this.schoolYear;
    }

    public void setSchoolYear(String schoolYear) {
        this.schoolYear = schoolYear;
    }

    public String getStuRollNo() {
        return this.stuRollNo;
    }

    public void setStuRollNo(String stuRollNo) {
        this.stuRollNo = stuRollNo;
    }

    public List<UserInfo> getChildList() {
        // Returns the stored list itself, not a copy, so changes made through it alter this
        // object; null if never set.
        return this.childList;
    }

    public void setChildList(List<UserInfo> childList) {
        // Keeps the caller's list reference, so later changes to that list show up here too.
        this.childList = childList;
    }

    public List<ClassInfo> getClassInfoList() {
        // Returns the stored list itself, not a copy; null if never set.
        return this.classInfoList;
    }

    public void setClassInfoList(List<ClassInfo> classInfoList) {
        // Keeps the caller's list reference rather than copying it.
        this.classInfoList = classInfoList;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Only stores the given session; the field is transient, so Gson, which skips transient
        // fields by default, neither fills nor writes it.
        this.daoSession = daoSession;
    }
}
