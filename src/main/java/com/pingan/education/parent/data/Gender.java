package com.pingan.education.parent.data;

/**
 * A person's sex as the user centre codes it (1 male, 2 female); any other code is UNKNOWN.
 */
public enum Gender {
    UNKNOWN(0, "未知"),
    MALE(1, "男"),
    FEMALE(2, "女");

    private final int index;
    private final String description;

    Gender(int index, String description) {
        this.index = index;
        this.description = description;
    }

    public int getIndex() {
        return index;
    }

    public String getDescription() {
        return description;
    }

    public static Gender intToGender(int index) {
        for (Gender gender : values()) {
            if (gender.index == index) {
                return gender;
            }
        }
        return UNKNOWN;
    }
}
