/*
 * Lists seven family relations. Each has a zero-based index, a display name and a sex code: 1 for
 * the male relations, 2 for the female ones and 0 for OTHER. intToEnum maps an index back to its
 * constant.
 */
package com.pingan.education.widget.wheelpicker.bean;

public enum ParentRelationEnum {
    DAD(0, "爸爸", 1),
    MOM(1, "妈妈", 2),
    GRANDDAD(2, "爷爷", 1),
    GRANDMA(3, "奶奶", 2),
    GRANDFATHER(4, "外公", 1),
    GRANDMOTHER(5, "外婆", 2),
    OTHER(6, "其他", 0);


    int index;
    String name;
    int sex;

    ParentRelationEnum(int index, String name, int sex) {
        this.index = index;
        this.name = name;
        this.sex = sex;
    }


    public int getSex() {
        return sex;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    /**
     * Indexes outside 0 to 6, for example -1 or 7, fall through the switch and return OTHER, so
     * the result is never null.
     */
    public static ParentRelationEnum intToEnum(int index) {
        switch (index) {
            case 0:
                return DAD;
            case 1:
                return MOM;
            case 2:
                return GRANDDAD;
            case 3:
                return GRANDMA;
            case 4:
                return GRANDFATHER;
            case 5:
                return GRANDMOTHER;
            case 6:
                return OTHER;
        }
        return OTHER;
    }
    /**
     * Goes through intToEnum, so an unknown index yields OTHER's name.
     */
    public static String getRelationNameByIndex(int index) {
        return intToEnum(index).name;
    }
}
