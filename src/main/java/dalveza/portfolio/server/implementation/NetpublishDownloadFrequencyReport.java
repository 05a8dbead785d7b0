/*
 * Builds a delimited report of how often each asset was downloaded, from "netpublish,download" log
 * events that ElasticSearchServer returns for the date range. For one site, downloads are counted
 * per asset name and id. For all sites, the count key also starts with the site name. The lines
 * are then written from the highest count down, using sortByDescendingValue. The title and header
 * choices follow isAllSitesReport in the same way, so the header columns match the body lines.
 */
package dalveza.portfolio.server.implementation;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import dalveza.portfolio.domain.DamConstants.Strings;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.service.rest.RestUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetpublishDownloadFrequencyReport extends NetpublishReport
{
	public NetpublishDownloadFrequencyReport(String sessionId, String siteId, String startingDate, String endingDate, String locale, boolean includeHeader, String format) 
	{
		super(sessionId, siteId, startingDate, endingDate, locale, includeHeader, format);
	}

	@Override
	protected void writeReportTitle() throws IOException 
	{
		if(isAllSitesReport)
		{
			writeReportLine(Strings.REPORT_TYPE_DOWNLOAD_TITLE_ALL_SITES.forLocale(locale));
		}
		else
		{
			// Sets the inherited siteName field, throwing ItemNotFound when no name is found.
			setSiteNameForSiteId(siteId);
			writeReportLine(Strings.REPORT_TYPE_DONWLOAD_TITLE_BY_SITE.forLocale(locale)+" "+siteName);
		}
	}
	
	@Override
	protected void writeColumnHeaders() throws IOException 
	{
		String columnHeaderLocale = getColumnHeaderLocale();
		String headers = "";
		// The extra site column appears only in the all-sites report, matching the site name that
		// writeReportBody puts first in each key.
		if(isAllSitesReport)
		{
			headers += Strings.SITE_NAME.forLocale(columnHeaderLocale) + DELIMITER;
		}
		headers += Strings.ASSET.forLocale(columnHeaderLocale);
		headers += DELIMITER + Strings.ASSET_ID.forLocale(columnHeaderLocale);
		headers += DELIMITER + Strings.DOWNLOADS.forLocale(columnHeaderLocale);
		writeReportLine(headers);
	}

	@Override
	protected void writeReportBody() throws Exception
	{
		Map<String, String> otherCriteria = null;
		Map<String, String> siteIdToName = null;
		// Only a single-site query carries a site_id criterion; the all-sites path instead builds
		// a map that is handed to RestUtils.getSiteName for every event.
		if(!isAllSitesReport)
		{
			otherCriteria = new HashMap<String, String>();
			otherCriteria.put("site_id", siteId);
		}
		else
		{
			siteIdToName = new HashMap<String, String>();
		}
		List<ObjectNode> events = ElasticSearchServer.getLogEvents("netpublish,download", startingDate, endingDate, otherCriteria, false);
		Map<String, Integer> downloadedItems = new HashMap<String, Integer>();
		for(ObjectNode node : events)
		{
			ArrayNode assets = (ArrayNode)node.get("assets");
			// siteName is overwritten per event, so each asset key carries the site of its own
			// event.
			if(isAllSitesReport) siteName = RestUtils.getSiteName(node, siteIdToName);
			// Events without an assets array add nothing to the counts.
			if (null != assets)
			{
				for(JsonNode jn : assets)
				{
					String assetName = jn.get("filename").asText();
					String assetId = jn.get("asset_id").asText();
					if(isAllSitesReport)
					{
						assetName = siteName + DELIMITER + assetName + DELIMITER + assetId;
					}
					else
					{
						assetName = assetName + DELIMITER + assetId;
					}
					// Example: two events on one site, each listing filename a.jpg with asset_id
					// 7, give the key a.jpg, DELIMITER, 7 a count of 2, written as that key
					// followed by DELIMITER and 2.
					Integer value = downloadedItems.get(assetName);
					downloadedItems.put(assetName, (value == null) ? 1 : value.intValue() + 1);
				}
			}
		}
		// sortByDescendingValue empties downloadedItems, so only the returned map is used
		// afterwards.
		Map<String, Integer> sortedItems = sortByDescendingValue(downloadedItems);
		for(Map.Entry<String, Integer> item : sortedItems.entrySet())
		{
			writeReportLine(item.getKey() + DELIMITER + item.getValue().toString());
		}
	}
}
