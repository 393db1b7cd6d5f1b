package com.esri.sds.core;

import com.esri.sds.SpatialDialectProvider;
import com.esri.sds.core.util.CoreUtil;
import com.esri.sds.core.util.EditUtil;
import com.esri.sds.core.util.MetadataUtil;
import com.esri.sds.util.JavaSDSException;
import com.esri.sds.util.LyrDefUtil;
import com.esri.sds.util.SDSErrorCodes;
import com.esri.sds.util.Util;
import com.esri.sds.util.ViewLyrDefUtil;
import com.esri.sds.utility.JSONUtility;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminServicesResource
{

  private static ResourceBundle messages;
  private static ResourceBundle templates;
  private static Logger logger;
  private static final String[] stringTable;
  private static final String[] stringCache;

  public JSONObject listServices(String tenantId)
    throws Exception
  {
    RestFeatureLayerResource.flowState();
    JSONObject list = Initializer.getServices(tenantId);
    String[] names = JSONObject.getNames(list);
    JSONObject result = new JSONObject();
    if (names == null) {
      result.put(decrypt(-20186, 464), new JSONArray());
      return result;
    }
    Arrays.sort(names);
    JSONArray services = new JSONArray();
    for (String name : names) {
      services.put(list.getJSONObject(name));
    }
    result.put(decrypt(-20142, -17421), services);

    return result;
  }

  public JSONObject getServices(String tenantId) throws Exception {
    return Initializer.getServices(tenantId);
  }

  public JSONObject refresh(String tenantId) throws Exception {
    Initializer.refresh(tenantId);
    JSONObject resp = new JSONObject();
    resp.put(decrypt(-20155, -27952), true);
    return resp;
  }

  public JSONObject createFeatureService(String tenantId, String _service, String token, String referer)
    throws Exception
  {
    RestFeatureLayerResource.flowState();
    JSONObject result = new JSONObject();

    if (!CoreUtil.isBlank(_service))
    {
      JSONObject service = new JSONObject(_service);

      if (service.optBoolean(decrypt(-20117, 4398))) {
        if (!service.optBoolean(decrypt(-20124, -20241))) result = createSimpleService(tenantId, service); else
          result = createLocationTrackingService(tenantId, service, token, referer); 
      }
      else {
        result = createFromDefinition(tenantId, service);
      }
    }
    return result;
  }

  private JSONObject createFromDefinition(String tenantId, JSONObject service)
    throws Exception
  {
    RestFeatureLayerResource.flowState();
    JSONObject svcDef = service.getJSONObject(decrypt(-20165, 32320));
    String name = Util.optString(svcDef, decrypt(-20135, 27064));
    if (name == null)
      throw new JavaSDSException(SDSErrorCodes.SERVICE_DEFINITION_MUST_INCLUDE_NAME.getCode(), messages.getString(decrypt(-20192, -12331)), null);
    JSONObject database = svcDef.getJSONObject(decrypt(-20190, 9938));
    if (!database.has(decrypt(-20122, -6616))) {
      throw new JavaSDSException(SDSErrorCodes.SERVICE_DEFINITION_MUST_INCLUDE_DATASOURCE.getCode(), messages.getString(decrypt(-20112, -11994)), null);
    }

    boolean trackable = false;
    boolean syncable = false;
    String capabilities = Util.optString(service, decrypt(-20125, -3610));
    if (capabilities != null) {
      trackable = Util.hasChangeTrackingCapability(capabilities);
      syncable = Util.hasSyncCapability(capabilities);
    }

    if (service.has(decrypt(-20099, 11981))) {
      JSONArray layers = service.getJSONArray(decrypt(-20099, 11981));
      if (layers.length() <= 0) service.remove(decrypt(-20099, 11981));
    }
    if (service.has(decrypt(-20141, -1409))) {
      JSONArray tables = service.getJSONArray(decrypt(-20149, 12566));
      if (tables.length() <= 0) service.remove(decrypt(-20149, 12566));
    }

    Connection conn = null;
    DatabaseMetaData dbMeta = null;
    SpatialDialectProvider dialect = null;
    JSONObject jsonLayers;

    try
    {
      if (!service.has(decrypt(-20099, 11981)) && !service.has(decrypt(-20149, 12566))) {
        // no layers or tables given: start from the service template
        String template = templates.getString(decrypt(-20166, -32452));
        JSONObject fullService = new JSONObject(template);
        Util.update(fullService, service);

        if (trackable && syncable) {
          throw new JavaSDSException(SDSErrorCodes.CANNOT_ENABLE_CHANGE_TRACKING_AND_SYNC.getCode(), messages.getString(decrypt(-20191, 28189)));
        }

        if (syncable) {
          JSONObject syncOptions = new JSONObject(templates.getString(decrypt(-20158, 31748)));
          fullService.put(decrypt(-20183, -13052), syncOptions);
        }
        if (service.optBoolean(decrypt(-20152, 24594), false)) {
          fullService.put(decrypt(-20152, 24594), true);

          if (service.optBoolean(decrypt(-20114, 11311), false)) {
            fullService.put(decrypt(-20109, -31935), true);
          }
          else {
            capabilities = fullService.optString(decrypt(-20125, -3610));

            if (capabilities != null) {
              capabilities = Stream.of(capabilities.split(",")).filter(c -> !CoreUtil.editCapabilities.contains(c)).collect(Collectors.joining(","));

              fullService.put(decrypt(-20125, -3610), capabilities);
            }
          }

          if (service.has(decrypt(-20181, 8600))) {
            fullService.put(decrypt(-20128, -25925), service.getJSONObject(decrypt(-20128, -25925)));
          }
          if (service.has(decrypt(-20104, -2988))) {
            fullService.put(decrypt(-20105, 6726), service.getJSONObject(decrypt(-20105, 6726)));
          }
        }

        EditUtil.normalizeInternalServiceDefinition(fullService);
        service = fullService;
      }
      else {
        if (syncable && capabilities != null) {
          capabilities = Stream.of(capabilities.split(",")).map(c -> c.trim()).filter(c -> !decrypt(-20102, -16929).equalsIgnoreCase(c)).collect(Collectors.joining(","));

          service.put(decrypt(-20125, -3610), capabilities);
        }

        EditUtil.normalizeInternalServiceDefinition(service);

        if (service.has(decrypt(-20099, 11981))) {
          conn = Initializer.getAdminConnection(tenantId, database.getJSONObject(decrypt(-20122, -6616)).getString(decrypt(-20135, 27064)), null, null);
          dbMeta = conn.getMetaData();
          dialect = Initializer.getSpatialDialectProvider(conn);
        }
      }

      jsonLayers = service.getJSONObject(decrypt(-20099, 11981));
      JSONArray layerIds = service.getJSONArray(decrypt(-20118, 15353));
      for (int i = 0; i < layerIds.length(); i++) {
        JSONObject lyr = jsonLayers.getJSONObject(layerIds.getString(i));
        JSONObject lyrDef = lyr.getJSONObject(decrypt(-20101, -5003));
        dialect.discoverLayerProperties(conn, dbMeta, lyr);

        String desc = Util.optString(lyrDef, decrypt(-20180, 29591));
        if (desc != null) {
          lyr.put(decrypt(-20182, 14781), desc);
          lyrDef.remove(decrypt(-20189, 4382));
        }

        if (lyr.has(decrypt(-20147, -8313))) lyr.put(decrypt(-20129, 13166), true);

        String displayField = Util.optString(lyr, decrypt(-20168, -19492));
        if (displayField != null) {
          JSONArray names = LyrDefUtil.getFieldNames(lyr, true);
          for (int n = 0; n < names.length(); n++) {
            String fieldName = names.getString(n);
            if (displayField.equalsIgnoreCase(fieldName)) {
              lyr.put(decrypt(-20110, -8884), fieldName);
              break;
            }
          }
        }
      }
    } catch (Exception e) {
      logger.severe(e.getMessage());
      throw e;
    } finally {
      try {
        if (conn != null)
          conn.close();
      } catch (Exception e2) {
        logger.severe(e2.getMessage());
      }
    }

    if (service.optBoolean(decrypt(-20156, -5862))) {
      JSONObject jsonSvcDef = service.getJSONObject(decrypt(-20165, 32320));
      if (!jsonSvcDef.has(decrypt(-20157, -29920))) {
        service.remove(decrypt(-20130, -24012));
      }
    }

    MetadataUtil mu = new MetadataUtil();
    if (!service.optBoolean(decrypt(-20133, -8669))) {
      mu.collectMetadata(tenantId, name, service, dialect);
    }

    service.remove(decrypt(-20134, -22861));

    Initializer.createFeatureService(tenantId, service);

    if (service.optBoolean(decrypt(-20130, -24012))) {
      JSONObject jsonSvcDef = service.getJSONObject(decrypt(-20165, 32320));
      if (jsonSvcDef.has(decrypt(-20126, 10439))) {
        JSONArray dependentLayers = jsonSvcDef.getJSONArray(decrypt(-20126, 10439));
        for (int l = 0; l < dependentLayers.length(); l++) {
          JSONObject dependentParentRef = dependentLayers.getJSONObject(l);
          name = dependentParentRef.getString(decrypt(-20135, 27064));

          JSONObject dependentService = Initializer.getService(tenantId, name);
          if (dependentService != null)
          {
            dependentService = JSONUtility.deepCopy(dependentService);
            JSONObject svcLayers = dependentService.getJSONObject(decrypt(-20099, 11981));
            JSONArray svcLayerIds = dependentService.getJSONArray(decrypt(-20148, -14472));
            for (int d = 0; d < svcLayerIds.length(); d++) {
              JSONObject dependentLayer = svcLayers.getJSONObject(svcLayerIds.getString(d));
              JSONObject jsonDependentLayer = dependentLayer.getJSONObject(decrypt(-20101, -5003));
              int primarySourceLayerId = ViewLyrDefUtil.getPrimarySourceLayerId(jsonDependentLayer.getJSONObject(decrypt(-20119, -19688)));
              JSONObject parentLayer = jsonLayers.getJSONObject(String.valueOf(primarySourceLayerId));
              JSONObject jsonParentLayer = parentLayer.getJSONObject(decrypt(-20101, -5003));

              if (jsonParentLayer.has(decrypt(-20153, 12086))) {
                jsonDependentLayer.put(decrypt(-20127, 28019), jsonParentLayer.getString(decrypt(-20127, 28019)));
              }

              if (jsonParentLayer.has(decrypt(-20111, -25340))) {
                jsonDependentLayer.put(decrypt(-20108, 6370), jsonParentLayer.getString(decrypt(-20108, 6370)));
              }

            }

            Initializer.editService(tenantId, name, dependentService);
          }
        }
      }
    }

    JSONObject result = new JSONObject();
    result.put(decrypt(-20155, -27952), true);

    return result;
  }

  private JSONObject createLocationTrackingService(String tenantId, JSONObject jsonService, String token, String referer)
    throws Exception
  {
    RestFeatureLayerResource.flowState();
    String trackingServiceName = Util.optString(jsonService, decrypt(-20136, -32731));

    if (trackingServiceName != null && trackingServiceName.indexOf(decrypt(-20150, 25686)) >= 0) {
      trackingServiceName = trackingServiceName.substring(trackingServiceName.indexOf(decrypt(-20121, -21026)) + decrypt(-20121, -21026).length(), trackingServiceName.length());
    } else if (trackingServiceName != null && trackingServiceName.indexOf(decrypt(-20123, -30480)) >= 0) {
      trackingServiceName = trackingServiceName.substring(trackingServiceName.indexOf(decrypt(-20143, -17711)) + decrypt(-20143, -17711).length(), trackingServiceName.length());
    }

    if (trackingServiceName == null) {
      throw new JavaSDSException(SDSErrorCodes.LOCATION_TRACKING_SERVICE_NAME_NOT_PRESENT.getCode(), messages.getString(decrypt(-20151, -31024)), null);
    }

    String name = Util.optString(jsonService, decrypt(-20135, 27064));

    if (name == null)
      throw new JavaSDSException(SDSErrorCodes.SERVICE_DEFINITION_MUST_INCLUDE_NAME.getCode(), messages.getString(decrypt(-20192, -12331)), null);
    name = Util.normalizeServiceName(name);

    JSONObject trackingService = Initializer.getService(tenantId, trackingServiceName);
    if (trackingService == null)
      throw new JavaSDSException(SDSErrorCodes.LOCATION_TRACKING_SERVICE_NAME_NOT_PRESENT.getCode(), messages.getString(decrypt(-20151, -31024)), null);

    JSONObject jsonSvc = trackingService.getJSONObject(decrypt(-20165, 32320));

    jsonSvc = JSONUtility.deepCopy(jsonSvc);

    jsonSvc.put(decrypt(-20135, 27064), name);

    String serviceDef = templates.getString(decrypt(-20106, 25303));
    JSONObject serviceToCreate = new JSONObject(serviceDef);
    serviceToCreate.remove(decrypt(-20165, 32320));
    serviceToCreate.put(decrypt(-20165, 32320), jsonSvc);
    serviceToCreate.put(decrypt(-20152, 24594), true);
    serviceToCreate.put(decrypt(-20125, -3610), decrypt(-20178, 21112));
    serviceToCreate.put(decrypt(-20132, -32403), true);
    serviceToCreate.put(decrypt(-20184, -6717), true);
    serviceToCreate.getJSONObject(decrypt(-20097, -1998)).put(decrypt(-20146, 28736), true);

    JSONObject resp = createFromDefinition(tenantId, serviceToCreate);

    String layersDefStr = templates.getString(decrypt(-20116, 19958));
    JSONObject layersDef = new JSONObject(layersDefStr);

    JSONArray layers = layersDef.getJSONArray(decrypt(-20099, 11981));
    for (int i = 0; i < layers.length(); i++) {
      JSONObject layerToUpdate = layers.getJSONObject(i);
      JSONObject definition = layerToUpdate.getJSONObject(decrypt(-20101, -5003));
      JSONObject viewLayerDefinition = definition.getJSONObject(decrypt(-20187, 22102));
      viewLayerDefinition.put(decrypt(-20107, 21347), trackingServiceName);
    }

    new AdminFeatureServiceResource().addToDefinition(null, null, token, null, null, null, false, null, null, false, tenantId, name, layersDef);

    resp.put(decrypt(-20155, -27952), true);

    return resp;
  }

  private JSONObject createSimpleService(String tenantId, JSONObject jsonService)
    throws Exception
  {
    JSONObject resp = new JSONObject();
    RestFeatureLayerResource.flowState();
    String name = null;
    try {
      jsonService.remove(decrypt(-20098, -27336));

      JSONObject jsonSvc = jsonService.getJSONObject(decrypt(-20137, 7377));
      name = Util.optString(jsonSvc, decrypt(-20103, 3788));

      if (name == null) {
        throw new JavaSDSException(SDSErrorCodes.SERVICE_DEFINITION_MUST_INCLUDE_NAME.getCode(), messages.getString(decrypt(-20120, 15967)), null);
      }
      name = Util.normalizeServiceName(name);

      JSONObject ds = jsonSvc.getJSONObject(decrypt(-20100, 14400)).optJSONObject(decrypt(-20167, -3169));
      if (ds == null) throw new JavaSDSException(SDSErrorCodes.SERVICE_DEFINITION_MUST_INCLUDE_DATASOURCE.getCode(), messages.getString(decrypt(-20139, -10182)), null);
      String dsName = ds.getString(decrypt(-20135, 27064));

      String template = templates.getString(decrypt(-20179, -2851));
      JSONObject templateJson = new JSONObject(template);

      JSONObject serviceDef = templateJson.getJSONObject(decrypt(-20165, 32320));
      serviceDef.put(decrypt(-20135, 27064), name);
      serviceDef.getJSONObject(decrypt(-20190, 9938)).optJSONObject(decrypt(-20122, -6616)).put(decrypt(-20135, 27064), dsName);

      templateJson.put(decrypt(-20138, 21678), decrypt(-20154, -3946));
      templateJson.put(decrypt(-20144, -22945), 50);

      resp = createFromDefinition(tenantId, templateJson);

      String layerString = templates.getString(decrypt(-20159, 31597));
      JSONObject layerDef = new JSONObject(layerString);

      String tableString = templates.getString(decrypt(-20188, -62));
      JSONObject tableDef = new JSONObject(tableString);

      JSONArray lyrAndTables = new JSONArray();
      lyrAndTables.put(layerDef);
      lyrAndTables.put(tableDef);

      JSONArray lyrAndTableDefOverrides = jsonService.optJSONArray(decrypt(-20131, -20828));
      if (lyrAndTableDefOverrides != null && lyrAndTableDefOverrides.length() != 0)
      {
        for (int i = 0; i < lyrAndTables.length(); i++) {
          JSONObject lyrDefOverride = lyrAndTableDefOverrides.optJSONObject(i);

          if (lyrDefOverride == null) {
            break;
          }
          JSONObject jsonLyr = lyrAndTables.getJSONObject(i);
          JSONObject properties = jsonLyr.optJSONObject(decrypt(-20113, 20032));

          JSONObject jsonOverrides = lyrDefOverride.optJSONObject(decrypt(-20101, -5003));
          if (jsonOverrides != null) {
            JSONObject defOverrides = jsonOverrides.optJSONObject(decrypt(-20160, -26872));

            if (defOverrides != null) {
              properties.put(decrypt(-20145, -12215), defOverrides);
            }
          }
        }
      }

      JSONObject update = new JSONObject();
      update.put(decrypt(-20099, 11981), lyrAndTables);

      new AdminFeatureServiceResource().addToDefinition(null, null, null, null, null, null, false, null, null, false, tenantId, name, update);

      JSONObject svcDef = Initializer.getService(tenantId, name);
      svcDef = JSONUtility.deepCopy(svcDef);

      Initializer.lockService(tenantId, name);
      svcDef.put(decrypt(-20115, 32271), true);
      Initializer.editService(tenantId, name, svcDef);
    }
    catch (Exception ex)
    {
      if (resp.optBoolean(decrypt(-20185, 13409)) && name != null) deleteFeatureService(tenantId, name); throw ex;
    } finally {
      Initializer.unlockService(tenantId, name);
    }

    return resp;
  }

  public void deleteFeatureService(String tenantId, String fsName) throws Exception
  {
    Initializer.deleteFeatureService(tenantId, fsName, false);
  }

  // decodes an entry of the string table and caches the result
  private static String decrypt(int id, int key) {
    int index = (id ^ 0xffffb16b) & 0xFFFF;

    if (stringCache[index] == null)
    {
      char[] cs = stringTable[index].toCharArray();
      int offset;
      switch (cs[0] & 0xFF) {
      case 0: offset = 10; break;
      case 1: offset = 54; break;
      case 2: offset = 219; break;
      case 3: offset = 15; break;
      case 4: offset = 86; break;
      case 5: offset = 202; break;
      case 6: offset = 35; break;
      case 7: offset = 255; break;
      case 8: offset = 125; break;
      case 9: offset = 160; break;
      case 10: offset = 250; break;
      case 11: offset = 129; break;
      case 12: offset = 173; break;
      case 13: offset = 44; break;
      case 14: offset = 209; break;
      case 15: offset = 183; break;
      case 16: offset = 222; break;
      case 17: offset = 116; break;
      case 18: offset = 196; break;
      case 19: offset = 79; break;
      case 20: offset = 230; break;
      case 21: offset = 21; break;
      case 22: offset = 200; break;
      case 23: offset = 83; break;
      case 24: offset = 247; break;
      case 25: offset = 126; break;
      case 26: offset = 109; break;
      case 27: offset = 62; break;
      case 28: offset = 121; break;
      case 29: offset = 91; break;
      case 30: offset = 217; break;
      case 31: offset = 195; break;
      case 32: offset = 236; break;
      case 33: offset = 165; break;
      case 34: offset = 30; break;
      case 35: offset = 51; break;
      case 36: offset = 53; break;
      case 37: offset = 245; break;
      case 38: offset = 149; break;
      case 39: offset = 145; break;
      case 40: offset = 96; break;
      case 41: offset = 57; break;
      case 42: offset = 244; break;
      case 43: offset = 168; break;
      case 44: offset = 226; break;
      case 45: offset = 59; break;
      case 46: offset = 115; break;
      case 47: offset = 180; break;
      case 48: offset = 12; break;
      case 49: offset = 16; break;
      case 50: offset = 138; break;
      case 51: offset = 33; break;
      case 52: offset = 233; break;
      case 53: offset = 199; break;
      case 54: offset = 251; break;
      case 55: offset = 107; break;
      case 56: offset = 231; break;
      case 57: offset = 77; break;
      case 58: offset = 163; break;
      case 59: offset = 123; break;
      case 60: offset = 37; break;
      case 61: offset = 48; break;
      case 62: offset = 169; break;
      case 63: offset = 103; break;
      case 64: offset = 24; break;
      case 65: offset = 242; break;
      case 66: offset = 113; break;
      case 67: offset = 170; break;
      case 68: offset = 72; break;
      case 69: offset = 18; break;
      case 70: offset = 197; break;
      case 71: offset = 5; break;
      case 72: offset = 201; break;
      case 73: offset = 92; break;
      case 74: offset = 88; break;
      case 75: offset = 239; break;
      case 76: offset = 27; break;
      case 77: offset = 229; break;
      case 78: offset = 119; break;
      case 79: offset = 146; break;
      case 80: offset = 122; break;
      case 81: offset = 241; break;
      case 82: offset = 31; break;
      case 83: offset = 11; break;
      case 84: offset = 203; break;
      case 85: offset = 131; break;
      case 86: offset = 95; break;
      case 87: offset = 76; break;
      case 88: offset = 99; break;
      case 89: offset = 84; break;
      case 90: offset = 188; break;
      case 91: offset = 1; break;
      case 92: offset = 249; break;
      case 93: offset = 32; break;
      case 94: offset = 215; break;
      case 95: offset = 164; break;
      case 96: offset = 152; break;
      case 97: offset = 246; break;
      case 98: offset = 106; break;
      case 99: offset = 34; break;
      case 100: offset = 0; break;
      case 101: offset = 87; break;
      case 102: offset = 186; break;
      case 103: offset = 58; break;
      case 104: offset = 176; break;
      case 105: offset = 167; break;
      case 106: offset = 237; break;
      case 107: offset = 153; break;
      case 108: offset = 136; break;
      case 109: offset = 248; break;
      case 110: offset = 49; break;
      case 111: offset = 178; break;
      case 112: offset = 70; break;
      case 113: offset = 74; break;
      case 114: offset = 206; break;
      case 115: offset = 171; break;
      case 116: offset = 213; break;
      case 117: offset = 161; break;
      case 118: offset = 221; break;
      case 119: offset = 120; break;
      case 120: offset = 162; break;
      case 121: offset = 137; break;
      case 122: offset = 28; break;
      case 123: offset = 7; break;
      case 124: offset = 172; break;
      case 125: offset = 118; break;
      case 126: offset = 117; break;
      case 127: offset = 252; break;
      case 128: offset = 26; break;
      case 129: offset = 111; break;
      case 130: offset = 191; break;
      case 131: offset = 156; break;
      case 132: offset = 45; break;
      case 133: offset = 9; break;
      case 134: offset = 225; break;
      case 135: offset = 105; break;
      case 136: offset = 42; break;
      case 137: offset = 71; break;
      case 138: offset = 198; break;
      case 139: offset = 38; break;
      case 140: offset = 46; break;
      case 141: offset = 240; break;
      case 142: offset = 234; break;
      case 143: offset = 224; break;
      case 144: offset = 175; break;
      case 145: offset = 63; break;
      case 146: offset = 184; break;
      case 147: offset = 124; break;
      case 148: offset = 43; break;
      case 149: offset = 140; break;
      case 150: offset = 253; break;
      case 151: offset = 151; break;
      case 152: offset = 194; break;
      case 153: offset = 50; break;
      case 154: offset = 190; break;
      case 155: offset = 29; break;
      case 156: offset = 218; break;
      case 157: offset = 68; break;
      case 158: offset = 108; break;
      case 159: offset = 212; break;
      case 160: offset = 179; break;
      case 161: offset = 158; break;
      case 162: offset = 82; break;
      case 163: offset = 142; break;
      case 164: offset = 64; break;
      case 165: offset = 85; break;
      case 166: offset = 187; break;
      case 167: offset = 141; break;
      case 168: offset = 133; break;
      case 169: offset = 144; break;
      case 170: offset = 55; break;
      case 171: offset = 98; break;
      case 172: offset = 232; break;
      case 173: offset = 61; break;
      case 174: offset = 41; break;
      case 175: offset = 243; break;
      case 176: offset = 210; break;
      case 177: offset = 94; break;
      case 178: offset = 228; break;
      case 179: offset = 22; break;
      case 180: offset = 177; break;
      case 181: offset = 192; break;
      case 182: offset = 36; break;
      case 183: offset = 208; break;
      case 184: offset = 102; break;
      case 185: offset = 254; break;
      case 186: offset = 207; break;
      case 187: offset = 114; break;
      case 188: offset = 204; break;
      case 189: offset = 159; break;
      case 190: offset = 220; break;
      case 191: offset = 100; break;
      case 192: offset = 23; break;
      case 193: offset = 67; break;
      case 194: offset = 166; break;
      case 195: offset = 69; break;
      case 196: offset = 139; break;
      case 197: offset = 211; break;
      case 198: offset = 235; break;
      case 199: offset = 20; break;
      case 200: offset = 60; break;
      case 201: offset = 13; break;
      case 202: offset = 112; break;
      case 203: offset = 89; break;
      case 204: offset = 52; break;
      case 205: offset = 214; break;
      case 206: offset = 148; break;
      case 207: offset = 157; break;
      case 208: offset = 238; break;
      case 209: offset = 78; break;
      case 210: offset = 39; break;
      case 211: offset = 73; break;
      case 212: offset = 56; break;
      case 213: offset = 193; break;
      case 214: offset = 101; break;
      case 215: offset = 154; break;
      case 216: offset = 181; break;
      case 217: offset = 155; break;
      case 218: offset = 14; break;
      case 219: offset = 135; break;
      case 220: offset = 147; break;
      case 221: offset = 40; break;
      case 222: offset = 182; break;
      case 223: offset = 134; break;
      case 224: offset = 65; break;
      case 225: offset = 81; break;
      case 226: offset = 223; break;
      case 227: offset = 17; break;
      case 228: offset = 97; break;
      case 229: offset = 8; break;
      case 230: offset = 93; break;
      case 231: offset = 6; break;
      case 232: offset = 174; break;
      case 233: offset = 205; break;
      case 234: offset = 47; break;
      case 235: offset = 66; break;
      case 236: offset = 104; break;
      case 237: offset = 143; break;
      case 238: offset = 75; break;
      case 239: offset = 2; break;
      case 240: offset = 150; break;
      case 241: offset = 216; break;
      case 242: offset = 128; break;
      case 243: offset = 189; break;
      case 244: offset = 185; break;
      case 245: offset = 127; break;
      case 246: offset = 80; break;
      case 247: offset = 110; break;
      case 248: offset = 19; break;
      case 249: offset = 90; break;
      case 250: offset = 4; break;
      case 251: offset = 3; break;
      case 252: offset = 227; break;
      case 253: offset = 132; break;
      case 254: offset = 25; break;
      default: offset = 130; break;
      }

      int keyA = ((key & 0xFF) - offset + 256) & 0xFF;
      int keyB = (((key & 0xFFFF) >>> 8) - offset + 256) & 0xFF;

      for (int i = 0; i < cs.length; i++)
        if (i % 2 == 0) {
          cs[i] = ((char)(cs[i] ^ keyA));
          keyA = ((((keyA >>> 3) | (keyA << 5)) ^ cs[i]) & 0xFF);
        }
        else {
          cs[i] = ((char)(cs[i] ^ keyB));
          keyB = ((((keyB >>> 3) | (keyB << 5)) ^ cs[i]) & 0xFF);
        }
      stringCache[index] = new String(cs).intern();
    }
    return stringCache[index];
  }

  public AdminServicesResource()
  {
  }

  static
  {
    // the string table is stored as two blocks of length-prefixed chunks,
    // the first decoded with seed 1, the second with seed 38
    String[] table = new String[84];
    int count = 0;
    String blob = "\u009e\u00ec\u0014\u0096\u00b2\u00f2 \u00a1\u0010\u00e2\u00e2_\u009d\u008a\u00c6\u00bf\u0080\u00e6$\u00earY\u00c1\u0008\u001b\u00cb\u0082\u0003\u00e8j\u009b~\u0013p\u0099\u00aaRL8\u00eb\u000fl\u0015\u0086\u0094\u00fa\u0088R\u00f3\u001e\u00b9u\u00125\u0003l\u0005eYQ\u00fb\u00f1M\u00d3`+\u00f3\u0004\u00e3\u0013\u0006\u000e/+\u00bc\u00b6\u00a5T\u00a8\u0016\u0008\u009f\u00d3=\u00f6\u00b5\u000f[Q\u0003\u0015g7\u00ae\u00eax\u0005\u0016\u008b\u00e8V\u000e\u0017\u00a1%\u00f3\u00afN\u00d5\u00bfE\u00e3~\u009c\u00ccR\u00f8?\u00f1\u00bf/\u00c3\u00d3\u008e~^\u0015\u0097~\u00055\u00e3\r\r4\u001c@\u008e\u00b2=\u00e0\u00a4\u00c6\u00076Th\u00ee\u000c0.\u0000\u00bb\u0080\u00d9\u008c61\u0092\u00eb\u00f9\u000c\u008d\u0017\u00a7\u000f=\u00b0Xo\u009em\u00b2\u008b\u0009\u0080\u009c\u00f1\u00e0\u00e99K\u00edt\u0012\u0093\u00e0\u00ab\u00d2\u00c2XPe\u0080\u008ad\u00abn\u0088\u0007\u00c1\u009f\u00a6\u0007\u001e\u001b\u0088\u00c7\u00f5\u00ec\u0086";
    int blobLength = blob.length();
    int chunkLength = 23;
    int position = -1;
    int seed = 1;
    boolean secondBlock = false;
    while (true)
    {
      position++;
      char[] cs = blob.substring(position, position + chunkLength).toCharArray();
      int j = 0;
      do
      {
        int mask;
        switch (j % 7) {
        case 0: mask = 32; break;
        case 1: mask = 51; break;
        case 2: mask = 92; break;
        case 3: mask = 21; break;
        case 4: mask = 54; break;
        case 5: mask = 9; break;
        default: mask = 57; break;
        }
        cs[j] = ((char)(cs[j] ^ (seed ^ mask)));
        j++;
      }
      while (j < cs.length);

      table[count++] = new String(cs).intern();
      if ((position += chunkLength) < blobLength) {
        chunkLength = blob.charAt(position);
        continue;
      }
      if (secondBlock) {
        break;
      }
      blob = "A\u0095\u000e\u000f\u0017\u008a\u0097B\u00bc\u00ab\u0009\u009d\u0011;E@\u007f\u00f9\u00d6\u000e\u0016\\\u00929\u00b1\u00de\u009c\u00bdT\u00d4\u001a\u00dd\u00cdM\u00fbl\u00ef_OAB\u00cc\u0098\u000e%\u00c8>\u00096`\u0019S\u00fd\u00f4\u00ae\u0093\u009a\u00a3\u000e1/\u00d6\u007f\u00af`7T\u00afoB\u00d4i\u00a4\u0004\u0015\u00cb\u00d6\u00c0\u00116\u008ex\r?\u00d7\u00b0\u00b56\u00b1\u009d\u00fc\u00d0I4\u00d9\u00f0\u0012C\u0097r\u00ff:>\u008cj\u00d8\u00a8\u00ac,\u00b4\u00bb\u009fdO\u00d1\u0017e\u0015\u00a8j\u00e6\u00aei\u00e9\u00fa(|\u00c5\u008d\u001a\u0007n{\u001f\u0098\u0016&\u0005\u0088\u0006\u00e6\u0099\u00fe\u008a\u00a4\u00a2\u0008]C\u008d\u00d5v\u00df\u008e0\u000f#\u00e8\u00cf\u00e1=j&\u0082\u00aa\u00cb\u008f\u0091\u0018\u00d6\u00d3\u000c\u0081\u0008\u0011\u00a4\u000c\u00c2\u0004\u00b0IG\u0090\u001a\r\u00ac\u0016\u00cb\u00f7\u00c1\u0003\u009e\u0000_\u0085\u0091\u00c7\u00d6\u0011\u009f\u00e3\u00fa\u00data\u00b0(\n\u0007\u00fc6\u00f4\u00b3\u008d8R\u0011\u0016Z|\u0097\u00bf\u0084\u00a0\u00df4\u00fc\u00ddU\u00d8|5\u007f\u00d0\u0016 \u00bd0\u008e\u0086\u00b9ba2)\u0088\\>\u00fe\u0007\u00d9\u00b4\u00e1v \u0008\u00c6\u0011\u00d8\u00e7\u00c9\u009d\u00de\u00a3\u009a;\u00eeb\u0019\u00c8KE\"\u00b4\u00d6\r\u00db\u0080%%\u001cY%K(\u00ec\u007f\u00ea\u000b\u0006W4\u00c86\r\u001d\u0007,\n\r&\u0086\u0013+\u001e\u008b\u00eax\u00fb$E\u00ba\u00a4E\u0088\u00da56.\u000f\u00e5\u008a\u0092Q=Q,\u00ff\u00cf\u0080\u00ed\u00e6\u00f5\u00e4i\u0006\n\u00d5\u00e9_\u009b\u0091\r\u00f2gj\u00d5\u00cd\u00d2\u000b\u000e\u000c\u008b(\u00aa\u00e4\u0014\u00d9\u0091)b[N\u00d2\u0087(\u00d6\u00bf\rh\u00f2Q\u00f7\u00b6\u0009\u00e1K\u0014+\u00c5\u00e6\u00b2\u001a:<\u00a4\u00df\u0093\u0099\u00a5O\u00e5\u00edF\u00ba\u000c\u0097\u00ff\u0008d)\u00ae\u009c\u00aeZ\u0090\u00bb\u000c\u00b7]#\u0085n\"\u00f1\u00feh\u009c\u00afv\u0010N\u00df\u0000_\u00bf\u00cc\u00b1V\u00dcTH\u00f8\u00d5/\u00c6$\u000c\u00f7\u00d3\u00caC\u00d9\u0000\u0089N\\\u00cf2\u0082\r\u00cdN\u008d\u00f01v\u0094\u009a\u00ff\u0019V\u00f8+\u0009\u00dd\u00dc\u0099+'\u0083Qy\u00f4\"H\u0019\u00ad\u001bZ:C\u007f\u00d0\u00086vYO\u0011\u0084\u0087\u009d\u0087,`\u00aaZCO\u009bv\u00e2\u00e0.:y\u008cE\u0007(\u007f\u00c1\u00c6\r\u00ed\u0006\u0008}\u0096\u0003XK\u00bbG.\u000cK\u0087\u00a7\u0017\u00a2\u00b0\u00d9]S=g\u00d4\u000c9A\u00e9\u00cfk\u00ab\u00e0>tQ\u0083Y\u00049vSw\u0013\n\u00b4`Xu$\u00dbD}\u00dcu{\u00b2\u00a9\u0094\u0082\u0080+g\u000e\u0001@\u008c\u0095\u00a7\u00e6r\u00a6\u009d\u000c\"p\u00b0\u00c3\u0008&\u00c2h\u00d2&\u00ea\u00ea\u0004\u0006.:\u00e7\u00fe\u0087,\u0016\u0001\u00e4\u0092\u007f\u00abE\u0013o\u0001}g!\u001af\u0086\\\u00029\u00ea\u008c\u00b9A\u0006{\u00f0M\u00ae\u00bd\u000e\u0008\u00ca\u00f7\u008c\u00d0\u009b\u0088O\u008e\u0009\u00ec\u00f1\u0015Y\u0085\u00fcA\u00a6\u0019\u000e\u0012\u00b4@\u0018E1\u0013\u00b8r\u00d2X[\u00ae\u00d9\u0010\u00e7\u00bafG=\u00b6|~\u00c6 \u0092z]\u00f5N\u0084\u000c\u00fe5\u001a\u001b\u0000\u000e_\u000f\u0088v\u001f\u00a6\u0011C\u00baa\u00f1\u0007\u0004\u00de\u0084\u00c7\u0092E\u0084\u00c3\u00e5k\u00f2\u008e\u001b\u0099\u00c1\u00eb\u0005\u0087qV\u00b9.\u00ba\u00dbf\u00f4\u00af\u00f9~bL\u00aeN_\u0093\u00b1\u00d72\u008d\u0086\u0012D\u00c1\u00925&g\u000fA\u00a8\u00cd\u00a2\u0080u.\u00a7\u00d6H\u0087\u000b\u001d\u008b\u0082J`f]\u001fJ\u00cc\u00f2\u0010Nh\u0000\u00a9\u00bf\u0012\u00b1\u008d\u00dc/H\u0097\u00d5\u00c2\u00c6\u0099\u001a=\u0010ucI|h\u00c6\u00aa\u0008\u00cc\u00f6S\u00e6\u00c3!\u00e8s\u00ba\u00af;\u0013\u001fN\u0095k\u001a3\u00b1\u00be\u000b-\u00b0\u0003\u0081\u0084\u00bd\u008e\u0086^\u00b3\u00ac\u00fd\u00c8<\u00e2@\u00f2Q\u00d4\u00ea#\u00fa\u0005\u00f7\u001aZ{\u00a4\u000e\u00d4\u00bd\u00ae\u008eU\u00b9\u0018fj=c\u00ad\u00fe\u0089\u000bDr\u00a9u\u0005\u0081\u00f1\u00e3\u00dfS@\u000bMR\u0088q!\u0001u\u00f3OQR\u0008\u009a8u\u00bai2m\u008d\u001d3\u00da\u00b2\u00c1#\u00b7\u00a6\u00ae\u009d0\u0004?\u00a1\u00d95(\u0011d\u00ec\u0092\u00b5Q \u00d5q*\u00a4\u00daG\u0012\u00ca\u00e7PZ!q\u001a=[VE\u00c0:$\u00e5\u00da\u00ec\u00e2\u00075sbGy\u00dd\u0088\u0008(\u00fe\u00d0\u00f1\u0010\u00ac>\n\u0013\u00c9\u00c5^\u001a\u0011\u00f2\u0083\u0095\u00a2\u0085\u009cEzq\u0081\u000f\u00a7\u00e5\u0081\u000c9\u00e8\u0013$\u00e2\u00ec\u00ee\u00cb\u00b0\u007f\u00a6\u00fb\u0010\u0008\u00dc\u009b\u008b\u0082/\u008bM8FM\u00b6\u00a6l1\u00b7\u000e\u0019\u00ceR\u00f5-\u007f\u0006c\u009a\u009d}\u00b9=\u000b\n^\u00e4\u00ed!kO\u0018\u00faM\u00bc\u000c\u00ca\u0003x\u00c5!\u00ee\u00a15\u00fd\u00f7\u0006\u000c";
      blobLength = blob.length();
      chunkLength = 10;
      position = -1;
      seed = 38;
      secondBlock = true;
    }

    stringTable = table;
    stringCache = new String[84];
    messages = ResourceBundle.getBundle(decrypt(-20177, -28131));
    templates = ResourceBundle.getBundle(decrypt(-20140, -28720));
    logger = Logger.getLogger(AdminServicesResource.class.getName());
  }
}
