package com.esri.sds.core.util;

import java.util.List;

public class CoreUtil
{
  /** The capabilities that let a service be edited. */
  public static final List<String> editCapabilities = List.of("Create", "Update", "Delete", "Editing");

  /**
   * Flags of the repository loops; a non-null answer makes each loop stop after its first entry.
   */
  public static String[] getFlags()
  {
    return null;
  }

  public static boolean isBlank(String s)
  {
    return s == null || s.trim().isEmpty();
  }
}
