/*
 * Appends layers and tables to a stored service definition. It copies the service, gives each
 * added entry the next id after the highest existing one, and records it both in layers and in
 * layerIds. The result goes back through Initializer.editService.
 */
package com.esri.sds.core;

import com.esri.sds.utility.JSONUtility;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminFeatureServiceResource
{
  /**
   * Adds the layers and tables of addToDefinition to the stored service, each under the next free id.
   * Only the tenant, the service name and the definition are used.
   */
  public void addToDefinition(Object request, Object response, String token, String referer, String format,
      String callback, boolean async, String f, Object user, boolean internal, String tenantId, String serviceName,
      JSONObject addToDefinition) throws Exception
  {
    // Edits a copy, so the object the repository hands out stays unchanged until editService
    // stores the new one.
    JSONObject service = JSONUtility.deepCopy(Initializer.getService(tenantId, serviceName));
    JSONObject layers = service.optJSONObject("layers");
    JSONArray layerIds = service.optJSONArray("layerIds");
    if (layers == null) {
      layers = new JSONObject();
    }
    if (layerIds == null) {
      layerIds = new JSONArray();
    }
    int nextId = 0;
    for (String id : layers.keySet()) {
      // Keys are parsed as integers, so keys 0 and 3 give the first new entry id 4, and an empty
      // layers object gives 0. Layers are numbered before tables.
      nextId = Math.max(nextId, Integer.parseInt(id) + 1);
    }
    for (String key : new String[] {"layers", "tables"}) {
      JSONArray added = addToDefinition.optJSONArray(key);
      for (int i = 0; added != null && i < added.length(); i++) {
        JSONObject layer = JSONUtility.deepCopy(added.getJSONObject(i));
        layer.put("id", nextId);
        layers.put(String.valueOf(nextId), layer);
        layerIds.put(String.valueOf(nextId++));
      }
    }
    service.put("layers", layers);
    service.put("layerIds", layerIds);
    Initializer.editService(tenantId, serviceName, service);
  }
}
