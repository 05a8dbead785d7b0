/*
 * Produces a report that lists keyword values from one catalog, with an asset count for each and a
 * "*" marker on smart keywords. It uses the parent report flow with no date range. The header
 * gives the catalog's name instead of dates. Each row is one result from an Elasticsearch
 * aggregation over the "Keywords" field, capped at maxRows.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.domain.DamConstants;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.util.DamEspException;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportAssetCountsForKeywords extends Report {
    
    String catalogId;
    String catalogName;
    int maxRows;
    
    public ReportAssetCountsForKeywords(String sessionId, String catalogId, String catalogName, int maxRows, String locale,
            boolean includeHeader, String format) {
        // Null dates are passed because this report covers no date range.
        super(sessionId, null, null, locale, includeHeader, format);
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.catalogName = catalogName;
        this.maxRows = maxRows;
        this.includeHeader = includeHeader;
    }
    @Override
    protected void checkPermissions() throws DamEspException {
        // Only a server admin or catalog admin may run this report.
        ImplementationUtils.checkIfAdminOrCatalogAdmin(sessionId);
    }

    @Override
    protected void writeReportTitle() throws IOException {
        writeReportLine(DamConstants.Strings.KEYWORDS_STATS_REPORT_TITLE.forLocale(locale));
    }
    
    /**
     * Replaces the parent header so that a catalog line is shown instead of a date range.
     */
    @Override
    protected void writeHeaderInformation() throws IOException {
        writeReportTitle();
        writeReportLine(DamConstants.Strings.CATALOG.forLocale(locale) + ": " + catalogName);
        writeReportLine();
    }
    
    @Override
    protected void writeColumnHeaders() throws IOException {
        String columnHeaderLocale = getColumnHeaderLocale();
        String columnHeaders = DamConstants.Strings.KEYWORDS.forLocale(columnHeaderLocale);
        columnHeaders += DELIMITER;
        columnHeaders += DamConstants.Strings.COUNT.forLocale(columnHeaderLocale);
        columnHeaders += DELIMITER;
        columnHeaders += DamConstants.Strings.SMART.forLocale(columnHeaderLocale);
        writeReportLine(columnHeaders);
    }
    
    @Override
    protected void writeReportBody() throws Exception {
        // At most maxRows keyword rows are requested for this catalog.
        JSONArray rows = ElasticSearchServer.getAssetCountsForField(catalogId, "Keywords", maxRows);
        for (int ix = 0; ix < rows.length(); ix++) {
            JSONObject row = rows.getJSONObject(ix);
            String value = row.getString("value");
            // Every run of whitespace, tabs and newlines included, becomes one space, so a keyword
            // cannot split a column or a row. For example, "sunset\tbeach" is written as "sunset
            // beach".
            value = value.replaceAll("\\s+", " ");
            Integer count = row.getInt("count");
            // A row without a "smart" flag counts as not smart and gets an empty marker column.
            boolean smartKeyword = row.optBoolean("smart", false);
            String smartMarker = smartKeyword ? "*" : "";
            writeReportLine(value + DELIMITER + count + DELIMITER + smartMarker);
        }
    }

}
