package com.esri.sds.core.util;

import com.esri.sds.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generates JSON for all services and store them in cache. Load services from Postgres if not in cache.
 *
 */
public class PostgresServiceManager implements ServiceManager {

  private static ResourceBundle messages;
  public static final String DELIMITER = "/";
  public static final String DEFAULT_TID = "_default";
  public static final String PORTAL_TID = "portal";

  private Connection connection;
  private final Map cache;
  private static PostgresServiceManager instance;

  // Encoded string constants and their lazily decoded forms
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  PostgresServiceManager(Properties props, Map cache) throws SQLException, IllegalAccessException, InstantiationException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException {
    String jdbcDriver = props.getProperty(decodeString(-28589, -26468));
    String jdbcUrl = props.getProperty(decodeString(-28546, -31233));
    if (!jdbcDriver.contains(decodeString(-28566, -25135)) && (jdbcUrl == null)) {
      throw new Error(messages.getString(decodeString(-28552, 5246)));
    }

    // Initialize database connections
    Class.forName(jdbcDriver).getDeclaredConstructor().newInstance();
    this.connection = DriverManager.getConnection(jdbcUrl, props);
    this.connection.setAutoCommit(false);

    this.cache = cache;
  }

  public static PostgresServiceManager getInstance(Properties props, Map cache) throws SQLException, IllegalAccessException, InstantiationException, ClassNotFoundException, InvocationTargetException, NoSuchMethodException {
    synchronized (PostgresServiceManager.class) {
      if (instance == null) {
        instance = new PostgresServiceManager(props, cache);
      }
    }
    return instance;
  }

  @Override
  public void clearCache(String tid) throws Exception {

    if (tid == null || decodeString(-28560, 22658).equals(tid)) {
      tid = decodeString(-28545, -5426);
    }

    // Remove all service definition objects from cache
    for (String serviceName : getServiceNames(tid)) {
      cache.remove(tid + DELIMITER + serviceName);
    }

    // Remove the cached service name set
    cache.remove(tid + decodeString(-28562, 19978));
  }

  @Override
  public void clearServiceCache(String tid, String serviceName) throws Exception {

    if (tid == null || decodeString(-28550, -8303).equals(tid)) {
      tid = decodeString(-28576, 29148);
    }

    serviceName = Util.normalizeServiceName(serviceName);

    // Remove service definition from cache
    TreeSet<String> serviceNames = new TreeSet<>(getServiceNames(tid));
    serviceNames.remove(serviceName);
    if (serviceNames.isEmpty()) {
      cache.remove(tid + decodeString(-28548, -5530));
    } else {
      cache.put(tid + decodeString(-28548, -5530), serviceNames);
    }
    cache.remove(tid + DELIMITER + serviceName);
  }

  @Override
  public JSONObject getServices(String tid) throws Exception {

    if (tid == null || decodeString(-28550, -8303).equals(tid)) {
      tid = decodeString(-28576, 29148);
    }

    TreeSet<String> serviceNames = getServiceNames(tid);
    JSONObject servicesJson = new JSONObject();

    for (String serviceName : serviceNames) {
      servicesJson.put(serviceName, getService(tid, serviceName));
    }

    return servicesJson;
  }

  @Override
  public JSONObject getService(String tid, String serviceName) throws Exception {

    if (tid == null || decodeString(-28550, -8303).equals(tid)) {
      tid = decodeString(-28576, 29148);
    }

    JSONObject serviceJson = (JSONObject) cache.get(tid + DELIMITER + serviceName);

    if (serviceJson == null) {
      synchronized (cache) {
        serviceJson = (JSONObject) cache.get(tid + DELIMITER + serviceName);
        if (serviceJson == null) {
          serviceJson = loadService(tid, serviceName);
        }
        if (serviceJson == null && serviceName.contains(DELIMITER)) {
          serviceJson = loadService(tid, serviceName.split(DELIMITER)[1]);
        }
      }
    }

    return serviceJson;
  }

  private static String readStream(InputStream is) throws IOException {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    byte[] b = new byte[16 * 1024]; // 16KB
    int bytesRead;
    while ((bytesRead = is.read(b, 0, b.length)) != -1) {
      bo.write(b, 0, bytesRead);
    }
    bo.flush();
    byte[] bytes = bo.toByteArray();
    return new String(bytes, decodeString(-28574, 18211));
  }

  private JSONObject readServiceRow(ResultSet row) throws JSONException, SQLException, IOException {
    InputStream is = row.getBinaryStream(decodeString(-28591, 27449));
    return new JSONObject(readStream(is));
  }

  private JSONObject loadService(String tid, String serviceName) throws Exception {

    String normalizedServiceName = Util.normalizeServiceName(serviceName);

    if (tid == null || decodeString(-28550, -8303).equals(tid)) {
      tid = decodeString(-28576, 29148);
    }

    JSONObject serviceJson = null;
    PreparedStatement stmt = null;
    try {
      String sql = decodeString(-28565, 12434);
      stmt = connection.prepareStatement(sql);
      stmt.setString(1, tid);
      stmt.setString(2, serviceName);
      ResultSet rs = stmt.executeQuery();
      if (rs.next()) {
        serviceJson = readServiceRow(rs);

        // Put service JSON in cache
        cache.put(tid + DELIMITER + normalizedServiceName, serviceJson);

        // Add normalized service name to the cached name set
        TreeSet<String> serviceNames = new TreeSet<>(getServiceNames(tid));
        serviceNames.add(normalizedServiceName);
        cache.put(tid + decodeString(-28548, -5530), serviceNames);
      }
      rs.close();

    } finally {
      if (stmt != null) {
        stmt.close();
      }
    }

    return serviceJson;
  }

  private TreeSet<String> getServiceNames(String tid) throws Exception {

    if (tid == null || decodeString(-28550, -8303).equals(tid)) {
      tid = decodeString(-28576, 29148);
    }

    TreeSet<String> serviceNames = (TreeSet<String>) cache.get(tid + decodeString(-28548, -5530));

    if (serviceNames == null) {
      serviceNames = loadServiceNames(tid);
    }

    return serviceNames;
  }

  private TreeSet<String> loadServiceNames(String tid) throws Exception {

    if (tid == null || decodeString(-28550, -8303).equals(tid)) {
      tid = decodeString(-28576, 29148);
    }

    TreeSet<String> serviceNames = new TreeSet<>();
    PreparedStatement stmt = null;
    try {
      String sql = decodeString(-28567, 30915);
      stmt = connection.prepareStatement(sql);
      stmt.setString(1, tid);
      ResultSet rs = stmt.executeQuery();
      while (rs.next()) {
        String serviceName = rs.getString(1);
        serviceName = Util.normalizeServiceName(serviceName);
        serviceNames.add(serviceName);
      }
      cache.put(tid + decodeString(-28548, -5530), serviceNames);
      rs.close();

    } finally {
      if (stmt != null) {
        stmt.close();
      }
    }

    return serviceNames;
  }

  private void saveService(String tid, String serviceName, JSONObject service) throws Exception {

    if (tid == null || decodeString(-28550, -8303).equals(tid)) {
      tid = decodeString(-28576, 29148);
    }

    String sql = decodeString(-28570, -1038);
    try (PreparedStatement stmt = connection.prepareStatement(sql)) {
      stmt.setString(1, tid);
      stmt.setString(2, serviceName);
      byte[] b = service.toString().getBytes(StandardCharsets.UTF_8);
      stmt.setBinaryStream(3, new ByteArrayInputStream(b), b.length);
      stmt.executeUpdate();
    }
  }

  @Override
  public void storeService(String tid, JSONObject service) throws Exception {

    if (tid == null || decodeString(-28550, -8303).equals(tid)) {
      tid = decodeString(-28576, 29148);
    }

    synchronized (cache) {
      try {
        String serviceName = service.getJSONObject(decodeString(-28573, -3717)).getString(decodeString(-28571, 22911));

        // Save service in PostgreSQL
        saveService(tid, serviceName, service);

        // All updates successful, commit the transaction
        connection.commit();

        // Put service JSON in cache
        cache.put(tid + DELIMITER + serviceName, service);

        // Add service name to the cached name set
        TreeSet<String> serviceNames = new TreeSet<>(getServiceNames(tid));
        serviceNames.add(serviceName);
        cache.put(tid + decodeString(-28548, -5530), serviceNames);

      } catch (Exception e) {
        connection.rollback();
        throw e;
      }
    }
  }

  public void cacheService(String tid, JSONObject service) throws Exception {

    if (tid == null || decodeString(-28550, -8303).equals(tid)) {
      tid = decodeString(-28576, 29148);
    }

    synchronized (cache) {
      try {
        String serviceName = service.getJSONObject(decodeString(-28558, -8465)).getString(decodeString(-28564, -24441));

        // Put service JSON in cache
        cache.put(tid + DELIMITER + serviceName, service);

        // Add service name to the cached name set
        TreeSet<String> serviceNames = new TreeSet<>(getServiceNames(tid));
        serviceNames.add(serviceName);
        cache.put(tid + decodeString(-28548, -5530), serviceNames);

      } catch (Exception e) {
        connection.rollback();
        throw e;
      }
    }
  }

  /**
   * Delete the service without clearing cache or rolling back connection.
   *
   * @param tid Tenant ID
   * @param serviceName
   * @throws Exception if the service could not be deleted.
   */
  private void deleteServiceRow(String tid, String serviceName) throws Exception {

    if (tid == null || decodeString(-28550, -8303).equals(tid)) {
      tid = decodeString(-28576, 29148);
    }

    PreparedStatement stmt = null;
    try {
      String sql = decodeString(-28575, 31345);
      stmt = connection.prepareStatement(sql);
      stmt.setString(1, tid);
      stmt.setString(2, serviceName);
      stmt.executeUpdate();
    } finally {
      if (stmt != null) {
        stmt.close();
      }
    }
  }

  @Override
  public void deleteService(String tid, String serviceName) throws Exception {

    if (tid == null || decodeString(-28550, -8303).equals(tid)) {
      tid = decodeString(-28576, 29148);
    }

    synchronized (cache) {
      try {
        // Remove service from cache first
        clearServiceCache(tid, serviceName);

        deleteServiceRow(tid, serviceName);

        connection.commit();

      } catch (Exception se) {
        connection.rollback();
        throw se;
      }
    }
  }

  @Override
  public void deleteServices(String tid) throws Exception {

    if (tid == null || decodeString(-28550, -8303).equals(tid)) {
      tid = decodeString(-28576, 29148);
    }

    synchronized (cache) {
      PreparedStatement stmt = null;
      try {
        // Remove all service definitions from cache first
        clearCache(tid);
      
        String sql = decodeString(-28554, -17057);
        stmt = connection.prepareStatement(sql);
        stmt.setString(1, tid);
        stmt.executeUpdate();

        connection.commit();

      } catch (Exception e) {
        connection.rollback();
        throw e;
      } finally {
        if (stmt != null) {
          stmt.close();
        }
      }
    }
  }

  public void updateService(String tid, JSONObject service) throws Exception {

    if (tid == null || decodeString(-28550, -8303).equals(tid)) {
      tid = decodeString(-28576, 29148);
    }

    synchronized (cache) {
      // Update service row
      String sql = decodeString(-28547, -6454);
      try (PreparedStatement stmt = connection.prepareStatement(sql)) {
        String serviceName = service.getJSONObject(decodeString(-28573, -3717)).getString(decodeString(-28571, 22911));
        byte[] b = service.toString().getBytes(StandardCharsets.UTF_8);
        stmt.setBinaryStream(1, new ByteArrayInputStream(b), b.length);
        stmt.setString(2, tid);
        stmt.setString(3, serviceName);
        stmt.executeUpdate();

        // All updates successful, commit the transaction
        connection.commit();

        // Put the updated service JSON in cache
        cache.put(tid + DELIMITER + serviceName, service);

      } catch (Exception e) {
        connection.rollback();
        throw e;
      }
    }
  }

  @Override
  public void editService(String tid, String serviceName, JSONObject serviceDefinition) throws Exception {

    if (tid == null || decodeString(-28550, -8303).equals(tid)) {
      tid = decodeString(-28576, 29148);
    }

    synchronized (cache) {
      try {
        // Remove service from cache first
        clearServiceCache(tid, serviceName);

        // Delete the service, and a service under its new name, without clearing cache or rolling back connection.
        deleteServiceRow(tid, serviceName);
        deleteServiceRow(tid, serviceDefinition.getJSONObject(decodeString(-28573, -3717)).getString(decodeString(-28571, 22911)));

        // Cache and store the updated service definition
        storeService(tid, serviceDefinition);

        connection.commit();

      } catch (Exception e) {
        connection.rollback();
        throw e;
      }
    }
  }

  @Override
  public void createEmptyServicesRepository() throws Exception {
    try (Statement stmt = connection.createStatement()) {
      stmt.addBatch(decodeString(-28549, 12796));
      stmt.addBatch(decodeString(-28569, 29271));
      stmt.addBatch(decodeString(-28592, -26677));
      stmt.addBatch(decodeString(-28557, 22870));
      stmt.addBatch(decodeString(-28568, -388));
      stmt.addBatch(decodeString(-28556, 31702));
      stmt.addBatch(decodeString(-28585, -31278));
      stmt.addBatch(decodeString(-28590, 22742));
      stmt.addBatch(decodeString(-28572, -1634));
      stmt.executeBatch();
      connection.commit();

    } catch (Exception e) {
      connection.rollback();
      throw e;
    }
  }

  @Override
  public boolean servicesRepositoryAvailable() throws Exception {
    DatabaseMetaData md = connection.getMetaData();
    String[] types = {decodeString(-28551, 8911)};
    try (ResultSet rs = md.getTables(null, decodeString(-28553, 21004), decodeString(-28563, -11881), types)) {
      return rs.next();
    }
  }

  @Override
  public boolean isCorrectServicesRepository(String version, String release, String servicePack, String build) throws Exception {
    return true;
  }

  @Override
  public void storeSDSVersion(String version, String release, String servicePack, String build) throws Exception {

    PreparedStatement stmt = null;
    try {
      String sql = decodeString(-28561, -30775);
      stmt = connection.prepareStatement(sql);
      stmt.setString(1, version);
      stmt.setString(2, release);
      stmt.setString(3, servicePack);
      if (build == null) {
        stmt.setNull(4, Types.VARCHAR);
      } else {
        stmt.setString(4, build);
      }
      stmt.executeUpdate();

      connection.commit();

    } catch (Exception e) {
      connection.rollback();
      throw e;

    } finally {
      if (stmt != null) {
        stmt.close();
      }
    }
  }

  public void createDatasourceMapping(String serverName, String databaseName, String userName, String datasourceName) throws Exception {
    throw new UnsupportedOperationException(decodeString(-28555, -17084));
  }

  public int deleteDatasourceMapping(String serverName, String databaseName, String userName) throws Exception {
    throw new UnsupportedOperationException(decodeString(-28555, -17084));
  }

  public String getDatasource(String serverName, String databaseName, String userName) throws Exception {
    throw new UnsupportedOperationException(decodeString(-28555, -17084));
  }

  public JSONArray getDatasourceMappings() throws Exception {
    throw new UnsupportedOperationException(decodeString(-28586, -1096));
  }

  public LicensedServer storeLicensedServer(String keycodes) throws Exception {
    throw new UnsupportedOperationException(decodeString(-28555, -17084));
  }

  public LicensedServer getLicensedServer() throws Exception {
    throw new UnsupportedOperationException(decodeString(-28555, -17084));
  }

  public LicensedServer.EsriServerLicenseEdition getEsriServerLicenseEdition() throws Exception {
    throw new UnsupportedOperationException(decodeString(-28555, -17084));
  }

  @Override
  public void close() throws Exception {
    if (connection != null) {
      connection.setAutoCommit(true);
      connection.close();
    }
  }

  static {
    // Unpack the encoded string table from its two data blocks
    String[] strings = new String[38];
    int count = 0;
    String data = "\u00fa\u0087kM3\u0008\u00db\u0090>S \u00bb\u00f4\u00abBCY\u000e7\u00e8Za0\u001b\u00b9\u0005\u0006\u00d3\u00d5R\u0081\u00fe\u000c\u00a53+oK\u00ec\u00b2\u00f5\u0083\u0012\u00a6\u0014\u00e2\u00f7#\u00a7a\u0091<w,\u00dd\u008d\u00ec\u00aa\u00a7\u00e0\u00b1]\u00d1z\u00f0\u00a2\u00a9q\u007fDi-\u0003^,\u00ef\u00814\u00e7\u0086\u00ebp9zCQ\u00de\u00c9\u00dd\u00beWO\u0094H\u0009\u009c\u008a\u00faz\u00c8dd\u00a3V`\u00d3\u0006\u008b\u00b7i<\u0080\u00a7\u001a0@p\u0098[=\u00ab\u0009\u009d\u0002\u0000\u00dep\u00deP\\\u00f9\u00a5k\u008c\u00a5\u00f12PR\u0002,t\u00a2\u001a\u00c0\"\u0006\u00c1\u00b1\u00b4\u00e3\u00ff\n\u00dezos\u0097\u00dcm\u0092\u0083S\u00ab\u0002\u00a0\u00fa\u00ce\u00dc\u0010\u00c9.\u009ct\u00b1]!h\u00cc\u00a2\u00b9\u0086\u0099\u000el\u0003\u00b2\u00ea,6\u0003\u00a3\u0012\u00a3\u0013h\u00a0p\u007fpU*{O\u00db\u001f\u00c3\u001b\u0092\u0095G\u00a0Fw\u00b4\u0000B\u00dd}\u00fc\u0083+>\u00cf\u0006bU\u00e7\u00c3\u00d7\u00ef\u00ae\u008an\u00cbQM\u00b1\u0005\u00c1\u00cf\u00064\u00b43\u0010\u00b1\u00e5\u00a8\u00c5\u00f2\u00ae/>\u00fd\r\u0016\u0089Pa\u00ad6\u00abz\\q\u00c8\u009f$9\u000e\u0019T\u0096\u00e8\u00b3z0\u00b8\u0012r\u00ed\u0081\u00a0\u00bcK\u0083\u00f2\u00c6\u00ec\u00e9\u0086\u00e2\u0080\u000e\u0011\u0006e\u00a5\u00b4~;\u00ef\u001fy\u0094U\u00f7\u00e3d\u00f9\u00e8\u00a2x\u0006\u00f3\u00da\u00c1\u00a1\u00a0`\u00e8\u0097x\u000fNgy\u00d0\u00eb\u00c6\u00f8H\u00a5s";
    int dataLength = data.length();
    int chunkLength = 16;
    int offset = -1;
    int key = 103;
    boolean lastBlock = false;
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int position = 0;
      do {
        int mask;
        switch (position % 7) {
          case 0:
            mask = 55;
            break;
          case 1:
            mask = 62;
            break;
          case 2:
            mask = 121;
            break;
          case 3:
            mask = 112;
            break;
          case 4:
            mask = 84;
            break;
          case 5:
            mask = 51;
            break;
          default:
            mask = 122;
            break;
        }
        chars[position] = (char) (chars[position] ^ (key ^ mask));
        position++;
      } while (position < chars.length);
      strings[count++] = new String(chars).intern();
      if ((offset += chunkLength) < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "w\u001f\u0091O\u00de\u00b1(\u00c5\u0005\u00a5iLy\u00fd/\u0015>\u00d9\u0009\u0005q\u0090\u00c0m\u00c1\u0006$\u00a105\u0009\u00c1\u0008fxo\u00db\u00d3tF\u009d\r\u000f\u00c9\u00be\u000c\u00fe\u0004\u0019\u001d\u00feyo\u0091\u008eL\u00bd\u009d~\u00f2\u00c1\u00a2\u00dbv\u00a7\u00d2h\u00a2S&i\r\u0084\u00dazb\u001c\u0091r\u008d\u00b9f\u0088n\u00f8\u008aL$\u00ebP\u00c5\u00b2\u00abH\u00d7\u008c\u0082\u00b4uKH\u009bR\u009a\u00ab|9\u0099\u00a8\u00a1`-)Sz\u0097fc\u00beo\u001eD\u00b8N`\u0001~\u0094]<9\u00f2\u0005bF\u0087a\u00d0\u0010p\u00c6\\\u0003\u00b3\u00a7\u00ad\u0003\u0096GS_\u00fcQ%z\u0008*\u0083\u00e6\u00a4\u00e2\u009b``A\u00a0\u00a1\u00e6\u00c6\u00db\u00a0\u0098\u0003\u00f9\u00d30jA\u0010\u00faXC\u00df\u0091\u0094z\u00f5\u00f2\u00b0\u00ed\u00ca\u0001\u00bc\u008f\u00a3\u00bb\u00b7\u00a0\u00b2\u00a1'\u0091j\u00fb\u000b\u00cb\u00a9\u00c1\u000cNB5\u00b5\u001c\u00b5^\u00ab.\u00b6\u00ce\u00ea5f\u0001X\u009e;:\u00df~L[\\*\u0013\u00b8\u000b2J\u00b0\u000f\u0084\u0089\u0095l`\u00d7\u0010.\u00fb\u00aa72[H\u00d8\u00aa\u009b\u0000[4\u00d4\u00e5\u00f0\u00ff\u00d3+.\u00cd\u00de@\u00b4@\u00f1\u00b5\u001cK\u00c0w-\u00be\u00d0\u007f\u0001\u0016O\u008a\u008e\u00ec\u0085.|pB\u008eT\u000f\u001dfh\u00d0I\u0010S\u00a0j\u00c9\u0082\u00cf0\u00e5\u0005\u0093\\\u0091\u008e\u00cb?\u0006>\u00f5DBz\u00fc~\u0087\u00d5WS\u00042x[\u008d>\u00c7\u00e1\u00df\u0014G\u00f0\u0000\u00c7R\u00a0@\u00e8\u00cbA\u00ee\u00ab\u00d3{\u00ae\u00d4\u001b\u00a0o\u0017|\u00c7\u00b6\u0000\u00b1\u00dd\u0014M\u0094\u00c3\u00a7\u00f9\u00f7(j\u00b9\u00cd@\u0016\u00d5\u009b\u00ff\u0099{l\u00b8\u00c2\u00e3\u0092\u009bI\u00dd|\u00c2'C\u001d\u0007\u00eb\u0087\u00c0\u00d2\u00fb\u0019\u00b2\u0018\u00c5\u00cf\u00afmI-^\n\u0016\u0018\u0087\u00e9x\u000cxL:d\u00f1\u009d\u009dj\u00e1\u00156^\u0005\u00977q\u00e8)L\u0015K\u00b6\u00d8\u00e1a\u00987\u001e\u00fe\u001f\u008dX\u00cbDmK3\u000b\u00f6\u0012\u00a4\u00b0h#$\u00e1B\u00a1\u00a8\u00a1!,\u009b'\u009a\u00a3\u0000\u0001\u0016\u0087\u009fR\u0018\u009e\u0012\u00fa\u00c7\u0099e\u0080s\u000bv\u0011\u0017\u00b3\u00a9)\u00fa\u0099-\u00ecNl\u00f3\u00a7Q\u00d7\u0081\u00ee\u00d9\u00d8-\u00fa\u00f4\u0004}!\u0013V\u000e~\u00032\u009f\u009a\u008e\u00c3\u00e1i\u00d4\u00d2F\u00ab\u001fIW*\u00ed\u00b7\u00ad\u009f\u00a3\u00e2\u00a9A\u00d0\u00eb\u0011A\u00b1;2\u00fc\u0085\u00c9:\u00c5\u00b5\u000c\u0082\u0099\u00ef\u0091\u0014u\u00d1\u0088E\u008b\u00d95\u00b4|\u00f4\u0080\u000f\u0099\u00f5b\u00f5\u00ea\u00bb]\u000e\u00c2Y\u008fu\u00fe\u0014\u00ef\u0099\u00de\u0000\u00ee)X\u00e3\u0096\u00b0\u0007\u0099\u00b8\u00cb\u00ea1\u00c5\u00f1<D\u00de\u0094\u00d8\u00bd\u00e7T\u00e4|\u00ca\u0017[\u00ffV\u00029\u008d(\u00fc\u00f4\u00fe\u00b4*5\u008b\u0098l7\u00cd\u00e9\u001b[=\u0083\u00d0Jr{z?\u00f1t\u00ed\u00ad\u009a4\u00e4*h\u00cc\u00c1\u00a3\u00f6J\u00c3m8\u00a2\u00a5c9\u0009\u00e3&\u008e\u00d4\u00b8\u008c\u0006L\u00ddlx\u00863<] ?\u00ba\u00d7\u00c50\u00e5!`%\u009c\u00d7\u00e9\u0008\u00c14\u0011\u0003\u00e4\u00fd|$\u009f~\u00db\u00c1o\u009c\u0006\u0088\u00c2i\u0088\u00a8q\u00f4\u00a4l\u0091\u0094+\ra\u009fs\u00c6G].6\u0018\u001c\u00b3=\u0015S\u000e\u00c6\u0080@\u00eda\u0098\u0007\u00e5\u00a6.\u00bc\u00c0\u00ca\u00ca\u0003@\u00b4T\u00fc\u00c2Q\u00ee\u00fa\u000c\u009b\u0019\u00a4%]\u00a4\u00db\u00ac(S\u00f8\u00a6\u00c1\u000e\u00149\u00aer\u0093}G\u0086m\u00160\u000e\u00cdN2?x}X\u008c\u0016\u00b02\u00c32\u00beQ]\u0080\u00fb\u00a1\u000e\u00b9\u00a8l{\u00cbz=E\u00dd\n\u00bb\u009c\u0004\u001d\u0000\u001fr\u0008%@\u00b9\u00ed\u00f4\u00b6\u00a2\u0016D!\u00a60e1\u00d6\u0082\u00c1] wA[\u00a9\u00f2\u00e6\u00c9\u0018\u00ef\u00bd&`\u00d6\u00b4:U\u00e5\u009d\u00a2\u00c5Q\u00a2\u00a2\u00f2\u00ef\u0096\u00cd Y\u00ba\u00c6\u00ec&\u00a3hb\u0004\u00d9'\u00c6\u0017\u0015\u00ed\u00efL\u009c\u00dc`\u00a8\u001a%\u009eR\u0006\u00fd:\u001e\u00ca\u0009ry\u00fa?P\u00b6]K\u00fdv\u00d3\u0087f\u00f3\u00e3\u0082\u009fU\nD>Q\u00f2\u00a9\u00a2\u00c7\u00e0\u00cc\u0004&\"-\u0003\u00f6F\u00a1-yQ'\u00f0s\u00b1B\u00b8$\u00efH\u00c2Q\u00a2g\u0082cc\u0018\u00e3\n\u00f3\u00bf\u0089V\u00ed\u00cc\u001cO\u008c\u009c\u0006\u0013\u0017\u00dd@RO\u0019\u00e3\u0012y\u0091\u00bbN\u009a\u00f6\u000b$,R\ny1\u00a1\u00b4\u0093\u00fa\u00acF\u001c\u00d8\u00c3w\u000f\u00c1z\u0087\u0003a\u0012/\u008bL\n0\u001af\u00a1g\u00d9{\u008a\u00d4\u009f\u00a0\u00ff\u0017n\u00c7\u00f1\u0007u\u00b8\u00b3\u00f2\u00b5U\u008aO\u001c|e\u00e8-\u00dd\u009b\u00d7D\u00fa\u0090k\u000c5\u00a1\u0016\u00cf\u00ba\u0007wE\u000bH\u00fa/\u009f\u001d\u00f2\u00b8\u0089\u00b2\u00c9I\u00b8Y\u0000\u00a6~x\u0000A\u00f4\u001e_\u00bf\u0093-=\u00fd\u0082h\u000b\u00a1\u008dlB^L\u00cc\u0088\u00b9\u0080E\u0013a\u00cbW\u0093\u00d3\u0000\u0087\u00d0$M\u00f9\u0010\u00096F@\\\u0014\u009f3\u00c4\u001c<\u0098\u008a\u000b\u008d$\u0004\u0005\u0019s\u00b4\u00aa@\u00eb\u00d3\u00afh\u00e8\u00e8\u00de\u0016\u00e7\u0002\u0089f\u001c\u001aM)\u00b3\u00f2\u00bbQ:\u00dbujs\u00b1\u0094doF|\u00c1\u00d7\u0093\u00ef\u00dd\u00bd\u0009\u0009\u0012\u00ef|\u00e0\u00ab$";
      dataLength = data.length();
      chunkLength = 19;
      offset = -1;
      key = 69;
      lastBlock = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[38];
    messages = ResourceBundle.getBundle(decodeString(-28559, 10421));
  }

  /**
   * Decodes one of the encoded string constants and caches the result.
   */
  private static String decodeString(int id, int seed) {
    int index = (id ^ 0xffff9072) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 56; break;
        case 1: shift = 62; break;
        case 2: shift = 24; break;
        case 3: shift = 120; break;
        case 4: shift = 61; break;
        case 5: shift = 9; break;
        case 6: shift = 20; break;
        case 7: shift = 197; break;
        case 8: shift = 107; break;
        case 9: shift = 163; break;
        case 10: shift = 162; break;
        case 11: shift = 65; break;
        case 12: shift = 136; break;
        case 13: shift = 161; break;
        case 14: shift = 129; break;
        case 15: shift = 30; break;
        case 16: shift = 222; break;
        case 17: shift = 0; break;
        case 18: shift = 253; break;
        case 19: shift = 183; break;
        case 20: shift = 131; break;
        case 21: shift = 52; break;
        case 22: shift = 196; break;
        case 23: shift = 100; break;
        case 24: shift = 185; break;
        case 25: shift = 225; break;
        case 26: shift = 102; break;
        case 27: shift = 169; break;
        case 28: shift = 241; break;
        case 29: shift = 189; break;
        case 30: shift = 174; break;
        case 31: shift = 91; break;
        case 32: shift = 179; break;
        case 33: shift = 145; break;
        case 34: shift = 108; break;
        case 35: shift = 93; break;
        case 36: shift = 255; break;
        case 37: shift = 28; break;
        case 38: shift = 104; break;
        case 39: shift = 1; break;
        case 40: shift = 92; break;
        case 41: shift = 146; break;
        case 42: shift = 27; break;
        case 43: shift = 80; break;
        case 44: shift = 110; break;
        case 45: shift = 117; break;
        case 46: shift = 101; break;
        case 47: shift = 243; break;
        case 48: shift = 15; break;
        case 49: shift = 13; break;
        case 50: shift = 124; break;
        case 51: shift = 32; break;
        case 52: shift = 34; break;
        case 53: shift = 76; break;
        case 54: shift = 7; break;
        case 55: shift = 170; break;
        case 56: shift = 156; break;
        case 57: shift = 210; break;
        case 58: shift = 138; break;
        case 59: shift = 171; break;
        case 60: shift = 103; break;
        case 61: shift = 216; break;
        case 62: shift = 81; break;
        case 63: shift = 201; break;
        case 64: shift = 54; break;
        case 65: shift = 16; break;
        case 66: shift = 211; break;
        case 67: shift = 207; break;
        case 68: shift = 97; break;
        case 69: shift = 199; break;
        case 70: shift = 217; break;
        case 71: shift = 144; break;
        case 72: shift = 227; break;
        case 73: shift = 137; break;
        case 74: shift = 4; break;
        case 75: shift = 121; break;
        case 76: shift = 254; break;
        case 77: shift = 3; break;
        case 78: shift = 10; break;
        case 79: shift = 188; break;
        case 80: shift = 74; break;
        case 81: shift = 209; break;
        case 82: shift = 130; break;
        case 83: shift = 198; break;
        case 84: shift = 140; break;
        case 85: shift = 51; break;
        case 86: shift = 205; break;
        case 87: shift = 115; break;
        case 88: shift = 213; break;
        case 89: shift = 38; break;
        case 90: shift = 44; break;
        case 91: shift = 231; break;
        case 92: shift = 11; break;
        case 93: shift = 6; break;
        case 94: shift = 55; break;
        case 95: shift = 186; break;
        case 96: shift = 178; break;
        case 97: shift = 58; break;
        case 98: shift = 153; break;
        case 99: shift = 245; break;
        case 100: shift = 223; break;
        case 101: shift = 95; break;
        case 102: shift = 37; break;
        case 103: shift = 122; break;
        case 104: shift = 2; break;
        case 105: shift = 69; break;
        case 106: shift = 142; break;
        case 107: shift = 180; break;
        case 108: shift = 249; break;
        case 109: shift = 187; break;
        case 110: shift = 149; break;
        case 111: shift = 134; break;
        case 112: shift = 200; break;
        case 113: shift = 83; break;
        case 114: shift = 151; break;
        case 115: shift = 87; break;
        case 116: shift = 59; break;
        case 117: shift = 159; break;
        case 118: shift = 141; break;
        case 119: shift = 99; break;
        case 120: shift = 60; break;
        case 121: shift = 232; break;
        case 122: shift = 112; break;
        case 123: shift = 155; break;
        case 124: shift = 148; break;
        case 125: shift = 41; break;
        case 126: shift = 85; break;
        case 127: shift = 218; break;
        case 128: shift = 147; break;
        case 129: shift = 53; break;
        case 130: shift = 224; break;
        case 131: shift = 240; break;
        case 132: shift = 19; break;
        case 133: shift = 119; break;
        case 134: shift = 252; break;
        case 135: shift = 42; break;
        case 136: shift = 154; break;
        case 137: shift = 68; break;
        case 138: shift = 177; break;
        case 139: shift = 166; break;
        case 140: shift = 208; break;
        case 141: shift = 191; break;
        case 142: shift = 77; break;
        case 143: shift = 45; break;
        case 144: shift = 165; break;
        case 145: shift = 114; break;
        case 146: shift = 192; break;
        case 147: shift = 66; break;
        case 148: shift = 251; break;
        case 149: shift = 133; break;
        case 150: shift = 12; break;
        case 151: shift = 206; break;
        case 152: shift = 39; break;
        case 153: shift = 214; break;
        case 154: shift = 184; break;
        case 155: shift = 71; break;
        case 156: shift = 139; break;
        case 157: shift = 204; break;
        case 158: shift = 64; break;
        case 159: shift = 172; break;
        case 160: shift = 14; break;
        case 161: shift = 233; break;
        case 162: shift = 31; break;
        case 163: shift = 105; break;
        case 164: shift = 90; break;
        case 165: shift = 160; break;
        case 166: shift = 43; break;
        case 167: shift = 98; break;
        case 168: shift = 18; break;
        case 169: shift = 127; break;
        case 170: shift = 36; break;
        case 171: shift = 212; break;
        case 172: shift = 116; break;
        case 173: shift = 167; break;
        case 174: shift = 5; break;
        case 175: shift = 118; break;
        case 176: shift = 82; break;
        case 177: shift = 157; break;
        case 178: shift = 96; break;
        case 179: shift = 67; break;
        case 180: shift = 235; break;
        case 181: shift = 72; break;
        case 182: shift = 88; break;
        case 183: shift = 158; break;
        case 184: shift = 226; break;
        case 185: shift = 173; break;
        case 186: shift = 109; break;
        case 187: shift = 29; break;
        case 188: shift = 242; break;
        case 189: shift = 89; break;
        case 190: shift = 176; break;
        case 191: shift = 57; break;
        case 192: shift = 35; break;
        case 193: shift = 25; break;
        case 194: shift = 70; break;
        case 195: shift = 143; break;
        case 196: shift = 33; break;
        case 197: shift = 40; break;
        case 198: shift = 175; break;
        case 199: shift = 46; break;
        case 200: shift = 126; break;
        case 201: shift = 247; break;
        case 202: shift = 132; break;
        case 203: shift = 8; break;
        case 204: shift = 152; break;
        case 205: shift = 113; break;
        case 206: shift = 111; break;
        case 207: shift = 48; break;
        case 208: shift = 164; break;
        case 209: shift = 246; break;
        case 210: shift = 219; break;
        case 211: shift = 202; break;
        case 212: shift = 190; break;
        case 213: shift = 181; break;
        case 214: shift = 234; break;
        case 215: shift = 63; break;
        case 216: shift = 84; break;
        case 217: shift = 50; break;
        case 218: shift = 238; break;
        case 219: shift = 215; break;
        case 220: shift = 195; break;
        case 221: shift = 168; break;
        case 222: shift = 86; break;
        case 223: shift = 26; break;
        case 224: shift = 236; break;
        case 225: shift = 239; break;
        case 226: shift = 123; break;
        case 227: shift = 221; break;
        case 228: shift = 228; break;
        case 229: shift = 220; break;
        case 230: shift = 94; break;
        case 231: shift = 79; break;
        case 232: shift = 17; break;
        case 233: shift = 203; break;
        case 234: shift = 244; break;
        case 235: shift = 229; break;
        case 236: shift = 193; break;
        case 237: shift = 248; break;
        case 238: shift = 78; break;
        case 239: shift = 230; break;
        case 240: shift = 250; break;
        case 241: shift = 128; break;
        case 242: shift = 49; break;
        case 243: shift = 182; break;
        case 244: shift = 47; break;
        case 245: shift = 194; break;
        case 246: shift = 106; break;
        case 247: shift = 23; break;
        case 248: shift = 75; break;
        case 249: shift = 73; break;
        case 250: shift = 237; break;
        case 251: shift = 21; break;
        case 252: shift = 150; break;
        case 253: shift = 22; break;
        case 254: shift = 135; break;
        default: shift = 125; break;
      }
      int evenKey = (seed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((seed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }
}
