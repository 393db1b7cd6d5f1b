package com.esri.sds.util;

import org.json.JSONObject;

public class ViewLyrDefUtil
{
  /** The id of the layer of the source service that a view layer shows. */
  public static int getPrimarySourceLayerId(JSONObject viewLayerDefinition)
  {
    return viewLayerDefinition.getInt("sourceLayerId");
  }
}
