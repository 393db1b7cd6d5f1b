/*
 * Reads a PostGIS table's description through JDBC metadata and the geometry_columns view, and
 * writes it into a layer's JSON. discoverLayerProperties splits the table name into schema and
 * table and gathers the primary-key columns. It then turns each column into a field through
 * fieldType, and finally reads the geometry column, type and SRID, translating the type with
 * geometryType. The layer and its adminLayerInfo are changed in place.
 */
package com.esri.sds;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/** The spatial dialect of PostgreSQL with PostGIS. */
public class PostgisSpatialDialectProvider implements SpatialDialectProvider
{
  private static final String GEOMETRY_COLUMNS_SQL =
      "SELECT f_geometry_column, type, srid FROM geometry_columns WHERE f_table_schema = ? AND f_table_name = ?";

  @Override
  public void discoverLayerProperties(Connection conn, DatabaseMetaData dbMeta, JSONObject layer) throws Exception
  {
    JSONObject adminLayerInfo = layer.getJSONObject("adminLayerInfo");
    String tableName = adminLayerInfo.getString("tableName");
    int dot = tableName.indexOf('.');
    // A name without a dot gets schema public, and indexOf returning -1 makes substring(0) keep
    // the whole name. So "parcel_notes" gives public and parcel_notes, and "public.parcels" gives
    // public and parcels; only the first dot splits.
    String schema = dot < 0 ? "public" : tableName.substring(0, dot);
    String table = tableName.substring(dot + 1);

    Set<String> keys = new HashSet<>();
    try (ResultSet rs = dbMeta.getPrimaryKeys(null, schema, table)) {
      while (rs.next()) {
        keys.add(rs.getString("COLUMN_NAME"));
      }
    }

    JSONArray fields = new JSONArray();
    try (ResultSet rs = dbMeta.getColumns(null, schema, table, null)) {
      while (rs.next()) {
        String name = rs.getString("COLUMN_NAME");
        JSONObject field = new JSONObject();
        field.put("name", name);
        field.put("alias", name);
        // A column becomes the object id only when the key has exactly one column. With a
        // composite key or no key, every column goes through fieldType and objectIdField stays
        // unset.
        if (keys.size() == 1 && keys.contains(name)) {
          field.put("type", "esriFieldTypeOID");
          layer.put("objectIdField", name);
        } else {
          field.put("type", fieldType(rs.getInt("DATA_TYPE"), rs.getString("TYPE_NAME")));
        }
        field.put("nullable", rs.getInt("NULLABLE") != DatabaseMetaData.columnNoNulls);
        // Only string fields get a length, taken from COLUMN_SIZE; varchar(80) gives 80.
        if ("esriFieldTypeString".equals(field.getString("type"))) {
          field.put("length", rs.getInt("COLUMN_SIZE"));
        }
        fields.put(field);
      }
    }
    // An empty column list is treated as a missing table, and the check runs before any field list
    // is stored on the layer.
    if (fields.isEmpty()) {
      throw new IllegalArgumentException("No table " + tableName + " in the datasource");
    }
    layer.put("fields", fields);

    try (PreparedStatement stmt = conn.prepareStatement(GEOMETRY_COLUMNS_SQL)) {
      stmt.setString(1, schema);
      stmt.setString(2, table);
      try (ResultSet rs = stmt.executeQuery()) {
        // Only the first row is used. A table without a geometry column gets no geometryField,
        // geometryType or spatialReference.
        if (rs.next()) {
          adminLayerInfo.put("geometryField", rs.getString(1));
          layer.put("geometryType", geometryType(rs.getString(2)));
          layer.put("spatialReference", new JSONObject().put("wkid", rs.getInt(3)));
        }
      }
    }
  }

  private static String fieldType(int sqlType, String typeName)
  {
    switch (sqlType) {
    case Types.SMALLINT: return "esriFieldTypeSmallInteger";
    case Types.INTEGER: return "esriFieldTypeInteger";
    case Types.BIGINT: return "esriFieldTypeBigInteger";
    case Types.REAL: return "esriFieldTypeSingle";
    case Types.FLOAT: case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL: return "esriFieldTypeDouble";
    case Types.DATE: return "esriFieldTypeDateOnly";
    case Types.TIME: return "esriFieldTypeTimeOnly";
    case Types.TIMESTAMP: case Types.TIMESTAMP_WITH_TIMEZONE: return "esriFieldTypeDate";
    case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB: return "esriFieldTypeBlob";
    default:
      // JDBC types not listed above end up here, VARCHAR and BOOLEAN among them. Only uuid and
      // geometry are recognised by type name; everything else becomes a string.
      if ("uuid".equalsIgnoreCase(typeName)) return "esriFieldTypeGUID";
      if ("geometry".equalsIgnoreCase(typeName)) return "esriFieldTypeGeometry";
      return "esriFieldTypeString";
    }
  }

  private static String geometryType(String postgisType)
  {
    // Single and multi line types share one Esri type, and so do single and multi polygon types;
    // any other name, such as GEOMETRY, gives esriGeometryAny.
    switch (postgisType.toUpperCase()) {
    case "POINT": return "esriGeometryPoint";
    case "MULTIPOINT": return "esriGeometryMultipoint";
    case "LINESTRING": case "MULTILINESTRING": return "esriGeometryPolyline";
    case "POLYGON": case "MULTIPOLYGON": return "esriGeometryPolygon";
    default: return "esriGeometryAny";
    }
  }
}
