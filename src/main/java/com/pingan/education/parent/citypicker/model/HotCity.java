/*
 * Builds a City with a fixed third argument and an empty fifth one.
 */
package com.pingan.education.parent.citypicker.model;

public class HotCity extends City {

    public HotCity(String name, String province, String code) {
        super(name, province, "热门城市", code,"");
    }
}
