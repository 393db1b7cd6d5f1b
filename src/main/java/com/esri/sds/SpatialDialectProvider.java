package com.esri.sds;

import java.sql.Connection;
import java.sql.DatabaseMetaData;

import org.json.JSONObject;

/** What a spatial database tells of the tables behind a service's layers. */
public interface SpatialDialectProvider
{
  /** Fills the layer's fields, object id, geometry field, geometry type and spatial reference from its table. */
  void discoverLayerProperties(Connection conn, DatabaseMetaData dbMeta, JSONObject layer) throws Exception;
}
