/*
 * Builds small JSON records describing user actions and hands each one to UsageLog.log under a
 * category key. The actions covered are jobs, report runs, asset queries, single search values and
 * field-value updates. The string constants are the keys and category names these records share.
 * Each method catches the JSON or mapping errors raised while it fills its record and logs a
 * warning. logJob, the two report methods and logQuery still log the partly built record after
 * such an error. recordSearchValue and logUpdateAssetFieldValues log nothing when an error occurs.
 */
package dalveza.portfolio.server.usage;

import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.AssetQueryResultOptions;
import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.dto.FieldValuesChange;
import dalveza.portfolio.server.dto.Job;
import dalveza.portfolio.server.dto.QueryOperator;
import dalveza.portfolio.server.service.rest.v1.mappers.AssetQueryToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.FieldValuesChangeToJsonObject;
import dalveza.portfolio.server.service.rest.v1.mappers.JobToJsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UsageUtils {

    protected static final Logger log = LoggerFactory.getLogger(UsageUtils.class);

    /**
     * These are keys inside the records built below. QUERY_KEY and JOB_KEY are also passed to
     * UsageLog.log as the category name.
     */
    public static final String CATALOG_ID_KEY = "catalogId";
    public static final String ASSET_QUERY_KEY = "assetQuery";
    public static final String RESULT_FIELDS_KEY = "resultFields";
    public static final String QUERY_KEY = "query";
    public static final String QUERY_VALUE_KEY = "queryValue";
    public static final String JOB_KEY = "job";

    /**
     * NP_REPORT_KEY is the category used by both report-logging methods.
     */
    public static final String REPORT_TYPE_KEY = "reportType";
    public static final String NP_REPORT_KEY = "netPublishReport";
    public static final String NP_REPORT_DOWNLOADS_KEY = "netPublishDownloadsReport";
    public static final String NP_REPORT_USAGE_KEY = "netPublishUsageReport";
    public static final String KEYWORD_STATS_REPORT_KEY = "keywordStatisticsReport";
    public static final String NP_REPORT_TYPE_KEY = "netPublishReportType";
    public static final String NP_REPORT_SITE_ID_KEY = "netPublishReportSiteId";
    public static final String NP_REPORT_START_DATE_KEY = "netPublishReportStartDate";
    public static final String NP_REPORT_END_DATE_KEY = "netPublishReportEndDate";
    public static final String NP_REPORT_LOCALE_KEY = "netPublishReportLocale";
    public static final String NP_REPORT_INCLUDE_HEADER_KEY = "netPublishReportIncludeHeader";
    public static final String REPORT_CATALOG_ID_KEY = "reportCatalogId";
    public static final String REPORT_FIELD_KEY = "reportFieldName";

    /**
     * The first constant is the category for field-value updates. FIELD_VALUES_CHANGES_KEY holds
     * the array of mapped changes.
     */
    public static final String UPDATE_ASSET_FIELD_VALUES_KEY = "updateAssetFieldValues";
    public static final String UPDATE_ASSET_FIELD_VALUES_EXISTING_VALUES_KEY = "existingValues";
    public static final String UPDATE_ASSET_FIELD_VALUES_NEW_VALUES_KEY = "newValues";
    public static final String UPDATE_ASSET_FIELD_VALUES_FIELD_VALUES_CHANGES_KEY = "fieldValuesChanges";


    /**
     * A null query is recorded as an empty JSON object under the query key, not left out. Both
     * mappings run before any put, so if either mapping throws, the entry is logged with an empty
     * jsonObj.
     */
    public static void logJob(String catalogId, AssetQuery query, Job job) {
        JSONObject jsonObj = new JSONObject();
        JSONObject queryObj = new JSONObject();

        try {
            JSONObject jobObj = new JobToJsonObject().map(job);
            if (query != null) {
                queryObj = new AssetQueryToJSONObject().map(query);
            }

            jsonObj.put(CATALOG_ID_KEY, catalogId);
            jsonObj.put(JOB_KEY, jobObj);
            jsonObj.put(QUERY_KEY, queryObj);
        } catch (Exception e) {
            log.warn("Error logging job.", e);
        }

        UsageLog.log(JOB_KEY, jsonObj);
    }

    /**
     * All six values go into one flat object under the netPublishReport category. includeHeader is
     * stored as a JSON boolean.
     */
    public static void logNetPublishReport(String reportType, String siteId, String startingDate, String endingDate, String locale, boolean includeHeader) {
        JSONObject reportObj = new JSONObject();
        try {
            reportObj.put(NP_REPORT_TYPE_KEY, reportType);
            reportObj.put(NP_REPORT_SITE_ID_KEY, siteId);
            reportObj.put(NP_REPORT_START_DATE_KEY, startingDate);
            reportObj.put(NP_REPORT_END_DATE_KEY, endingDate);
            reportObj.put(NP_REPORT_LOCALE_KEY, locale);
            reportObj.put(NP_REPORT_INCLUDE_HEADER_KEY, includeHeader);
        } catch(Exception e) {
            log.warn("Error logging np report", e);
        }
        UsageLog.log(NP_REPORT_KEY, reportObj);
    }

    /**
     * These entries use the same NP_REPORT_KEY category as NetPublish reports and reuse the
     * NetPublish locale and header keys. Only the reportType and reportCatalogId keys set them
     * apart from NetPublish report entries.
     */
    public static void logKeywordStatisticsReport(String reportType, String catalogId, String locale, boolean includeHeader) {
        JSONObject reportObj = new JSONObject();
        try {
            reportObj.put(REPORT_TYPE_KEY, reportType);
            reportObj.put(REPORT_CATALOG_ID_KEY, catalogId);
            reportObj.put(NP_REPORT_LOCALE_KEY, locale);
            reportObj.put(NP_REPORT_INCLUDE_HEADER_KEY, includeHeader);
        } catch (Exception e) {
            log.warn("Error logging keyword stats.", e);
        }
        UsageLog.log(NP_REPORT_KEY, reportObj);
    }

    /**
     * The mapped query is stored as a string from queryObj.toString(), not as a nested object as
     * in logJob. The mapping runs outside the try, so only failures of the puts are caught here.
     * Result field names are added as a JSON array only when resultOptions is non-null and returns
     * field names.
     */
    public static void logQuery(String catalogId, AssetQuery query, AssetQueryResultOptions resultOptions) {


        JSONObject queryObj = new AssetQueryToJSONObject().map(query);
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put(CATALOG_ID_KEY, catalogId);
            jsonObj.put(ASSET_QUERY_KEY, queryObj.toString());

            String[] fieldNames = null;
            if (resultOptions != null) {
                fieldNames = resultOptions.getFieldNames();
            }
            if (fieldNames != null) {
                jsonObj.put(RESULT_FIELDS_KEY, new JSONArray(Arrays.asList(fieldNames)));
            }
        } catch (JSONException jsone) {
            log.warn("Error logging query", jsone);
        }

        UsageLog.log(QUERY_KEY, jsonObj);

    }

    /**
     * Logs one separate query entry for each search value in the query's term tree; query must not
     * be null. Values are visited depth first, a term's own values before those of its subqueries.
     * Example: root operator A with value x and subquery operator B with value y gives [x, y] for
     * a null filter and [y] for filter B. A repeated value is logged each time it occurs.
     */
    public static void recordSearchValues(String catalogId, AssetQuery query, QueryOperator operatorFilter) {
        AssetQueryTerm term = query.getQueryTerm();
        List<String> queryValues = getQueryValues(term, operatorFilter);
        for (String str : queryValues) {
            recordSearchValue(catalogId, str);
        }
    }

    private static List<String> getQueryValues(AssetQueryTerm term, QueryOperator operatorFilter) {
        List<String> values = new ArrayList<String>();
        getQueryValues(term, operatorFilter, values);
        return values;
    }

    /**
     * Subqueries of a term whose operator does not match are still searched. A null term or a null
     * subqueries array ends that branch. Values are appended into the one list shared across the
     * recursion.
     */
    private static void getQueryValues(AssetQueryTerm term, QueryOperator operatorFilter, List<String> values) {
        if (term != null) {
            // match all values if a null filter has been sent, otherwise match the operator filter
            if (operatorFilter == null || operatorFilter.equals(term.getOperator())) {
                for (String val : term.getValues()) {
                    values.add(val);
                }
            }
            AssetQueryTerm[] subTerms = term.getSubqueries();
            if (subTerms != null) {
                for (AssetQueryTerm subTerm : subTerms) {
                    getQueryValues(subTerm, operatorFilter, values);
                }
            }
        }
    }

    /**
     * The log call sits inside the try, so a failed put skips the entry instead of logging a
     * partial one.
     */
    private static void recordSearchValue(String catalogId, String value) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(CATALOG_ID_KEY, catalogId);
            jsonObj.put(QUERY_VALUE_KEY, value);
            UsageLog.log(QUERY_KEY, jsonObj);
        } catch (JSONException jse) {
            log.warn("Error recording search value", jse);
        }


    }

    /**
     * Each change is mapped on its own and appended to the array in input order. Building and
     * logging share one try, so any failure means nothing is logged. That includes a null
     * fieldValueChanges array, which the for-each cannot iterate.
     */
    public static void logUpdateAssetFieldValues(String catalogId, AssetQuery query, FieldValuesChange[] fieldValueChanges) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(CATALOG_ID_KEY, catalogId);
            JSONObject queryObj = new AssetQueryToJSONObject().map(query);
            jsonObj.put(QUERY_KEY, queryObj);

            JSONArray valuesArray = new JSONArray();
            for (FieldValuesChange fieldValue : fieldValueChanges) {
                JSONObject fieldValueJson = new FieldValuesChangeToJsonObject().map(fieldValue);
                valuesArray.put(fieldValueJson);
            }
            jsonObj.put(UPDATE_ASSET_FIELD_VALUES_FIELD_VALUES_CHANGES_KEY, valuesArray);
            UsageLog.log(UPDATE_ASSET_FIELD_VALUES_KEY, jsonObj);
        } catch (Exception e) {
            log.warn("Error logging updateAssetFieldValues", e);
        }

    }

}
