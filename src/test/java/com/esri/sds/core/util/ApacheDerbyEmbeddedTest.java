/*
 * Checks that a Derby service manager given a driver but no db.url keeps its repository under the
 * user home, in .sds/sds, and that closing it shuts the embedded engine down. getInstance hands
 * back one shared manager. After the shutdown, a newly constructed manager still finds the stored
 * service, so the data is kept on disk.
 */
package com.esri.sds.core.util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Runs in a JVM of its own (surefire reuseForks=false): it moves user.home and shuts Derby down.
class ApacheDerbyEmbeddedTest
{
  @Test
  void embeddedRepositoryOpensUnderUserHomeAndCloseShutsDerbyDown(@TempDir Path home) throws Exception
  {
    // The repository path is checked under this directory, so the property is set before
    // getInstance builds the manager.
    System.setProperty("user.home", home.toString());
    Properties props = new Properties();
    props.setProperty("db.driver", "org.apache.derby.jdbc.EmbeddedDriver");
    ServiceManager manager = ApacheDerbyServiceManager.getInstance(props, new HashMap());
    // A second getInstance call with the same settings returns the same object.
    assertSame(manager, ApacheDerbyServiceManager.getInstance(props, new HashMap()));
    manager.createEmptyServicesRepository();
    manager.storeService(null, ApacheDerbyServiceManagerTest.service("Parcels", 5));
    assertTrue(Files.isDirectory(home.resolve(".sds").resolve("sds")));

    // Derby reports a successful shutdown of the whole engine as an SQLException with SQLState
    // XJ015, so close is expected to throw it.
    SQLException shutdown = assertThrows(SQLException.class, manager::close);
    assertEquals("XJ015", shutdown.getSQLState());

    // Reading back maxRecordCount 5 through a manager built after the shutdown shows the service
    // was written to disk and not only held in memory.
    ServiceManager reopened = new ApacheDerbyServiceManager(props, new HashMap());
    assertTrue(reopened.servicesRepositoryAvailable());
    assertEquals(5, reopened.getService(null, "Parcels").getInt("maxRecordCount"));
  }
}
