/*
 * Keeps a process-wide cache of CatalogInfo per catalog, indexed by GUID and by internal id, plus
 * a short-lived record of file paths seen during imports. Lookups go through ensureCatalogInfo,
 * which loads a missing catalog from the database once and stores it in both indexes. Public
 * getters return clones, while the update methods change the cached instance in place. All
 * synchronized static methods share the class lock. initialize starts a thread that cleans up
 * expired path entries and flushes smart keyword counts every five seconds until deactivate stops
 * it.
 */
package dalveza.portfolio.server.manager;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import dalveza.portfolio.license.LicenseUtils;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.CatalogStorageType;
import dalveza.portfolio.server.dto.ChangeStatusType;
import dalveza.portfolio.server.dto.DiskPreviewInfo;
import dalveza.portfolio.server.dto.FieldDefinition;
import dalveza.portfolio.server.implementation.ImplementationUtils;
import dalveza.portfolio.util.CharacterEncodingUtils;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.NativeAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages internal cache related to database objects that are commonly accessed...
 */
public class Cache
{
  private static final Logger                        log             = LoggerFactory.getLogger(Cache.class);
  private static CacheMaintenanceThread              managerThread   = new CacheMaintenanceThread();

  /**
   * Minimal fixed data regarding the current configuration of cached catalogs...
   */
  public static class CatalogInfo
  {
    public long                        internalId;              // should be copied and setup at time of cloning.
    public String                      catalogGuid;             // should be copied and setup at the time of cloning.
    public String                      catalogName;             // should be copied at time of clone.
    public boolean                     isVersioningEnabled = true;
    public DiskPreviewInfo             dpi;
    public String                      basePreviewPath;

    public Map <String, String>        internalToSystemName;    // always shared between instances
    public Map <String, String>        systemToInternalName;

    /**
     * Keyed by field system name; refreshes add or replace entries here in place.
     */
    public Map <String, FieldDefinition> fieldDefinitionMap = new HashMap <String, FieldDefinition>();
    private CatalogStorageType         storageType;             // should be copied at cloning time.
    /**
     * Holds one counter per ChangeStatusType. initializeChangeStatusNumbers must have set a
     * counter before it is incremented, because an increment reads the current value.
     */
    private Map <ChangeStatusType, Long> changeStatusNumbers = new HashMap <ChangeStatusType, Long>(); // should always be copied at cloning time.



    /**
     * The change-status and field-definition maps are new HashMaps, so putting entries into a
     * clone leaves the cache unchanged. The FieldDefinition objects, the DiskPreviewInfo and both
     * name maps stay shared. Because refreshes replace the name maps instead of editing them, a
     * clone keeps the maps it was made with.
     */
    public CatalogInfo clone()
    {
      CatalogInfo result           = new CatalogInfo();
      result.internalId            = this.internalId;
      result.catalogGuid           = this.catalogGuid;
      result.catalogName           = this.catalogName;
      result.storageType           = this.storageType;
      result.isVersioningEnabled   = this.isVersioningEnabled;
      result.dpi                   = this.dpi;
      result.basePreviewPath       = this.basePreviewPath;
      result.changeStatusNumbers   = new HashMap<ChangeStatusType, Long> (this.changeStatusNumbers);
      result.fieldDefinitionMap    = new HashMap <String, FieldDefinition> (this.fieldDefinitionMap);
      result.internalToSystemName  = this.internalToSystemName;
      result.systemToInternalName  = this.systemToInternalName;
      return (result);
    }

    public synchronized void initializeChangeStatusNumbers()
    {
      for(ChangeStatusType t: ChangeStatusType.values())
        changeStatusNumbers.put(t, 0L);
    }

    /**
     * Returns this instance's own map, not a copy: on a cached instance it shows later increments,
     * while a clone holds a snapshot taken at clone time.
     */
    public synchronized Map<ChangeStatusType, Long>getChangeStatusNumbers()
    {
      return changeStatusNumbers;
    }

    /**
     * Vault and S3 storage both count as vault storage here.
     */
    public boolean isVault()
    {
      switch (storageType)
      {
        case Vault:
        case S3:
          return true;
        default:
          return false;
      }
    }

    public boolean isFilesystem()
    {
      return (storageType == CatalogStorageType.Filesystem);
    }

    public CatalogStorageType getStorageType() {
      return storageType;
    }
  }

  /**
   * Rebuild the FieldDefinition maps for a given catalog. This includes the
   * FieldDefinition objects themselves as well as the internal/system name maps...
   *
   * @param info
   * @param db
   * @throws Exception
   */
  private static void initializeFieldDefinitionNameMaps (CatalogInfo info, DB db) throws Exception
  {
    // Fills fieldDefinitionMap in place but builds both name maps as new objects.
    List <FieldDefinition> fieldDefs = db.getFieldDefinitions(info.internalId);
    for (FieldDefinition fd : fieldDefs)
      info.fieldDefinitionMap.put(fd.getSystemName(), fd);
    info.internalToSystemName = updateInternaltoSystemNameMap(fieldDefs);
    info.systemToInternalName = updateSystemtoInternalNameMap(fieldDefs);
  }

  /**
   * When two definitions share an internal name, the later one in the list wins, since HashMap.put
   * replaces the earlier entry; the reverse map behaves the same way for system names.
   */
  private static Map <String, String> updateInternaltoSystemNameMap (List <FieldDefinition> fieldDefs)
  {
    Map <String, String> newMap = new HashMap <String, String> ();
    for (FieldDefinition fd : fieldDefs)
    {
      newMap.put(fd.getInternalName(), fd.getSystemName());
    }
    return (newMap);
  }

  private static Map <String, String> updateSystemtoInternalNameMap (List <FieldDefinition> fieldDefs)
  {
    Map <String, String> newMap = new HashMap <String, String> ();
    for (FieldDefinition fd : fieldDefs)
    {
      newMap.put(fd.getSystemName(), fd.getInternalName());
    }
    return (newMap);
  }

  private static CatalogStorageType getCatalogStorageType (DB db, long internalId) throws DamEspException
  {
    CatalogStorageType result = null;
    try
    {
      String sStorageType = db.getCatalogStorageType(internalId);
      // A catalog with no stored type is treated as Filesystem. An unrecognised name makes valueOf
      // throw, and that is rethrown as a DamEspException.
      result = sStorageType == null ? CatalogStorageType.Filesystem : CatalogStorageType.valueOf(sStorageType);
    }
    catch (Exception e)
    {
      throw DamEspException.damEspExceptionForException(e);
    }
    return (result);
  }

  private static Boolean getIsVersioningEnabled (DB db, long internalId) throws DamEspException
  {
    try
    {
      return (db.getIsVersioningEnabled(internalId));
    }
    catch (Exception e)
    {
      throw DamEspException.damEspExceptionForException(e);
    }
  }

  /**
   * The internal id is read first because the storage type, versioning, preview info and field
   * definitions are all looked up by it; change-status counters are zeroed last. The stored name
   * is normalised the same way lookups by name normalise theirs.
   */
  private static CatalogInfo readCatalogInfoFromDatabase (String catalogGuid, DB db) throws DamEspException
  {
    CatalogInfo result = new CatalogInfo();
    result.internalId = db.getInternalCatalogIdFromGuid(catalogGuid);
    result.catalogGuid = catalogGuid;
    result.catalogName = CharacterEncodingUtils.normalizeForPersistence(db.getCatalogNameFromGuid(catalogGuid));
    result.storageType = getCatalogStorageType(db, result.internalId);
    result.isVersioningEnabled = getIsVersioningEnabled(db, result.internalId);
    updateDiskPreviewInfoInner(result);
    try
    {
      initializeFieldDefinitionNameMaps(result, db);
    }
    catch (Exception e)
    {
      throw DamEspException.damEspExceptionForException(e);
    }
    result.initializeChangeStatusNumbers();
    return (result);
  }

  /**
   * Both indexes point to the same instances. They are filled together in ensureCatalogInfo and
   * emptied together in onDeleteCatalog. Being plain HashMaps, they rely on the class lock held by
   * the synchronized methods.
   */
  private static Map <String, CatalogInfo> catalogGuidMapInfo = new HashMap <String, CatalogInfo> ();
  private static Map <Long, CatalogInfo>   internalIdMapInfo  = new HashMap <Long, CatalogInfo> ();

  /**
   * On a miss, the catalog is loaded from the database; if loading throws, nothing is stored, so
   * the next call tries again.
   */
  private static synchronized CatalogInfo ensureCatalogInfo (String catalogGuid) throws DamEspException
  {
    CatalogInfo result = catalogGuidMapInfo.get(catalogGuid);
    if (result == null)
    {
      DB db = new DB();
      result = readCatalogInfoFromDatabase(catalogGuid, db);
      catalogGuidMapInfo.put(catalogGuid, result);
      internalIdMapInfo.put(result.internalId, result);
    }
    return (result);
  }

  public static synchronized CatalogInfo getCachedCatalogInfo (String catalogGuid) throws DamEspException
  {
    CatalogInfo result = ensureCatalogInfo(catalogGuid);
    if (result != null)
      result = result.clone();
    return (result);
  }

  /**
   * Checks the internal-id index first. Only on a miss does it fetch the GUID and load through
   * ensureCatalogInfo, which also fills this index.
   */
  public static synchronized CatalogInfo getCachedCatalogInfoByInternalId (long internalId) throws DamEspException
  {
    CatalogInfo result = internalIdMapInfo.get(internalId);
    if (result == null)
    {
      String catalogGuid = new DB().getCatalogGuidFromInternalId(internalId);
      result = ensureCatalogInfo(catalogGuid);
    }
    if (result != null)
      result = result.clone();
    return (result);
  }

  /**
   * The name is normalised and compared ignoring case in a linear scan of cached catalogs. If two
   * cached names differ only in case, the first in HashMap iteration order wins. On a miss, the
   * GUID is fetched by name and loaded. A load failure is logged and gives null, which
   * GetCatalogDetails turns into ItemNotFound. An exception from the GUID lookup itself propagates
   * to the caller.
   */
  public static synchronized CatalogInfo getCachedCatalogInfoByName (String catalogName) throws Exception
  {
    CatalogInfo result = null;
    catalogName = CharacterEncodingUtils.normalizeForPersistence(catalogName);
    //---
    //--- Search for the requested catalog by name ... we should really keep a name map ... but for
    //--- now the total set of names will always be smaller than the total set of GUID's...
    //---
    for (String guid : catalogGuidMapInfo.keySet())
    {
      CatalogInfo info = catalogGuidMapInfo.get(guid);
      if (catalogName.equalsIgnoreCase(info.catalogName))
      {
        result = info;
        break;
      }
    }
    if (result == null)
    {
      String catalogGuid = new DB().getCatalogGuidFromName(catalogName);
      try {
          result = ensureCatalogInfo(catalogGuid);
      }
      catch (Exception e)
      {
              //--- Log
              String msg = "unable to read catalog info from database for catalog '" + catalogName +
                   "', guid=" + catalogGuid;
              ImplementationUtils.printExceptionAppropriately(log, e, msg);
      }
    }
    if (result != null)
      result = result.clone();
    return (result);
  }

  /**
   * Drops the catalog from both indexes; clones already handed out keep their data.
   */
  public static synchronized void onDeleteCatalog (String catalogGuid)
  {
    CatalogInfo catInfo = catalogGuidMapInfo.remove(catalogGuid);
    if (catInfo != null)
      internalIdMapInfo.remove(catInfo.internalId);
  }

  /**
   * Changes the cached instance in place, so the next name lookup matches newName; clones taken
   * earlier keep the old name.
   */
  public static synchronized void updateCatalogName (String catalogGuid, String newName) throws DamEspException
  {
    CatalogInfo info = ensureCatalogInfo(catalogGuid);
    if (info != null)
      info.catalogName = newName;
  }

  /**
   * Every caller holds the class lock. The preview path is reset, then resolved only when previews
   * are enabled; a resolve failure is logged and leaves the path null instead of failing the load.
   */
  private static void updateDiskPreviewInfoInner (CatalogInfo info) throws DamEspException
  {
    info.dpi = new DB().getDiskPreviewInfo(info.internalId);
    info.basePreviewPath = null;
    if (info.dpi != null && info.dpi.isDiskPreviewsEnabled())
    {
      //--- Perform variable substitution on the path -- or convert to absolute path as necessary.
      try
      {
        info.basePreviewPath = NativeAgent.resolvePath(info.dpi.getDiskPreviewPath());
      }
      catch (Exception e)
      {
        log.error("Unable to resolve disk preview path", e);
      }
    }
  }

  /**
   * After refreshing, records the change by bumping the diskPreviewInfoModified counter on the
   * cached instance.
   */
  public static synchronized void updateDiskPreviewInfo (String catalogGuid) throws DamEspException
  {
    CatalogInfo info = ensureCatalogInfo(catalogGuid);
    if (info != null)
    {
      updateDiskPreviewInfoInner(info);
      incrementChangeStatusNumber(info.catalogGuid, ChangeStatusType.diskPreviewInfoModified);
    }
  }

  /**
   * Both name maps are rebuilt as new objects, so earlier clones keep the old ones.
   * fieldDefinitionMap entries are added or replaced by system name.
   */
  public static synchronized void updateFieldDefinitionNameMaps (String catalogGuid) throws DamEspException
  {
    CatalogInfo info = ensureCatalogInfo(catalogGuid);
    if (info != null)
    {
      List <FieldDefinition> fieldDefs = new DB().getFieldDefinitions(info.internalId);
      info.internalToSystemName = updateInternaltoSystemNameMap(fieldDefs);
      info.systemToInternalName = updateSystemtoInternalNameMap(fieldDefs);
      for (FieldDefinition fd : fieldDefs)
        info.fieldDefinitionMap.put(fd.getSystemName(), fd);
    }
  }

  /**
   * Blind increment the changestatus value for the given catalog info.
   *
   * @param info
   * @param t
   */
  private static void incrementChangeStatusNumberForCatalogInfo(CatalogInfo info, ChangeStatusType t)
  {
    // Example: a counter at 4 becomes 5.
    info.changeStatusNumbers.put(t, info.changeStatusNumbers.get(t) + 1L);
  }

  public static final String ALL_CATALOGS = "ALL_CATALOGS";

  public static synchronized void incrementChangeStatusNumber (String catalogGuid, ChangeStatusType t) throws DamEspException
  {
    // ALL_CATALOGS bumps only catalogs already cached and loads none; any other GUID is loaded
    // first if it is not cached.
    if (ALL_CATALOGS.equals(catalogGuid)) // increment all the catalogs instance of this changeStatusType
    {
    	for(CatalogInfo info: catalogGuidMapInfo.values())
    	{
    		incrementChangeStatusNumberForCatalogInfo(info, t);
    	}
    }
    else // only the specified catalog
    {
	    CatalogInfo info = ensureCatalogInfo(catalogGuid);
	    incrementChangeStatusNumberForCatalogInfo(info, t);
    }
  }

  /**
   * Fetch a field definition by system name. Clients are expected to make their own copies
   * of the objects if they need to.
   *
   * @param catalogGuid
   * @param fieldName
   * @return
   * @throws DamEspException
   */
  public static synchronized FieldDefinition getCachedFieldDefinitionByName(String catalogGuid, String fieldName) throws DamEspException
  {
    CatalogInfo info = ensureCatalogInfo(catalogGuid);
    // Returns null when the system name is unknown for the catalog.
    return (info.fieldDefinitionMap.get(fieldName));
  }

  /**
   * Initialize the cache subsystem....
   * @throws Exception
   */
  public static void initialize () throws Exception
  {
    // a thread runs once: a start after deactivate needs a new one
    if (managerThread.getState() != Thread.State.NEW)
      managerThread = new CacheMaintenanceThread();
    managerThread.start();
  }

  /**
   * Clearing active and then interrupting wakes a sleeping thread, so it runs at most one more
   * cleanup pass before leaving the loop.
   */
  public static void deactivate ()
  {
    managerThread.active = false;
    managerThread.interrupt();
  }

  private static class CacheMaintenanceThread extends Thread
  {
    /**
     * Milliseconds passed to Thread.sleep: five seconds between passes.
     */
    private static final int FLUSH_INTERVAL = 5000;
    public boolean active = true;

    public CacheMaintenanceThread()
    {
      super("CacheMaintenanceThread");
    }

    @Override
    public void run()
    {
      while (active)
      {
        try
        {
          // An interrupt only cuts the wait short; the pass still runs and the loop condition
          // decides whether to stop.
          Thread.sleep(FLUSH_INTERVAL);
        }
        catch (InterruptedException e)
        {

        }
        try
        {
          // Expired path entries are dropped here. A failure in either step is logged under the
          // thread name, and the loop continues.
          uniqueFileNamesByCatalogId.cleanUp();
          LicenseUtils.flushSmartKeywordCounts();
        }
        catch (Exception e)
        {
          log.error(getName(), e);
        }
      }
    }
  }

  /*
   * This section maintains a list of the filenames included in a current import operation
   */
  private static final int                   FILENAME_CACHE_EXPIRATIONS_IN_SECS = 5;
  /**
   * Keys are the catalog id joined directly to the path. Entries expire five seconds after their
   * last write, and a missing key loads as false, meaning not yet seen.
   */
  private static final LoadingCache<String, Boolean> uniqueFileNamesByCatalogId = CacheBuilder.newBuilder().
                                                    expireAfterWrite(FILENAME_CACHE_EXPIRATIONS_IN_SECS, TimeUnit.SECONDS).                   
                                                    build(new CacheLoader<String, Boolean>() {  public Boolean load(String catalogId) {  return false;  }   });
  
  /**
   * A path counts as unique when its key is absent, expired or cleared to false. Example: after
   * addPathForUniqueCheck("7", "/a.jpg"), this returns false for up to five seconds, and true
   * again after clearPathForUniqueCheck. A lookup error reports not unique.
   */
  public static boolean isPathUnique(String catalogId, String path)
  {
	  try   {
		  return( ! uniqueFileNamesByCatalogId.get(catalogId + path).booleanValue() );  
	  }
	  catch(Exception e)   {  return(false);  }
  }
  
  public static void addPathForUniqueCheck(String catalogId, String path)   {  uniqueFileNamesByCatalogId.put(catalogId + path, Boolean.TRUE);   }
 
  /**
   * Stores false instead of removing the key, which reads the same as absent and also restarts the
   * expiry timer.
   */
  public static void clearPathForUniqueCheck(String catalogId, String path)    {  uniqueFileNamesByCatalogId.put(catalogId + path, Boolean.FALSE);  }
  
  
}
