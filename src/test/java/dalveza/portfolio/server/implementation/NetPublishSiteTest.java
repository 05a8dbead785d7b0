/*
 * Exercises the NetPublish site jobs against a temporary home, using one catalog with two members,
 * each with its own session. Only one member has the permission to publish sites. Sites are
 * published from a JSON body, then listed, renamed, disabled, read back through a newly
 * initialized SiteManager, refused for clashes or missing input, and deleted. The second test
 * grants and withdraws one site's access per user. Every name carries the random id, so tearDown
 * can find the rows again.
 */
package dalveza.portfolio.server.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dalveza.esp.deployment.Manifest;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.NetPublishSite;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.netpublish.SiteManager;
import dalveza.portfolio.server.service.rest.v1.mappers.IdentityMapper;
import dalveza.portfolio.server.service.rest.v1.mappers.JsonObjectToNetPublishSite;
import dalveza.portfolio.server.service.rest.v1.mappers.NetPublishSiteListToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.NetPublishSiteToJSONObject;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * POST, GET, PUT and DELETE netpublish-admin/site, PUT site/{id}/setEnabled, GET site/{id}/users
 * and PUT site/{id}/enableSiteAccess.
 */
public class NetPublishSiteTest
{
  /**
   * JUnit makes a new instance for each test method, so each test gets its own suffix, catalog and
   * users.
   */
  private final String id = UUID.randomUUID().toString();
  private String catalog, publisher, member, publisherGuid, memberGuid;

  @Before
  public void setUp() throws Exception
  {
    TestRows.useTemporaryHome();
    catalog = TestRows.addCatalog(id);
    publisherGuid = TestRows.addUser("publisher-" + id, "pw");
    memberGuid = TestRows.addUser("member-" + id, "pw");
    // Only the publisher holds canPublishNetPublishSites; the member's lack of it drives the
    // InsufficientPrivileges cases below.
    TestRows.addMember(catalog, publisherGuid, "Publisher " + id, UserPermission.canPublishNetPublishSites);
    TestRows.addMember(catalog, memberGuid, "Member " + id);
    publisher = Jobs.newSession("publisher-" + id);
    member = Jobs.newSession("member-" + id);
  }

  @After
  public void tearDown()
  {
    // Sites are not removed here; each test deletes the sites it published.
    TestRows.removeRows(id);
  }

  /** As the endpoint does: the site and its user access from one body. */
  private JSONObject publish(String session, String json) throws Exception
  {
    // One parsed body feeds both arguments: the site fields, and the userAccess list turned into a
    // map from user id to flag by jsonToUserAccessMap.
    JSONObject body = new JSONObject(json);
    return Jobs.run(new PublishSite(session, new JsonObjectToNetPublishSite().map(body), ImplementationUtils.jsonToUserAccessMap(body)),
                    new NetPublishSiteToJSONObject());
  }

  @Test
  public void sitesArePublishedListedChangedAndDeleted() throws Exception
  {
    // The remainder keeps the sign of the random bits, so Math.abs makes the gallery guid a
    // non-negative number below one billion, which Long.valueOf can read back later.
    long galleryId = Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000L);
    TestRows.execute("INSERT INTO galleries (guid, catalog_id, name, type, access_type) SELECT ?, id, ?, 'saved', 'publicAccess' " +
                     "FROM catalogs WHERE guid = ?", String.valueOf(galleryId), "Gallery " + id, catalog);
    JSONObject first = publish(publisher, "{\"siteName\": \"Summer Photos!\", \"catalogId\": \"" + catalog + "\", " +
        "\"assetQuery\": {\"galleryId\": \"" + galleryId + "\"}, \"accessType\": \"unprotected\", \"allowDownloads\": true, " +
        "\"customization\": {\"colors\": {\"background\": \"#000000\"}}, \"bannerImage\": \"iVBORw0KGgo=\", " +
        "\"userAccess\": [{\"id\": \"" + memberGuid + "\", \"enabled\": true}]}");
    String firstId = first.getString("siteId");
    // The URL name is the site name in lower case with the space and the "!" each replaced by an
    // underscore.
    assertEquals("summer_photos_", first.getString("urlName"));
    assertTrue(first.getBoolean("allowDownloads"));
    // The userAccess list sent in is not echoed in the returned site.
    assertFalse(first.has("userAccess"));
    String secondId = publish(publisher, "{\"siteName\": \"Archive\", \"catalogId\": \"" + catalog + "\"}").getString("siteId");

    // What the REST method adds to each site comes from the catalog and gallery rows.
    JSONArray sites = Jobs.run(new GetSites(publisher), new NetPublishSiteListToJSONArray());
    assertEquals(2, sites.length());
    // The site published second comes first, so the listing does not follow the order of
    // publishing.
    assertEquals("Archive", sites.getJSONObject(0).getString("siteName"));
    JSONObject listed = sites.getJSONObject(1);
    assertEquals("#000000", listed.getJSONObject("customization").getJSONObject("colors").getString("background"));
    // The catalogId and galleryId in the listed site are resolved through DB to show that they
    // point at the rows created above.
    assertEquals("Catalog " + id, new DB().getCatalogNameFromGuid(listed.getString("catalogId")));
    assertEquals("Gallery " + id, new DB().getGalleryById(Long.valueOf(listed.getJSONObject("assetQuery").getString("galleryId"))).getName());
    assertEquals(0, new GetSites(member).invoke().size());

    // Settings, customization and banner are kept in the site's folder and read at the start.
    assertEquals("new_name", Jobs.run(new UpdateSite(publisher, firstId, new JSONObject("{\"siteName\": \"New name\", \"allowDownloads\": null}")),
                                      new IdentityMapper<String>()));
    Jobs.run(new SetSiteEnabled(publisher, secondId, false), null);
    SiteManager.initialize();
    NetPublishSite reloaded = SiteManager.instance().getSiteById(firstId);
    assertEquals("New name", reloaded.getSiteName());
    assertNull(reloaded.getSiteProperties().get("allowDownloads"));
    assertEquals("iVBORw0KGgo=", reloaded.getSiteProperties().get("bannerImage"));
    // The stored property keeps the 12-character Base64 text, while the banner file holds 8 bytes:
    // the Base64 length for that text, so the file holds the bytes, not the text.
    assertEquals(8, new File(Manifest.getNetpublishSiteDirectory(), firstId + "/banner").length());
    assertEquals("unprotected", reloaded.getSiteProperties().get("accessType"));
    // The enabled flag is kept as the string "false" among the site properties.
    assertEquals("false", SiteManager.instance().getSiteById(secondId).getSiteProperties().get("enabled"));

    // Two sites cannot have one address.
    assertEquals(FaultCode.AlreadyExists, Jobs.fault(new UpdateSite(publisher, secondId, new JSONObject("{\"siteName\": \"new name\"}"))));
    assertEquals(FaultCode.InvalidParameters, Jobs.fault(new PublishSite(publisher,
        new JsonObjectToNetPublishSite().map(new JSONObject("{\"catalogId\": \"" + catalog + "\"}")), Collections.<String, Boolean>emptyMap())));
    assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new PublishSite(member,
        new JsonObjectToNetPublishSite().map(new JSONObject("{\"siteName\": \"Mine\", \"catalogId\": \"" + catalog + "\"}")), Collections.<String, Boolean>emptyMap())));
    // A null flag is refused rather than read as false.
    assertEquals(FaultCode.InvalidParameters, Jobs.fault(new SetSiteEnabled(publisher, secondId, null)));

    Jobs.run(new DeleteSite(publisher, firstId), null);
    assertFalse(new File(Manifest.getNetpublishSiteDirectory(), firstId).exists());
    assertEquals(1, new GetSites(publisher).invoke().size());
    // Deleting the same id again reports ItemNotFound.
    assertEquals(FaultCode.ItemNotFound, Jobs.fault(new DeleteSite(publisher, firstId)));
    Jobs.run(new DeleteSite(publisher, secondId), null);
  }

  @Test
  public void usersAreGrantedAndRefusedAccessToASite() throws Exception
  {
    String siteId = publish(publisher, "{\"siteName\": \"Team " + id + "\", \"catalogId\": \"" + catalog + "\", " +
        "\"userAccess\": [{\"id\": \"" + memberGuid + "\", \"enabled\": true}]}").getString("siteId");
    try
    {
      // Publishing with a userAccess entry grants the member access straight away.
      assertEquals(Collections.singletonMap(memberGuid, true), access(siteId));

      Map<String, Boolean> changes = new HashMap<String, Boolean>();
      changes.put(memberGuid, false);
      changes.put(publisherGuid, true);
      // One call applies both changes: the member loses access and the publisher gains it.
      Jobs.run(new EnableSiteAccess(publisher, siteId, changes), null);
      assertEquals(Collections.singletonMap(publisherGuid, true), access(siteId));

      // All or none: an unknown user leaves the access as it was.
      changes.put("no such user", true);
      changes.put(memberGuid, true);
      // Because one id is unknown, the whole call fails, and the member's re-enable in the same
      // map is not applied, as the next check shows.
      assertEquals(FaultCode.ItemNotFound, Jobs.fault(new EnableSiteAccess(publisher, siteId, changes)));
      assertEquals(Collections.singletonMap(publisherGuid, true), access(siteId));
      assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new ListUsersForSite(member, siteId)));
    }
    finally
    {
      // Deleting in finally removes the site even when an assertion above fails.
      new DeleteSite(publisher, siteId).invoke();
    }
    assertEquals(FaultCode.ItemNotFound, Jobs.fault(new ListUsersForSite(publisher, siteId)));
  }

  /** This test's users who may see the site. */
  private Map<String, Boolean> access(String siteId) throws Exception
  {
    // The listing includes every user of the server. Only users whose short name ends with this
    // instance's id and whose hasAccess is true are kept, each mapped to true, so the result can
    // be compared with a singleton map. optBoolean gives false when hasAccess is absent.
    JSONArray users = Jobs.run(new ListUsersForSite(publisher, siteId), new IdentityMapper<JSONArray>());
    Map<String, Boolean> result = new HashMap<String, Boolean>();
    for (int i = 0; i < users.length(); i++)
    {
      JSONObject user = users.getJSONObject(i);
      if (user.getString("shortName").endsWith(id) && user.optBoolean("hasAccess"))
        result.put(user.getString("id"), true);
    }
    return result;
  }
}
