package com.esri.sds.core;

import com.esri.sds.PostgisSpatialDialectProvider;
import com.esri.sds.SpatialDialectProvider;
import com.esri.sds.core.util.ApacheDerbyServiceManager;
import com.esri.sds.core.util.PostgresServiceManager;
import com.esri.sds.core.util.ServiceManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

/**
 * Starts the library: opens the services repository named by the settings and serves the admin calls.
 * Settings: {@code db.driver}, {@code db.url}, {@code user}, {@code password} for the repository, and
 * {@code datasource.<name>.url}, {@code .user}, {@code .password} for each datasource.
 */
public class Initializer
{
  public static final String VERSION = "1.0";
  public static final String RELEASE = "0";

  private static ServiceManager serviceManager;
  private static Properties settings = new Properties();
  private static final Map<String, ReentrantLock> locks = new ConcurrentHashMap<>();

  public static synchronized void init(Properties props) throws Exception
  {
    settings = props;
    Map cache = Collections.synchronizedMap(new HashMap());
    if (props.getProperty("db.driver", "").toLowerCase().contains("derby")) {
      serviceManager = ApacheDerbyServiceManager.getInstance(props, cache);
    } else {
      serviceManager = PostgresServiceManager.getInstance(props, cache);
    }
    if (!serviceManager.servicesRepositoryAvailable()) {
      serviceManager.createEmptyServicesRepository();
      serviceManager.storeSDSVersion(VERSION, RELEASE, null, null);
    } else if (!serviceManager.isCorrectServicesRepository(VERSION, RELEASE, null, null)) {
      throw new IllegalStateException("The services repository is not of release " + VERSION + "." + RELEASE);
    }
  }

  public static JSONObject getServices(String tid) throws Exception
  {
    return serviceManager.getServices(tid);
  }

  public static JSONObject getService(String tid, String serviceName) throws Exception
  {
    return serviceManager.getService(tid, serviceName);
  }

  /** Drops the tenant's cached services, so that they are read again from the repository. */
  public static void refresh(String tid) throws Exception
  {
    serviceManager.clearCache(tid);
  }

  public static void createFeatureService(String tid, JSONObject service) throws Exception
  {
    serviceManager.storeService(tid, service);
  }

  public static void editService(String tid, String serviceName, JSONObject service) throws Exception
  {
    serviceManager.editService(tid, serviceName, service);
  }

  /** Deletes the service from the repository; the datasource's tables are not touched. */
  public static void deleteFeatureService(String tid, String serviceName, boolean dropData) throws Exception
  {
    serviceManager.deleteService(tid, serviceName);
  }

  public static void lockService(String tid, String serviceName)
  {
    locks.computeIfAbsent(tid + "/" + serviceName, k -> new ReentrantLock()).lock();
  }

  /** Releases the service's lock; a null name or a lock this thread does not hold is left alone. */
  public static void unlockService(String tid, String serviceName)
  {
    ReentrantLock lock = serviceName == null ? null : locks.get(tid + "/" + serviceName);
    if (lock != null && lock.isHeldByCurrentThread()) {
      lock.unlock();
    }
  }

  /** A connection to the named datasource; a user and password given here replace the configured ones. */
  public static Connection getAdminConnection(String tid, String datasourceName, String user, String password)
      throws Exception
  {
    String prefix = "datasource." + datasourceName + ".";
    String url = settings.getProperty(prefix + "url");
    if (url == null) {
      throw new IllegalArgumentException("No datasource " + datasourceName + " is configured");
    }
    return DriverManager.getConnection(url, user != null ? user : settings.getProperty(prefix + "user"),
        password != null ? password : settings.getProperty(prefix + "password"));
  }

  public static SpatialDialectProvider getSpatialDialectProvider(Connection conn) throws Exception
  {
    String product = conn.getMetaData().getDatabaseProductName();
    if ("PostgreSQL".equalsIgnoreCase(product)) {
      return new PostgisSpatialDialectProvider();
    }
    throw new SQLFeatureNotSupportedException("No spatial dialect for " + product);
  }
}
