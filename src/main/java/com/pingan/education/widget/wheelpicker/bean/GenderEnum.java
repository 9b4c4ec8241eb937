package com.pingan.education.widget.wheelpicker.bean;

/**
 * Genders offered by GenderPicker, MAN on row 0 and WOMAN on row 1. index is the sex code the
 * profile uses (1 male, 2 female), and it is what callers submit.
 */
public enum GenderEnum {
    MAN(1, "男"),
    WOMAN(2, "女");

    int index;
    String name;

    GenderEnum(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
