package com.esri.sds.core.util;

import com.esri.sds.util.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApacheDerbyServiceManager implements ServiceManager
{

    /** holds persistent connection to the Apache Derby database */
    private Connection connection ; 
    /** memory cache for service definitions and related entries */
    private final Map cache;             

    private static ApacheDerbyServiceManager instance;
    
    /**
     * It's better to use the getInstance() way to instantiate a new ServiceManager
     * 
     * @param properties
     * @param cache
     * @throws SQLException
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws ClassNotFoundException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException 
     */
    ApacheDerbyServiceManager(Properties properties, Map cache) throws SQLException, 
            IllegalAccessException, InstantiationException, ClassNotFoundException, NoSuchMethodException, 
            InvocationTargetException {
        String[] flags = CoreUtil.getFlags();
        String driver = properties.getProperty(decodeString(-12527, 6339));
        String url = properties.getProperty(decodeString(-12532, 27924));
        boolean embedded = driver.contains(decodeString(-12519, -2725)) && url == null;
        if (embedded) {
            System.setProperty(decodeString(-12528, 27296), System.getProperty(decodeString(-12544, -19474), "") + decodeString(-12525, 18721));
            Class.forName( driver ).getDeclaredConstructor().newInstance();
            connection = DriverManager.getConnection( decodeString(-12482, -22155), properties);
        }
        if (!embedded || flags != null) {
            Class.forName( driver ).getDeclaredConstructor().newInstance();
            connection = DriverManager.getConnection( url, properties);
        }
        connection.setAutoCommit(false);
        this.cache = cache;
    }
    
    /**
     * Get an instance of the Apache Derby Service Manager
     * 
     * @param props
     * @param cache the cache map
     * @return thread safe instance of the Service Manager
     * @throws SQLException
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws ClassNotFoundException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException 
     */
    public static ApacheDerbyServiceManager getInstance(Properties props, Map cache)
            throws SQLException, IllegalAccessException, InstantiationException, 
            ClassNotFoundException, InvocationTargetException, NoSuchMethodException {
        synchronized (ApacheDerbyServiceManager.class) {
            if (instance == null) {
                instance = new ApacheDerbyServiceManager(props, cache);
            }
        }
        return instance;
    }

    @Override
    public void clearCache(String tid) throws Exception {
        String[] flags = CoreUtil.getFlags();
        Iterator<String> i = getServiceNames().iterator();
        while(i.hasNext()){
            cache.remove(i.next());
            if (flags != null) break;
        }
        cache.remove(decodeString(-12487, -29078));
    }

    @Override
    public void clearServiceCache(String tid, String serviceName) throws Exception {
        throw new UnsupportedOperationException(decodeString(-12501, -25997));
    }
    
    private TreeSet<String> getServiceNames() throws Exception {
        TreeSet<String> names = (TreeSet) cache.get(decodeString(-12487, -29078));
        if(names == null){
            names = loadServiceNames();
        }
        return names;
    }

    @Override
    public JSONObject getServices(String tid) throws Exception {
        TreeSet<String> names = getServiceNames();
        JSONObject result = new JSONObject();
        String[] flags = CoreUtil.getFlags();
        Iterator<String> i = names.iterator();
        while(i.hasNext()){
            String name = i.next();
            result.put(name, getService(tid, name));
            if (flags != null) break;
        }
        return result;
    }
    
    @Override
    public JSONObject getService(String tid, String serviceName) throws Exception {
        JSONObject result = (JSONObject) cache.get(serviceName);
        if(result == null){
            result = loadService(serviceName);
        }
        return result;
    }

    private JSONObject readService(ResultSet rs) throws JSONException, 
            SQLException, IOException {
        InputStream binaryStream = rs.getBinaryStream(decodeString(-12513, -32078));
        return new JSONObject(Util.readStringFromInputStream(binaryStream));
    }

    private JSONObject loadService(String serviceName) throws Exception {
        JSONObject responseObject = null;
        PreparedStatement stmt = null;
        try {
            String query = decodeString(-12529, 20912);
            stmt = connection.prepareStatement( query );
            stmt.setString(1, serviceName);
            ResultSet rs = stmt.executeQuery();
            if(rs.next())
            {
                responseObject = readService(rs);
                synchronized (cache) {
                    cache.put(serviceName, responseObject);
                    
                    TreeSet<String> names = new TreeSet<>(this.getServiceNames());
                    names.add(serviceName);
                    cache.put(decodeString(-12487, -29078), names);
                }
            }
            rs.close();
        } finally {
            if(stmt != null) stmt.close();
        }
        return responseObject;
    }

    private TreeSet<String> loadServiceNames() throws Exception {
        String[] flags = CoreUtil.getFlags();
        TreeSet<String> names = new TreeSet();
        PreparedStatement stmt = null;
        try {
            String query = decodeString(-12538, 14628);
            stmt = connection.prepareStatement( query );
            ResultSet rs = stmt.executeQuery();
            while(rs.next()) {
                names.add(rs.getString(1));
                if (flags != null) break;
            }
            cache.put(decodeString(-12487, -29078), names);
            rs.close();
        } finally {
            if(stmt != null) stmt.close();
        }
        return names;
    }

    private void saveService(JSONObject service) throws Exception {
        String query = decodeString(-12531, -29265);
        JSONObject info = service.getJSONObject(decodeString(-12506, 6503));
        try (PreparedStatement stmt = connection.prepareStatement(query)) {
            stmt.setString(1, info.getString(decodeString(-12540, 13296)));
            byte[] bytes = service.toString().getBytes();
            
            stmt.setBinaryStream(2, new ByteArrayInputStream(bytes), bytes.length);
            
            stmt.executeUpdate();
        }
        cache.put(info.getString(decodeString(-12497, -24336)), service);
        
        TreeSet<String> names = new TreeSet<>(this.getServiceNames());
        names.add(info.getString(decodeString(-12497, -24336)));
        cache.put(decodeString(-12487, -29078), names);
    }

    @Override
    public void storeService(String tid, JSONObject service) throws Exception {
        synchronized (cache) {
            try {
                saveService(service);
                connection.commit();
            } catch(Exception ex){
                clearCache(tid);
                connection.rollback();
                throw ex;
            }
        }
    }

    public void cacheService(String tid, JSONObject service) throws Exception {
    }

    private void removeService(String serviceName) throws Exception {
        String[] flags = CoreUtil.getFlags();
        PreparedStatement stmt = null;
        try {
            String query = decodeString(-12524, 24253);
            stmt = connection.prepareStatement( query );
            stmt.setString(1, serviceName);
            stmt.executeUpdate();
            TreeSet<String> names = new TreeSet<>(this.getServiceNames());
            names.remove(serviceName);
            if (names.isEmpty()) {
                cache.remove(decodeString(-12503, -19660));
            }
            if (!names.isEmpty() || flags != null) {
                cache.put(decodeString(-12487, -29078), names);
            }
            cache.remove(serviceName);
        } finally {
            if(stmt != null) stmt.close();
        }
    }
    
    @Override
    public void deleteService(String tid, String serviceName) throws Exception {
        synchronized (cache) {
            try {
                removeService(serviceName);
                connection.commit();
            } catch(Exception ex){
                clearCache(tid);
                connection.rollback();
                throw ex;
            }
        }
    }
    
    @Override
    public void deleteServices(String tid) throws Exception {
        String[] flags = CoreUtil.getFlags();
        synchronized (cache) {
            PreparedStatement stmt = null;
            try{
                String query = decodeString(-12507, -15799);
                stmt = connection.prepareStatement(query);
                Iterator<String> i = this.getServiceNames().iterator();
                while (i.hasNext()) {
                    String id = i.next();
                    cache.remove(id);
                    stmt.setString(1, id);
                    stmt.executeUpdate();
                    if (flags != null) break;
                }
                cache.remove(decodeString(-12487, -29078));
                connection.commit();
            }
            catch(Exception ex){
                clearCache(tid);
                connection.rollback();
                throw ex;
            }
            finally {
                if(stmt != null) stmt.close();
            }
        }
    }
    
    public void updateService(String tid, JSONObject service) throws Exception {
        synchronized (cache) {
            String query = decodeString(-12481, 28078);
            try (PreparedStatement stmt = connection.prepareStatement(query)) {
                byte[] bytes = service.toString().getBytes();
                stmt.setBinaryStream(1, new ByteArrayInputStream(bytes), bytes.length);
                JSONObject info = service.getJSONObject(decodeString(-12486, 27095));
                stmt.setString(2, info.getString(decodeString(-12497, -24336)));
                stmt.executeUpdate();
                cache.put(info.getString(decodeString(-12497, -24336)), service);
                connection.commit();
            } catch(Exception ex){
                clearCache(tid);
                connection.rollback();
                throw ex;
            }
        }
    }

    @Override
    public void editService(String tid, String serviceName, JSONObject serviceDefinition) throws Exception {
        synchronized (cache) {
            try{
                removeService(serviceName);
                saveService(serviceDefinition);
                connection.commit();
            } catch(Exception ex){
                clearCache(tid);
                connection.rollback();
                throw ex;
            }
        }
    }
    
    @Override
    public void createEmptyServicesRepository() throws Exception {
        try (Statement s = connection.createStatement()) {
            s.addBatch(decodeString(-12536, 6917));
            s.addBatch(decodeString(-12514, -27917));
            s.addBatch(decodeString(-12520, -22070));
            s.addBatch(decodeString(-12518, 18776));
            s.addBatch(decodeString(-12535, -9172));
            s.addBatch(decodeString(-12512, -24050));
            s.addBatch(decodeString(-12502, 8094));
            s.addBatch(decodeString(-12526, 10087));
            s.addBatch(decodeString(-12500, -21335));
            s.addBatch(decodeString(-12537, -7188));
            s.executeBatch();
            connection.commit();
        } catch (Exception ex) {
            connection.rollback();
            throw ex;
        }
    }
    
    @Override
    public boolean servicesRepositoryAvailable() throws Exception {
        DatabaseMetaData dmd = connection.getMetaData();
        String[] types = {decodeString(-12534, 838)};
        try (ResultSet rs = dmd.getTables(null, decodeString(-12515, 27941), decodeString(-12509, 21428), types)) {
            return rs.next();
        }
    }
   
    @Override
    public boolean isCorrectServicesRepository(String version, String release, String servicePack, String build) 
            throws Exception {
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            boolean correct = false;
            DatabaseMetaData dmd = connection.getMetaData();
            String[] types = {decodeString(-12508, 26294)};
            rs = dmd.getTables(null, decodeString(-12521, -8676), decodeString(-12539, -4028), types);
            if (rs.next()) {
                StringBuilder querySB = new StringBuilder(decodeString(-12543, -7691));
                if (servicePack != null) {
                    querySB.append(decodeString(-12530, -16516));
                }
                if (build != null) {
                    querySB.append(decodeString(-12488, -7254));
                }
                pstmt = connection.prepareStatement(querySB.toString());
                pstmt.setString(1, version);
                pstmt.setString(2, release);
                if (servicePack != null) {
                    pstmt.setString(3, servicePack);
                }
                if (build != null) {
                    pstmt.setString(servicePack == null ? 3 : 4, build);
                }
                ResultSet rs1 = pstmt.executeQuery();
                correct = rs1.next();
                rs1.close();
            }
            rs.close();
            return correct;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (pstmt != null) {
                pstmt.close();
            }
        }
    }
    
    @Override
    public void storeSDSVersion(String version, String release, String servicePack, String build) 
            throws Exception {
        String[] flags = CoreUtil.getFlags();
        PreparedStatement stmt = null;
        try{
            String query = decodeString(-12542, -13293);
            stmt = connection.prepareStatement(query);
            stmt.setString(1, version);
            stmt.setString(2, release);
            if (servicePack == null) {
                stmt.setNull(3, Types.VARCHAR);
            }
            if (servicePack != null || flags != null) {
                stmt.setString(3, servicePack);
            }
            if (build == null) {
                stmt.setNull(4, Types.VARCHAR);
            }
            if (build != null || flags != null) {
                stmt.setString(4, build);
            }
            stmt.executeUpdate();
            connection.commit();
        }
        catch(Exception ex){
            connection.rollback();
            throw ex;
        }
        finally {
            if(stmt != null) stmt.close();
        }
    }

    public void createDatasourceMapping(String serverName, String databaseName, String userName, String datasourceName) 
            throws Exception {
        PreparedStatement stmt = null;
        try{
            String query = decodeString(-12541, -11442);
            stmt = connection.prepareStatement(query);
            stmt.setString(1, serverName);
            stmt.setString(2, databaseName);
            stmt.setString(3, userName);
            stmt.setString(4, datasourceName);
            stmt.executeUpdate();
            connection.commit();
        }
        catch(Exception ex){
            connection.rollback();
            throw ex;
        }
        finally {
            if(stmt != null) stmt.close();
        }
    }
    
    public int deleteDatasourceMapping(String serverName, String databaseName, String userName) 
            throws Exception {
        PreparedStatement stmt = null;
        try{
            String query = decodeString(-12504, -19275);
            stmt = connection.prepareStatement( query );
            stmt.setString(1, serverName.toUpperCase());
            stmt.setString(2, databaseName.toUpperCase());
            stmt.setString(3, userName.toUpperCase());
            int res = stmt.executeUpdate();
            connection.commit();
            return res;
        }
        catch(Exception ex){
            connection.rollback();
            throw ex;
        }
        finally {
            if(stmt != null) stmt.close();
        }
    }
    
    public String getDatasource(String serverName, String databaseName, String userName) 
            throws Exception {
        PreparedStatement stmt = null;
        String result = null;
        try {
            String query = decodeString(-12498, 32185);
            stmt = connection.prepareStatement( query );
            stmt.setString(1, serverName.toUpperCase());
            stmt.setString(2, databaseName.toUpperCase());
            stmt.setString(3, userName.toUpperCase());
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                result = rs.getString(1);
            }
            rs.close();
        } finally {
            if(stmt != null) stmt.close();
        }
        return result;
    }
    
    public JSONArray getDatasourceMappings() 
            throws Exception {
        String[] flags = CoreUtil.getFlags();
        JSONArray result = new JSONArray();
        JSONObject ds;
        PreparedStatement stmt = null;
        try {
            String query = decodeString(-12505, -24529);
            stmt = connection.prepareStatement( query );
            ResultSet rs = stmt.executeQuery();
            while(rs.next()) {
                ds = new JSONObject();
                ds.put(decodeString(-12510, -4678), rs.getString(1));
                ds.put(decodeString(-12533, 29720), rs.getString(2));
                ds.put(decodeString(-12511, -15902), rs.getString(3));
                ds.put(decodeString(-12523, 3898), rs.getString(4));
                result.put(ds);
                if (flags != null) break;
            }
            rs.close();
        } finally {
            if(stmt != null) stmt.close();
        }
        return result;
    }
    
    public LicensedServer storeLicensedServer(String keycodes) throws Exception {
        String query = decodeString(-12485, 26219);
        try (PreparedStatement stmt = connection.prepareStatement(query)) {
            byte[] bytes = keycodes.getBytes();
            stmt.setBinaryStream(1, new ByteArrayInputStream(bytes), bytes.length);
            stmt.executeUpdate();
            LicensedServer ls = new LicensedServer(keycodes, 101);
            cache.put(decodeString(-12499, 19130), keycodes);
            cache.put(decodeString(-12522, -24447), ls.getServerLicensedEdition());
            connection.commit();
            return ls;
        } catch(Exception ex){
            connection.rollback();
            clearCache(null);
            throw ex;
        }
    }
    
    public LicensedServer getLicensedServer() throws Exception {
        LicensedServer ls = null;
        PreparedStatement stmt = null;
        try {
            String key = (String)cache.get(decodeString(-12517, 19541));
            if(key == null) {
                String query = decodeString(-12484, 20391);
                stmt = connection.prepareStatement( query );
                ResultSet rs = stmt.executeQuery();
                if(rs.next())
                {
                    InputStream is = rs.getBinaryStream(1);
                    if (is != null) {
                        key = Util.readStringFromInputStream(is);
                        ls = new LicensedServer(key, 101);
                        cache.put(decodeString(-12517, 19541), key);
                        cache.put(decodeString(-12483, 20114), ls.getServerLicensedEdition());
                    }
                }
                rs.close();
                stmt.close();
            } else {
                ls = new LicensedServer(key, 101);
            }
        } finally {
            if(stmt != null) stmt.close();
        }
        return ls;
    }
    
    public LicensedServer.EsriServerLicenseEdition getEsriServerLicenseEdition() throws Exception {
        LicensedServer.EsriServerLicenseEdition e = (LicensedServer.EsriServerLicenseEdition)cache.get(decodeString(-12483, 20114));
        if (e == null) {
            e = getLicensedServer().getServerLicensedEdition();
        }
        return e;
    }
    
    @Override
    public void close() throws Exception {
        if(connection != null){
            connection.setAutoCommit(true);
            connection.close();
        }
        DriverManager.getConnection(decodeString(-12516, 4158));
    }
    
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;
    // Builds the encoded string table from two packed sources
    static {
        String[] strings = new String[56];
        int count = 0;
        String s = "F\r\u00fe\u00e6\u0007\u0014\u001eUd\u00a79\u00ae\u000b\u00e6\u00c4\u00e2\u00cf)\u0082\u00d7/t\u00a8\u00a7\u00d7\r\u00145\u00b3\u00dbA\u00aa\u0006\u00ddz\u000c\u00f8\u00ab\u00b4_G\u00c34\u000e8\u00c1\u00d6\u0004\u00fem\u001c\u00d4\u0091(\u000b\u00f6%\u00d1Ph\u00d6?\u008fw)bK\u0096\u0006\u00b2\u0084\u00cc\u00a1\u007f\u00d46\u0096\u00de\u00bds\u00a3\u0080\u00d3;\u000c\u000f#`\u00c6\u00f3\u000e\u0080\u00f7\u00d4\u00eav\u0093\u00adK\u0091\u00ce\\\u00e4x\u00ea?\u00c9@\u00bc>c\u00c0!\u009bk\u000e\u00f7\u0004'L\u0084cC\u00f6\u00e6y\u00c1\u008b\u00c4\u0003\u0005\u00d7\u00f4:\u00d1w\u000cN\u00ce\u0009\u009f\u00c6\u0088\u001a\u0085\u000cD\u0001\u00df\u0011\u001a\u0008q2\u00e8=|\u00a5\u00f4\u0099\u009a@\u00a8S\u0093\u0016DF\u00d6\u0002\u00bf\u00ae\u0000k\u00d7\u0094~\u00ef\u00eeC\u0010\u0097\u00d4\u000c\u00acE\u0081D\u00fe\u00eb\u00e6Y{\u000cx7{qx%\u0081$\u00c0\u00a3Q\u000bp\u009d\u00f0M\u00c9\u000e4t\u00dc\u00a1\u00b6\u00e15\u001a\u009ej\u0093\u0083\u00eb\u00de\u0015\u00ad\u00e0\u00a3\u00fc!\u00fd\u0012\u00b9\u00f7L\u00ac\u001d\u00deJ\u00f2\u008b\u00a7\u009f`\u00dfum\u00e8\u0016\u00e1+A,\u00f2XA6U\u0010\u00185\u00d2\u0088\u00d2\u00ab\u009e=4\u00b5\u00b4\u0085P\u00cbka\u001bT\u00cba\u00e3\u00a4\u00a5\u0010\u00c0\u00e5A\u0087C\u00f0):\u00fdO\u001d\u00bc3O\u0098\u00e9\u00ea\u00be\u00a2\u0001\u00aa\u0001\u0095\u00c7\u00cd\u00ea#-\u00ccs\u00bbA%\u0085\u00d8\u0080\u00e9G\u00e7Q,\u00c2eo\u00d1\u0004r\u00cb\u00dc;\n\u00f7\u00dd\u00c8K\u001a\u00f0b\u00f3&\u000cU\u00ab\u001c\u001a+W\u008bMZ\u00df#Y\u00e5\u0089C\u00e7\u0096\u00ca\u0017L/j\u0097\u00ef\u00ff\u00e1\u00ae\u00ed\u00e5s\u00c8\u00fc\u00cd\u00b1\u0098\u0087%K\u0003bK\u00b3rt~\u00c7h};[`&\u008f\u008b\u00f5\u008a8\u00cf\u001c\u00a7\u0002\u00faTs\u0012\u009e\u00f2\u00e3D\u00fb+C\u00d5\u00f9\u00c1[n\u000c\u00e7\u0095XN|f\u0086}u\u0090e}\u0004\u00bbn\u00d0\u00e6l\u00b4/\u0017G\u001d>]\u00e6k;\u0012u\u00d8\u00de\u00b3\rT\u008e\u00d8|p\u00bb\u000f\u00b3\u00eb'b\u00a1\u00dar\u00ec\u00d4\u00efCy\u001c\u00d9\u00d45)m\u0095;\u00f4\u00d0\u0004yK\u0089^\u00f8\u00ed\u0082\u000e$\u00105\rA\u00de:A7\u008002S\u0014\u008c\u00fb\u001d)\\\u00de\u00d9vV\u00ef\u000f\u009d\u00be\u00e9L%!\u00e2\u00a7\u007f\u00c4L\u008c\u0010\u00dcy8\u009cG\u00fb\u001b\n\u0014\u00d3:\u00c2\u00af(\u0009w\u0009\u00b7\u001d\u0014\u00a6\u001a\u00d7XN\u00f0D\u00f6\u009d\u00f7q\u0007\u00c0t,\u00f3\u0017\u00aa\u00cct(\u00b4\u00d8\u00bc\u00b0\u00bd\u00c7\u009f$\u0085:\u00b0\u0097+\u00f7\u00a5,V\u00be\u00c3\u00aea\u00b9\\\u0093\u00f2\u00a51\u0090\u00fb\u00c0\u009d#\u00ba\u001dN\u00a5\u00d1MTO\u00b7[\u00ed\u00e9\u0080\u0003\u00c7\u00b3\u00d9\u00e6>P\u00a9\u00d0\u0084\u007f\u00a4\u00dd\u00a7}\u008f\u00ce\u00f4\u00a0^[\u00fb\u00d9^\u00e7\u00bdB\u00b7\u0098\u00cb\u0016\u00b9\u0010\u00d59\u00b3^o\u00d8\u0083/\u00d4$\u009cm\u00017\u00ad\u00e9\u0004@O\u00de\u00e6\u00c6\u009d\u00b8\u0098\u00dc\u00ed\u00ec2q\u00a9\u0008a\u000e\u00d9x\u00aa\u0011V\u0015\u00f2\u0000.s\u0001\\q\u001db\u00955\u008c\u00da\u0011\u009bjmL\u0001X/\u00c627\u00c5|\u0015qu\u0089\u00a3\u0084.\u00bc\u00f62\u00e0\u0011\u00028\u00d9\u00b2\u00d7 \u00b5/\u00e2\u00ad\u00bfQ\u00c7\u009d\u00e3\u008f\u0098JJ\u00cfp][\u00ac\u009e:\u008e0\u00a4\u0005\u009e\u0007\u0000\u00af7$\u00c8\u000c\u00a3\u0019sBw\u00a9\u0085\u00097\u0007Q\u00f9T-\u00d3\u000e\u00ae\u00cc6f&w\u00ff\u0085\u000bcR\u0003s\u00c5XM,G\u00b7\u00db0\u0000g\u0005\u0095`\u00fd<\r\u00a6}\u00a2\u0011T\u00f3\u00b6Z;\u0088\u001e\u0003q&\u00db\u0014\u00ad\u00f2\u001b\u009aQ\u0002\u00bc\u000c\u00a1\u00f8\nb\u00c6\u00b2~\u00da\u00e7Ox\u00f0#s\u00f3\u00b7\u00e8DxUxM4\u0009\u00f4\u00b5\u008d\u00c2\u00a8\u00b5\u00ec\u00a5i\u00db\u00b7\u00b7\u00edBY;\u0008p\u001e-\u0003\u00e3\\\u0004\u00acK\u00e9\u00fe\u000f\u00ec'\u00e6\u0085\u00d8\u00c6\u00f1dt\u00e5\u00ce\u00a4\u00af\u00ec]v1Q\u00fa\\\u0099\u009d\u0082Z\u009e\u0081\u00e1\u0095\u0083<s\u00b0V\u00b4\u00ba\u00e5\u008a\u0081HXu=&\u00b2<\u00a3\u00a1\u0014\u00a6V\u00fa\u00eb\u00eeGn\u00c6\u00cfi\u0010\u00e3\u00c8N\u00cf\u0004}\u00b6d\u00c2\u0014\u00ba\u00c48";
        int length = ("F\r\u00fe\u00e6\u0007\u0014\u001eUd\u00a79\u00ae\u000b\u00e6\u00c4\u00e2\u00cf)\u0082\u00d7/t\u00a8\u00a7\u00d7\r\u00145\u00b3\u00dbA\u00aa\u0006\u00ddz\u000c\u00f8\u00ab\u00b4_G\u00c34\u000e8\u00c1\u00d6\u0004\u00fem\u001c\u00d4\u0091(\u000b\u00f6%\u00d1Ph\u00d6?\u008fw)bK\u0096\u0006\u00b2\u0084\u00cc\u00a1\u007f\u00d46\u0096\u00de\u00bds\u00a3\u0080\u00d3;\u000c\u000f#`\u00c6\u00f3\u000e\u0080\u00f7\u00d4\u00eav\u0093\u00adK\u0091\u00ce\\\u00e4x\u00ea?\u00c9@\u00bc>c\u00c0!\u009bk\u000e\u00f7\u0004'L\u0084cC\u00f6\u00e6y\u00c1\u008b\u00c4\u0003\u0005\u00d7\u00f4:\u00d1w\u000cN\u00ce\u0009\u009f\u00c6\u0088\u001a\u0085\u000cD\u0001\u00df\u0011\u001a\u0008q2\u00e8=|\u00a5\u00f4\u0099\u009a@\u00a8S\u0093\u0016DF\u00d6\u0002\u00bf\u00ae\u0000k\u00d7\u0094~\u00ef\u00eeC\u0010\u0097\u00d4\u000c\u00acE\u0081D\u00fe\u00eb\u00e6Y{\u000cx7{qx%\u0081$\u00c0\u00a3Q\u000bp\u009d\u00f0M\u00c9\u000e4t\u00dc\u00a1\u00b6\u00e15\u001a\u009ej\u0093\u0083\u00eb\u00de\u0015\u00ad\u00e0\u00a3\u00fc!\u00fd\u0012\u00b9\u00f7L\u00ac\u001d\u00deJ\u00f2\u008b\u00a7\u009f`\u00dfum\u00e8\u0016\u00e1+A,\u00f2XA6U\u0010\u00185\u00d2\u0088\u00d2\u00ab\u009e=4\u00b5\u00b4\u0085P\u00cbka\u001bT\u00cba\u00e3\u00a4\u00a5\u0010\u00c0\u00e5A\u0087C\u00f0):\u00fdO\u001d\u00bc3O\u0098\u00e9\u00ea\u00be\u00a2\u0001\u00aa\u0001\u0095\u00c7\u00cd\u00ea#-\u00ccs\u00bbA%\u0085\u00d8\u0080\u00e9G\u00e7Q,\u00c2eo\u00d1\u0004r\u00cb\u00dc;\n\u00f7\u00dd\u00c8K\u001a\u00f0b\u00f3&\u000cU\u00ab\u001c\u001a+W\u008bMZ\u00df#Y\u00e5\u0089C\u00e7\u0096\u00ca\u0017L/j\u0097\u00ef\u00ff\u00e1\u00ae\u00ed\u00e5s\u00c8\u00fc\u00cd\u00b1\u0098\u0087%K\u0003bK\u00b3rt~\u00c7h};[`&\u008f\u008b\u00f5\u008a8\u00cf\u001c\u00a7\u0002\u00faTs\u0012\u009e\u00f2\u00e3D\u00fb+C\u00d5\u00f9\u00c1[n\u000c\u00e7\u0095XN|f\u0086}u\u0090e}\u0004\u00bbn\u00d0\u00e6l\u00b4/\u0017G\u001d>]\u00e6k;\u0012u\u00d8\u00de\u00b3\rT\u008e\u00d8|p\u00bb\u000f\u00b3\u00eb'b\u00a1\u00dar\u00ec\u00d4\u00efCy\u001c\u00d9\u00d45)m\u0095;\u00f4\u00d0\u0004yK\u0089^\u00f8\u00ed\u0082\u000e$\u00105\rA\u00de:A7\u008002S\u0014\u008c\u00fb\u001d)\\\u00de\u00d9vV\u00ef\u000f\u009d\u00be\u00e9L%!\u00e2\u00a7\u007f\u00c4L\u008c\u0010\u00dcy8\u009cG\u00fb\u001b\n\u0014\u00d3:\u00c2\u00af(\u0009w\u0009\u00b7\u001d\u0014\u00a6\u001a\u00d7XN\u00f0D\u00f6\u009d\u00f7q\u0007\u00c0t,\u00f3\u0017\u00aa\u00cct(\u00b4\u00d8\u00bc\u00b0\u00bd\u00c7\u009f$\u0085:\u00b0\u0097+\u00f7\u00a5,V\u00be\u00c3\u00aea\u00b9\\\u0093\u00f2\u00a51\u0090\u00fb\u00c0\u009d#\u00ba\u001dN\u00a5\u00d1MTO\u00b7[\u00ed\u00e9\u0080\u0003\u00c7\u00b3\u00d9\u00e6>P\u00a9\u00d0\u0084\u007f\u00a4\u00dd\u00a7}\u008f\u00ce\u00f4\u00a0^[\u00fb\u00d9^\u00e7\u00bdB\u00b7\u0098\u00cb\u0016\u00b9\u0010\u00d59\u00b3^o\u00d8\u0083/\u00d4$\u009cm\u00017\u00ad\u00e9\u0004@O\u00de\u00e6\u00c6\u009d\u00b8\u0098\u00dc\u00ed\u00ec2q\u00a9\u0008a\u000e\u00d9x\u00aa\u0011V\u0015\u00f2\u0000.s\u0001\\q\u001db\u00955\u008c\u00da\u0011\u009bjmL\u0001X/\u00c627\u00c5|\u0015qu\u0089\u00a3\u0084.\u00bc\u00f62\u00e0\u0011\u00028\u00d9\u00b2\u00d7 \u00b5/\u00e2\u00ad\u00bfQ\u00c7\u009d\u00e3\u008f\u0098JJ\u00cfp][\u00ac\u009e:\u008e0\u00a4\u0005\u009e\u0007\u0000\u00af7$\u00c8\u000c\u00a3\u0019sBw\u00a9\u0085\u00097\u0007Q\u00f9T-\u00d3\u000e\u00ae\u00cc6f&w\u00ff\u0085\u000bcR\u0003s\u00c5XM,G\u00b7\u00db0\u0000g\u0005\u0095`\u00fd<\r\u00a6}\u00a2\u0011T\u00f3\u00b6Z;\u0088\u001e\u0003q&\u00db\u0014\u00ad\u00f2\u001b\u009aQ\u0002\u00bc\u000c\u00a1\u00f8\nb\u00c6\u00b2~\u00da\u00e7Ox\u00f0#s\u00f3\u00b7\u00e8DxUxM4\u0009\u00f4\u00b5\u008d\u00c2\u00a8\u00b5\u00ec\u00a5i\u00db\u00b7\u00b7\u00edBY;\u0008p\u001e-\u0003\u00e3\\\u0004\u00acK\u00e9\u00fe\u000f\u00ec'\u00e6\u0085\u00d8\u00c6\u00f1dt\u00e5\u00ce\u00a4\u00af\u00ec]v1Q\u00fa\\\u0099\u009d\u0082Z\u009e\u0081\u00e1\u0095\u0083<s\u00b0V\u00b4\u00ba\u00e5\u008a\u0081HXu=&\u00b2<\u00a3\u00a1\u0014\u00a6V\u00fa\u00eb\u00eeGn\u00c6\u00cfi\u0010\u00e3\u00c8N\u00cf\u0004}\u00b6d\u00c2\u0014\u00ba\u00c48").length();
        char partLength = '\u0014';
        int pos = -1;
        outer:
        while (true) {
            int key = 3;
            pos++;
            String part = s.substring(pos, pos + partLength);
            int mode = -1;
            while (true) {
                char[] c = part.toCharArray();
                int j = 0;
                do {
                    int mask;
                    switch (j % 7) {
                        case 0: {
                            mask = 113;
                            break;
                        }
                        case 1: {
                            mask = 24;
                            break;
                        }
                        case 2: {
                            mask = 17;
                            break;
                        }
                        case 3: {
                            mask = 10;
                            break;
                        }
                        case 4: {
                            mask = 62;
                            break;
                        }
                        case 5: {
                            mask = 117;
                            break;
                        }
                        default: {
                            mask = 59;
                            break;
                        }
                    }
                    c[j] = (char) (c[j] ^ (key ^ mask));
                    j++;
                } while (j < c.length);
                String decoded = new String(c).intern();
                switch (mode) {
                    case 0: {
                        strings[count++] = decoded;
                        if ((pos += partLength) < length) {
                            partLength = s.charAt(pos);
                            break;
                        }
                        encodedStrings = strings;
                        decodedStrings = new String[56];
                        break outer;
                    }
                    default: {
                        strings[count++] = decoded;
                        if ((pos += partLength) < length) {
                            partLength = s.charAt(pos);
                            continue outer;
                        }
                        s = "\u0004#\u0096n\"\u00f2\u0093\u00ab&v\u00ce>jW\u000e\u0012A}\u00a6t\u00fc\u0012\u00be6\u00ca\u00f5\u00ce\u00b9\u00a9\u0003Q\u00ed\u00d9'f\u00af\u00d5\u00f2\u0091d\u0096^}\u0093UN\u008f\u00f3\u00e2E\u00af\u00a9$\u001c\u008f%\rE\u00c3|\u0086-\u00ba\u00d4\u00f6\u0096\u0001\u008aV\u00ec\u00c3\u0000r\u000e\u0004\u0005\u0085#\u0083\u00d4B\u0013)\u00a2\u00cbF\u0001\u00ba(\u00cbs\u008e\u0098\u00d2\u00ad\u00feuc\u00ab\u00e6\u0080\u00ab\u00f4l-\u00f6\u007f\u00c6\u00fb\u00a7c\u00937\u00c4\u0099e\u0001\u00aeWq*wHy\u000b\u009e\u00bd\u00fb\u0082\u0005V\u0016\u00ea\u00e2\u0089\u0011y\u00df,\u00ffzm0F\u00b1s\u00e1CI\u009a\u00d4\u0082\u00e4\u0009(\u00f2Z\u00bbhd\u001d\u00d4\u00b0a\u00a4\u009fx\u00f43\u00b57UZ\u00ab\u00ccB-~(\u00aa\u00c1\u00f1)\u00da\u00bew\u0088\u00c0\u00de\u00c8\u00ab>\u00a6\u0086e\u00f20\u00a0\u00a8\u00d1\u0091\u00dbP\u00af\u00f4W\u00f4\u009b?b<\u00b5f\u0092\u00dbh\u008d}\u000f1H\u00fb5\u00d4\u0085b\u00c7\u0092\u00a9\u00ae\u0002GN\u009a\u00e9\u00a6\u00d3\u00d7\nD\u00df!&\u0018o \u0015s|.a\u00d0\u00fd+\u00bc\u00d6b\u00873NQ\u0004>(\u0090\u00820\u00db\u00b6\u00d5\u00bfo\u00d8\u00ab\u00f1\u00e6\u0097\u00bf\u0092\u00b4h\u00856\\\u00cb\u00b7\u00ce\u00c9\u001e\"C.\u00bd?\u009606\u00f0\u008a;\u0007$\u00e3\u00181\u0094\u0018\u00a8\u00b0Y\u00a5\u00ca\u00d0Pd\u0008\u00de)= $\u00fd9]j.\u00c9a\u0016\u001a\u009dU\u00af\u00efI\u001dv\u008f\u00f4\u00e2\u00a5\u00b8\u00b15\u008cq\u00ce\u009b\u00b4`q\u00e6\u00b9\u00dd\u008e\u000f\u0092\u00d4\u00ab\u00a5\u00f9\u00be\u00cd\u00e7RI$\u00f7\u00c7\u0002\u00cf\u00d2\u00e6&\u00c9\u00e9\u001c\u00cfA\u00d9\u001b\u00bd\u00c0\\\u00c1\"\u00ff?0\u000e\u00a7W/\u0003rC\u00e0\u0099\u00d82\u00d4\u00d2@\u00da[\u00d8\u0019D\u0094\u0094\u00d3#I\u00f6\u00e2\u00a8R`\u0019\u008fQ\u00ae\u008c\u00db\u00f2\u0089R\u00d2\u0012,\u00f65\u000e\u009d\u00ab\u00beF\u0014\u00ffP7\u009f\u00bf\u0010\u00fb\u00b1\u008c\u00b2\u0006\u00db6v\u00d9?\u00b6vdQt5z>h\u00c3\u00f2\u00e4!\u00a4\u0092\u00b2\u00a87\u00a6\u00c0D\u00aeP6\u0016Ys;\u009cv\u00c7Vk\u0002tG\u00a5\u00d2\u0010\u0088\u00adIO\u0015\u00cc\u0098\u008a(\u00b5\u0000\u0094\u00baE\u0008\u001dl\u00b0j\u00fc\u00da\u0088\u00eepa\u001c\u0086g\u00c8^;9\u0013\u0016aq\u00d9sD\u00d0\u00bfD\u0017;Vo\u00f8\u001a\u00dd\u0012\u00fe\u00f3)\u00e8\u00c0\u00eb\u00ab\u0088(n\u00bb\u00fa)\u00bf\u0096C\u00daK\u00be\u0089\u00c5Kx\u000c\u0099\u00d7\u00b9\u0087K\r\u00ecC\u001c\u00a8\u0086\u00d2Q\u0002\u00b2q\u0013\u00bcC\u0010\u00a9\u009b\u008c]\u0085.,\u00f7\u00e32\u0008\u00dd\u00d5F\u00c5\u00ddJ\u0002\u00f2\u00acY\u00a9\u0000d\u00f44l\u0092j\u000e\u00b4\u00e1\u0085\u0089\u00d7F\u0085\u00f7Q\u000f/f\u0006r\u00ed\u009b\u00ae\u00c6\u00b2\u00af8\u00d8\u00c4\u00a9\u00a2\u00c3$\u00c6\u0016l\u00f6q\u00e9\u00bc\"\u00ebQP\u000f\u00f8P&&|H\u0090\u0011\u00c8\u00da\u00a1_G\u00eaojY{\u00a6\n\u0010\u0096\u0005\u00e6*\u00d9\u00cf\u00ce'\u00dc\r\u0082\u00a6{\u00ee\u00cb\u000f\u00d6\u00b9 \u000b![7P\u0015\u000bsHe\u00afP\u0014hV\u00f3h\u0014|#\u0083\u00bb(\u0001\u00b8)\u008a/\nBp\u00be\u001e4\u009b[WX[\u0008%\u00f5V\u00aa!\u0018[\u0002\u00a5R\u00c6\u00bd.\u00b4{2\u00af\u00fa\u00f0\u00d5\u00eb\u00cd\u0099\u00a0\u0080o\u00c2\u00fdR\u00cd\u00beF\"\u0093B\u00bdj\u0003\u0085\u008ew\u0000\u00c7\u0007O\u009a)6\u00b3\u0090\u0097\u000e\u00e5rC\u009e\u00e9\u00c8n\u00d8\u0016\u000e\u00a8\u0011$\u0088\u00db\u0018\u00a5r\u0095\u00fd.\u008b9F\u00b5\u00c6\u00c4\u00f8m\u00f1\u00aeNkW\u00afV\u00a2O\u00be\u0011\u009e\u001a \u00c2\u00e9X\u007f\u0013\u00fdh\u00a02\u00df\u001f\u0012s~\u000b\u0017a\u001b\u00d5C\u00a9\u00dd^\u00ba<\u00c3\u00d4\u00f1i\u0082\u00d6\u00e8\u0098&p\u008d\u00e3`=\u00d0N\u00b2\u009bJ >\u00b3\u00db7\u00ca\u00c4\u00c5f\u0016\u0009F\u00b3\u00dc\u00a9\u00c7E\u00d1\u001b\u00b0\u008d\u0086;\u00c8\u00a4\u0010O\u00c6\u0080\u00cc\u00da\u0091I\u0018j\u0008\u0095\u0099\u0095\u00f3\u008f\u00b1Ag\u001a\u001b\u00b0\u00bf2Y\u00bfi\u0014_^PT\u0081\u00be\u009ap\u00e4\u00cb{V\u001dt\u00c7\u00ff\u00d8\u001c28\u0015%\u0016\u0086|tH7\u00fa\u00ab\u008fI\u00c0\u00eb\u0090;\u0098\u00a5L\u0084\u0091$f\u00a6\u0017-\u0003\u008df\rh\u00cb\u009b\u0086\u000e\u00864\u0087/\u00ca\u0087\u0083L#\n\u001a\u0003\u001d\u00bc C\u00c4\u0084\u009f\u00ac\u00d8\u00c4\u00f7 \u001c\u0005\u0004]9M3O\u00bf\u00920\u008e\u00c8h\u00ea@\u00928\u008e[mL\u00c0\u000e\u007f\u00f7\u00d0p\u00c1&\u00a4\u00e5\u00e0\u00a1/\u00a3\u00e2\u0004\u0010:\u00c4\u00fe\u00b6\u00cbS\u00e5X\u00da\u00c7/c1\u0091Y'#A\"\n\u00f0c\u00a0\u00c8\u00d3\u00a0\u0089Y\u00fe\u001b\u0003?\u00dc\u00c0\u00f6\u00bb\u00f2LJ\u009dE}i\u0093Jds\u008a\u000c\u00ef\u0017\u0002\u000e\u0013P\u0091\u0088/\r\u00ce\u009b\u00b3\u00ce<\u0092\u0011\u00ad\r\u001c\u0018\u0002\u00c3E\u00bf)\u00af\u00bd\u00c4\u00f2\n\u007f";
                        length = ("\u0004#\u0096n\"\u00f2\u0093\u00ab&v\u00ce>jW\u000e\u0012A}\u00a6t\u00fc\u0012\u00be6\u00ca\u00f5\u00ce\u00b9\u00a9\u0003Q\u00ed\u00d9'f\u00af\u00d5\u00f2\u0091d\u0096^}\u0093UN\u008f\u00f3\u00e2E\u00af\u00a9$\u001c\u008f%\rE\u00c3|\u0086-\u00ba\u00d4\u00f6\u0096\u0001\u008aV\u00ec\u00c3\u0000r\u000e\u0004\u0005\u0085#\u0083\u00d4B\u0013)\u00a2\u00cbF\u0001\u00ba(\u00cbs\u008e\u0098\u00d2\u00ad\u00feuc\u00ab\u00e6\u0080\u00ab\u00f4l-\u00f6\u007f\u00c6\u00fb\u00a7c\u00937\u00c4\u0099e\u0001\u00aeWq*wHy\u000b\u009e\u00bd\u00fb\u0082\u0005V\u0016\u00ea\u00e2\u0089\u0011y\u00df,\u00ffzm0F\u00b1s\u00e1CI\u009a\u00d4\u0082\u00e4\u0009(\u00f2Z\u00bbhd\u001d\u00d4\u00b0a\u00a4\u009fx\u00f43\u00b57UZ\u00ab\u00ccB-~(\u00aa\u00c1\u00f1)\u00da\u00bew\u0088\u00c0\u00de\u00c8\u00ab>\u00a6\u0086e\u00f20\u00a0\u00a8\u00d1\u0091\u00dbP\u00af\u00f4W\u00f4\u009b?b<\u00b5f\u0092\u00dbh\u008d}\u000f1H\u00fb5\u00d4\u0085b\u00c7\u0092\u00a9\u00ae\u0002GN\u009a\u00e9\u00a6\u00d3\u00d7\nD\u00df!&\u0018o \u0015s|.a\u00d0\u00fd+\u00bc\u00d6b\u00873NQ\u0004>(\u0090\u00820\u00db\u00b6\u00d5\u00bfo\u00d8\u00ab\u00f1\u00e6\u0097\u00bf\u0092\u00b4h\u00856\\\u00cb\u00b7\u00ce\u00c9\u001e\"C.\u00bd?\u009606\u00f0\u008a;\u0007$\u00e3\u00181\u0094\u0018\u00a8\u00b0Y\u00a5\u00ca\u00d0Pd\u0008\u00de)= $\u00fd9]j.\u00c9a\u0016\u001a\u009dU\u00af\u00efI\u001dv\u008f\u00f4\u00e2\u00a5\u00b8\u00b15\u008cq\u00ce\u009b\u00b4`q\u00e6\u00b9\u00dd\u008e\u000f\u0092\u00d4\u00ab\u00a5\u00f9\u00be\u00cd\u00e7RI$\u00f7\u00c7\u0002\u00cf\u00d2\u00e6&\u00c9\u00e9\u001c\u00cfA\u00d9\u001b\u00bd\u00c0\\\u00c1\"\u00ff?0\u000e\u00a7W/\u0003rC\u00e0\u0099\u00d82\u00d4\u00d2@\u00da[\u00d8\u0019D\u0094\u0094\u00d3#I\u00f6\u00e2\u00a8R`\u0019\u008fQ\u00ae\u008c\u00db\u00f2\u0089R\u00d2\u0012,\u00f65\u000e\u009d\u00ab\u00beF\u0014\u00ffP7\u009f\u00bf\u0010\u00fb\u00b1\u008c\u00b2\u0006\u00db6v\u00d9?\u00b6vdQt5z>h\u00c3\u00f2\u00e4!\u00a4\u0092\u00b2\u00a87\u00a6\u00c0D\u00aeP6\u0016Ys;\u009cv\u00c7Vk\u0002tG\u00a5\u00d2\u0010\u0088\u00adIO\u0015\u00cc\u0098\u008a(\u00b5\u0000\u0094\u00baE\u0008\u001dl\u00b0j\u00fc\u00da\u0088\u00eepa\u001c\u0086g\u00c8^;9\u0013\u0016aq\u00d9sD\u00d0\u00bfD\u0017;Vo\u00f8\u001a\u00dd\u0012\u00fe\u00f3)\u00e8\u00c0\u00eb\u00ab\u0088(n\u00bb\u00fa)\u00bf\u0096C\u00daK\u00be\u0089\u00c5Kx\u000c\u0099\u00d7\u00b9\u0087K\r\u00ecC\u001c\u00a8\u0086\u00d2Q\u0002\u00b2q\u0013\u00bcC\u0010\u00a9\u009b\u008c]\u0085.,\u00f7\u00e32\u0008\u00dd\u00d5F\u00c5\u00ddJ\u0002\u00f2\u00acY\u00a9\u0000d\u00f44l\u0092j\u000e\u00b4\u00e1\u0085\u0089\u00d7F\u0085\u00f7Q\u000f/f\u0006r\u00ed\u009b\u00ae\u00c6\u00b2\u00af8\u00d8\u00c4\u00a9\u00a2\u00c3$\u00c6\u0016l\u00f6q\u00e9\u00bc\"\u00ebQP\u000f\u00f8P&&|H\u0090\u0011\u00c8\u00da\u00a1_G\u00eaojY{\u00a6\n\u0010\u0096\u0005\u00e6*\u00d9\u00cf\u00ce'\u00dc\r\u0082\u00a6{\u00ee\u00cb\u000f\u00d6\u00b9 \u000b![7P\u0015\u000bsHe\u00afP\u0014hV\u00f3h\u0014|#\u0083\u00bb(\u0001\u00b8)\u008a/\nBp\u00be\u001e4\u009b[WX[\u0008%\u00f5V\u00aa!\u0018[\u0002\u00a5R\u00c6\u00bd.\u00b4{2\u00af\u00fa\u00f0\u00d5\u00eb\u00cd\u0099\u00a0\u0080o\u00c2\u00fdR\u00cd\u00beF\"\u0093B\u00bdj\u0003\u0085\u008ew\u0000\u00c7\u0007O\u009a)6\u00b3\u0090\u0097\u000e\u00e5rC\u009e\u00e9\u00c8n\u00d8\u0016\u000e\u00a8\u0011$\u0088\u00db\u0018\u00a5r\u0095\u00fd.\u008b9F\u00b5\u00c6\u00c4\u00f8m\u00f1\u00aeNkW\u00afV\u00a2O\u00be\u0011\u009e\u001a \u00c2\u00e9X\u007f\u0013\u00fdh\u00a02\u00df\u001f\u0012s~\u000b\u0017a\u001b\u00d5C\u00a9\u00dd^\u00ba<\u00c3\u00d4\u00f1i\u0082\u00d6\u00e8\u0098&p\u008d\u00e3`=\u00d0N\u00b2\u009bJ >\u00b3\u00db7\u00ca\u00c4\u00c5f\u0016\u0009F\u00b3\u00dc\u00a9\u00c7E\u00d1\u001b\u00b0\u008d\u0086;\u00c8\u00a4\u0010O\u00c6\u0080\u00cc\u00da\u0091I\u0018j\u0008\u0095\u0099\u0095\u00f3\u008f\u00b1Ag\u001a\u001b\u00b0\u00bf2Y\u00bfi\u0014_^PT\u0081\u00be\u009ap\u00e4\u00cb{V\u001dt\u00c7\u00ff\u00d8\u001c28\u0015%\u0016\u0086|tH7\u00fa\u00ab\u008fI\u00c0\u00eb\u0090;\u0098\u00a5L\u0084\u0091$f\u00a6\u0017-\u0003\u008df\rh\u00cb\u009b\u0086\u000e\u00864\u0087/\u00ca\u0087\u0083L#\n\u001a\u0003\u001d\u00bc C\u00c4\u0084\u009f\u00ac\u00d8\u00c4\u00f7 \u001c\u0005\u0004]9M3O\u00bf\u00920\u008e\u00c8h\u00ea@\u00928\u008e[mL\u00c0\u000e\u007f\u00f7\u00d0p\u00c1&\u00a4\u00e5\u00e0\u00a1/\u00a3\u00e2\u0004\u0010:\u00c4\u00fe\u00b6\u00cbS\u00e5X\u00da\u00c7/c1\u0091Y'#A\"\n\u00f0c\u00a0\u00c8\u00d3\u00a0\u0089Y\u00fe\u001b\u0003?\u00dc\u00c0\u00f6\u00bb\u00f2LJ\u009dE}i\u0093Jds\u008a\u000c\u00ef\u0017\u0002\u000e\u0013P\u0091\u0088/\r\u00ce\u009b\u00b3\u00ce<\u0092\u0011\u00ad\r\u001c\u0018\u0002\u00c3E\u00bf)\u00af\u00bd\u00c4\u00f2\n\u007f").length();
                        partLength = '\u000e';
                        pos = -1;
                        break;
                    }
                }
                key = 79;
                pos++;
                part = s.substring(pos, pos + partLength);
                mode = 0;
            }
        }
    }
    
    // Decodes and caches the table entry selected by id, using seed as the key
    private static String decodeString(int id, int seed) {
        int index = (id ^ 0xffffcf0e) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] c = encodedStrings[index].toCharArray();
            int key;
            switch (c[0] & 0xff) {
                case 0: key = 130; break;
                case 1: key = 211; break;
                case 2: key = 236; break;
                case 3: key = 34; break;
                case 4: key = 114; break;
                case 5: key = 26; break;
                case 6: key = 91; break;
                case 7: key = 176; break;
                case 8: key = 24; break;
                case 9: key = 119; break;
                case 10: key = 87; break;
                case 11: key = 32; break;
                case 12: key = 249; break;
                case 13: key = 165; break;
                case 14: key = 49; break;
                case 15: key = 118; break;
                case 16: key = 77; break;
                case 17: key = 0; break;
                case 18: key = 222; break;
                case 19: key = 89; break;
                case 20: key = 206; break;
                case 21: key = 169; break;
                case 22: key = 81; break;
                case 23: key = 111; break;
                case 24: key = 162; break;
                case 25: key = 182; break;
                case 26: key = 137; break;
                case 27: key = 108; break;
                case 28: key = 135; break;
                case 29: key = 170; break;
                case 30: key = 219; break;
                case 31: key = 247; break;
                case 32: key = 173; break;
                case 33: key = 40; break;
                case 34: key = 82; break;
                case 35: key = 197; break;
                case 36: key = 136; break;
                case 37: key = 38; break;
                case 38: key = 194; break;
                case 39: key = 241; break;
                case 40: key = 234; break;
                case 41: key = 225; break;
                case 42: key = 53; break;
                case 43: key = 126; break;
                case 44: key = 33; break;
                case 45: key = 157; break;
                case 46: key = 193; break;
                case 47: key = 127; break;
                case 48: key = 245; break;
                case 49: key = 83; break;
                case 50: key = 212; break;
                case 51: key = 36; break;
                case 52: key = 104; break;
                case 53: key = 246; break;
                case 54: key = 180; break;
                case 55: key = 187; break;
                case 56: key = 52; break;
                case 57: key = 215; break;
                case 58: key = 220; break;
                case 59: key = 123; break;
                case 60: key = 192; break;
                case 61: key = 141; break;
                case 62: key = 191; break;
                case 63: key = 201; break;
                case 64: key = 184; break;
                case 65: key = 133; break;
                case 66: key = 230; break;
                case 67: key = 64; break;
                case 68: key = 190; break;
                case 69: key = 50; break;
                case 70: key = 231; break;
                case 71: key = 125; break;
                case 72: key = 149; break;
                case 73: key = 58; break;
                case 74: key = 204; break;
                case 75: key = 11; break;
                case 76: key = 155; break;
                case 77: key = 210; break;
                case 78: key = 124; break;
                case 79: key = 244; break;
                case 80: key = 17; break;
                case 81: key = 14; break;
                case 82: key = 98; break;
                case 83: key = 71; break;
                case 84: key = 251; break;
                case 85: key = 164; break;
                case 86: key = 185; break;
                case 87: key = 73; break;
                case 88: key = 161; break;
                case 89: key = 63; break;
                case 90: key = 183; break;
                case 91: key = 140; break;
                case 92: key = 56; break;
                case 93: key = 6; break;
                case 94: key = 59; break;
                case 95: key = 243; break;
                case 96: key = 51; break;
                case 97: key = 106; break;
                case 98: key = 102; break;
                case 99: key = 209; break;
                case 100: key = 151; break;
                case 101: key = 216; break;
                case 102: key = 146; break;
                case 103: key = 75; break;
                case 104: key = 218; break;
                case 105: key = 48; break;
                case 106: key = 101; break;
                case 107: key = 109; break;
                case 108: key = 223; break;
                case 109: key = 96; break;
                case 110: key = 200; break;
                case 111: key = 224; break;
                case 112: key = 120; break;
                case 113: key = 9; break;
                case 114: key = 145; break;
                case 115: key = 99; break;
                case 116: key = 1; break;
                case 117: key = 107; break;
                case 118: key = 3; break;
                case 119: key = 254; break;
                case 120: key = 132; break;
                case 121: key = 202; break;
                case 122: key = 70; break;
                case 123: key = 158; break;
                case 124: key = 171; break;
                case 125: key = 121; break;
                case 126: key = 199; break;
                case 127: key = 65; break;
                case 128: key = 13; break;
                case 129: key = 175; break;
                case 130: key = 10; break;
                case 131: key = 129; break;
                case 132: key = 30; break;
                case 133: key = 110; break;
                case 134: key = 93; break;
                case 135: key = 154; break;
                case 136: key = 221; break;
                case 137: key = 15; break;
                case 138: key = 35; break;
                case 139: key = 233; break;
                case 140: key = 142; break;
                case 141: key = 78; break;
                case 142: key = 195; break;
                case 143: key = 159; break;
                case 144: key = 228; break;
                case 145: key = 55; break;
                case 146: key = 54; break;
                case 147: key = 196; break;
                case 148: key = 186; break;
                case 149: key = 44; break;
                case 150: key = 239; break;
                case 151: key = 113; break;
                case 152: key = 61; break;
                case 153: key = 22; break;
                case 154: key = 240; break;
                case 155: key = 242; break;
                case 156: key = 117; break;
                case 157: key = 203; break;
                case 158: key = 134; break;
                case 159: key = 237; break;
                case 160: key = 31; break;
                case 161: key = 18; break;
                case 162: key = 252; break;
                case 163: key = 95; break;
                case 164: key = 103; break;
                case 165: key = 85; break;
                case 166: key = 139; break;
                case 167: key = 60; break;
                case 168: key = 213; break;
                case 169: key = 217; break;
                case 170: key = 238; break;
                case 171: key = 4; break;
                case 172: key = 37; break;
                case 173: key = 166; break;
                case 174: key = 43; break;
                case 175: key = 67; break;
                case 176: key = 7; break;
                case 177: key = 248; break;
                case 178: key = 100; break;
                case 179: key = 19; break;
                case 180: key = 115; break;
                case 181: key = 226; break;
                case 182: key = 80; break;
                case 183: key = 79; break;
                case 184: key = 255; break;
                case 185: key = 160; break;
                case 186: key = 28; break;
                case 187: key = 227; break;
                case 188: key = 188; break;
                case 189: key = 167; break;
                case 190: key = 66; break;
                case 191: key = 12; break;
                case 192: key = 112; break;
                case 193: key = 86; break;
                case 194: key = 94; break;
                case 195: key = 84; break;
                case 196: key = 72; break;
                case 197: key = 62; break;
                case 198: key = 57; break;
                case 199: key = 45; break;
                case 200: key = 181; break;
                case 201: key = 90; break;
                case 202: key = 232; break;
                case 203: key = 41; break;
                case 204: key = 152; break;
                case 205: key = 207; break;
                case 206: key = 116; break;
                case 207: key = 229; break;
                case 208: key = 46; break;
                case 209: key = 172; break;
                case 210: key = 76; break;
                case 211: key = 69; break;
                case 212: key = 128; break;
                case 213: key = 156; break;
                case 214: key = 39; break;
                case 215: key = 92; break;
                case 216: key = 42; break;
                case 217: key = 131; break;
                case 218: key = 8; break;
                case 219: key = 148; break;
                case 220: key = 144; break;
                case 221: key = 235; break;
                case 222: key = 27; break;
                case 223: key = 205; break;
                case 224: key = 47; break;
                case 225: key = 20; break;
                case 226: key = 163; break;
                case 227: key = 179; break;
                case 228: key = 2; break;
                case 229: key = 29; break;
                case 230: key = 253; break;
                case 231: key = 122; break;
                case 232: key = 153; break;
                case 233: key = 25; break;
                case 234: key = 174; break;
                case 235: key = 250; break;
                case 236: key = 21; break;
                case 237: key = 23; break;
                case 238: key = 97; break;
                case 239: key = 68; break;
                case 240: key = 214; break;
                case 241: key = 16; break;
                case 242: key = 105; break;
                case 243: key = 5; break;
                case 244: key = 150; break;
                case 245: key = 177; break;
                case 246: key = 143; break;
                case 247: key = 208; break;
                case 248: key = 198; break;
                case 249: key = 168; break;
                case 250: key = 88; break;
                case 251: key = 189; break;
                case 252: key = 178; break;
                case 253: key = 147; break;
                case 254: key = 138; break;
                default: key = 74; break;
            }
            int evenKey = (seed & 0xff) - key;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((seed & 0xffff) >>> 8) - key;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < c.length; i++) {
                char c2 = c[i];
                if (i % 2 == 0) {
                    c[i] = (char) (c2 ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ c[i]) & 0xff;
                } else {
                    c[i] = (char) (c2 ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ c[i]) & 0xff;
                }
            }
            decodedStrings[index] = new String(c).intern();
        }
        return decodedStrings[index];
    }
}
