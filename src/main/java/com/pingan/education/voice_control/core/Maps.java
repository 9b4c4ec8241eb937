/*
 * Holds a list of key/value entries, used both for parsed commands and for subscription patterns.
 * Keys and values compare ignoring case, and a pattern value of Match.ANY matches any value.
 */
package com.pingan.education.voice_control.core;

import java.util.ArrayList;
import java.util.List;

class Maps {

    private List<Map> maps = null;

    Maps(List<Map> maps) {
        this.maps = maps;
    }

    /**
     * Returns the value of the first entry whose key matches ignoring case, or null.
     */
    String get(String key) {
        if (key == null || maps == null) return null;

        for (Map map : maps) {
            if (key.equalsIgnoreCase(map.key)) {
                return map.value;
            }
        }

        return null;
    }

    /**
     * Collects every value for the key in list order. The result is empty rather than null when
     * the key is absent.
     */
    String[] getArray(String key) {
        if (key == null || maps == null) return null;

        List<String> values = new ArrayList<>();
        for (Map map : maps) {
            if (key.equalsIgnoreCase(map.key)) {
                values.add(map.value);
            }
        }

        return values.toArray(new String[values.size()]);
    }

    int getSize() {
        return maps == null ? 0 : maps.size();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("Maps: ");
        for (Map map : maps) {
            builder.append("$")
                    .append(map.toString());
        }

        return builder.toString();
    }

    /**
     * Matching is by containment: every entry of the shorter list, or of this one when sizes are
     * equal, must appear in the longer list. So a command a=1, b=2 equals a pattern a=1, and an
     * empty list equals anything.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof Maps)) return false;

        Maps other = (Maps) obj;

        boolean result = true;
        int mSize = this.maps.size();
        int oSize = other.maps.size();

        List<Map> tmpMaps = mSize > oSize ? other.maps : this.maps;
        List<Map> tmpOthers = mSize > oSize ? this.maps : other.maps;

        loop:
        for (Map map : tmpMaps) {
            result = tmpOthers.contains(map);

            if (!result) {
                break loop;
            }
        }

        return result;
    }

    static class Map {
        String key;
        String value;

        Map(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            boolean result = false;

            if (obj == null) return false;
            if (!(obj instanceof Map)) return false;

            Map other = (Map) obj;

            result = this.key.equalsIgnoreCase(other.key);

            if (result) {
                // Keys must match ignoring case. Values match ignoring case, or when either side
                // is Match.ANY, so object=ANY matches object=book.
                result = this.value.equalsIgnoreCase(other.value) || Match.ANY.equals(this.value) || Match.ANY.equals(other.value);
            }

            return result;
        }

        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(key)
                    .append("=")
                    .append(value);

            return builder.toString();
        }
    }
}
