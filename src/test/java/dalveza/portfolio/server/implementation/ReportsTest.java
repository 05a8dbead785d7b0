/*
 * Renders the keyword statistics report from a fresh TestIndex of three assets. It checks the row
 * limit, the header, the locale and the refusal cases. It also runs a NetpublishReport with empty
 * writers through Jobs, to show that the shared NetPublish check refuses the administrator here.
 */
package dalveza.portfolio.server.implementation;

import static org.junit.Assert.assertEquals;

import dalveza.portfolio.domain.DamConstants;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.elasticsearch.TestIndex;
import dalveza.portfolio.server.service.rest.v1.mappers.IdentityMapper;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import org.junit.Test;

/**
 * GET report/keyword-statistics; the licence check of GET report/netpublish-usage and
 * report/netpublish-download-frequency.
 */
public class ReportsTest
{
  @Test
  public void keywordStatisticsCountAssetsPerKeyword() throws Exception
  {
    TestRows.useTemporaryHome();
    String catalog = "CAT-" + UUID.randomUUID();
    String admin = Jobs.newSession(DamConstants.ADMINISTRATOR_USERNAME);
    try (TestIndex index = new TestIndex(catalog))
    {
      // Only a1 lists "sun" as a suggested keyword, which marks that row with "*". The tab and
      // space inside "deep\t sea" come out as one space, so the tab can only separate columns.
      index.add("a1", "Keywords", new String[] { "sun", "deep\t sea" }, "SuggestedKeywords", "sun");
      index.add("a2", "Keywords", new String[] { "sun", "deep\t sea" });
      index.add("a3", "Keywords", new String[] { "sun", "sky" });

      // A limit of 2 keeps the two highest counts and drops "sky", which has 1.
      ByteArrayOutputStream report = Jobs.run(new ReportAssetCountsForKeywords(admin, catalog, "Photos", 2, "en_US", false, null),
                                              new IdentityMapper<ByteArrayOutputStream>());
      assertEquals("Keywords\tCount\tSmart Keyword\nsun\t3\t*\ndeep sea\t2\t\n", report.toString("UTF-8"));
      // With the header; the logi format keeps the column headers in English.
      assertEquals("Statistiques sur les mots-clés\nCatalogue: Photos\n\nKeywords\tCount\tSmart Keyword\nsun\t3\t*\ndeep sea\t2\t\nsky\t1\t\n",
                   new ReportAssetCountsForKeywords(admin, catalog, "Photos", 10, "fr_FR", true, "logi").invoke().toString("UTF-8"));

      // A non-administrator session is refused, and a limit of 0 is invalid.
      assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new ReportAssetCountsForKeywords(Jobs.newSession("user-" + catalog),
                                                                                                 catalog, "Photos", 2, "en_US", true, null)));
      assertEquals(FaultCode.InvalidParameters, Jobs.fault(new ReportAssetCountsForKeywords(admin, catalog, "Photos", 0, "en_US", true, null)));
    }
  }

  @Test
  public void netPublishReportsNeedTheNetPublishLicence() throws Exception
  {
    TestRows.useTemporaryHome();
    String admin = Jobs.newSession(DamConstants.ADMINISTRATOR_USERNAME);
    // NetpublishReport holds the check of both NetPublish reports.
    NetpublishReport report = new NetpublishReport(admin, null, "2020-01-01", "2020-01-31", "en_US", true, null) {
      @Override protected void writeReportTitle() {}
      @Override protected void writeColumnHeaders() {}
      @Override protected void writeReportBody() {}
    };
    // The expected fault is NotSerialized, raised before any of the empty writers could matter.
    assertEquals(FaultCode.NotSerialized, Jobs.fault(report));
  }
}
