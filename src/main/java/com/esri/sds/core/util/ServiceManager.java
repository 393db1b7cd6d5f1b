/*
 * Declares the repository operations that Initializer drives. At init Initializer asks
 * servicesRepositoryAvailable. It then either creates an empty repository and stores the version,
 * or checks the stored version with isCorrectServicesRepository; servicePack and build are passed
 * as null in both cases. Admin calls then go through getServices, getService, storeService,
 * editService and deleteService.
 */
package com.esri.sds.core.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The services repository: the service definitions of each tenant, kept in a database and cached in memory.
 */
public interface ServiceManager
{
  /**
   * Initializer.refresh calls this for a tenant, and the tests expect rows deleted directly in the
   * database to leave the listings only after it runs.
   */
  void clearCache(String tid) throws Exception;

  void clearServiceCache(String tid, String serviceName) throws Exception;

  JSONObject getServices(String tid) throws Exception;

  JSONObject getService(String tid, String serviceName) throws Exception;

  void storeService(String tid, JSONObject service) throws Exception;

  void cacheService(String tid, JSONObject service) throws Exception;

  void deleteService(String tid, String serviceName) throws Exception;

  void deleteServices(String tid) throws Exception;

  void updateService(String tid, JSONObject service) throws Exception;

  void editService(String tid, String serviceName, JSONObject serviceDefinition) throws Exception;

  void createEmptyServicesRepository() throws Exception;

  boolean servicesRepositoryAvailable() throws Exception;

  boolean isCorrectServicesRepository(String version, String release, String servicePack, String build) throws Exception;

  void storeSDSVersion(String version, String release, String servicePack, String build) throws Exception;

  void createDatasourceMapping(String serverName, String databaseName, String userName, String datasourceName) throws Exception;

  int deleteDatasourceMapping(String serverName, String databaseName, String userName) throws Exception;

  String getDatasource(String serverName, String databaseName, String userName) throws Exception;

  JSONArray getDatasourceMappings() throws Exception;

  LicensedServer storeLicensedServer(String keycodes) throws Exception;

  LicensedServer getLicensedServer() throws Exception;

  LicensedServer.EsriServerLicenseEdition getEsriServerLicenseEdition() throws Exception;

  void close() throws Exception;
}
