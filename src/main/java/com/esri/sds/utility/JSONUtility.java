/*
 * Deep-copies a JSON object by printing it and parsing the text.
 */
package com.esri.sds.utility;

import org.json.JSONObject;

public class JSONUtility
{
  public static JSONObject deepCopy(JSONObject json)
  {
    return new JSONObject(json.toString());
  }
}
