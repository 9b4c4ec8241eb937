/*
 * Builds a City with a fixed third argument and passes the caller's type last.
 */
package com.pingan.education.parent.citypicker.model;

public class LocatedCity extends City {

    public LocatedCity(String name, String province, String code,String type) {
        super(name, province, "定位城市", code, type);
    }
}
