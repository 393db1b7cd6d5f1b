/*
 * Tests the Derby service manager against a fresh in-memory database for each test. It covers
 * version records, storing, listing, updating, renaming and deleting service JSON, the cache map
 * handed to the constructor, datasource mappings and the refused licensed-server call. Setup
 * builds a new manager with an empty cache and creates an empty repository, so tests share no
 * data. Because the cache is the test's own map, tests can clear it to force reads from the
 * database, or hook its get to run code in the middle of a manager call.
 */
package com.esri.sds.core.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ApacheDerbyServiceManagerTest
{
  /**
   * Gives each test its own in-memory database name, so a database left by an earlier test in the
   * same JVM is never reused.
   */
  private static final AtomicInteger DB = new AtomicInteger();
  private Properties props;
  /**
   * Tests clear this map so that the next read goes to the database.
   */
  private Map cache;
  private ApacheDerbyServiceManager manager;

  /**
   * Builds the smallest service JSON the tests use. The name under adminServiceInfo is how
   * services are looked up, and maxRecordCount is the value checked after a read. Other test
   * classes reuse it.
   */
  static JSONObject service(String name, int maxRecordCount)
  {
    return new JSONObject().put("adminServiceInfo", new JSONObject().put("name", name))
        .put("maxRecordCount", maxRecordCount);
  }

  @BeforeEach
  void open() throws Exception
  {
    props = new Properties();
    props.setProperty("db.driver", "org.apache.derby.jdbc.EmbeddedDriver");
    // The memory: prefix keeps the database in RAM, and create=true makes Derby create it on first
    // connect; the third test to run, for example, gets memory:repo3.
    props.setProperty("db.url", "jdbc:derby:memory:repo" + DB.incrementAndGet() + ";create=true");
    cache = new HashMap();
    manager = new ApacheDerbyServiceManager(props, cache);
    manager.createEmptyServicesRepository();
  }

  @Test
  void versionIsStoredAndChecked() throws Exception
  {
    assertTrue(manager.servicesRepositoryAvailable());
    manager.storeSDSVersion("1.0", "0", "2", "100");
    // A null service pack or build in the check is not compared, while a given one must match the
    // stored value, as the next cases show.
    assertTrue(manager.isCorrectServicesRepository("1.0", "0", null, null));
    assertTrue(manager.isCorrectServicesRepository("1.0", "0", "2", null));
    assertTrue(manager.isCorrectServicesRepository("1.0", "0", null, "100"));
    assertTrue(manager.isCorrectServicesRepository("1.0", "0", "2", "100"));
    assertFalse(manager.isCorrectServicesRepository("1.0", "0", "3", "100"));
    assertFalse(manager.isCorrectServicesRepository("2.0", "0", null, null));
  }

  @Test
  void versionWithoutServicePackOrBuild() throws Exception
  {
    manager.storeSDSVersion("1.0", "0", null, null);
    assertTrue(manager.isCorrectServicesRepository("1.0", "0", null, null));
    // With no service pack stored, asking for pack 1 fails.
    assertFalse(manager.isCorrectServicesRepository("1.0", "0", "1", null));
  }

  @Test
  void servicesAreStoredListedEditedAndDeleted() throws Exception
  {
    manager.storeService(null, service("Roads", 10));
    manager.storeService(null, service("Parcels", 20));
    assertEquals(20, manager.getService(null, "Parcels").getInt("maxRecordCount"));
    // The keys are sorted because a JSONObject's key order is not fixed.
    assertEquals("[Parcels, Roads]", manager.getServices(null).keySet().stream().sorted().toList().toString());

    manager.updateService(null, service("Parcels", 30));
    // Clearing the cache drops any cached copy, so the next read shows the update reached the
    // database.
    cache.clear();
    assertEquals(30, manager.getService(null, "Parcels").getInt("maxRecordCount"));

    // The edit renames Parcels to the name inside the new JSON, Lots, and replaces its content.
    manager.editService(null, "Parcels", service("Lots", 40));
    cache.clear();
    assertNull(manager.getService(null, "Parcels"));
    assertEquals(40, manager.getService(null, "Lots").getInt("maxRecordCount"));

    manager.deleteService(null, "Lots");
    assertNull(manager.getService(null, "Lots"));
    // Roads is still stored, so one service remains.
    assertEquals(1, manager.getServices(null).length());

    manager.storeService(null, service("Lots", 50));
    manager.deleteServices(null);
    assertTrue(manager.getServices(null).isEmpty());
    // The list is empty both before and after the cache is cleared, so the deletion reached the
    // database and not only the cache.
    cache.clear();
    assertTrue(manager.getServices(null).isEmpty());
  }

  @Test
  void clearCacheReadsChangesFromTheDatabase() throws Exception
  {
    manager.storeService(null, service("Parcels", 20));
    assertEquals(20, manager.getService(null, "Parcels").getInt("maxRecordCount"));
    // A second manager on the same database, with its own cache, writes 99. The first manager
    // keeps returning its cached 20 until clearCache empties its cache.
    ApacheDerbyServiceManager other = new ApacheDerbyServiceManager(props, new HashMap());
    other.updateService(null, service("Parcels", 99));
    assertEquals(20, manager.getService(null, "Parcels").getInt("maxRecordCount"));
    manager.clearCache(null);
    assertEquals(99, manager.getService(null, "Parcels").getInt("maxRecordCount"));
    // Clearing the cache entry of a single service is not supported by this manager.
    assertThrows(UnsupportedOperationException.class, () -> manager.clearServiceCache(null, "Parcels"));
  }

  @Test
  void aStoreFailingOnAnotherThreadLeavesAnEditWhole() throws Exception
  {
    ApacheDerbyServiceManager[] editor = new ApacheDerbyServiceManager[1];
    Thread[] other = new Thread[1];
    boolean[] editing = new boolean[1];
    // The first cache lookup made during editService starts a second thread that stores a
    // duplicate Roads, and waits up to 500 ms for it, so the failing store runs while the edit is
    // under way.
    Map hooked = new HashMap() {
      @Override
      public Object get(Object key)
      {
        if (editing[0] && other[0] == null) {
          other[0] = new Thread(() -> assertThrows(Exception.class,
              () -> editor[0].storeService(null, service("Roads", 1))));
          other[0].start();
          try {
            other[0].join(500);
          } catch (InterruptedException e) {
            throw new IllegalStateException(e);
          }
        }
        return super.get(key);
      }
    };
    editor[0] = new ApacheDerbyServiceManager(props, hooked);
    editor[0].storeService(null, service("Parcels", 20));
    editor[0].storeService(null, service("Roads", 10));
    editing[0] = true;
    editor[0].editService(null, "Parcels", service("Lots", 40));
    // Joining makes sure the other thread's store has ended before the result is checked.
    other[0].join();
    // The setup's manager never cached these services, so it reads the database: the rename took
    // full effect despite the failure on the other thread.
    assertNull(manager.getService(null, "Parcels"));
    assertEquals(40, manager.getService(null, "Lots").getInt("maxRecordCount"));
  }

  @Test
  void aDuplicateServiceIsRefusedAndRolledBack() throws Exception
  {
    manager.storeService(null, service("Parcels", 20));
    // A second Parcels is refused. The value 20 and the count of one show that nothing of the
    // failed insert was kept.
    assertThrows(Exception.class, () -> manager.storeService(null, service("Parcels", 30)));
    assertEquals(20, manager.getService(null, "Parcels").getInt("maxRecordCount"));
    assertEquals(1, manager.getServices(null).length());
  }

  @Test
  void datasourceMappings() throws Exception
  {
    manager.createDatasourceMapping("gisHost", "gisDb", "editor", "gis");
    manager.createDatasourceMapping("otherHost", "db", "viewer", "other");
    // Lookups ignore case: the mapping was created as gisHost/gisDb/editor and is found with
    // different casing.
    assertEquals("gis", manager.getDatasource("GISHOST", "gisdb", "Editor"));
    JSONArray mappings = manager.getDatasourceMappings();
    assertEquals(2, mappings.length());
    // The order of the returned mappings is not relied on, so the gis mapping is picked by its
    // datasource name.
    JSONObject first = mappings.getJSONObject(0).getString("datasourceName").equals("gis")
        ? mappings.getJSONObject(0) : mappings.getJSONObject(1);
    // Server, database and user names are stored upper-cased.
    assertEquals("GISHOST", first.getString("serverName"));
    assertEquals("GISDB", first.getString("databaseName"));
    assertEquals("EDITOR", first.getString("userName"));
    // The return value is the number of mappings removed: 1 the first time, 0 when repeated.
    assertEquals(1, manager.deleteDatasourceMapping("gishost", "GISDB", "editor"));
    assertNull(manager.getDatasource("gisHost", "gisDb", "editor"));
    assertEquals(0, manager.deleteDatasourceMapping("gishost", "GISDB", "editor"));
  }

  @Test
  void licensedServerIsRefused() throws Exception
  {
    assertNull(manager.getLicensedServer());
    // Storing a licensed server is refused and leaves none stored.
    assertThrows(IllegalArgumentException.class, () -> manager.storeLicensedServer("ABC123"));
    assertNull(manager.getLicensedServer());
  }
}
