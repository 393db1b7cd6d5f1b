/*
 * Tests the PostgreSQL service manager against a live server whose URL, user and password come
 * from system properties. Before each test the sds schema is dropped, and a manager with a fresh
 * cache map must find no repository before it creates an empty one; after each test the manager is
 * closed. The tests cover versions, services per tenant, the cache, the rollback of a failed
 * store, a store made while services are being listed, and the calls this repository does not
 * support.
 */
package com.esri.sds.core.util;

import static com.esri.sds.core.util.ApacheDerbyServiceManagerTest.service;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PostgresServiceManagerTest
{
  private Map cache;
  private PostgresServiceManager manager;

  /** The settings of the test server that .ci/pg-setup starts. */
  public static Properties settings()
  {
    Properties props = new Properties();
    props.setProperty("db.driver", "org.postgresql.Driver");
    // System.getProperty returns null for an unset property, and Properties.setProperty throws
    // NullPointerException for a null value, so all three properties must be given.
    props.setProperty("db.url", System.getProperty("sds.test.pg.url"));
    props.setProperty("user", System.getProperty("sds.test.pg.user"));
    props.setProperty("password", System.getProperty("sds.test.pg.password"));
    return props;
  }

  /** Drops the repository schema left by an earlier test. */
  public static void dropRepository() throws Exception
  {
    Properties props = settings();
    try (Connection conn = DriverManager.getConnection(props.getProperty("db.url"), props);
        Statement stmt = conn.createStatement()) {
      // CASCADE removes the schema's tables with it, and IF EXISTS keeps a run with no schema yet
      // from failing.
      stmt.execute("DROP SCHEMA IF EXISTS sds CASCADE");
    }
  }

  @BeforeEach
  void open() throws Exception
  {
    dropRepository();
    cache = new HashMap();
    manager = new PostgresServiceManager(settings(), cache);
    // The repository must be absent before creation, which shows the drop took effect.
    assertFalse(manager.servicesRepositoryAvailable());
    manager.createEmptyServicesRepository();
  }

  @AfterEach
  void close() throws Exception
  {
    manager.close();
  }

  @Test
  void repositoryIsCreatedWithItsVersion() throws Exception
  {
    assertTrue(manager.servicesRepositoryAvailable());
    manager.storeSDSVersion("1.0", "0", null, null);
    assertTrue(manager.isCorrectServicesRepository("1.0", "0", null, null));
  }

  @Test
  void servicesAreStoredListedEditedAndDeleted() throws Exception
  {
    manager.storeService(null, service("Roads", 10));
    manager.storeService("portal", service("Parcels", 20));
    // Services stored for tenant portal are found under _default and under a null tenant, and a
    // Hosted/ prefix on the name finds the same service.
    assertEquals(20, manager.getService("_default", "Parcels").getInt("maxRecordCount"));
    assertEquals(20, manager.getService(null, "Hosted/Parcels").getInt("maxRecordCount"));
    assertEquals(2, manager.getServices(null).length());

    manager.updateService(null, service("Parcels", 30));
    assertEquals(30, manager.getService(null, "Parcels").getInt("maxRecordCount"));
    // After the cache entry is cleared under its Hosted/ name, the value 30 read next comes from
    // the database.
    manager.clearServiceCache(null, "Hosted/Parcels");
    assertEquals(30, manager.getService(null, "Parcels").getInt("maxRecordCount"));

    manager.editService(null, "Parcels", service("Lots", 40));
    manager.clearCache(null);
    assertNull(manager.getService(null, "Parcels"));
    assertEquals(40, manager.getService(null, "Lots").getInt("maxRecordCount"));

    manager.deleteService(null, "Lots");
    assertNull(manager.getService(null, "Lots"));
    // Only Roads is left, so the key set's order is fixed.
    assertEquals("[Roads]", manager.getServices(null).keySet().toString());

    // Deleting the portal tenant's services also empties the list for a null tenant.
    manager.deleteServices("portal");
    cache.clear();
    assertTrue(manager.getServices(null).isEmpty());
  }

  @Test
  void tenantsStayApart() throws Exception
  {
    manager.storeService("t1", service("Parcels", 1));
    manager.storeService("t2", service("Parcels", 2));
    manager.storeService("t2", service("Roads", 3));
    // cacheService only fills the cache, so once the cache is cleared, t3 has nothing stored.
    manager.cacheService("t3", service("Cached", 4));
    cache.clear();
    assertEquals(1, manager.getService("t1", "Parcels").getInt("maxRecordCount"));
    assertEquals(2, manager.getService("t2", "Parcels").getInt("maxRecordCount"));
    // A null tenant sees neither t1's nor t2's Parcels.
    assertNull(manager.getService(null, "Parcels"));
    assertNull(manager.getService("t3", "Cached"));
    manager.deleteServices("t2");
    assertEquals(1, manager.getServices("t1").length());
    assertTrue(manager.getServices("t2").isEmpty());
  }

  @Test
  void aServiceStoredWhileTheServicesAreListedLeavesTheListInUseAlone() throws Exception
  {
    manager.storeService(null, service("Parcels", 20));
    manager.storeService(null, service("Roads", 10));
    // This copy of the cache stores Lots when _default/Parcels is looked up while services are
    // listed. The containsKey check stops it from storing Lots again once Lots is cached.
    Map hooked = new HashMap(cache) {
      @Override
      public Object get(Object key)
      {
        if ("_default/Parcels".equals(key) && !containsKey("_default/Lots")) {
          try {
            manager.storeService(null, service("Lots", 30));
          } catch (Exception e) {
            throw new IllegalStateException(e);
          }
        }
        return super.get(key);
      }
    };
    cache = hooked;
    manager.close();
    // The old manager is closed and a new one is built on the hooked map, so lookups made during
    // listing pass through the hook.
    manager = new PostgresServiceManager(settings(), hooked);
    // The listing under way returns only the two services it started with, and Lots, stored during
    // it, appears in the next listing.
    assertEquals(2, manager.getServices(null).length());
    assertEquals(3, manager.getServices(null).length());
  }

  @Test
  void aFailedStoreIsRolledBack() throws Exception
  {
    manager.storeService(null, service("Parcels", 20));
    assertThrows(Exception.class, () -> manager.storeService(null, service("Parcels", 30)));
    // A further store still succeeds after the refused duplicate, and both checks read the
    // database after the cache is cleared, so the failed insert left no trace.
    manager.storeService(null, service("Roads", 10));
    cache.clear();
    assertEquals(20, manager.getService(null, "Parcels").getInt("maxRecordCount"));
    assertEquals(2, manager.getServices(null).length());
  }

  @Test
  void unsupportedCallsAndAMissingUrl() throws Exception
  {
    // Datasource mappings and the licensed server are not supported here, and the messages are
    // checked word for word.
    UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class,
        () -> manager.createDatasourceMapping("h", "d", "u", "gis"));
    assertEquals("Not supported by the PostgreSQL services repository", e.getMessage());
    assertThrows(UnsupportedOperationException.class, () -> manager.getLicensedServer());
    assertEquals("Mappings of datasources are not supported by the PostgreSQL services repository",
        assertThrows(UnsupportedOperationException.class, () -> manager.getDatasourceMappings()).getMessage());

    Properties noUrl = settings();
    noUrl.remove("db.url");
    // A missing db.url fails at construction with an Error, not an exception.
    Error error = assertThrows(Error.class, () -> new PostgresServiceManager(noUrl, new HashMap()));
    assertEquals("The PostgreSQL services repository needs its JDBC URL in db.url.", error.getMessage());
  }
}
