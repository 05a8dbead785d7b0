/*
 * Reads and writes the server's catalogs, users, permissions, fields, predefined values,
 * galleries, watch folders, task presets, trigger bindings, asset versions and site settings, one
 * statement or a short series of statements per method. Every method goes through handle(), so
 * what one DB writes is seen by every other DB on the same thread and shares its transaction.
 * Lookups that find no row return null or a default object unless the method throws ItemNotFound;
 * writes mostly use upserts (ON CONFLICT) or INSERT ... SELECT, so a missing or repeated row
 * changes nothing instead of failing. User and catalog names are compared in lower case.
 */
package dalveza.portfolio.server.db;

import dalveza.esp.preferences.PreferencesManager;
import dalveza.portfolio.domain.DamConstants;
import dalveza.portfolio.server.db.mapper.MetadataDefinitionMapper;
import dalveza.portfolio.server.db.mapper.UserJSONMapper;
import dalveza.portfolio.server.dto.Action;
import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.dto.AssetVersionSummary;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.Catalog;
import dalveza.portfolio.server.dto.CatalogDetail;
import dalveza.portfolio.server.dto.CatalogViewSettings;
import dalveza.portfolio.server.dto.CatalogingOptions;
import dalveza.portfolio.server.dto.DirectoryServiceDescription;
import dalveza.portfolio.server.dto.DiskPreviewInfo;
import dalveza.portfolio.server.dto.ExclusionInfo;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FieldDefinition;
import dalveza.portfolio.server.dto.FieldList;
import dalveza.portfolio.server.dto.FieldListUsage;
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
import dalveza.portfolio.server.dto.SmartKeywordsSettings;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskType;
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
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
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

  /**
   * Read once, when the first connection is made; a later change takes effect only in a new
   * process.
   */
  public static final String PREF_URL      = "db.url";
  public static final String PREF_USER     = "db.user";
  public static final String PREF_PASSWORD = "db.password";

  /**
   * Used for each of the three preferences that is not set.
   */
  public static final String DEFAULT_URL      = "jdbc:postgresql://localhost:5432/portfolio";
  public static final String DEFAULT_USER     = "portfolio";
  public static final String DEFAULT_PASSWORD = "portfolio";

  /**
   * One open Handle per thread, kept until clearHandle(), so a pooled thread carries its
   * connection from one task to the next unless a task clears it.
   */
  private static final ThreadLocal<Handle> handles = new ThreadLocal<Handle>();
  /**
   * Built once under getDbi()'s lock and never replaced afterwards.
   */
  private static DBI dbi;

  /**
   * Runs runDatabaseCommands() in one transaction on the thread's handle: committed when it
   * returns, rolled back when it throws. Inside another transaction it joins that one.
   */
  public static abstract class Transaction<T>
  {
    /**
     * Queries made through it in runDatabaseCommands() run on the same thread handle that
     * execute() began the transaction on.
     */
    protected DB db;

    public Transaction(DB db)
    {
      this.db = db;
    }

    public abstract T runDatabaseCommands() throws Exception;

    public T execute() throws Exception
    {
      Handle h = handle();
      // A nested execute() neither begins nor commits: its work commits or rolls back with the
      // outermost transaction, and its exception goes on to that one.
      if (h.isInTransaction())
        return runDatabaseCommands();
      // The flag makes the rollback run on anything thrown, errors included, and also when
      // commit() itself fails.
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

  /**
   * Creates the DBI and applies schema.sql on a short-lived handle of its own, closed before any
   * thread handle exists. The DBI is published only after the script succeeds, so a failed start
   * leaves dbi null and the next call tries again. The script runs at every process start against
   * the existing database, so it has to be able to run over tables that already exist.
   */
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
        // The whole script goes to the database as one string in one execute call.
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

  /**
   * Falls back to the default only when the stored preference is null.
   */
  private static String preference(PreferencesManager prefs, String key, String defaultValue)
  {
    String value = prefs.getDefaultPreference(key);
    return (value == null) ? defaultValue : value;
  }

  /**
   * Package-private so that other classes of this package work on the same thread handle.
   */
  static Handle handle()
  {
    Handle h = handles.get();
    if (h == null)
    {
      // This may be the process's first connection, which first runs the schema script through
      // getDbi().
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
      // Removed from the thread before closing, so even if close() throws, the next use on the
      // thread opens a fresh handle.
      handles.remove();
      h.close();
    }
  }

  /**
   * The message has the form "<what> not found", e.g. "catalog 42 not found".
   */
  private static DamEspException notFound(String what)
  {
    return new DamEspException(FaultCode.ItemNotFound, what + " not found");
  }

  public long getInternalCatalogIdFromGuid(String catalogGuid) throws DamEspException
  {
    // WRAPPER keeps the result a Long, so the null that first() returns for no row can be tested
    // instead of being unboxed.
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
    // Both sides are lower-cased, so "Photos" finds a catalog named "PHOTOS".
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
    // A missing catalog and a NULL versioning_enabled both read as null here and both throw
    // ItemNotFound.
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
    // Unset numeric columns read as 0 and unset flags as false, which is what JDBC's getInt and
    // getBoolean return for NULL.
    return handle().createQuery("SELECT disk_previews_enabled, disk_preview_path, max_dimension, jpeg_compression, " +
                                "audio_video_previews_enabled, max_video_resolution, limit_video_duration_enabled, " +
                                "max_video_duration FROM catalogs WHERE id = :id")
        .bind("id", internalId)
        .map((index, r, ctx) -> {
          DiskPreviewInfo dpi = new DiskPreviewInfo();
          dpi.setDiskPreviewsEnabled(r.getBoolean("disk_previews_enabled"));
          dpi.setDiskPreviewPath(r.getString("disk_preview_path"));
          dpi.setMaxDimension(r.getInt("max_dimension"));
          dpi.setJpegCompression(r.getInt("jpeg_compression"));
          dpi.setAudioVideoPreviewsEnabled(r.getBoolean("audio_video_previews_enabled"));
          dpi.setMaxVideoResolution(r.getInt("max_video_resolution"));
          dpi.setLimitVideoDurationEnabled(r.getBoolean("limit_video_duration_enabled"));
          dpi.setMaxVideoDuration(r.getInt("max_video_duration"));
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
    // There is no ORDER BY, so the fields come in whatever order the database returns.
    return handle().createQuery("SELECT internal_name, system_name, data_type, multivalued, hierarchical " +
                                "FROM field_definitions WHERE catalog_id = :id")
        .bind("id", internalId)
        .map((index, r, ctx) -> {
          FieldDefinition fd = new FieldDefinition();
          fd.setCatalogInternalId(internalId);
          fd.setInternalName(r.getString("internal_name"));
          fd.setSystemName(r.getString("system_name"));
          fd.setType(r.getInt("data_type"));
          fd.setMultivalued(r.getBoolean("multivalued"));
          fd.setHierarchical(r.getBoolean("hierarchical"));
          // Searchable and sortable are derived here and never read from a column. Example: a
          // searchable multivalued field is not sortable, a type-5 field is searchable but not
          // sortable, and a type-6 field is neither.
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
    // crypt() hashes the given password again with the salt kept inside the stored hash, so the
    // right password reproduces the stored hash exactly; a NULL stored hash never matches.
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
    // The guid is a fresh random UUID on each call. ON CONFLICT without a target skips the row on
    // any unique conflict, execute() then reports 0 rows, and the result is false.
    return handle().createStatement("INSERT INTO users (guid, shortName, fullName, password_hash) " +
                                    "VALUES (:guid, :shortName, :fullName, crypt(:password, gen_salt('bf'))) " +
                                    "ON CONFLICT DO NOTHING")
        .bind("guid", UUID.randomUUID().toString()).bind("shortName", shortName)
        .bind("fullName", fullName).bind("password", password)
        .execute() > 0;
  }

  /**
   * Keeps a bcrypt hash of the password under the user name (lower case), replacing any earlier one.
   */
  public void saveWebDavPasswordHash(String userName, String password)
  {
    // gen_salt('bf') draws a new salt every time, so saving the same password twice stores
    // different hashes; EXCLUDED is the row this insert proposed.
    handle().createStatement("INSERT INTO webdav_password_hashes (user_name, password_hash) " +
                             "VALUES (lower(:userName), crypt(:password, gen_salt('bf'))) " +
                             "ON CONFLICT (user_name) DO UPDATE SET password_hash = EXCLUDED.password_hash")
        .bind("userName", userName).bind("password", password)
        .execute();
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
    // One row per membership whose role carries the permission; the administrator name gets no
    // special case here, unlike listCatalogsForUser.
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
    // Null means not a member; a member whose role has no permission rows gets an empty set, not
    // null.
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
    // Rules come sorted by type and text; since any one match excludes, the order does not change
    // what isFileExcluded decides.
    List<Attribute> paths = h.createQuery("SELECT type, text FROM path_exclusions WHERE catalog_id = :id ORDER BY type, text")
        .bind("id", internalId)
        .map((index, r, ctx) -> new Attribute(r.getString("type"), r.getString("text")))
        .list();
    result.setPathExclusions(paths.toArray(new Attribute[0]));
    List<FileType> fileTypes = h.createQuery("SELECT title, extensions, enabled FROM allowed_file_types WHERE catalog_id = :id ORDER BY title")
        .bind("id", internalId)
        .map((index, r, ctx) -> {
          FileType ft = new FileType();
          ft.setTitle(r.getString("title"));
          // The extensions column is read as a Java String[], so it has to be a text array.
          ft.setExtensions((String[]) r.getArray("extensions").getArray());
          ft.setEnabled(r.getBoolean("enabled"));
          return ft;
        })
        .list();
    // All types are allowed only when the catalog has no rows at all; when every row is disabled
    // nothing is allowed, and every file then fails the type check.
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
      // valueOf throws for a type or access name that is not a constant of its enum.
      g.setType(Gallery.Type.valueOf((String) row.get("type")));
      g.setAccessType(Gallery.AccessType.valueOf((String) row.get("access_type")));
      String savedFind = (String) row.get("saved_find");
      if (savedFind != null)
      {
        try
        {
          // The saved find is stored as XML and read back with the Simple XML Persister; one
          // unreadable find fails the whole listing with UnexpectedError.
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
  public void populatePredefinedValues(Collection<FieldDefinition> fieldDefs, boolean defaultValues)
  {
    Handle h = handle();
    for (FieldDefinition fd : fieldDefs)
    {
      // In default-values mode only the default values are set; the predefined values and their
      // flag are left as they were.
      if (defaultValues)
      {
        fd.setDefaultValues(h.createQuery("SELECT value FROM default_values WHERE catalog_id = :id AND internal_name = :name ORDER BY position")
            .bind("id", fd.getCatalogInternalId()).bind("name", fd.getInternalName()).map(StringColumnMapper.INSTANCE).list());
        continue;
      }
      List<Map<String, Object>> rows = h.createQuery("SELECT id, parent_id, value FROM predefined_values " +
                                                     "WHERE catalog_id = :id AND internal_name = :name ORDER BY position, id")
          .bind("id", fd.getCatalogInternalId()).bind("name", fd.getInternalName()).list();
      // Two passes: the first makes a node per row, the second links each to its parent, so a
      // child may come before its parent in the row order.
      Map<Long, NestedValue> byId = new HashMap<Long, NestedValue>();
      for (Map<String, Object> row : rows)
      {
        NestedValue nv = new NestedValue();
        nv.setId(String.valueOf(row.get("id")));
        nv.setValue((String) row.get("value"));
        byId.put((Long) row.get("id"), nv);
      }
      List<NestedValue> roots = new ArrayList<NestedValue>();
      List<String> topValues = new ArrayList<String>();
      for (Map<String, Object> row : rows)
      {
        NestedValue nv = byId.get((Long) row.get("id"));
        // A null parent_id finds no node (HashMap allows a null key and holds no entry under it),
        // so the row becomes a root; so does a row whose parent is not among this field's rows.
        NestedValue parent = byId.get((Long) row.get("parent_id"));
        if (parent != null)
          parent.getChildren().add(nv);
        else
        {
          // Example: rows (1, null, A), (2, 1, B), (3, null, C) give roots A, holding B, and C,
          // and predefined values [A, C]; children keep the position order of the rows.
          roots.add(nv);
          topValues.add(nv.getValue());
        }
      }
      fd.setNestedPredefinedValues(roots);
      fd.setPredefinedValues(topValues);
      // Nested rows count too: a field with a value at any level has predefined values.
      fd.setHasPredefinedValues(!rows.isEmpty());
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
    // Only the first config row's header text is used.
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
      // An ingest field whose definition no longer exists in the catalog is left out without an
      // error.
      if (fd == null)
        continue;
      IngestField field = new IngestField();
      field.setFieldDefinition(fd);
      field.setRequired((Boolean) row.get("required"));
      fields.add(field);
    }
    if (predefinedValues)
    {
      // Collected into a set so each definition is filled once, and filled with predefined values
      // rather than defaults.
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
          // getObject keeps a NULL interval or flag as null instead of 0 or false.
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
      // Each mapping's entries take one more query, so n mappings cost n + 1 queries, all on the
      // same handle.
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
    // The false flag goes with a query that has no hasAccess column; listUsersForSite passes true
    // with a query that has one.
    return new JSONArray(handle().createQuery("SELECT guid, shortName, fullName, email, from_directory_services " +
                                              "FROM users ORDER BY lower(shortName)")
        .map(new UserJSONMapper(false)).list());
  }

  /**
   * The roles that have permissions, by name.
   */
  public List<Role> listRoles()
  {
    // A role is listed only when it has at least one permission row.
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
    // Columns are read by name and cast, so the seconds and status columns must be integers and
    // the flags booleans; valueOf throws for a synchronize text that is not a SyncOptions
    // constant.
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
   * The stored FADEL account as {"url", "username", "password", "assetIdField"}, or null when
   * none is stored.
   */
  public JSONObject getFadelAccount()
  {
    // At most one row is expected; with no ORDER BY, first() takes whichever comes, and null comes
    // back when the table is empty.
    Map<String, Object> row = handle().createQuery("SELECT url, username, password, asset_id_field FROM fadel_account")
        .first();
    if (row == null)
      return null;
    Map<String, Object> account = new LinkedHashMap<String, Object>();
    account.put("url", row.get("url"));
    account.put("username", row.get("username"));
    account.put("password", row.get("password"));
    account.put("assetIdField", row.get("asset_id_field"));
    return new JSONObject(account);
  }

  /**
   * Stores the FADEL account, replacing the one stored before.
   */
  public void setFadelAccount(String url, String username, String password, String assetIdField)
  {
    // The conflict target is the single column, which this insert leaves at its default, so a
    // second call updates the stored row instead of adding another.
    handle().createStatement("INSERT INTO fadel_account (url, username, password, asset_id_field) " +
                             "VALUES (:url, :username, :password, :field) ON CONFLICT (single) DO UPDATE " +
                             "SET url = EXCLUDED.url, username = EXCLUDED.username, password = EXCLUDED.password, " +
                             "asset_id_field = EXCLUDED.asset_id_field")
        .bind("url", url).bind("username", username).bind("password", password).bind("field", assetIdField)
        .execute();
  }
  /**
   * The catalogs the user can access, by name, each with its status detail: every catalog for
   * the server administrator, else those the user is a member of.
   */
  public List<Catalog> listCatalogsForUser(String userName)
  {
    // The name is compared with DamConstants.ADMINISTRATOR_USERNAME in lower case, so the
    // administrator sees every catalog even without memberships.
    return handle().createQuery("SELECT c.guid, c.name, c.status FROM catalogs c " +
                                "WHERE lower(:userName) = lower(:admin) OR EXISTS (SELECT 1 FROM catalog_members m " +
                                "JOIN users u ON u.guid = m.user_guid " +
                                "WHERE m.catalog_id = c.id AND lower(u.shortName) = lower(:userName)) " +
                                "ORDER BY c.name")
        .bind("userName", userName).bind("admin", DamConstants.ADMINISTRATOR_USERNAME)
        .map((index, r, ctx) -> {
          Catalog c = new Catalog();
          c.setCatalogId(r.getString("guid"));
          c.setName(r.getString("name"));
          c.setDetail(CatalogDetail.status, r.getString("status"));
          return c;
        })
        .list();
  }

  /**
   * The locale whose order the catalog's sorted values follow, or null for the default order.
   */
  public String getCollationForCatalog(long internalId)
  {
    return handle().createQuery("SELECT collation_locale FROM catalogs WHERE id = :id")
        .bind("id", internalId).map(StringColumnMapper.INSTANCE).first();
  }

  /**
   * The catalog's info document (JSON), or null when none was saved.
   */
  public String getCatalogInfo(long internalId)
  {
    return handle().createQuery("SELECT info FROM catalogs WHERE id = :id")
        .bind("id", internalId).map(StringColumnMapper.INSTANCE).first();
  }

  public void saveCatalogInfo(long internalId, String json)
  {
    // An unknown id updates no row and raises nothing.
    handle().createStatement("UPDATE catalogs SET info = :info WHERE id = :id")
        .bind("info", json).bind("id", internalId).execute();
  }

  public List<String> listCatalogMemberNames(long internalId)
  {
    // Names are sorted without regard to case.
    return handle().createQuery("SELECT u.shortName FROM catalog_members m JOIN users u ON u.guid = m.user_guid " +
                                "WHERE m.catalog_id = :id ORDER BY lower(u.shortName)")
        .bind("id", internalId).map(StringColumnMapper.INSTANCE).list();
  }

  /**
   * A catalog without stored settings has smart keywords off.
   */
  public SmartKeywordsSettings getSmartKeywordsSettings(long internalId)
  {
    SmartKeywordsSettings result = handle().createQuery("SELECT enabled, num_keywords, confidence_level, engines, languages " +
                                                        "FROM smart_keywords_settings WHERE catalog_id = :id")
        .bind("id", internalId)
        .map((index, r, ctx) -> {
          SmartKeywordsSettings s = new SmartKeywordsSettings();
          s.setEnabled(r.getBoolean("enabled"));
          s.setNumKeywords(r.getInt("num_keywords"));
          s.setConfidenceLevel(r.getFloat("confidence_level"));
          // The engines and languages columns are text arrays read as String[].
          s.setEngines(Arrays.asList((String[]) r.getArray("engines").getArray()));
          s.setLanguages(Arrays.asList((String[]) r.getArray("languages").getArray()));
          return s;
        })
        .first();
    return (result == null) ? new SmartKeywordsSettings() : result;
  }

  public void setSmartKeywordsSettings(long internalId, SmartKeywordsSettings s)
  {
    // The (Object) casts pick JDBI's bind(String, Object), which passes each String[] as one array
    // value; named parameters are reused in the DO UPDATE part.
    handle().createStatement("INSERT INTO smart_keywords_settings (catalog_id, enabled, num_keywords, confidence_level, engines, languages) " +
                             "VALUES (:id, :enabled, :num, :confidence, :engines, :languages) ON CONFLICT (catalog_id) DO UPDATE SET " +
                             "enabled = :enabled, num_keywords = :num, confidence_level = :confidence, engines = :engines, languages = :languages")
        .bind("id", internalId).bind("enabled", s.isEnabled()).bind("num", s.getNumKeywords())
        .bind("confidence", s.getConfidenceLevel())
        .bind("engines", (Object) s.getEngines().toArray(new String[0]))
        .bind("languages", (Object) s.getLanguages().toArray(new String[0]))
        .execute();
  }

  /**
   * Replaces the catalog's file types.
   */
  public void setAllowedFileTypes(long internalId, FileType[] fileTypes)
  {
    Handle h = handle();
    // Delete, then one insert per type: run it inside a Transaction so a failure midway cannot
    // leave the catalog with a partial list. An empty array leaves no rows, which getExclusionInfo
    // reads as allowing every file type.
    h.execute("DELETE FROM allowed_file_types WHERE catalog_id = ?", internalId);
    for (FileType ft : fileTypes)
      h.createStatement("INSERT INTO allowed_file_types (catalog_id, title, extensions, enabled) VALUES (:id, :title, :extensions, :enabled)")
          .bind("id", internalId).bind("title", ft.getTitle())
          .bind("extensions", (Object) ft.getExtensions()).bind("enabled", ft.isEnabled())
          .execute();
  }

  /**
   * Adds the values that the field does not have yet at the top level, after the others.
   */
  public void addPredefinedValues(long internalId, String internalName, String[] values)
  {
    // One INSERT ... SELECT per value; WHERE NOT EXISTS skips a value already at the top level,
    // including one repeated earlier in the same array. The position is one past the highest
    // top-level position, 0 for the first: positions 0 and 1 give 2.
    for (String value : values)
      handle().createStatement("INSERT INTO predefined_values (catalog_id, internal_name, value, position) " +
                               "SELECT :id, :name, :value, (SELECT coalesce(max(position) + 1, 0) FROM predefined_values " +
                               "WHERE catalog_id = :id AND internal_name = :name AND parent_id IS NULL) WHERE NOT EXISTS (SELECT 1 FROM " +
                               "predefined_values WHERE catalog_id = :id AND internal_name = :name AND parent_id IS NULL AND value = :value)")
          .bind("id", internalId).bind("name", internalName).bind("value", value).execute();
  }

  /**
   * Removes the field's top-level values that match, with the values under them.
   */
  public void removePredefinedValues(long internalId, String internalName, String[] values)
  {
    // Only top-level rows match; the same text at a nested level stays unless it lies under a
    // removed value.
    handle().createStatement("DELETE FROM predefined_values WHERE catalog_id = :id AND internal_name = :name AND parent_id IS NULL " +
                             "AND value = ANY(:values)")
        .bind("id", internalId).bind("name", internalName).bind("values", (Object) values).execute();
  }

  /**
   * Stores the values with their children under the parent (null: at the top level), after its
   * other children, and sets the id of each.
   */
  public void addNestedPredefinedValues(long internalId, String internalName, Long parentId, List<NestedValue> values)
  {
    for (NestedValue nv : values)
    {
      // An aggregate without GROUP BY always yields one row, so the insert happens even when the
      // parent has no children yet, and coalesce turns the empty max into position 0. The CAST
      // gives a null parent a type, and IS NOT DISTINCT FROM lets null match the top-level rows.
      long id = handle().createQuery("INSERT INTO predefined_values (catalog_id, internal_name, parent_id, value, position) " +
                                     "SELECT :id, :name, CAST(:parent AS bigint), :value, coalesce(max(position) + 1, 0) FROM predefined_values " +
                                     "WHERE catalog_id = :id AND internal_name = :name " +
                                     "AND parent_id IS NOT DISTINCT FROM CAST(:parent AS bigint) RETURNING id")
          .bind("id", internalId).bind("name", internalName).bind("parent", parentId).bind("value", nv.getValue())
          .map(LongColumnMapper.PRIMITIVE).first();
      nv.setId(String.valueOf(id));
      // Recurses depth first with the new id as parent, so each value's id is set before its
      // children are stored. Example: A holding B stores A at the next position under the parent,
      // then B at position 0 under A.
      if (nv.getChildren() != null)
        addNestedPredefinedValues(internalId, internalName, id, nv.getChildren());
    }
  }

  /**
   * How many of the ids name predefined values of the field.
   */
  public long countPredefinedValues(long internalId, String internalName, Long[] ids)
  {
    // Each matching row counts once, so a result equal to ids.length shows that every id belongs
    // to the field; a repeated id makes the two differ.
    return handle().createQuery("SELECT count(*) FROM predefined_values WHERE catalog_id = :id AND internal_name = :name AND id = ANY(:ids)")
        .bind("id", internalId).bind("name", internalName).bind("ids", (Object) ids).map(LongColumnMapper.PRIMITIVE).first();
  }

  /**
   * Deletes the values with the values under them.
   */
  public void deletePredefinedValues(long internalId, Long[] ids)
  {
    // Limited to the catalog but not to a field; the ids alone pick the rows.
    handle().createStatement("DELETE FROM predefined_values WHERE catalog_id = :id AND id = ANY(:ids)")
        .bind("id", internalId).bind("ids", (Object) ids).execute();
  }

  /**
   * Null when the user has stored no settings for the catalog.
   */
  public CatalogViewSettings getUserViewSettings(long internalId, String userName)
  {
    return handle().createQuery("SELECT v.sort_field, v.sort_ascending FROM catalog_view_settings v " +
                                "JOIN users u ON u.guid = v.user_guid WHERE v.catalog_id = :id AND lower(u.shortName) = lower(:user)")
        .bind("id", internalId).bind("user", userName)
        .map((index, r, ctx) -> {
          CatalogViewSettings settings = new CatalogViewSettings();
          settings.setSortField(r.getString("sort_field"));
          settings.setIsAscending(r.getBoolean("sort_ascending"));
          return settings;
        })
        .first();
  }

  public void setUserViewSettings(long internalId, String userName, CatalogViewSettings settings)
  {
    // INSERT ... SELECT from users: an unknown user name selects no row, so nothing is stored and
    // no error is raised.
    handle().createStatement("INSERT INTO catalog_view_settings (catalog_id, user_guid, sort_field, sort_ascending) " +
                             "SELECT :id, guid, :field, :ascending FROM users WHERE lower(shortName) = lower(:user) " +
                             "ON CONFLICT (catalog_id, user_guid) DO UPDATE SET sort_field = :field, sort_ascending = :ascending")
        .bind("id", internalId).bind("user", userName)
        .bind("field", settings.getSortField()).bind("ascending", settings.getIsAscending())
        .execute();
  }

  /**
   * Every field list of the catalog, by name.
   */
  public List<FieldList> listFieldLists(long internalId)
  {
    // Inner join on the owner: a list whose owner has no user row is left out.
    return handle().createQuery("SELECT f.id, f.name, f.shared, f.fields, u.shortName FROM field_lists f " +
                                "JOIN users u ON u.guid = f.owner_guid WHERE f.catalog_id = :id ORDER BY f.name, f.id")
        .bind("id", internalId)
        .map((index, r, ctx) -> {
          FieldList fl = new FieldList();
          fl.setId(r.getString("id"));
          fl.setName(r.getString("name"));
          fl.setShared(r.getBoolean("shared"));
          fl.setFields((String[]) r.getArray("fields").getArray());
          fl.setOwner(r.getString("shortName"));
          return fl;
        })
        .list();
  }

  /**
   * Stores a new field list owned by its owner; returns its id.
   */
  public String createFieldList(long internalId, FieldList fl)
  {
    // An unknown owner inserts nothing, and first() returns null instead of an id.
    return handle().createQuery("INSERT INTO field_lists (catalog_id, name, owner_guid, shared, fields) " +
                                "SELECT :id, :name, guid, :shared, :fields FROM users WHERE lower(shortName) = lower(:owner) RETURNING id")
        .bind("id", internalId).bind("name", fl.getName()).bind("shared", fl.isShared())
        .bind("fields", (Object) fl.getFields()).bind("owner", fl.getOwner())
        .map(StringColumnMapper.INSTANCE).first();
  }

  public void updateFieldList(FieldList fl)
  {
    // The id goes through Long.parseLong, so a non-numeric id throws NumberFormatException before
    // any SQL runs.
    handle().createStatement("UPDATE field_lists SET name = :name, shared = :shared, fields = :fields WHERE id = :id")
        .bind("id", Long.parseLong(fl.getId())).bind("name", fl.getName()).bind("shared", fl.isShared())
        .bind("fields", (Object) fl.getFields()).execute();
  }

  /**
   * Deletes the field list and its uses.
   */
  public void deleteFieldList(String fieldListId)
  {
    // Deletes by id alone, in whichever catalog the list is.
    handle().createStatement("DELETE FROM field_lists WHERE id = :id").bind("id", Long.parseLong(fieldListId)).execute();
  }

  public List<FieldListUsage> getFieldListUses(long internalId, String userName)
  {
    return handle().createQuery("SELECT f.context, f.field_list_id FROM field_list_usages f JOIN users u ON u.guid = f.user_guid " +
                                "WHERE f.catalog_id = :id AND lower(u.shortName) = lower(:user) ORDER BY f.context")
        .bind("id", internalId).bind("user", userName)
        .map((index, r, ctx) -> {
          FieldListUsage flu = new FieldListUsage();
          flu.setContext(r.getString("context"));
          flu.setFieldListId(r.getString("field_list_id"));
          return flu;
        })
        .list();
  }

  public void setFieldListUsage(long internalId, String userName, FieldListUsage flu)
  {
    // Upserts one row per catalog, user and context; an unknown user selects no row and stores
    // nothing.
    handle().createStatement("INSERT INTO field_list_usages (catalog_id, user_guid, context, field_list_id) " +
                             "SELECT :id, guid, :context, :list FROM users WHERE lower(shortName) = lower(:user) " +
                             "ON CONFLICT (catalog_id, user_guid, context) DO UPDATE SET field_list_id = :list")
        .bind("id", internalId).bind("user", userName).bind("context", flu.getContext())
        .bind("list", Long.parseLong(flu.getFieldListId())).execute();
  }

  /**
   * The gallery with this id, in whichever catalog; null when there is none.
   */
  public Gallery getGalleryById(long galleryId) throws DamEspException
  {
    // Gallery ids are stored as text, so the number is turned into its decimal string before the
    // lookup.
    String id = String.valueOf(galleryId);
    Long catalogId = handle().createQuery("SELECT catalog_id FROM galleries WHERE guid = :id")
        .bind("id", id).map(LongColumnMapper.WRAPPER).first();
    if (catalogId == null)
      return null;
    // Reads every gallery of that catalog and picks the match; null also when the gallery vanished
    // between the two queries.
    for (Gallery g : listAllGalleries(catalogId))
      if (g.getGalleryId().equals(id))
        return g;
    return null;
  }

  /**
   * Every user, as UserJSONMapper writes them, with hasAccess for those who may see the site.
   */
  public JSONArray listUsersForSite(String siteId)
  {
    // By the LEFT JOIN, hasAccess is 1 when the user has an access row for this site and 0
    // otherwise.
    return new JSONArray(handle().createQuery("SELECT u.guid, u.shortName, u.fullName, u.email, u.from_directory_services, " +
                                              "CASE WHEN a.user_guid IS NULL THEN 0 ELSE 1 END AS hasAccess " +
                                              "FROM users u LEFT JOIN netpublish_site_access a ON a.user_guid = u.guid AND a.site_id = :site " +
                                              "ORDER BY lower(u.shortName)")
        .bind("site", siteId).map(new UserJSONMapper(true)).list());
  }

  /**
   * Grants (true) or revokes (false) each user's access to the site; ItemNotFound for an unknown
   * user id.
   */
  public void setSiteAccess(String siteId, Map<String, Boolean> userIdToAccess) throws DamEspException
  {
    for (Map.Entry<String, Boolean> e : userIdToAccess.entrySet())
    {
      // Each user is checked just before its own change, so when a later id is unknown the earlier
      // changes are already made, unless the call runs inside a Transaction that rolls them back.
      if (handle().createQuery("SELECT count(*) FROM users WHERE guid = :user").bind("user", e.getKey())
          .map(LongColumnMapper.PRIMITIVE).first() == 0)
        throw notFound("user " + e.getKey());
      // Only Boolean.TRUE grants; false and null both revoke. Granting access that exists changes
      // nothing, by ON CONFLICT DO NOTHING.
      if (Boolean.TRUE.equals(e.getValue()))
        handle().createStatement("INSERT INTO netpublish_site_access (site_id, user_guid) VALUES (:site, :user) ON CONFLICT DO NOTHING")
            .bind("site", siteId).bind("user", e.getKey()).execute();
      else
        handle().createStatement("DELETE FROM netpublish_site_access WHERE site_id = :site AND user_guid = :user")
            .bind("site", siteId).bind("user", e.getKey()).execute();
    }
  }

  public void removeSiteAccess(String siteId)
  {
    handle().createStatement("DELETE FROM netpublish_site_access WHERE site_id = :site").bind("site", siteId).execute();
  }

  public List<String> listColorThemeNames()
  {
    return handle().createQuery("SELECT name FROM netpublish_color_themes ORDER BY name").map(StringColumnMapper.INSTANCE).list();
  }

  /**
   * The theme's JSON text; null when there is no theme of this name.
   */
  public String getColorTheme(String name)
  {
    return handle().createQuery("SELECT theme FROM netpublish_color_themes WHERE name = :name")
        .bind("name", name).map(StringColumnMapper.INSTANCE).first();
  }

  public void setColorTheme(String name, String theme)
  {
    // Upsert on the name: saving an existing name replaces its theme.
    handle().createStatement("INSERT INTO netpublish_color_themes (name, theme) VALUES (:name, :theme) " +
                             "ON CONFLICT (name) DO UPDATE SET theme = :theme")
        .bind("name", name).bind("theme", theme).execute();
  }

  /**
   * False when there was no theme of this name.
   */
  public boolean deleteColorTheme(String name)
  {
    return handle().createStatement("DELETE FROM netpublish_color_themes WHERE name = :name").bind("name", name).execute() > 0;
  }

  /**
   * Records a version of the asset, numbered one more than its last; returns its id.
   */
  public String addAssetVersion(long internalId, String assetId, String contentId, String userName, String comment,
                                String fieldValues)
  {
    // One past the asset's highest version, with coalesce giving 1 for the first: versions 1 and 2
    // give 3. The aggregate yields one row even when the asset has none, so the insert always
    // happens.
    return handle().createQuery("INSERT INTO asset_versions (catalog_id, asset_id, version_id, content_id, user_name, comment, field_values) " +
                                "SELECT :id, :asset, coalesce(max(version_id), 0) + 1, :content, :user, :comment, :fields " +
                                "FROM asset_versions WHERE catalog_id = :id AND asset_id = :asset RETURNING version_id")
        .bind("id", internalId).bind("asset", assetId).bind("content", contentId).bind("user", userName)
        .bind("comment", comment).bind("fields", fieldValues)
        .map(StringColumnMapper.INSTANCE).first();
  }

  /**
   * The asset's versions, oldest first.
   */
  public List<AssetVersionSummary> listAssetVersions(long internalId, String assetId)
  {
    return handle().createQuery("SELECT version_id, content_id, created, user_name, comment FROM asset_versions " +
                                "WHERE catalog_id = :id AND asset_id = :asset ORDER BY version_id")
        .bind("id", internalId).bind("asset", assetId)
        .map((index, r, ctx) -> {
          AssetVersionSummary v = new AssetVersionSummary();
          v.setVersionId(r.getString("version_id"));
          v.setContentId(r.getString("content_id"));
          // The timestamp becomes epoch milliseconds.
          v.setTimestamp(r.getTimestamp("created").getTime());
          v.setUser(r.getString("user_name"));
          v.setComment(r.getString("comment"));
          return v;
        })
        .list();
  }

  /**
   * The field values recorded with the version (JSON), or null when the asset has no such
   * version.
   */
  public String getAssetVersionFieldValues(long internalId, String assetId, String versionId)
  {
    // The version is compared as text, so "3" matches version 3 but "03" does not.
    return handle().createQuery("SELECT field_values FROM asset_versions " +
                                "WHERE catalog_id = :id AND asset_id = :asset AND version_id::text = :version")
        .bind("id", internalId).bind("asset", assetId).bind("version", versionId)
        .map(StringColumnMapper.INSTANCE).first();
  }

  /**
   * The catalog's task presets, of the type when one is given, by name.
   */
  public List<Task> listTaskPresets(long internalId, TaskType type)
  {
    // The CAST gives the null parameter a type; when it is null the test is true, and presets of
    // every type are listed.
    return handle().createQuery("SELECT t.id, c.guid, t.name, t.type, t.setting_names, t.setting_values FROM task_presets t " +
                                "JOIN catalogs c ON c.id = t.catalog_id WHERE t.catalog_id = :id " +
                                "AND (CAST(:type AS text) IS NULL OR t.type = :type) ORDER BY t.name, t.id")
        .bind("id", internalId).bind("type", type == null ? null : type.name())
        .map((index, r, ctx) -> taskPreset(r))
        .list();
  }

  /**
   * Null when there is no task preset with the id.
   */
  public Task getTaskPreset(String taskId)
  {
    return handle().createQuery("SELECT t.id, c.guid, t.name, t.type, t.setting_names, t.setting_values FROM task_presets t " +
                                "JOIN catalogs c ON c.id = t.catalog_id WHERE t.id::text = :taskId")
        .bind("taskId", taskId)
        .map((index, r, ctx) -> taskPreset(r))
        .first();
  }

  private static Task taskPreset(java.sql.ResultSet r) throws SQLException
  {
    Task task = new Task();
    task.setTaskId(r.getString("id"));
    task.setCatalogId(r.getString("guid"));
    task.setName(r.getString("name"));
    task.setType(TaskType.valueOf(r.getString("type")));
    // Setting names and values are parallel arrays read pairwise by index; createTaskPreset and
    // updateTaskPreset write both from the same settings array, so their lengths agree.
    String[] names = (String[]) r.getArray("setting_names").getArray();
    String[] values = (String[]) r.getArray("setting_values").getArray();
    Attribute[] settings = new Attribute[names.length];
    for (int i = 0; i < names.length; i++)
      settings[i] = new Attribute(names[i], values[i]);
    task.setSettings(settings);
    return task;
  }

  /**
   * Stores the task as a preset of the catalog; returns its id.
   */
  public String createTaskPreset(long internalId, Task task)
  {
    // Returns the generated id as text.
    return handle().createQuery("INSERT INTO task_presets (catalog_id, name, type, setting_names, setting_values) " +
                                "VALUES (:id, :name, :type, :names, :values) RETURNING id")
        .bind("id", internalId).bind("name", task.getName()).bind("type", task.getType().name())
        .bind("names", (Object) settingNames(task)).bind("values", (Object) settingValues(task))
        .map(StringColumnMapper.INSTANCE).first();
  }

  /**
   * Replaces the catalog's preset of the task's id with the task; false when it has none.
   */
  public boolean updateTaskPreset(long internalId, Task task)
  {
    // Limited to the catalog, so an id of another catalog's preset updates nothing and returns
    // false.
    return handle().createStatement("UPDATE task_presets SET name = :name, type = :type, setting_names = :names, " +
                                    "setting_values = :values WHERE catalog_id = :id AND id::text = :taskId")
        .bind("id", internalId).bind("taskId", task.getTaskId()).bind("name", task.getName())
        .bind("type", task.getType().name())
        .bind("names", (Object) settingNames(task)).bind("values", (Object) settingValues(task))
        .execute() > 0;
  }

  /**
   * Deletes the catalog's preset with the id, with the actions that run it; false when it has none.
   */
  public boolean deleteTaskPreset(long internalId, String taskId)
  {
    return handle().createStatement("DELETE FROM task_presets WHERE catalog_id = :id AND id::text = :taskId")
        .bind("id", internalId).bind("taskId", taskId).execute() > 0;
  }

  private static String[] settingNames(Task task)
  {
    return Arrays.stream(task.getSettings()).map(Attribute::getName).toArray(String[]::new);
  }

  private static String[] settingValues(Task task)
  {
    return Arrays.stream(task.getSettings()).map(Attribute::getValue).toArray(String[]::new);
  }

  /**
   * Binds the task preset to the trigger, run as the owner's; nothing changes when it is bound
   * already.
   */
  public void addTriggerAction(String triggerName, String taskId, String owner)
  {
    // INSERT ... SELECT from task_presets: an unknown task id inserts nothing, and a binding that
    // exists hits ON CONFLICT and is left as it is.
    handle().createStatement("INSERT INTO trigger_actions (trigger_name, task_id, owner) " +
                             "SELECT :trigger, id, :owner FROM task_presets WHERE id::text = :taskId ON CONFLICT DO NOTHING")
        .bind("trigger", triggerName).bind("taskId", taskId).bind("owner", owner).execute();
  }

  /**
   * False when the task preset was not bound to the trigger.
   */
  public boolean removeTriggerAction(String triggerName, String taskId)
  {
    return handle().createStatement("DELETE FROM trigger_actions WHERE trigger_name = :trigger AND task_id::text = :taskId")
        .bind("trigger", triggerName).bind("taskId", taskId).execute() > 0;
  }

  /**
   * The actions bound to the trigger, by catalog and task preset.
   */
  public List<Action> getActionsForTrigger(String triggerName)
  {
    // Inner joins leave out actions whose preset or catalog row is missing.
    return handle().createQuery("SELECT c.guid, a.task_id, a.owner FROM trigger_actions a JOIN task_presets t ON t.id = a.task_id " +
                                "JOIN catalogs c ON c.id = t.catalog_id WHERE a.trigger_name = :trigger ORDER BY c.guid, a.task_id")
        .bind("trigger", triggerName)
        .map((index, r, ctx) -> {
          Action action = new Action();
          action.setCatalogId(r.getString("guid"));
          action.setTaskId(r.getString("task_id"));
          action.setOwner(r.getString("owner"));
          return action;
        })
        .list();
  }

  /**
   * Stores a new gallery of the catalog; returns its id, a number.
   */
  public String createGallery(long internalId, Gallery g) throws DamEspException
  {
    // The id is the next value of the gallery_ids sequence as text, the numeric form
    // getGalleryById looks up; the saved find is stored as XML.
    return handle().createQuery("INSERT INTO galleries (guid, catalog_id, name, owner, type, access_type, saved_find) " +
                                "VALUES (nextval('gallery_ids')::text, :id, :name, :owner, :type, :access, :find) RETURNING guid")
        .bind("id", internalId).bind("name", g.getName()).bind("owner", g.getOwner()).bind("type", g.getType().name())
        .bind("access", g.getAccessType().name()).bind("find", AssetQueryTerm.toXml(g.getSavedFind()))
        .map(StringColumnMapper.INSTANCE).first();
  }

  public void updateGallery(long internalId, Gallery g) throws DamEspException
  {
    // An id of another catalog matches no row and nothing changes.
    handle().createStatement("UPDATE galleries SET name = :name, owner = :owner, type = :type, access_type = :access, " +
                             "saved_find = :find WHERE catalog_id = :id AND guid = :guid")
        .bind("id", internalId).bind("guid", g.getGalleryId()).bind("name", g.getName()).bind("owner", g.getOwner())
        .bind("type", g.getType().name()).bind("access", g.getAccessType().name())
        .bind("find", AssetQueryTerm.toXml(g.getSavedFind())).execute();
  }

  public void deleteGallery(long internalId, String galleryId)
  {
    handle().createStatement("DELETE FROM galleries WHERE catalog_id = :id AND guid = :guid")
        .bind("id", internalId).bind("guid", galleryId).execute();
  }

  /**
   * Stores a new watch folder of the catalog; returns its id. A null synchronize is manual, a
   * null scanContinuouslyForChanges false.
   */
  public String addWatchFolder(long internalId, WatchFolder f)
  {
    // Two statements: the insert stores only the path and returns the id, which is set on f
    // because updateWatchFolder finds the row by it and then writes the settings with its
    // defaults.
    String id = handle().createQuery("INSERT INTO watch_folders (catalog_id, path) VALUES (:id, :path) RETURNING id")
        .bind("id", internalId).bind("path", f.getPath()).map(StringColumnMapper.INSTANCE).first();
    f.setWatchFolderId(id);
    updateWatchFolder(internalId, f);
    return id;
  }

  /**
   * Stores the watch folder's settings (not its path).
   */
  public void updateWatchFolder(long internalId, WatchFolder f)
  {
    // Apart from scan and sync, null settings are bound as they are and stored as NULL.
    handle().createStatement("UPDATE watch_folders SET scan_continuously = :scan, synchronize = :sync, " +
                             "sync_frequency_seconds = :frequency, sync_start_seconds = :start, " +
                             "remove_missing_items = :remove, cataloging_options_id = :options " +
                             "WHERE catalog_id = :id AND id = :folder")
        .bind("id", internalId).bind("folder", Long.parseLong(f.getWatchFolderId()))
        .bind("scan", Boolean.TRUE.equals(f.getScanContinuouslyForChanges()))
        .bind("sync", (f.getSynchronize() == null ? WatchFolder.SyncOptions.manual : f.getSynchronize()).name())
        .bind("frequency", f.getSyncFrequencyInSeconds()).bind("start", f.getSyncStartTimeInSecondsFromMidnight())
        .bind("remove", f.getRemoveMissingItems()).bind("options", f.getCatalogingOptionsId())
        .execute();
  }

  public void deleteWatchFolder(long internalId, String watchFolderId)
  {
    handle().createStatement("DELETE FROM watch_folders WHERE catalog_id = :id AND id = :folder")
        .bind("id", internalId).bind("folder", Long.parseLong(watchFolderId)).execute();
  }

  public void setWatchFolderStatus(String watchFolderId, int status)
  {
    // Found by id alone, in any catalog.
    handle().createStatement("UPDATE watch_folders SET current_status = :status WHERE id = :folder")
        .bind("folder", Long.parseLong(watchFolderId)).bind("status", status).execute();
  }

  /**
   * A record id for a new asset, unique over all catalogs.
   */
  public long nextAssetRecordId()
  {
    // Sequence values are not rolled back with a transaction, so ids drawn by failed catalogings
    // leave gaps.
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
    // The row mapper fills result as it goes; list() only drives it over every row, and its own
    // return value is dropped. Sorting by priority puts each field's definitions in priority
    // order, and the fields in the order of their first row.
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

  /**
   * The ids of the catalog's assets that have versions.
   */
  public List<String> listVersionedAssets(long internalId)
  {
    // One id per asset, however many versions it has.
    return handle().createQuery("SELECT DISTINCT asset_id FROM asset_versions WHERE catalog_id = :id ORDER BY asset_id")
        .bind("id", internalId).map(StringColumnMapper.INSTANCE).list();
  }

  /**
   * Points the asset's version at another version of its content.
   */
  public void setAssetVersionContent(long internalId, String assetId, String versionId, String contentId)
  {
    // A catalog, asset or version that does not match updates nothing and raises nothing.
    handle().createStatement("UPDATE asset_versions SET content_id = :content " +
                             "WHERE catalog_id = :id AND asset_id = :asset AND version_id::text = :version")
        .bind("id", internalId).bind("asset", assetId).bind("version", versionId).bind("content", contentId)
        .execute();
  }
}
