package com.esri.sds.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.stream.Stream;

import org.json.JSONObject;

public class Util
{
  /**
   * The name a service is stored under: the name without its folder ("Hosted/Parcels" is "Parcels").
   */
  public static String normalizeServiceName(String serviceName)
  {
    if (serviceName == null) {
      return null;
    }
    String name = serviceName.trim();
    return name.substring(name.lastIndexOf('/') + 1);
  }

  public static String readStringFromInputStream(InputStream is) throws IOException
  {
    try (is) {
      return new String(is.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  /** The value under key as a string; null where it is missing, JSON null or blank. */
  public static String optString(JSONObject json, String key)
  {
    Object value = json.opt(key);
    if (value == null || value == JSONObject.NULL || value.toString().trim().isEmpty()) {
      return null;
    }
    return value.toString();
  }

  public static boolean hasChangeTrackingCapability(String capabilities)
  {
    return hasCapability(capabilities, "ChangeTracking");
  }

  public static boolean hasSyncCapability(String capabilities)
  {
    return hasCapability(capabilities, "Sync");
  }

  private static boolean hasCapability(String capabilities, String capability)
  {
    return Stream.of(capabilities.split(",")).anyMatch(c -> c.trim().equalsIgnoreCase(capability));
  }

  /** Merges source into target: objects under the same key are merged, any other value replaces the target's. */
  public static void update(JSONObject target, JSONObject source)
  {
    for (String key : source.keySet()) {
      Object value = source.get(key);
      Object old = target.opt(key);
      if (value instanceof JSONObject && old instanceof JSONObject) {
        update((JSONObject) old, (JSONObject) value);
      } else {
        target.put(key, value);
      }
    }
  }
}
