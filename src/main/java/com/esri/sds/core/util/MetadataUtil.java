package com.esri.sds.core.util;

import com.esri.sds.SpatialDialectProvider;

import org.json.JSONArray;
import org.json.JSONObject;

public class MetadataUtil
{
  /**
   * Collects the service's metadata from its layers: the spatial reference of its first spatial layer.
   * The dialect is null for a service without layers.
   */
  public void collectMetadata(String tid, String serviceName, JSONObject service, SpatialDialectProvider dialect)
  {
    JSONObject layers = service.optJSONObject("layers");
    JSONArray layerIds = service.optJSONArray("layerIds");
    for (int i = 0; layers != null && layerIds != null && i < layerIds.length(); i++) {
      JSONObject spatialReference = layers.getJSONObject(layerIds.getString(i)).optJSONObject("spatialReference");
      if (spatialReference != null) {
        service.put("spatialReference", spatialReference);
        return;
      }
    }
  }
}
