package com.esri.sds.core.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditUtil
{
  /**
   * Brings a service definition to its stored form: layers and tables sent as arrays become one
   * {@code layers} object keyed by layer id, with {@code layerIds} holding the ids in order.
   */
  public static void normalizeInternalServiceDefinition(JSONObject service)
  {
    JSONObject layers = service.optJSONObject("layers");
    JSONArray layerIds = service.optJSONArray("layerIds");
    if (layers == null) {
      JSONArray list = new JSONArray();
      for (String key : new String[] {"layers", "tables"}) {
        JSONArray part = service.optJSONArray(key);
        for (int i = 0; part != null && i < part.length(); i++) {
          list.put(part.getJSONObject(i));
        }
      }
      int nextId = 0;
      for (int i = 0; i < list.length(); i++) {
        nextId = Math.max(nextId, list.getJSONObject(i).optInt("id", -1) + 1);
      }
      layers = new JSONObject();
      layerIds = new JSONArray();
      for (int i = 0; i < list.length(); i++) {
        JSONObject layer = list.getJSONObject(i);
        if (!layer.has("id")) {
          layer.put("id", nextId++);
        }
        String id = String.valueOf(layer.getInt("id"));
        layers.put(id, layer);
        layerIds.put(id);
      }
    } else if (layerIds == null) {
      layerIds = new JSONArray();
      layers.keySet().stream().sorted((a, b) -> Integer.parseInt(a) - Integer.parseInt(b)).forEach(layerIds::put);
    }
    service.remove("tables");
    service.put("layers", layers);
    service.put("layerIds", layerIds);
  }
}
