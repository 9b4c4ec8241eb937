package com.pingan.education.parent.child.data.entity;

/**
 * A school the child code was found in (BindChild.Entity.schools). When one code names students
 * of several schools, the parent picks one and the bind is sent again with its corpId.
 */
public class SimpleSchool {

    private String corpId;
    private String corpName;

    public String getCorpId() {
        return corpId;
    }

    public String getCorpName() {
        return corpName;
    }
}
