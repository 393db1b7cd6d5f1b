package com.esri.sds.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class LyrDefUtil
{
  /** The names of the layer's fields, in order; the geometry field only when includeGeometry is set. */
  public static JSONArray getFieldNames(JSONObject layer, boolean includeGeometry)
  {
    JSONArray names = new JSONArray();
    JSONArray fields = layer.optJSONArray("fields");
    for (int i = 0; fields != null && i < fields.length(); i++) {
      JSONObject field = fields.getJSONObject(i);
      if (includeGeometry || !"esriFieldTypeGeometry".equals(field.optString("type"))) {
        names.put(field.getString("name"));
      }
    }
    return names;
  }
}
