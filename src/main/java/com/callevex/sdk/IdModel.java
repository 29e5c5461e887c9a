/*
 * Reads one platform's ad ids from its section of the online configuration.
 */
package com.callevex.sdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IdModel {
    private JSONObject ids;

    public IdModel(JSONObject ids) {
        this.ids = ids;
    }

    public String getTemplateBannerid() {
        return ids.optString("templateBannerid");
    }

    public List<String> getNativeidList() {
        JSONArray array = ids.optJSONArray("nativeid");
        // Null when there is no nativeid array, but an empty list for an empty array;
        // TemplateLoader loads nothing in either case.
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
