/*
 * Builds a tab-separated usage report of "netpublish" and "download" log events, for one site or
 * for all sites, on top of the shared report steps inherited from its parent. The parent's invoke
 * drives the order: title, column headers, then body. The body fetches matching events from
 * Elasticsearch and writes one row per event. Events holding several assets get an extra row for
 * each asset after the first, with the leading columns left empty.
 */
package dalveza.portfolio.server.implementation;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import dalveza.portfolio.domain.DamConstants;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.service.rest.RestUtils;
import dalveza.portfolio.util.DateUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetpublishUsageReport extends NetpublishReport {
    
    /**
     * Extra search filters handed to the log query. For a single-site report, writeReportBody adds
     * a "site_id" entry to this same map, so the caller's map is changed.
     */
    private Map<String, String> otherCriteria;
    
    public NetpublishUsageReport(String sessionId, String siteId, String startingDate, String endingDate, String locale, 
            Map<String, String> otherCriteria, boolean includeHeader, String format) {
        super(sessionId, siteId, startingDate, endingDate, locale, includeHeader, format); 
        this.otherCriteria = otherCriteria;
    }

    @Override
    protected void writeReportTitle() throws IOException {
        // An all-sites report uses a fixed title; a single-site report looks up the site's name
        // first so the title can end with it.
        if (this.isAllSitesReport) {
            writeReportLine(DamConstants.Strings.REPORT_TYPE_USAGE_TITLE_ALL_SITES.forLocale(locale));
        } else {
            setSiteNameForSiteId(siteId);
            writeReportLine(DamConstants.Strings.REPORT_TYPE_USAGE_TITLE_BY_SITE.forLocale(locale) + " " + siteName);
        }
    }

    @Override
    protected void writeColumnHeaders() throws IOException {
        String columnHeaderLocale = getColumnHeaderLocale();
        String headers = "";
        // The site column exists only in all-sites reports, so every body row must match this
        // layout: 5 columns for all sites, 4 otherwise.
        if (this.isAllSitesReport) {
            headers += DamConstants.Strings.SITE_NAME.forLocale(columnHeaderLocale) + DELIMITER;
        }
        headers += DamConstants.Strings.USER.forLocale(columnHeaderLocale);
        headers += DELIMITER + DamConstants.Strings.DATE_TIME.forLocale(columnHeaderLocale);
        headers += DELIMITER + DamConstants.Strings.ASSET.forLocale(columnHeaderLocale);
        headers += DELIMITER + DamConstants.Strings.ASSET_ID.forLocale(columnHeaderLocale);
        writeReportLine(headers);
    }
    
    @Override
    protected void writeReportBody() throws Exception {
        // For a single site the query is narrowed by site id. An all-sites report leaves the
        // criteria as given.
        if (!this.isAllSitesReport) {
            otherCriteria.put("site_id", siteId);
        }
        List<ObjectNode> events = ElasticSearchServer.getLogEvents("netpublish,download", startingDate, endingDate, otherCriteria, true);
        // One map is kept across all events and handed to every getSiteName call.
        Map<String, String> siteIdToName = new HashMap<String, String>();
        SimpleDateFormat format = new SimpleDateFormat(DamConstants.Strings.DATE_TIME_FORMAT.forLocale(locale));
        for (ObjectNode n : events) {
            String siteName = RestUtils.getSiteName(n, siteIdToName);
            // Events for which no site name is returned are left out of the report entirely.
            if (siteName == null) {
                continue;
            }
            String timestamp = RestUtils.getTextValueForNodeKey(n, "timestamp");
            // The stored timestamp string is parsed and then rewritten in the locale's date-time
            // pattern.
            timestamp = format.format(DateUtils.stringToDate2(timestamp));
            String username = RestUtils.getTextValueForNodeKey(n, "username");
            if (null == username) {
                username = DamConstants.Strings.ANONYMOUS.forLocale(locale);
            }
            ArrayNode assets = (ArrayNode)n.get("assets");
            // With a null or empty "assets" array, the first row still gets written, with empty
            // filename and asset id columns.
            String firstFilename = assets != null && assets.size() > 0 ? assets.get(0).get("filename").asText() : "";
            String firstAssetId = assets != null && assets.size() > 0 ? assets.get(0).get("asset_id").asText() : "";
            String line = "";
            if (this.isAllSitesReport) {
                line += siteName + DELIMITER;
            }
            line += username + DELIMITER + timestamp + DELIMITER + firstFilename + DELIMITER + firstAssetId;
            writeReportLine(line);
            if (assets != null && assets.size() > 1) {
                for (int ix = 1; ix < assets.size(); ix++) {
                    String filename = assets.get(ix).get("filename").asText();
                    String assetId = assets.get(ix).get("asset_id").asText();
                    // The empty leading columns line each extra asset up under the Asset column.
                    // For all sites that is 3 tabs (site, user, date); otherwise it is 2 (user,
                    // date). For example, an event with 3 assets yields one full row and then 2
                    // rows holding only a filename and an id.
                    String skippedCols = isAllSitesReport ? DELIMITER + DELIMITER + DELIMITER : DELIMITER + DELIMITER;
                    writeReportLine(skippedCols + filename + DELIMITER + assetId);
                }
            }
        }
    }


}
