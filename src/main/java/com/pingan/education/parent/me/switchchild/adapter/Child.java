/*
 * Plain row model for a multi-type list. getItemType returns the stored viewType, and the adapter
 * uses it to choose the row layout. The other fields are copied in through setters and read back
 * unchanged, with no checks, so unset fields stay null or 0. Header and footer rows need only
 * their viewType.
 */
package com.pingan.education.parent.me.switchchild.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pingan.education.user.data.entity.ClassInfo;

import java.util.List;

/**
 * One row of the switch-child list (ChildListAdapter.conChildInfo): the header (view type 0), a
 * child of the signed-in parent (1) with what the row shows of it, or the add-a-child footer (2).
 */
public class Child implements MultiItemEntity {

    /**
     * Must be set before the row is added, since getItemType reports it and it decides which
     * layout the row gets.
     */
    private int viewType;
    private String photo;
    private String personName;
    private String personId;
    private String corpName;
    private String corpLogo;
    /**
     * Spelled resouceType. Getters and setters keep that spelling.
     */
    private String resouceType;
    private int sex;
    private String personCode;
    /**
     * Stored as given; the list is not copied.
     */
    private List<ClassInfo> classInfoList;

    @Override
    public int getItemType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getCorpLogo() {
        return corpLogo;
    }

    public void setCorpLogo(String corpLogo) {
        this.corpLogo = corpLogo;
    }

    public String getResouceType() {
        return resouceType;
    }

    public void setResouceType(String resouceType) {
        this.resouceType = resouceType;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPersonCode() {
        return personCode;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }

    public List<ClassInfo> getClassInfoList() {
        return classInfoList;
    }

    public void setClassInfoList(List<ClassInfo> classInfoList) {
        this.classInfoList = classInfoList;
    }
}
