package com.esri.sds.core;

public class RestFeatureLayerResource
{
  /** Marks a step of the control flow; it has no effect. */
  public static void flowState()
  {
  }
}
