/*
 * Builds a Catalog response that lists selected properties of one named catalog. invoke first
 * requires an administrator or catalog-administrator session and a non-null token array. It then
 * takes a clone of the cached CatalogInfo for the name and executes GetCatalogDetailsTransaction.
 * That transaction's runDatabaseCommands passes its DB to the static getDetails. getDetails
 * gathers values from the cached info, the database and, if needed, the Elasticsearch catalog
 * info. It then emits one Attribute for each recognised requested token, in request order, and
 * ends with a status attribute.
 */
package dalveza.portfolio.server.implementation.identity;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.Catalog;
import dalveza.portfolio.server.dto.CatalogDetail;
import dalveza.portfolio.server.dto.CatalogingOptions;
import dalveza.portfolio.server.dto.DiskPreviewInfo;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.implementation.ImplementationUtils;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;
import dalveza.portfolio.util.ValidationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class GetCatalogDetails
    implements Invocable <Catalog>
{
  private String sessionId;
  private String catalogName;
  /**
   * Requested details: their order sets the order of attributes in the result, and a token listed
   * twice yields two attributes.
   */
  private CatalogDetail detailTokens[];

  public GetCatalogDetails(String sessionId, String catalogName, CatalogDetail[] detailTokens)
  {
    this.sessionId = sessionId;
    this.catalogName = catalogName;
    this.detailTokens = detailTokens;
  }

  public Catalog invoke ()
      throws DamEspException
  {
    // Authorisation and the null check on the tokens run before the catalog lookup.
    ImplementationUtils.checkIfAdminOrCatalogAdmin(sessionId);
    ValidationUtils.checkNullParameter(detailTokens, "detailTokens");

    try
    {
      // The lookup returns a clone, or null when the catalog cannot be loaded; a null is passed on
      // and becomes an ItemNotFound fault inside getDetails.
      Cache.CatalogInfo catalogInfo = Cache.getCachedCatalogInfoByName(catalogName);
      return (new GetCatalogDetailsTransaction(catalogName, detailTokens, catalogInfo).execute());
    }
    catch (Exception e)
    {
      // Every exception, including the faults raised by getDetails, leaves invoke through
      // damEspExceptionForException.
      throw DamEspException.damEspExceptionForException(e);
    }
  }

  /**
   * Wraps getDetails in a DB.Transaction built on a new DB; execute, called from invoke, ends up
   * in runDatabaseCommands, which passes the inherited db on.
   */
  public static class GetCatalogDetailsTransaction
      extends DB.Transaction <Catalog>
  {

    private String catalogName;
    private CatalogDetail[] detailTokens;
    private Cache.CatalogInfo catalogInfo;

    public GetCatalogDetailsTransaction(String catalogName, CatalogDetail[] detailTokens, Cache.CatalogInfo catalogInfo)
    {
      super(new DB());
      this.catalogName = catalogName;
      this.detailTokens = detailTokens;
      this.catalogInfo = catalogInfo;
    }

    public Catalog runDatabaseCommands ()
        throws Exception
    {
      return getDetails(catalogName, detailTokens, catalogInfo, db);
    }

    /**
     * Public and static, so it can run against any DB the caller supplies. It returns the catalog
     * name and the details, or throws ItemNotFound for a null catalogInfo.
     */
    public static Catalog getDetails (String catalogName, CatalogDetail detailTokens[], Cache.CatalogInfo catalogInfo, DB db)
        throws Exception
    {
      //---
      //--- Put together the results ...
      //---
      Catalog result = new Catalog();
      result.setName(catalogName);

      //--- Initialize values to "unknown" values (simplifies the math later...)
      String status = "offline";
      // Values still null after the lookups below are skipped for their tokens, except
      // storageType, which is added unchecked.
      String storageType = null;
      String isVersioningEnabled = String.valueOf(true);
      String catalogTypeLocale = null;
      String collation = null;
      String sizeOnDisk = "1";
      String creationDate = null;
      String lastModifiedDate = null;
      String diskPreviewsEnabled = String.valueOf(false);

      int numberOfUsersConnectedWithDesktopClient = 0; // todo: is this used anymore?
      int numberOfCatalogMembers = 0;
      // The connected-user count starts from the desktop-client count, which is zero here, and
      // rises by one for each matching web session user below.
      int numberOfConnectedUsers = numberOfUsersConnectedWithDesktopClient;
      DiskPreviewInfo dpi = null;

      long catalogId;
      //---
      //--- Collect all the values on the database for each requested token ...
      //---
      try
      {
        if (null == catalogInfo)
        {
          // The deliberate ItemNotFound fault passes the DamEspException clause unchanged instead
          // of being wrapped as UnexpectedError.
          throw new DamEspException(FaultCode.ItemNotFound, "no catalog found named: " + catalogName);
        }
        catalogId = catalogInfo.internalId;
        if (catalogInfo != null) // this technically can never be null, because of the above check
        {
          //---
          //--- A non-null CatalogInfo object indicates that the catalog is Online...
          //---
          status = "online";
          dpi = catalogInfo.dpi;
          // Previews count as enabled only when preview info exists and reports enabled; a null
          // dpi gives the string false.
          diskPreviewsEnabled = String.valueOf(dpi != null && dpi.isDiskPreviewsEnabled());
          collation = db.getCollationForCatalog(catalogId);
          storageType = catalogInfo.getStorageType().toString();
          isVersioningEnabled = String.valueOf(catalogInfo.isVersioningEnabled);
          CatalogingOptions options = db.getCatalogingOptions(catalogId);
          if (null != options)
            catalogTypeLocale = options.getLocale();
          //---
          //--- get catalog creation date
          //---
          final String kCreationDateDefault = "2000-01-01T00:00:00Z";
          // The creation date is kept per catalog as a JSON document. If none is stored yet, the
          // date comes from the Elasticsearch catalog info field, or a fixed default timestamp,
          // and is saved as {"date_created": value} so that later calls read it from the database.
          String jsonDoc = db.getCatalogInfo(catalogId);
          if (null == jsonDoc)
          {
            creationDate = ElasticSearchServer.getCatalogInfoField(catalogInfo.catalogGuid, "date_created");
            if (null == creationDate)
              creationDate = kCreationDateDefault;
            db.saveCatalogInfo(catalogId, "{\"date_created\":\"" + creationDate + "\"}");
          }
          else
          {
            JSONObject jsonObj = new JSONObject(db.getCatalogInfo(catalogId));
            Object dateCreatedValue = jsonObj.opt("date_created");
            // A stored document without date_created falls back to the same default; unlike the
            // branch above, nothing is written back.
            creationDate = ((null == dateCreatedValue) ? kCreationDateDefault : dateCreatedValue.toString());
          }
        }
      }
      catch (DamEspException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        throw new DamEspException(FaultCode.UnexpectedError, "error getting catalog details", e);
      }
      List<CatalogDetail> detailsList = Arrays.asList(detailTokens);
      //---
      //--- Optimize for the number of member and user tokens
      //---
      if (detailsList.contains(CatalogDetail.numberOfMembers) ||
          detailsList.contains(CatalogDetail.numberOfUsersConnected))
      {
        List<String> catalogMembers = db.listCatalogMemberNames(catalogId);
        numberOfCatalogMembers = catalogMembers.size();

        List<String> webClientUsers = SessionFactory.getInstance().listUsersWithSeatedSessions();
        for(String user: webClientUsers)
        {
          if (catalogMembers.contains(user))
          {
            numberOfConnectedUsers++;
          }
        }
      }
      //---
      //--- Construct the details array ...
      //---
      final ArrayList<Attribute> details = new ArrayList <Attribute>();
      // Each token is matched once against the chain below. Tokens whose value is null add nothing
      // here, and neither do tokens the chain does not name, such as status.
      for (CatalogDetail t : detailTokens)
      {
        if (CatalogDetail.collation == t && null != collation)
        {
          details.add(new Attribute(t.name(), collation));
        }
        else if (CatalogDetail.sizeOnDisk == t && null != sizeOnDisk)
        {
          details.add(new Attribute(t.name(), sizeOnDisk));
        }
        else if (CatalogDetail.creationDate == t && null != creationDate)
        {
          details.add(new Attribute(t.name(), creationDate));
        }
        else if (CatalogDetail.lastModifiedDate == t && null != lastModifiedDate)
        {
          details.add(new Attribute(t.name(), lastModifiedDate));
        }
        else if (CatalogDetail.numberOfUsersConnected == t)
        {
          details.add(new Attribute(t.name(), String.valueOf(numberOfConnectedUsers)));
        }
        else if (CatalogDetail.numberOfMembers == t)
        {
          details.add(new Attribute(t.name(), String.valueOf(numberOfCatalogMembers)));
        }
        else if (CatalogDetail.diskPreviewsEnabled == t && null != diskPreviewsEnabled)
        {
          details.add(new Attribute(t.name(), diskPreviewsEnabled));
        }
        else if (CatalogDetail.catalogTypeLocale == t && null != catalogTypeLocale)
        {
          details.add(new Attribute(t.name(), catalogTypeLocale));
        }
        else if (CatalogDetail.storageType == t)
        {
          details.add(new Attribute(t.name(), storageType));
        }
        else if (CatalogDetail.isVersioningEnabled == t)
        {
          details.add(new Attribute(t.name(), isVersioningEnabled));
        }
      }
      // Status is appended after the requested details whether or not it was asked for, so a
      // returned array always holds at least this one element.
      details.add(new Attribute(CatalogDetail.status.name(), status));
      result.setDetails(details.toArray(new Attribute[details.size()]));
      return result;
    }
  }
}
