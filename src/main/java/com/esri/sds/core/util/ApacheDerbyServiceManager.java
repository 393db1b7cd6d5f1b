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
                cache.put(serviceName, responseObject);
                
                TreeSet<String> names = this.getServiceNames();
                names.add(serviceName);
                cache.put(decodeString(-12487, -29078), names);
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
        PreparedStatement stmt = connection.prepareStatement(query);
        stmt.setString(1, info.getString(decodeString(-12540, 13296)));
        byte[] bytes = service.toString().getBytes();
        
        stmt.setBinaryStream(2, new ByteArrayInputStream(bytes), bytes.length);
        
        stmt.executeUpdate();
        stmt.close();
        cache.put(info.getString(decodeString(-12497, -24336)), service);
        
        TreeSet<String> names = this.getServiceNames();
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
            TreeSet<String> names = this.getServiceNames();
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
            try {
                String query = decodeString(-12481, 28078);
                PreparedStatement stmt = connection.prepareStatement(query);
                byte[] bytes = service.toString().getBytes();
                stmt.setBinaryStream(1, new ByteArrayInputStream(bytes), bytes.length);
                JSONObject info = service.getJSONObject(decodeString(-12486, 27095));
                stmt.setString(2, info.getString(decodeString(-12497, -24336)));
                stmt.executeUpdate();
                stmt.close();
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
                stmt.setNull(3, 12);
            }
            if (servicePack != null || flags != null) {
                stmt.setString(3, servicePack);
            }
            if (build == null) {
                stmt.setNull(4, 12);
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
        String s = "";
        int length = ("").length();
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
                        s = "";
                        length = ("").length();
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
