package com.pingan.education.parent.citypicker.model;

/**
 * A city of the picker: its name and province, the pinyin the list is sorted and grouped by (for
 * the located and hot rows, the group's label), its code, and for a located city whether it is
 * the present address or the hometown being picked.
 */
public class City {

    private final String name;
    private final String province;
    private final String pinyin;
    private final String code;
    private final String type;

    public City(String name, String province, String pinyin, String code, String type) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getType() {
        return type;
    }
}
