/*
 * Flattens a JSON command into a list of path/value entries, joining nested object keys with dots.
 * For example, {"a":{"b":1},"c":[2,3]} yields a.b=1, c=2 and c=3.
 */
package com.pingan.education.voice_control.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class FlatParser implements ICmdParser {

    @Override
    public Maps parse(String cmd) {
        List<Maps.Map> maps = flatJson(null, cmd);
        if (maps == null || maps.isEmpty()) {
            return null;
        }

        return new Maps(maps);
    }

    /**
     * Text that does not parse as an object is taken as the leaf value for upperPath. At the top
     * level, where upperPath is null, such text yields an empty list.
     */
    private List<Maps.Map> flatJson(String upperPath, String json) {
        JSONObject jsonObject;
        List<Maps.Map> maps = new ArrayList<>();

        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            if (upperPath != null) {
                Maps.Map map = new Maps.Map(upperPath, json);
                maps.add(map);
            }

            return maps;
        }

        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            StringBuilder pathBuilder = new StringBuilder();
            String key = keys.next();

            //添加上级路径
            if (upperPath != null) {
                pathBuilder.append(upperPath)
                        .append(".");
            }

            pathBuilder.append(key);

            Object value = jsonObject.opt(key);
            if (value == null) continue;

            if (value instanceof JSONObject) {
                List<Maps.Map> tmpMaps = flatJson(pathBuilder.toString(), value.toString());
                maps.addAll(tmpMaps);
            } else if (value instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) value;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each array element is turned back into text and reparsed. Object elements
                    // are flattened under the same path, and scalars become repeated entries for
                    // that path.
                    List<Maps.Map> tmpMaps = flatJson(pathBuilder.toString(), jsonArray.opt(i).toString());
                    maps.addAll(tmpMaps);
                }
            } else {
                Maps.Map map = new Maps.Map(pathBuilder.toString(), value.toString());
                maps.add(map);
            }

        }

        return maps;
    }

}
