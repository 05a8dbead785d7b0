/*
 * Replaces a catalog's allowed file types with those read from the factory file-types.json. The
 * permission check comes first; then the file is read and parsed, the types are written in one
 * database transaction, and their titles are returned in the file's order. Nothing is written when
 * the file is missing, cannot be read or has no file types.
 */
package dalveza.portfolio.server.implementation.identity;

import dalveza.esp.deployment.Manifest;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FileType;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.implementation.ImplementationUtils;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.DtoFactory;
import dalveza.portfolio.util.Invocable;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Gives a catalog the factory list of file types, in place of its own; its administrators may.
 * Returns the titles of the file types.
 */
public class RestoreDefaultCatalogFileTypes implements Invocable<List<String>>
{
  /**
   * The factory list, in the factory settings: {fileTypes: [{title, extensions[], enabled}]}.
   */
  public static final String FACTORY_FILE_TYPES = "file-types.json";

  private String sessionId;
  private String catalogId;

  public RestoreDefaultCatalogFileTypes(String sessionId, String catalogId)
  {
    this.sessionId = sessionId;
    this.catalogId = catalogId;
  }

  public List<String> invoke() throws DamEspException
  {
    // Only catalog administrators get past this line; nothing is read or changed before it.
    ImplementationUtils.checkPermission(sessionId, catalogId, UserPermission.canAdministerCatalog);
    // Declared final so that the anonymous transaction below can use it.
    final long internalId = Cache.getCachedCatalogInfo(catalogId).internalId;

    File factoryFile = new File(Manifest.getFactorySettingsDirectory(), FACTORY_FILE_TYPES);
    String json;
    try
    {
      json = FileUtils.readFileToString(factoryFile, StandardCharsets.UTF_8);
    }
    catch (IOException e)
    {
      throw new DamEspException(FaultCode.FileNotFound, "cannot read the factory file types " + factoryFile, e);
    }
    // Declared final for the same reason as internalId.
    final FileType[] fileTypes = DtoFactory.exclusionInfoFromCatalogSettingData(null, json).getFileTypes();
    if (fileTypes == null)
      throw new DamEspException(FaultCode.UnexpectedError, "no file types in " + factoryFile);

    try
    {
      // The write runs inside DB.Transaction. Any failure is turned into a DamEspException, and
      // then no titles are returned.
      new DB.Transaction<Void>(new DB())
      {
        public Void runDatabaseCommands() throws Exception
        {
          db.setAllowedFileTypes(internalId, fileTypes);
          return null;
        }
      }.execute();
    }
    catch (Exception e)
    {
      throw DamEspException.damEspExceptionForException(e);
    }

    // The titles come from the factory list just written, not from the database.
    List<String> result = new ArrayList<String>();
    for (FileType ft : fileTypes)
      result.add(ft.getTitle());
    return result;
  }
}
