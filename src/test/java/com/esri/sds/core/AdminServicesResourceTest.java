/*
 * Drives the admin API end to end, with a live PostGIS datasource behind it. Setup runs once to
 * configure and initialize the library and rebuild two datasource tables. Before each test the
 * repository's services and the tenant cache are cleared, so every test starts with no services.
 * Helpers build definitions, create services and read them back, always for the null tenant. The
 * tests check stored definitions against the requests sent and against what the tables contain.
 */
package com.esri.sds.core;

import static org.junit.jupiter.api.Assertions.*;

import com.esri.sds.example.SdsAdmin;
import com.esri.sds.util.JavaSDSException;
import com.esri.sds.util.SDSErrorCodes;

import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The library as a host starts it: Initializer over an in-memory Derby repository, with the
// PostGIS database of .ci/pg-setup as the datasource "gis".
class AdminServicesResourceTest
{
  /**
   * Derby keeps an in-memory database until the JVM exits, and create=true makes the first
   * connection create it, so all tests share one repository.
   */
  private static final String REPOSITORY = "jdbc:derby:memory:admin;create=true";
  /**
   * Static so that start can fill it, and so the version-check and example-program tests can reuse
   * it.
   */
  private static final Properties settings = new Properties();
  private final AdminServicesResource admin = new AdminServicesResource();

  @BeforeAll
  static void start() throws Exception
  {
    settings.setProperty("db.driver", "org.apache.derby.jdbc.EmbeddedDriver");
    settings.setProperty("db.url", REPOSITORY);
    // These come from JVM system properties, so the tests need a reachable PostgreSQL with
    // PostGIS. A missing property makes setProperty throw NullPointerException, since Properties
    // rejects null values.
    settings.setProperty("datasource.gis.url", System.getProperty("sds.test.pg.url"));
    settings.setProperty("datasource.gis.user", System.getProperty("sds.test.pg.user"));
    settings.setProperty("datasource.gis.password", System.getProperty("sds.test.pg.password"));
    // init has to come first, because getAdminConnection reads the datasource settings that init
    // stores.
    Initializer.init(settings);
    try (Connection conn = Initializer.getAdminConnection(null, "gis", null, null);
        Statement stmt = conn.createStatement()) {
      // Rebuilding the tables fixes the column order and types that createFromLayersOverPostgis
      // asserts.
      stmt.execute("DROP TABLE IF EXISTS public.parcels, public.parcel_notes");
      stmt.execute("CREATE TABLE public.parcels (pid serial PRIMARY KEY, Owner varchar(80), area double precision,"
          + " geom geometry(MultiPolygon, 3857))");
      stmt.execute("CREATE TABLE public.parcel_notes (nid bigint PRIMARY KEY, note text, noted timestamp)");
    }
  }

  @BeforeEach
  void empty() throws Exception
  {
    // Rows are deleted first and the cache is cleared second; otherwise an earlier test's services
    // could still be served from memory.
    sql("DELETE FROM SDS.SERVICES");
    Initializer.refresh(null);
  }

  /**
   * Runs a statement on the repository directly, past the service manager and its cache, and
   * returns the row count.
   */
  private static int sql(String statement) throws Exception
  {
    try (Connection conn = DriverManager.getConnection(REPOSITORY); Statement stmt = conn.createStatement()) {
      return stmt.executeUpdate(statement);
    }
  }

  /**
   * Each top-level key of more replaces the key of the same name, so a more that holds
   * adminServiceInfo replaces the name and datasource as a whole.
   */
  private static JSONObject definition(String name, String more)
  {
    JSONObject service = new JSONObject("{\"adminServiceInfo\": {\"name\": \"" + name
        + "\", \"database\": {\"datasource\": {\"name\": \"gis\"}}}}");
    JSONObject extra = new JSONObject(more);
    extra.keySet().forEach(k -> service.put(k, extra.get(k)));
    return service;
  }

  /**
   * Sends the definition as text, with the null tenant and the two trailing arguments null.
   */
  private JSONObject create(String name, String more) throws Exception
  {
    return admin.createFeatureService(null, definition(name, more).toString(), null, null);
  }

  /**
   * May answer from the cache, and gives null for a service that is not stored; tests that need
   * the repository's copy call refresh first.
   */
  private static JSONObject stored(String name) throws Exception
  {
    return Initializer.getService(null, name);
  }

  @Test
  void listGetAndDeleteServices() throws Exception
  {
    assertEquals("{\"services\":[]}", admin.listServices(null).toString());
    create("Roads", "{}");
    create("Parcels", "{}");
    JSONArray services = admin.listServices(null).getJSONArray("services");
    // Listings are expected in name order, Parcels before Roads, although Roads was created first.
    assertEquals("Parcels", services.getJSONObject(0).getJSONObject("adminServiceInfo").getString("name"));
    assertEquals("Roads", services.getJSONObject(1).getJSONObject("adminServiceInfo").getString("name"));
    assertEquals("Roads", admin.getServices(null).getJSONObject("Roads").getJSONObject("adminServiceInfo")
        .getString("name"));

    admin.deleteFeatureService(null, "Roads");
    assertEquals(1, admin.listServices(null).getJSONArray("services").length());
    // Exactly one row is expected in total: the Parcels delete removes one, and Roads, already
    // deleted, matches none, giving 1 + 0.
    assertEquals(1, sql("DELETE FROM SDS.SERVICES WHERE NAME = 'Parcels'") + sql("DELETE FROM SDS.SERVICES WHERE NAME = 'Roads'"));
  }

  @Test
  void refreshShowsChangesBehindTheCache() throws Exception
  {
    create("Parcels", "{}");
    assertEquals(1, admin.listServices(null).getJSONArray("services").length());
    sql("DELETE FROM SDS.SERVICES");
    // The direct delete bypasses the cache, so the count stays at 1 until refresh.
    assertEquals(1, admin.listServices(null).getJSONArray("services").length());
    assertTrue(admin.refresh(null).getBoolean("success"));
    assertEquals(0, admin.listServices(null).getJSONArray("services").length());
  }

  @Test
  void initChecksTheRepositoryVersion() throws Exception
  {
    // A second init on the existing repository has to pass the version check.
    Initializer.init(settings);
    // Changing the stored release makes the next init refuse the repository. The finally block
    // restores it, so later tests on the shared database can still init.
    sql("UPDATE SDS.SDSVERSION SET RELEASE = '9'");
    try {
      assertThrows(IllegalStateException.class, () -> Initializer.init(settings));
    } finally {
      sql("UPDATE SDS.SDSVERSION SET RELEASE = '" + Initializer.RELEASE + "'");
    }
  }

  @Test
  void exampleProgramCreatesAndLists(@TempDir Path dir) throws Exception
  {
    Path file = dir.resolve("sds.properties");
    try (FileWriter out = new FileWriter(file.toFile())) {
      settings.store(out, null);
    }
    Files.writeString(dir.resolve("roads.json"), definition("Roads", "{}").toString());
    PrintStream stdout = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Captures standard output; the finally block restores the original stream even when main
    // throws.
    System.setOut(new PrintStream(printed, true));
    try {
      SdsAdmin.main(new String[] {file.toString(), "create", dir.resolve("roads.json").toString()});
      SdsAdmin.main(new String[] {file.toString(), "list"});
    } finally {
      System.setOut(stdout);
    }
    String answer = printed.toString();
    // Both commands print into one buffer, and searching from index 2 passes over the create
    // answer's opening brace; the test relies on the next brace starting the list answer.
    assertEquals("Roads", new JSONObject(answer.substring(answer.indexOf("{", 2))).getJSONArray("services")
        .getJSONObject(0).getJSONObject("adminServiceInfo").getString("name"));
  }

  @Test
  void createFromLayersOverPostgis() throws Exception
  {
    // The same capabilities without layers are expected to be refused in
    // createWithoutLayersFromTheTemplate. Here they are expected to succeed, with ChangeTracking
    // dropped.
    create("Parcels", "{\"capabilities\": \"Query,Sync,ChangeTracking\", \"layers\": [{\"id\": 0, \"name\": \"parcels\","
        + " \"displayField\": \"OWNER\", \"attachmentProperties\": [],"
        + " \"adminLayerInfo\": {\"tableName\": \"public.parcels\", \"description\": \"Land parcels\"}}],"
        + " \"tables\": [{\"name\": \"notes\", \"adminLayerInfo\": {\"tableName\": \"parcel_notes\"}}]}");
    JSONObject service = admin.getServices(null).getJSONObject("Parcels");
    assertEquals("Query,Sync", service.getString("capabilities"));
    // The layer and the table end up in one layers object: the layer keeps id 0, and the table,
    // sent without an id, gets 1.
    assertEquals("[\"0\",\"1\"]", service.getJSONArray("layerIds").toString());
    // The service takes SRID 3857 of the geom column as its spatial reference.
    assertEquals(3857, service.getJSONObject("spatialReference").getInt("wkid"));

    JSONObject layer = service.getJSONObject("layers").getJSONObject("0");
    // PostgreSQL folds the unquoted column Owner to owner, and the display field OWNER is expected
    // to follow that spelling.
    assertEquals("owner", layer.getString("displayField"));
    assertEquals("Land parcels", layer.getString("description"));
    assertFalse(layer.getJSONObject("adminLayerInfo").has("description"));
    // Sending attachmentProperties, even as an empty array, is expected to give hasAttachments
    // true; the table, sent without it, gets none.
    assertTrue(layer.getBoolean("hasAttachments"));
    assertEquals("pid", layer.getString("objectIdField"));
    assertEquals("esriGeometryPolygon", layer.getString("geometryType"));
    assertEquals("geom", layer.getJSONObject("adminLayerInfo").getString("geometryField"));
    JSONArray fields = layer.getJSONArray("fields");
    // Fields follow the CREATE TABLE column order: pid, the single-column key, becomes the object
    // id, owner keeps its varchar length 80, and area maps to double.
    assertEquals("esriFieldTypeOID", fields.getJSONObject(0).getString("type"));
    assertEquals(80, fields.getJSONObject(1).getInt("length"));
    assertEquals("esriFieldTypeDouble", fields.getJSONObject(2).getString("type"));

    JSONObject table = service.getJSONObject("layers").getJSONObject("1");
    assertEquals(1, table.getInt("id"));
    assertFalse(table.has("hasAttachments"));
    // Field 2 of the table is the timestamp column noted, which maps to esriFieldTypeDate.
    assertEquals("esriFieldTypeDate", table.getJSONArray("fields").getJSONObject(2).getString("type"));
    assertFalse(table.has("geometryType"));
  }

  @Test
  void createWithoutLayersFromTheTemplate() throws Exception
  {
    // skipMetadata is expected to be used and then dropped, while the template supplies async sync
    // support and 1000 records per query.
    create("Synced", "{\"capabilities\": \"Query,Sync\", \"skipMetadata\": true}");
    JSONObject synced = stored("Synced");
    assertTrue(synced.getJSONObject("syncCapabilities").getBoolean("supportsAsync"));
    assertEquals(1000, synced.getInt("maxRecordCount"));
    assertEquals("[]", synced.getJSONArray("layerIds").toString());
    assertFalse(synced.has("skipMetadata"));

    // A plain view is expected to keep only Query and no sync settings, but to keep its editor
    // tracking and XSS settings.
    create("View", "{\"capabilities\": \"Query,Create,Update,Delete,Editing\", \"isView\": true,"
        + " \"editorTrackingInfo\": {\"enableEditorTracking\": true}, \"xssPreventionInfo\": {\"xssPreventionEnabled\": true}}");
    JSONObject view = stored("View");
    assertEquals("Query", view.getString("capabilities"));
    assertFalse(view.has("syncCapabilities"));
    assertTrue(view.getJSONObject("editorTrackingInfo").getBoolean("enableEditorTracking"));
    assertTrue(view.getJSONObject("xssPreventionInfo").getBoolean("xssPreventionEnabled"));

    create("Updatable", "{\"capabilities\": \"Query,Update\", \"isView\": true, \"isUpdatableView\": true}");
    assertEquals("Query,Update", stored("Updatable").getString("capabilities"));
    assertTrue(stored("Updatable").getBoolean("isUpdatableView"));

    // Sync together with ChangeTracking is refused with its own code, and nothing is stored.
    JavaSDSException conflict = assertThrows(JavaSDSException.class,
        () -> create("Both", "{\"capabilities\": \"Query,Sync,ChangeTracking\"}"));
    assertEquals(SDSErrorCodes.CANNOT_ENABLE_CHANGE_TRACKING_AND_SYNC.getCode(), conflict.getCode());
    assertNull(stored("Both"));
  }

  @Test
  void missingNameOrDatasourceIsRefused() throws Exception
  {
    String noName = "{\"adminServiceInfo\": {\"database\": {\"datasource\": {\"name\": \"gis\"}}}}";
    String noDatasource = "{\"adminServiceInfo\": {\"name\": \"Parcels\", \"database\": {}}}";
    // Each definition is tried both without and with useDefaultServiceLayers, which is spliced in
    // after the opening brace, so both creation paths must refuse with the same code and message.
    for (String flags : new String[] {"", "\"useDefaultServiceLayers\": true, "}) {
      JSONObject withoutName = new JSONObject("{" + flags + noName.substring(1));
      JavaSDSException e = assertThrows(JavaSDSException.class,
          () -> admin.createFeatureService(null, withoutName.toString(), null, null));
      assertEquals(SDSErrorCodes.SERVICE_DEFINITION_MUST_INCLUDE_NAME.getCode(), e.getCode());
      assertEquals("The service definition must include a name.", e.getMessage());
      JSONObject withoutDatasource = new JSONObject("{" + flags + noDatasource.substring(1));
      e = assertThrows(JavaSDSException.class,
          () -> admin.createFeatureService(null, withoutDatasource.toString(), null, null));
      assertEquals(SDSErrorCodes.SERVICE_DEFINITION_MUST_INCLUDE_DATASOURCE.getCode(), e.getCode());
      assertEquals("The service definition must include a datasource.", e.getMessage());
    }
    assertTrue(admin.getServices(null).isEmpty());
  }

  @Test
  void serviceViewsTakeTheParentTables() throws Exception
  {
    // The view is stored directly and holds only a viewLayerDefinition that points at layer 0 of
    // Parcels.
    Initializer.createFeatureService(null, new JSONObject("{\"adminServiceInfo\": {\"name\": \"ParcelsView\"},"
        + " \"layerIds\": [\"0\"], \"layers\": {\"0\": {\"id\": 0, \"adminLayerInfo\":"
        + " {\"viewLayerDefinition\": {\"sourceServiceName\": \"Parcels\", \"sourceLayerId\": 0}}}}}"));
    JSONObject parent = definition("Parcels", "{\"hasViews\": true, \"layers\": [{\"id\": 0, \"name\": \"parcels\","
        + " \"adminLayerInfo\": {\"tableName\": \"public.parcels\"}}]}");
    // serviceViews names the view whose layers creating the parent is expected to fill with the
    // parent's table details.
    parent.getJSONObject("adminServiceInfo").put("serviceViews", new JSONArray("[{\"name\": \"ParcelsView\"}]"));
    admin.createFeatureService(null, parent.toString(), null, null);
    assertTrue(stored("Parcels").getBoolean("hasViews"));
    // Refresh drops the cache, so the view is read back from the repository.
    Initializer.refresh(null);
    JSONObject viewInfo = stored("ParcelsView").getJSONObject("layers").getJSONObject("0").getJSONObject("adminLayerInfo");
    assertEquals("public.parcels", viewInfo.getString("tableName"));
    assertEquals("geom", viewInfo.getString("geometryField"));

    // hasViews with no serviceViews is expected not to be stored.
    create("Lonely", "{\"hasViews\": true, \"layers\": [{\"adminLayerInfo\": {\"tableName\": \"parcel_notes\"}}]}");
    assertFalse(stored("Lonely").has("hasViews"));
  }

  @Test
  void defaultServiceAndLocationTrackingView() throws Exception
  {
    // The folder Hosted/ is expected to be stripped, so the service is stored as Tracks; the
    // layer's defaultValues are expected to reach default layer 0.
    JSONObject request = definition("Hosted/Tracks", "{\"useDefaultServiceLayers\": true, \"layers\": [{\"adminLayerInfo\":"
        + " {\"defaultValues\": {\"name\": \"unnamed\"}}}]}");
    assertTrue(admin.createFeatureService(null, request.toString(), null, null).getBoolean("success"));
    Initializer.refresh(null);
    JSONObject tracks = stored("Tracks");
    assertTrue(tracks.getBoolean("useDefaultServiceLayers"));
    // Default layers come with editing capabilities, 50 records per query, a feature layer 0 and a
    // table 1.
    assertEquals("Query,Create,Update,Delete,Editing", tracks.getString("capabilities"));
    assertEquals(50, tracks.getInt("maxRecordCount"));
    assertEquals("[\"0\",\"1\"]", tracks.getJSONArray("layerIds").toString());
    JSONObject layer = tracks.getJSONObject("layers").getJSONObject("0");
    assertEquals("Feature Layer", layer.getString("type"));
    assertEquals("unnamed", layer.getJSONObject("adminLayerInfo").getJSONObject("defaultValues").getString("name"));
    assertEquals("Table", tracks.getJSONObject("layers").getJSONObject("1").getString("type"));
    assertEquals("gis", tracks.getJSONObject("adminServiceInfo").getJSONObject("database")
        .getJSONObject("datasource").getString("name"));

    // This request has no adminServiceInfo: name and trackingServiceName sit at the top level, and
    // the tracking service is named with its folder.
    JSONObject tracking = new JSONObject("{\"useDefaultServiceLayers\": true, \"isLocationTrackingView\": true,"
        + " \"name\": \"TracksView\", \"trackingServiceName\": \"Hosted/Tracks\"}");
    admin.createFeatureService(null, tracking.toString(), null, null);
    Initializer.refresh(null);
    JSONObject view = stored("TracksView");
    // The tracking view is expected to be read-only and marked as a view with editor tracking, and
    // its first layer should point at Tracks, without the folder.
    assertEquals("Query", view.getString("capabilities"));
    assertTrue(view.getBoolean("isView"));
    assertTrue(view.getBoolean("isLocationTrackingView"));
    assertTrue(view.getJSONObject("editorTrackingInfo").getBoolean("enableEditorTracking"));
    assertEquals("TracksView", view.getJSONObject("adminServiceInfo").getString("name"));
    JSONObject viewLayer = view.getJSONObject("layers").getJSONObject(view.getJSONArray("layerIds").getString(0));
    assertEquals("Tracks", viewLayer.getJSONObject("adminLayerInfo").getJSONObject("viewLayerDefinition")
        .getString("sourceServiceName"));

    // Without trackingServiceName the same request is refused with its own code.
    tracking.remove("trackingServiceName");
    JavaSDSException e = assertThrows(JavaSDSException.class,
        () -> admin.createFeatureService(null, tracking.toString(), null, null));
    assertEquals(SDSErrorCodes.LOCATION_TRACKING_SERVICE_NAME_NOT_PRESENT.getCode(), e.getCode());
  }
}
