/*
 * Saves two NetPublish sites through SiteManager and writes six download events to the log index.
 * It then renders the usage and download-frequency reports, with their permission check overridden
 * to do nothing, and compares the tab-separated text. Timestamps carry an offset of minus eight
 * hours and show in the reports at that local clock time. tearDown deletes the events by site id
 * and then both sites.
 */
package dalveza.portfolio.server.implementation;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.NetPublishSite;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.elasticsearch.TestIndex;
import dalveza.portfolio.server.netpublish.SiteManager;

import java.util.HashMap;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * GET report/netpublish-usage and report/netpublish-download-frequency: the reports as they are
 * past their licence check (ReportsTest asserts the check), which these subclasses leave out.
 */
public class NetpublishReportsTest
{
  /**
   * Random site ids keep these events apart from any others in the shared log index.
   */
  private final String alpha = UUID.randomUUID().toString();
  private final String beta = UUID.randomUUID().toString();

  @Before
  public void setUp() throws Exception
  {
    TestRows.useTemporaryHome();
    ElasticSearchServer.upgradeSchema();
    addSite(alpha, "Alpha");
    addSite(beta, "Beta");
    addEvent(alpha, "bob", "2021-01-02T10:00:00-08:00", "a.jpg", "1", "b.jpg", "2");
    // No username is given, so this visitor appears in the usage report as "Anonymous".
    addEvent(alpha, null, "2021-01-03T09:30:00-08:00", "a.jpg", "1");
    addEvent(beta, "carol", "2021-01-04T08:00:00-08:00", "c.jpg", "3");
    addEvent(beta, "carol", "2021-01-05T08:00:00-08:00", "c.jpg", "3");
    // These two events fall one hour before, and exactly at, the midnight that ends the range, so
    // only the first is reported.
    addEvent(alpha, "bob", "2021-01-31T23:00:00-08:00", "a.jpg", "1");
    addEvent(alpha, "bob", "2021-02-01T00:00:00-08:00", "b.jpg", "2");
  }

  @After
  public void tearDown() throws Exception
  {
    // The events are deleted by site_id, and refresh=true makes the deletion visible before the
    // next test writes events.
    TestIndex.http("POST", "/portfolio-log-events/_delete_by_query?refresh=true",
                   "{\"query\": {\"terms\": {\"site_id\": [\"" + alpha + "\", \"" + beta + "\"]}}}");
    SiteManager.instance().deleteSite(alpha);
    SiteManager.instance().deleteSite(beta);
  }

  @Test
  public void usageReportListsEachDownload() throws Exception
  {
    // With the header, the single-site report gives a title and a range line, then one row per
    // event in time order. An event with several assets puts the later ones on continuation rows
    // whose leading columns are empty.
    assertEquals("NetPublish Usage Report for site: Alpha\nDate Range: from 2021-01-01 to 2021-01-31\n\n"
                 + "User\tDate / Time\tAsset\tItem Id\n"
                 + "bob\t01/02/2021 10:00:00\ta.jpg\t1\n\t\tb.jpg\t2\n"
                 + "Anonymous\t01/03/2021 09:30:00\ta.jpg\t1\n"
                 + "bob\t01/31/2021 23:00:00\ta.jpg\t1\n",
                 usage(alpha, "2021-01-01", true));
    // A null site id covers all sites, adds the Site Name column and interleaves the sites by
    // time; the header is left out here.
    assertEquals("Site Name\tUser\tDate / Time\tAsset\tItem Id\n"
                 + "Alpha\tbob\t01/02/2021 10:00:00\ta.jpg\t1\n\t\t\tb.jpg\t2\n"
                 + "Alpha\tAnonymous\t01/03/2021 09:30:00\ta.jpg\t1\n"
                 + "Beta\tcarol\t01/04/2021 08:00:00\tc.jpg\t3\n"
                 + "Beta\tcarol\t01/05/2021 08:00:00\tc.jpg\t3\n"
                 + "Alpha\tbob\t01/31/2021 23:00:00\ta.jpg\t1\n",
                 usage(null, "2021-01-01", false));
    // A start day that does not exist in the calendar is refused.
    assertEquals(FaultCode.InvalidParameters, Jobs.fault(usageReport(alpha, "2021-02-30", false)));
  }

  @Test
  public void downloadReportCountsEachAssetsDownloads() throws Exception
  {
    // a.jpg is downloaded on three days inside the range; b.jpg counts once, because its second
    // download falls at the midnight after the range.
    assertEquals("Asset\tItem Id\tDownloads\na.jpg\t1\t3\nb.jpg\t2\t1\n",
                 new NetpublishDownloadFrequencyReport(null, alpha, "2021-01-01", "2021-01-31", "en_US", false, null) {
                   @Override protected void checkPermissions() {}
                 }.invoke().toString("UTF-8"));
    // An empty site id covers all sites, and the rows are ordered by count, highest first: 3, 2,
    // 1.
    assertEquals("NetPublish Download Report for all sites\nDate Range: from 2021-01-01 to 2021-01-31\n\n"
                 + "Site Name\tAsset\tItem Id\tDownloads\nAlpha\ta.jpg\t1\t3\nBeta\tc.jpg\t3\t2\nAlpha\tb.jpg\t2\t1\n",
                 new NetpublishDownloadFrequencyReport(null, "", "2021-01-01", "2021-01-31", "en_US", true, null) {
                   @Override protected void checkPermissions() {}
                 }.invoke().toString("UTF-8"));
    assertEquals(FaultCode.ItemNotFound, Jobs.fault(new NetpublishDownloadFrequencyReport(null, "no such site", "2021-01-01", "2021-01-31", "en_US", true, null) {
                   @Override protected void checkPermissions() {}
                 }));
  }

  private static NetpublishUsageReport usageReport(String siteId, String startingDate, boolean includeHeader)
  {
    // The permission check is overridden to do nothing and the session is null; the end of the
    // range is fixed for every call.
    return new NetpublishUsageReport(null, siteId, startingDate, "2021-01-31", "en_US", new HashMap<String, String>(), includeHeader, null) {
      @Override protected void checkPermissions() {}
    };
  }

  private static String usage(String siteId, String startingDate, boolean includeHeader) throws Exception
  {
    return usageReport(siteId, startingDate, includeHeader).invoke().toString("UTF-8");
  }

  private static void addSite(String siteId, String name) throws Exception
  {
    NetPublishSite site = new NetPublishSite();
    site.setSiteId(siteId);
    site.setSiteName(name);
    SiteManager.instance().saveSite(site);
  }

  /** A visitor's download of the assets (file name, then id, for each). */
  private static void addEvent(String siteId, String username, String timestamp, String... assets) throws Exception
  {
    ObjectNode event = new ObjectMapper().createObjectNode();
    event.put("type", "netpublish,download");
    event.put("site_id", siteId);
    event.put("timestamp", timestamp);
    if (username != null)
      event.put("username", username);
    ArrayNode list = event.putArray("assets");
    // The assets are read as name and id pairs, so the loop steps by two and needs an even number
    // of arguments.
    for (int i = 0; i < assets.length; i += 2)
      list.addObject().put("filename", assets[i]).put("asset_id", assets[i + 1]);
    ElasticSearchServer.addLogEvent(event);
  }
}
