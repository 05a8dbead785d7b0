package dalveza.portfolio.server.db;

import dalveza.esp.preferences.PreferencesManager;
import dalveza.portfolio.server.db.mapper.MetadataDefinitionMapper;
import dalveza.portfolio.server.db.mapper.UserJSONMapper;
import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.Catalog;
import dalveza.portfolio.server.dto.CatalogingOptions;
import dalveza.portfolio.server.dto.DirectoryServiceDescription;
import dalveza.portfolio.server.dto.DiskPreviewInfo;
import dalveza.portfolio.server.dto.ExclusionInfo;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FieldDefinition;
import dalveza.portfolio.server.dto.FileType;
import dalveza.portfolio.server.dto.Gallery;
import dalveza.portfolio.server.dto.IdentityMapping;
import dalveza.portfolio.server.dto.IdentityMappingEntry;
import dalveza.portfolio.server.dto.IngestConfig;
import dalveza.portfolio.server.dto.IngestField;
import dalveza.portfolio.server.dto.MediaEngine;
import dalveza.portfolio.server.dto.MetadataDefinition;
import dalveza.portfolio.server.dto.NestedValue;
import dalveza.portfolio.server.dto.Role;
import dalveza.portfolio.server.dto.UserCatalogInfo;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.dto.WatchFolder;
import dalveza.portfolio.util.DamEspException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.codehaus.jettison.json.JSONArray;
import org.simpleframework.xml.core.Persister;
import org.skife.jdbi.v2.DBI;
import org.skife.jdbi.v2.Handle;
import org.skife.jdbi.v2.util.BooleanColumnMapper;
import org.skife.jdbi.v2.util.LongColumnMapper;
import org.skife.jdbi.v2.util.StringColumnMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The server's data in PostgreSQL, through JDBI. Each thread works on its own Handle, opened on
 * first use and kept until clearHandle(), so every DB made on a thread shares that thread's
 * connection and transaction. The connection comes from the preferences db.url, db.user and
 * db.password; the schema (schema.sql) is applied the first time any thread connects.
 */
public class DB
{
  private static final Logger log = LoggerFactory.getLogger(DB.class);

  public static final String PREF_URL      = "db.url";
  public static final String PREF_USER     = "db.user";
  public static final String PREF_PASSWORD = "db.password";

  public static final String DEFAULT_URL      = "jdbc:postgresql://localhost:5432/portfolio";
  public static final String DEFAULT_USER     = "portfolio";
  public static final String DEFAULT_PASSWORD = "portfolio";

  private static final ThreadLocal<Handle> handles = new ThreadLocal<Handle>();
  private static DBI dbi;

  /**
   * Runs runDatabaseCommands() in one transaction on the thread's handle: committed when it
   * returns, rolled back when it throws. Inside another transaction it joins that one.
   */
  public static abstract class Transaction<T>
  {
    protected DB db;

    public Transaction(DB db)
    {
      this.db = db;
    }

    public abstract T runDatabaseCommands() throws Exception;

    public T execute() throws Exception
    {
      Handle h = handle();
      if (h.isInTransaction())
        return runDatabaseCommands();
      boolean committed = false;
      h.begin();
      try
      {
        T result = runDatabaseCommands();
        h.commit();
        committed = true;
        return result;
      }
      finally
      {
        if (!committed)
          h.rollback();
      }
    }
  }

  private static synchronized DBI getDbi()
  {
    if (dbi == null)
    {
      PreferencesManager prefs = new PreferencesManager();
      DBI newDbi = new DBI(preference(prefs, PREF_URL, DEFAULT_URL),
                           preference(prefs, PREF_USER, DEFAULT_USER),
                           preference(prefs, PREF_PASSWORD, DEFAULT_PASSWORD));
      try (Handle h = newDbi.open();
           Statement s = h.getConnection().createStatement();
           InputStream in = DB.class.getResourceAsStream("/schema.sql"))
      {
        s.execute(new String(in.readAllBytes(), StandardCharsets.UTF_8));
      }
      catch (IOException | SQLException e)
      {
        throw new IllegalStateException("cannot apply schema.sql", e);
      }
      log.info("database schema applied");
      dbi = newDbi;
    }
    return dbi;
  }

  private static String preference(PreferencesManager prefs, String key, String defaultValue)
  {
    String value = prefs.getDefaultPreference(key);
    return (value == null) ? defaultValue : value;
  }

  static Handle handle()
  {
    Handle h = handles.get();
    if (h == null)
    {
      h = getDbi().open();
      handles.set(h);
    }
    return h;
  }

  /**
   * Closes the thread's handle, if it has one. The next use on this thread opens a new one.
   */
  public static void clearHandle()
  {
    Handle h = handles.get();
    if (h != null)
    {
      handles.remove();
      h.close();
    }
  }

  private static DamEspException notFound(String what)
  {
    return new DamEspException(FaultCode.ItemNotFound, what + " not found");
  }

  public long getInternalCatalogIdFromGuid(String catalogGuid) throws DamEspException
  {
    Long id = handle().createQuery("SELECT id FROM catalogs WHERE guid = :guid")
        .bind("guid", catalogGuid).map(LongColumnMapper.WRAPPER).first();
    if (id == null)
      throw notFound("catalog " + catalogGuid);
    return id;
  }

  public String getCatalogNameFromGuid(String catalogGuid) throws DamEspException
  {
    String name = handle().createQuery("SELECT name FROM catalogs WHERE guid = :guid")
        .bind("guid", catalogGuid).map(StringColumnMapper.INSTANCE).first();
    if (name == null)
      throw notFound("catalog " + catalogGuid);
    return name;
  }

  public String getCatalogGuidFromInternalId(long internalId) throws DamEspException
  {
    String guid = handle().createQuery("SELECT guid FROM catalogs WHERE id = :id")
        .bind("id", internalId).map(StringColumnMapper.INSTANCE).first();
    if (guid == null)
      throw notFound("catalog " + internalId);
    return guid;
  }

  /**
   * Names match without regard to case. Null when no catalog has the name.
   */
  public String getCatalogGuidFromName(String catalogName)
  {
    return handle().createQuery("SELECT guid FROM catalogs WHERE lower(name) = lower(:name)")
        .bind("name", catalogName).map(StringColumnMapper.INSTANCE).first();
  }

  /**
   * A CatalogStorageType name, or null for a catalog whose type was never set (Filesystem).
   */
  public String getCatalogStorageType(long internalId)
  {
    return handle().createQuery("SELECT storage_type FROM catalogs WHERE id = :id")
        .bind("id", internalId).map(StringColumnMapper.INSTANCE).first();
  }

  public boolean getIsVersioningEnabled(long internalId) throws DamEspException
  {
    Boolean enabled = handle().createQuery("SELECT versioning_enabled FROM catalogs WHERE id = :id")
        .bind("id", internalId).map(BooleanColumnMapper.WRAPPER).first();
    if (enabled == null)
      throw notFound("catalog " + internalId);
    return enabled;
  }

  /**
   * Null when there is no such catalog.
   */
  public DiskPreviewInfo getDiskPreviewInfo(long internalId)
  {
    return handle().createQuery("SELECT disk_previews_enabled, disk_preview_path FROM catalogs WHERE id = :id")
        .bind("id", internalId)
        .map((index, r, ctx) -> {
          DiskPreviewInfo dpi = new DiskPreviewInfo();
          dpi.setDiskPreviewsEnabled(r.getBoolean("disk_previews_enabled"));
          dpi.setDiskPreviewPath(r.getString("disk_preview_path"));
          return dpi;
        })
        .first();
  }

  /**
   * Searchable and sortable follow from the type, as GetFieldDefinitions sets them: pictures and
   * unknown types are not searchable; only searchable single-valued fields other than text blocks
   * are sortable.
   */
  public List<FieldDefinition> getFieldDefinitions(long internalId)
  {
    return handle().createQuery("SELECT internal_name, system_name, data_type, multivalued FROM field_definitions " +
                                "WHERE catalog_id = :id")
        .bind("id", internalId)
        .map((index, r, ctx) -> {
          FieldDefinition fd = new FieldDefinition();
          fd.setInternalName(r.getString("internal_name"));
          fd.setSystemName(r.getString("system_name"));
          fd.setType(r.getInt("data_type"));
          fd.setMultivalued(r.getBoolean("multivalued"));
          fd.setSearchable(fd.getType() != 6 && fd.getType() != 8 && fd.getType() != 9 && fd.getType() != 99);
          fd.setSortable(fd.isSearchable() && !fd.isMultivalued() && fd.getType() != 5);
          return fd;
        })
        .list();
  }

  /**
   * True when the user exists (name in any case) and the password matches its stored hash.
   */
  public boolean checkLogin(String userName, String password)
  {
    return handle().createQuery("SELECT count(*) FROM users WHERE lower(shortName) = lower(:userName) " +
                                "AND password_hash = crypt(:password, password_hash)")
        .bind("userName", userName).bind("password", password)
        .map(LongColumnMapper.PRIMITIVE).first() > 0;
  }

  /**
   * Adds the user, its password stored as a bcrypt hash, unless a user of that name (in any case)
   * exists. True when the user was added.
   */
  public boolean addUserIfAbsent(String shortName, String fullName, String password)
  {
    return handle().createStatement("INSERT INTO users (guid, shortName, fullName, password_hash) " +
                                    "VALUES (:guid, :shortName, :fullName, crypt(:password, gen_salt('bf'))) " +
                                    "ON CONFLICT DO NOTHING")
        .bind("guid", UUID.randomUUID().toString()).bind("shortName", shortName)
        .bind("fullName", fullName).bind("password", password)
        .execute() > 0;
  }

  /**
   * The custom XMP namespaces, namespace URI to preferred prefix, in the order they were added.
   */
  public Map<String, String> getCustomXmpNamespaces()
  {
    Map<String, String> result = new LinkedHashMap<String, String>();
    for (Map<String, Object> row : handle().select("SELECT namespace, preferred_abbreviation FROM custom_xmp_namespaces ORDER BY id"))
      result.put((String) row.get("namespace"), (String) row.get("preferred_abbreviation"));
    return result;
  }

  /**
   * The catalogs in which the user's role has canAdministerCatalog, by name.
   */
  public List<Catalog> listCatalogsForCatalogAdmin(String userName)
  {
    return handle().createQuery("SELECT c.guid, c.name FROM catalogs c " +
                                "JOIN catalog_members m ON m.catalog_id = c.id " +
                                "JOIN users u ON u.guid = m.user_guid " +
                                "JOIN role_permissions p ON p.role_name = m.role_name " +
                                "WHERE lower(u.shortName) = lower(:userName) AND p.permission = :permission " +
                                "ORDER BY c.name")
        .bind("userName", userName).bind("permission", UserPermission.canAdministerCatalog.name())
        .map((index, r, ctx) -> {
          Catalog c = new Catalog();
          c.setCatalogId(r.getString("guid"));
          c.setName(r.getString("name"));
          return c;
        })
        .list();
  }

  /**
   * The permissions of the user's role in the catalog, or null when the user is not a member.
   */
  public Set<UserPermission> getUserPermissions(long internalId, String userName)
  {
    Handle h = handle();
    String role = h.createQuery("SELECT m.role_name FROM catalog_members m JOIN users u ON u.guid = m.user_guid " +
                                "WHERE m.catalog_id = :id AND lower(u.shortName) = lower(:userName)")
        .bind("id", internalId).bind("userName", userName).map(StringColumnMapper.INSTANCE).first();
    if (role == null)
      return null;
    Set<UserPermission> result = EnumSet.noneOf(UserPermission.class);
    for (String p : h.createQuery("SELECT permission FROM role_permissions WHERE role_name = :role")
                     .bind("role", role).map(StringColumnMapper.INSTANCE).list())
      result.add(UserPermission.valueOf(p));
    return result;
  }

  public List<Catalog> listCatalogs()
  {
    return handle().createQuery("SELECT guid, name FROM catalogs ORDER BY name")
        .map((index, r, ctx) -> {
          Catalog c = new Catalog();
          c.setCatalogId(r.getString("guid"));
          c.setName(r.getString("name"));
          return c;
        })
        .list();
  }

  /**
   * A catalog without stored options has the CatalogingOptions defaults.
   */
  public CatalogingOptions getCatalogingOptions(long internalId)
  {
    CatalogingOptions result = handle().createQuery("SELECT locale, parse_keywords, keywords_from_path_style, use_constrained_ingest " +
                                "FROM cataloging_options WHERE catalog_id = :id")
        .bind("id", internalId)
        .map((index, r, ctx) -> {
          CatalogingOptions co = new CatalogingOptions();
          co.setLocale(r.getString("locale"));
          co.setParseKeywords(r.getBoolean("parse_keywords"));
          co.setKeywordsFromPathStyle(r.getInt("keywords_from_path_style"));
          co.setUseConstrainedIngest(r.getBoolean("use_constrained_ingest"));
          return co;
        })
        .first();
    return (result == null) ? new CatalogingOptions() : result;
  }

  /**
   * All file types are allowed when the catalog lists none.
   */
  public ExclusionInfo getExclusionInfo(long internalId)
  {
    Handle h = handle();
    ExclusionInfo result = new ExclusionInfo();
    List<Attribute> paths = h.createQuery("SELECT type, text FROM path_exclusions WHERE catalog_id = :id ORDER BY type, text")
        .bind("id", internalId)
        .map((index, r, ctx) -> new Attribute(r.getString("type"), r.getString("text")))
        .list();
    result.setPathExclusions(paths.toArray(new Attribute[0]));
    List<FileType> fileTypes = h.createQuery("SELECT title, extensions FROM allowed_file_types WHERE catalog_id = :id ORDER BY title")
        .bind("id", internalId)
        .map((index, r, ctx) -> {
          FileType ft = new FileType();
          ft.setTitle(r.getString("title"));
          ft.setExtensions((String[]) r.getArray("extensions").getArray());
          return ft;
        })
        .list();
    result.setAllowAllFileTypes(fileTypes.isEmpty());
    result.setFileTypes(fileTypes.toArray(new FileType[0]));
    return result;
  }

  public List<Gallery> listAllGalleries(long internalId) throws DamEspException
  {
    List<Map<String, Object>> rows = handle().createQuery("SELECT guid, name, owner, type, access_type, saved_find " +
                                                          "FROM galleries WHERE catalog_id = :id ORDER BY name")
        .bind("id", internalId).list();
    List<Gallery> result = new ArrayList<Gallery>();
    for (Map<String, Object> row : rows)
    {
      Gallery g = new Gallery();
      g.setGalleryId((String) row.get("guid"));
      g.setName((String) row.get("name"));
      g.setOwner((String) row.get("owner"));
      g.setType(Gallery.Type.valueOf((String) row.get("type")));
      g.setAccessType(Gallery.AccessType.valueOf((String) row.get("access_type")));
      String savedFind = (String) row.get("saved_find");
      if (savedFind != null)
      {
        try
        {
          g.setSavedFind(new Persister().read(AssetQueryTerm.class, savedFind));
        }
        catch (Exception e)
        {
          throw new DamEspException(FaultCode.UnexpectedError, "cannot read the saved find of gallery " + g.getGalleryId(), e);
        }
      }
      result.add(g);
    }
    return result;
  }

  /**
   * Fills in each field's default values (defaultValues true), or its predefined values: the
   * trees as nested predefined values, and the top-level values as predefined values.
   */
  public void populatePredefinedValues(Set<FieldDefinition> fieldDefs, boolean defaultValues)
  {
    Handle h = handle();
    for (FieldDefinition fd : fieldDefs)
    {
      if (defaultValues)
      {
        fd.setDefaultValues(h.createQuery("SELECT value FROM default_values WHERE internal_name = :name ORDER BY position")
            .bind("name", fd.getInternalName()).map(StringColumnMapper.INSTANCE).list());
        continue;
      }
      List<Map<String, Object>> rows = h.createQuery("SELECT id, parent_id, value FROM predefined_values " +
                                                     "WHERE internal_name = :name ORDER BY position, id")
          .bind("name", fd.getInternalName()).list();
      Map<Long, NestedValue> byId = new HashMap<Long, NestedValue>();
      for (Map<String, Object> row : rows)
      {
        NestedValue nv = new NestedValue();
        nv.setValue((String) row.get("value"));
        byId.put((Long) row.get("id"), nv);
      }
      List<NestedValue> roots = new ArrayList<NestedValue>();
      List<String> topValues = new ArrayList<String>();
      for (Map<String, Object> row : rows)
      {
        NestedValue nv = byId.get((Long) row.get("id"));
        NestedValue parent = byId.get((Long) row.get("parent_id"));
        if (parent != null)
          parent.getChildren().add(nv);
        else
        {
          roots.add(nv);
          topValues.add(nv.getValue());
        }
      }
      fd.setNestedPredefinedValues(roots);
      fd.setPredefinedValues(topValues);
    }
  }

  /**
   * Null when the catalog has no ingest config. With predefinedValues, its fields carry their
   * predefined values.
   */
  public IngestConfig getIngestConfig(long internalId, boolean predefinedValues)
  {
    Handle h = handle();
    List<Map<String, Object>> configs = h.createQuery("SELECT header_text FROM ingest_configs WHERE catalog_id = :id")
        .bind("id", internalId).list();
    if (configs.isEmpty())
      return null;
    IngestConfig result = new IngestConfig();
    result.setHeaderText((String) configs.get(0).get("header_text"));

    Map<String, FieldDefinition> defs = new HashMap<String, FieldDefinition>();
    for (FieldDefinition fd : getFieldDefinitions(internalId))
      defs.put(fd.getInternalName(), fd);
    List<IngestField> fields = new ArrayList<IngestField>();
    for (Map<String, Object> row : h.createQuery("SELECT internal_name, required FROM ingest_fields " +
                                                 "WHERE catalog_id = :id ORDER BY position")
                                    .bind("id", internalId).list())
    {
      FieldDefinition fd = defs.get((String) row.get("internal_name"));
      if (fd == null)
        continue;
      IngestField field = new IngestField();
      field.setFieldDefinition(fd);
      field.setRequired((Boolean) row.get("required"));
      fields.add(field);
    }
    if (predefinedValues)
    {
      Set<FieldDefinition> fieldDefs = new HashSet<FieldDefinition>();
      for (IngestField field : fields)
        fieldDefs.add(field.getFieldDefinition());
      populatePredefinedValues(fieldDefs, false);
    }
    result.setFields(fields.toArray(new IngestField[0]));
    return result;
  }

  public List<MediaEngine> getMediaEngines()
  {
    return handle().createQuery("SELECT address FROM media_engines ORDER BY address")
        .map((index, r, ctx) -> {
          MediaEngine me = new MediaEngine();
          me.setAddress(r.getString("address"));
          return me;
        })
        .list();
  }

  public List<DirectoryServiceDescription> listDirectoryServices()
  {
    return handle().createQuery("SELECT uuid, service_type, port, update_interval, auto_update " +
                                "FROM directory_services ORDER BY uuid")
        .map((index, r, ctx) -> {
          DirectoryServiceDescription d = new DirectoryServiceDescription();
          d.setUuid(r.getString("uuid"));
          d.setServiceType(r.getString("service_type"));
          d.setPort(r.getString("port"));
          d.setUpdateInterval((Integer) r.getObject("update_interval"));
          d.setAutoUpdate((Boolean) r.getObject("auto_update"));
          return d;
        })
        .list();
  }

  public List<IdentityMapping> getIdentityMappingsForService(String uuid)
  {
    Handle h = handle();
    List<IdentityMapping> result = new ArrayList<IdentityMapping>();
    for (Map<String, Object> row : h.createQuery("SELECT id, target_group_guid FROM identity_mappings " +
                                                 "WHERE service_uuid = :uuid ORDER BY id")
                                    .bind("uuid", uuid).list())
    {
      IdentityMapping mapping = new IdentityMapping();
      mapping.setTargetGroupGuid((String) row.get("target_group_guid"));
      List<IdentityMappingEntry> entries = h.createQuery("SELECT source_type FROM identity_mapping_entries " +
                                                         "WHERE mapping_id = :id ORDER BY source_type")
          .bind("id", row.get("id"))
          .map((index, r, ctx) -> {
            IdentityMappingEntry e = new IdentityMappingEntry();
            e.setSourceType(r.getInt("source_type"));
            return e;
          })
          .list();
      mapping.setEntries(entries.toArray(new IdentityMappingEntry[0]));
      result.add(mapping);
    }
    return result;
  }

  /**
   * Every user, as UserJSONMapper writes them.
   */
  public JSONArray listUsers()
  {
    return new JSONArray(handle().createQuery("SELECT guid, shortName, fullName, email, from_directory_services " +
                                              "FROM users ORDER BY lower(shortName)")
        .map(new UserJSONMapper(false)).list());
  }

  /**
   * The roles that have permissions, by name.
   */
  public List<Role> listRoles()
  {
    return handle().createQuery("SELECT DISTINCT role_name FROM role_permissions ORDER BY role_name")
        .map((index, r, ctx) -> {
          Role role = new Role();
          role.setName(r.getString("role_name"));
          return role;
        })
        .list();
  }

  /**
   * The members of the catalog (name in any case), each with its role.
   */
  public List<UserCatalogInfo> listCatalogMemberships(String catalogName)
  {
    return handle().createQuery("SELECT u.shortName, c.name, m.role_name FROM catalog_members m " +
                                "JOIN catalogs c ON c.id = m.catalog_id " +
                                "JOIN users u ON u.guid = m.user_guid " +
                                "WHERE lower(c.name) = lower(:name) ORDER BY lower(u.shortName)")
        .bind("name", catalogName)
        .map((index, r, ctx) -> {
          UserCatalogInfo info = new UserCatalogInfo();
          info.setAccountName(r.getString("shortName"));
          info.setCatalogName(r.getString("name"));
          info.setRoleName(r.getString("role_name"));
          return info;
        })
        .list();
  }

  public List<WatchFolder> getWatchFolders(long internalId)
  {
    List<Map<String, Object>> rows = handle().createQuery("SELECT * FROM watch_folders WHERE catalog_id = :id ORDER BY id")
        .bind("id", internalId).list();
    List<WatchFolder> result = new ArrayList<WatchFolder>();
    for (Map<String, Object> row : rows)
    {
      WatchFolder f = new WatchFolder();
      f.setWatchFolderId(String.valueOf(row.get("id")));
      f.setPath((String) row.get("path"));
      f.setScanContinuouslyForChanges((Boolean) row.get("scan_continuously"));
      f.setSynchronize(WatchFolder.SyncOptions.valueOf((String) row.get("synchronize")));
      f.setSyncFrequencyInSeconds((Integer) row.get("sync_frequency_seconds"));
      f.setSyncStartTimeInSecondsFromMidnight((Integer) row.get("sync_start_seconds"));
      f.setRemoveMissingItems((Boolean) row.get("remove_missing_items"));
      f.setCatalogingOptionsId((String) row.get("cataloging_options_id"));
      f.setCurrentStatus((Integer) row.get("current_status"));
      result.add(f);
    }
    return result;
  }

  /**
   * A new asset id: the next record id, unique in the server.
   */
  public long nextAssetRecordId()
  {
    return handle().createQuery("SELECT nextval('asset_record_ids')").map(LongColumnMapper.PRIMITIVE).first();
  }

  /**
   * The catalog's fields that have metadata of the mapping type ("extract" or "embed"), by field
   * system name, each with its metadata definitions in priority order.
   */
  public Map<String, List<MetadataDefinition>> getFieldMetadataMappings(long internalId, String mappingType)
  {
    Map<String, List<MetadataDefinition>> result = new LinkedHashMap<String, List<MetadataDefinition>>();
    MetadataDefinitionMapper mapper = new MetadataDefinitionMapper();
    handle().createQuery("SELECT f.system_name, d.* FROM metadata_mappings m " +
                         "JOIN field_definitions f ON f.catalog_id = m.catalog_id AND f.internal_name = m.internal_name " +
                         "JOIN metadata_definitions d ON d.id = m.metadata_definition_id " +
                         "WHERE m.catalog_id = :id AND m.mapping_type = :type ORDER BY m.priority, d.id")
        .bind("id", internalId).bind("type", mappingType)
        .map((index, r, ctx) -> {
          String field = r.getString("system_name");
          if (!result.containsKey(field))
            result.put(field, new ArrayList<MetadataDefinition>());
          result.get(field).add(mapper.map(index, r, ctx));
          return field;
        })
        .list();
    return result;
  }

}
