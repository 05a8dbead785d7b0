/*
 * Turns client logins, server usage snapshots, new catalogs, published sites and jobs into named
 * track events handed to RTI_Events, each identified by a category string and an event string from
 * the constants below. Each public entry point takes one kind of input, picks values out of it,
 * maps raw values to a fixed label or bucket, and sends one or more events; nothing is returned to
 * callers. When a value lands in a catch-all label, such as an unknown browser or locale or the
 * lowest memory or processor bucket, an extra text event carries the raw value. The only shared
 * state is a locale lookup table, filled once at class load and only read afterwards.
 */
package dalveza.portfolio.server.RTI;

import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.Catalog;
import dalveza.portfolio.server.dto.CatalogDetail;
import dalveza.portfolio.server.dto.CatalogType;
import dalveza.portfolio.server.dto.Job;
import dalveza.portfolio.server.dto.NetPublishSite;
import dalveza.portfolio.server.dto.Role;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskSetting;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.server.netpublish.SiteManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RTI_Utils {
	private static final Logger log = LoggerFactory.getLogger(RTI_Utils.class);

	/**
	 * Fallback event for values that match no known label; browser and language events use it.
	 */
	public static final String EVENT_UNKNOWN = "Unknown";
	/**
	 * Used instead of EVENT_UNKNOWN when the user agent is null, empty or only whitespace.
	 */
	public static final String EVENT_NO_INFORMATION = "No Information";

	public static final String CATALOG_CATEGORY = "Catalog";
	public static final String GALLERY_CATEGORY = "Gallery";
	public static final String ROLE_CATEGORY = "Role";
	/**
	 * Also reused as the template label for catalog types outside CatalogType.knownTemplateNames,
	 * not only for roles.
	 */
	public static final String ROLE_CUSTOM = "Custom";
	public static final String ASSET_COUNT_CATEGORY = "Asset Count";

	// Extensions
	public static final String EXTENSION_CATEGORY = "Extension";
	public static final String EXTENSIONS = "Common Extensions";

	// Make PDF Job
	public static final String MAKE_PDF_CATEGORY = "Make PDF Job";
	public static final String MAKE_PDF = "Make PDF";
	public static final String GRID_ONE_BY_ONE = "Grid - 1 x 1";
	public static final String GRID_TWO_BY_ONE = "Grid - 2 x 1";
	public static final String GRID_TWO_BY_TWO = "Grid - 2 x 2";
	public static final String GRID_THREE_BY_THREE = "Grid - 3 x 3";
	public static final String GRID_FOUR_BY_FOUR = "Grid - 4 x 4";
	public static final String PAPER_SIZE_LETTER = "Page Size - Letter";
	public static final String PAPER_SIZE_A3 = "Page Size - A3";
	public static final String PAPER_SIZE_A4 = "Page Size - A4";
	public static final String PAPER_SIZE_TABLOID = "Page Size - Tabloid";
	public static final String HEADER_FOOTER = "Header or Footer";

	// Convert Jobs
	public static final String CONVERT_CATEGORY = "Convert Job";
	public static final String CONVERT = "Convert";
	/**
	 * Prefix; the convert job appends the uppercased output format, giving events such as "Format
	 * JPEG".
	 */
	public static final String FORMAT_ = "Format ";

	// Download Jobs
	public static final String DOWNLOAD_CATEGORY = "Download Job";
	public static final String DOWNLOAD = "Download";

	// NetPublish
	public static final String NETPUBLISH_CATEGORY = "NetPublish";
	public static final String NETPUBLISH_PUBLISH_SITE = "Publish Site";
	/**
	 * These prefixes are joined with a site property value, e.g. ACCESS_ plus "unprotected" gives
	 * "Access unprotected".
	 */
	public static final String ACCESS_ = "Access ";
	public static final String EXPIRE_ = "Expire ";
	/**
	 * Suffixes for EXPIRE_, chosen by the destroyWhenExpired site property.
	 */
	public static final String DESTROY = "destroy";
	public static final String OFFLINE = "offline";
	public static final String CUSTOM_COLOR_THEME = "CustomColorTheme";
	public static final String WATERMARK = "Watermark";
	public static final String DOWNLOAD_ = "Download ";
	public static final String REPORTING_ = "Reporting ";
	public static final String ON = "on";
	public static final String OFF = "off";

	// Browser types
	public static final String BROWSER_TYPE_CATEGORY = "Browser Type";
	public static final String ELECTRON_MAC = "Electron Macintosh";		// These are done on a best guess, as we can't be certain of them.
	public static final String ELECTRON_WIN = "Electron Windows";		// These are done on a best guess, as we can't be certain of them.
	public static final String CHROME_MAC = "Chrome Macintosh";
	public static final String CHROME_WIN = "Chrome Windows";
	public static final String CHROME_OTHER = "Chrome Other";
	public static final String FIREFOX_MAC = "Firefox Macintosh";
	public static final String FIREFOX_WIN = "Firefox Windows";
	public static final String FIREFOX_OTHER = "Firefox Other";
	public static final String SAFARI = "Safari";
	public static final String EDGE = "Edge";
	public static final String INTERNET_EXPLORER = "Internet Explorer";

	// Catalogs created
	public static final String CATALOG_CREATED_TEMPLATE = "Catalog Created - Template";
	public static final String CATALOG_CREATED_COLLATION = "Catalog Created - Collation";

	// Language
	public static final String LANGUAGE_CATEGORY = "Language";
	public static final String LANGUAGE_DE = "German";
	public static final String LANGUAGE_EN = "English";
	public static final String LANGUAGE_EN_GB = "British English";
	public static final String LANGUAGE_ES = "Spanish";
	public static final String LANGUAGE_FR = "French";
	public static final String LANGUAGE_IT = "Italian";
	public static final String LANGUAGE_JA = "Japanese";
	/**
	 * Keys must match the login locale exactly, including case: "en-GB" has its own entry, while
	 * "en-US" or "EN" find nothing and are reported as unknown.
	 */
	private static final Map<String, String> localeToEvent = new HashMap<String, String>();
	static {
		localeToEvent.put("de", LANGUAGE_DE);
		localeToEvent.put("en", LANGUAGE_EN);
		localeToEvent.put("en-GB", LANGUAGE_EN_GB);
		localeToEvent.put("es", LANGUAGE_ES);
		localeToEvent.put("fr", LANGUAGE_FR);
		localeToEvent.put("it", LANGUAGE_IT);
		localeToEvent.put("ja", LANGUAGE_JA);
	}

	// System Memory
	public static final String SYSTEM_MEMORY_CATEGORY = "System Memory";
	/**
	 * Lowest memory bucket; it also takes missing or zero memory values, and events in it carry
	 * the raw figure as text.
	 */
	public static final String ONE_TO_7_GB = "1 - 7 GB";

	// Portfolio Flow
	public static final String PORTFOLIO_FLOW_CATEGORY = "Portfolio Flow";
	public static final String LOGIN = "Login";
	public static final String UPLOAD = "Upload";

	// Processors Count
	public static final String PROCESSORS_CATEGORY = "Processors";
	/**
	 * Lowest processor bucket, also reached by zero or missing counts; events in it carry the raw
	 * count as text.
	 */
	public static final String ONE_TO_3_PROCESSORS = "1 - 3 processors";

	/**
	 * A single Portfolio Flow event, separate from the browser and language events that
	 * sendEventsForLogin sends.
	 */
	public static void sendEventForMobileAppLogin() {
		RTI_Events.sendRTITrackEvent(PORTFOLIO_FLOW_CATEGORY, LOGIN);
	}

	public static void sendEventForMobileUpload() {
		RTI_Events.sendRTITrackEvent(PORTFOLIO_FLOW_CATEGORY, UPLOAD);
	}

	/**
	 * Each login gives a browser event and, when a locale is given, a language event.
	 */
	public static void sendEventsForLogin(String userAgent, String locale) {
		sendEventsForUserAgent(userAgent);
		sendEventsForLocale(locale);
	}

	private static void sendEventsForLocale(String locale) {

		// A null locale sends no language event at all, unlike an unmatched one.
		if (locale == null) {
			return;
		}

		String event = localeToEvent.get(locale);

		if (event == null) {
			// Unmatched locales go out as Unknown with the raw locale as text, so locales outside
			// the table are still visible.
			RTI_Events.sendRTITextTrackEvent(LANGUAGE_CATEGORY, EVENT_UNKNOWN, locale);
		}
		else {
			RTI_Events.sendRTITrackEvent(LANGUAGE_CATEGORY, event);
		}
	}

	private static void sendEventsForUserAgent(String userAgent) {

		log.debug("Sending events for user agent: " + userAgent);

		String event = eventForUserAgent(userAgent);

		// Extra care taken to provide actual UserAgent string for unknown and catch-all events
		if ((EVENT_UNKNOWN.equals(event))
				|| (CHROME_OTHER.equals(event))
				|| (FIREFOX_OTHER.equals(event))) {
			RTI_Events.sendRTITextTrackEvent(BROWSER_TYPE_CATEGORY, event, userAgent);
		}

		// Sent for every outcome, so unknown and catch-all user agents give two events: the text
		// event above and this plain one.
		RTI_Events.sendRTITrackEvent(BROWSER_TYPE_CATEGORY, event);
	}

	/**
	 * This method will return a prescribed string, based on switching on sections of the User-Agent string.
	 * The order of analysis is difficult, as some browsers alter their header strings with the intent to
	 * impersonate an alternative (eg: Edge replicates 'Chrome/' and 'Safari/' strings). We need to take
	 * particular care in the switch order to obtain accurate counts.
	 */
	protected static String eventForUserAgent(String userAgent) {

		// Stays as the result when none of the markers below match.
		String event = EVENT_UNKNOWN;

		// Null and whitespace-only input both become empty, so they reach the No Information
		// branch.
		userAgent = (userAgent == null) ? "" : userAgent.trim();

		// Branch order decides the result: Electron strings also hold 'Chrome/' so they are tested
		// before Chrome, Chrome strings also hold 'Safari/' so Safari is tested after Chrome and
		// also needs 'Version/', and 'Trident/' is tested last.
		if (userAgent.isEmpty()) {

			/* No Information (given unspecified string) */
			event = EVENT_NO_INFORMATION;
		}
		else if (userAgent.contains("Electron/")) {

			/* Electron Macintosh (not checking for double-windows string) */
			/* Electron Windows (not checking for double-macintosh string) */
			event = userAgent.contains("Windows") ? ELECTRON_WIN : ELECTRON_MAC;
		}
		else if (userAgent.contains("Edge/")) {

			/* Edge (given 'Edge/' string) */
			event = EDGE;
		}
		else if (userAgent.contains("Chrome/")) {

			/* Chrome Other (given 'Chrome/' string and neither 'Macintosh' nor 'Windows') */
			/* Chrome Macintosh (given 'Chrome/' string and 'Macintosh') */
			/* Chrome Windows (given 'Chrome/' string and 'Windows') */
			event = CHROME_OTHER;
			// Windows is tested before Macintosh, so a string naming both counts as Windows; e.g.
			// "Mozilla/5.0 (Windows NT 10.0; Win64; x64) ... Chrome/70.0 Safari/537.36" gives
			// Chrome Windows, and one naming neither stays Chrome Other.
			if (userAgent.contains("Windows")) {
				event = CHROME_WIN;
			}
			else if (userAgent.contains("Macintosh")) {
				event = CHROME_MAC;
			}
		}
		else if (userAgent.contains("Firefox/")) {

			/* Firefox Other (given 'Firefox/' string and neither 'Macintosh' nor 'Windows') */
			/* Firefox Macintosh (given 'Firefox/' string and 'Macintosh') */
			/* Firefox Windows (given 'Firefox/' string and 'Windows') */
			event = FIREFOX_OTHER;
			// Same precedence as the Chrome branch: Windows wins, and a Firefox string naming
			// neither platform is Firefox Other.
			if (userAgent.contains("Windows")) {
				event = FIREFOX_WIN;
			}
			else if (userAgent.contains("Macintosh")) {
				event = FIREFOX_MAC;
			}
		}
		else if (userAgent.contains("Safari/") && userAgent.contains("Version/")) {

			/* Safari (given 'Safari/' and 'Version/' strings) */
			event = SAFARI;
		}
		else if (userAgent.contains("Trident/")) {

			/* Internet Explorer (given 'Trident/' string) */
			event = INTERNET_EXPLORER;
		}

		// EVENT_UNKNOWN when the string was non-empty but held none of the tested markers.
		return event;
	}

	public static void sendEventsForUsageSnapshot(JSONObject snapshot) {

		// The three sections are optional and handled independently; a snapshot with none of them
		// sends nothing.
		JSONArray catalogs = snapshot.optJSONArray("CATALOGS");
		if (catalogs != null){
			sendEventsForCatalogSnapshot(catalogs);
		}

		JSONObject topExtensions = snapshot.optJSONObject("TOP_EXTENSIONS");
		if (topExtensions != null) {
			sendEventsForTopExtensionsSnapshot(topExtensions);
		}

		JSONObject serverProperties = snapshot.optJSONObject("SERVER_PROPERTIES");
		if (serverProperties != null) {
			sendEventsForServerPropertiesSnapshot(serverProperties);
		}
	}


	private static void sendEventsForCatalogSnapshot(JSONArray catalogs) {

		// Looping through catalogs
		for (int ix = 0; ix < catalogs.length(); ix++) {

			// Non-object entries are skipped, so one bad entry doesn't stop the rest of the array.
			JSONObject catalog = catalogs.optJSONObject(ix);
			if (catalog == null) {
				continue;
			}

			// Send event for catalog storage type
			String storageType = catalog.optString("catalogStorageType");
			// One storage-type event per catalog; a missing key still sends an event, with
			// optString's default value.
			RTI_Events.sendRTITrackEvent(CATALOG_CATEGORY, storageType);

			// Check galleries
			JSONArray galleries = catalog.optJSONArray("galleries");
			if (galleries != null) {

				// Looping through galleries
				for (int  jx = 0; jx < galleries.length(); jx++) {

					// Each gallery can send two events in the same Gallery category, one for its
					// type and one for its access type.
					JSONObject gallery = galleries.optJSONObject(jx);
					if (gallery == null) {
						continue;
					}

					// Send event for gallery type
					String type = gallery.optString("galleryType");
					if (type != null) {
						RTI_Events.sendRTITrackEvent(GALLERY_CATEGORY, type);
					}

					// Send event for access type
					String access = gallery.optString("galleryAccessType");
					if (access != null) {
						RTI_Events.sendRTITrackEvent(GALLERY_CATEGORY, access);
					}
				}
			}

			// Check user info
			JSONObject userInfo = catalog.optJSONObject("catalogUserInfo");

			if (userInfo != null) {

				// Check users by role
				JSONArray roleCounts = userInfo.optJSONArray("usersByRole");
				// Each entry is an object mapping role names to user counts, e.g. {"Editor": 3,
				// "Viewer": 0}.
				if (roleCounts != null) {

					// Looping through role counts
					for (int rcsIndex = 0; rcsIndex < roleCounts.length(); rcsIndex++) {

						JSONObject roleCount = roleCounts.optJSONObject(rcsIndex);
						// An entry with no keys gives null names and is skipped.
						JSONArray names = roleCount.names();

						if (names != null) {
							for (int nameIndex = 0; nameIndex < names.length(); nameIndex++) {

								String name = names.optString(nameIndex);
								int count = roleCount.optInt(name);

								// Zero, negative or non-numeric counts (optInt yields 0 for the
								// last) send nothing for that role.
								if (count > 0) {

									// Custom roles collapse to one label, so individual custom
									// role names never reach the events.
									if (Role.isRoleCustom(name)) {
										name = ROLE_CUSTOM;
									}

									// Send event for role names and count
									for (int countIndex = 0; countIndex < count ; countIndex++){
										// Counts are expressed by repetition: {"Editor": 3} sends
										// three Role/Editor events, so the number of calls grows
										// with the count.
										RTI_Events.sendRTITrackEvent(ROLE_CATEGORY, name);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * All extensions go out in one list event, each as a single-entry map from extension to count
	 * string, e.g. {"jpg":120,"pdf":45} becomes [{"jpg":"120"},{"pdf":"45"}], in the order names()
	 * returns.
	 */
	private static void sendEventsForTopExtensionsSnapshot(JSONObject topExtensionsJson) {

		// Make list of extensions maps
		JSONArray names = topExtensionsJson.names();

		if (names != null) {

			List<Map<String,String>> topExtensionsListOfMaps = new ArrayList<Map<String,String>>();

			// Looping through extensions
			for (int ix = 0; ix < names.length(); ix++) {

				// Get extension and count
				String name = names.optString(ix);
				if (name != null) {

					// Non-numeric counts become 0 through optInt's default and are still listed.
					Integer value = topExtensionsJson.optInt(name);

					// Save them in a map and add to list
					Map<String,String> extension = new HashMap<String, String>();
					extension.put(name, value.toString());

					topExtensionsListOfMaps.add(extension);
				}
			}

			// Send event with extensions and counts
			RTI_Events.sendRTIListTrackEvent(EXTENSION_CATEGORY, EXTENSIONS, topExtensionsListOfMaps);
		}
	}

	private static void sendEventsForServerPropertiesSnapshot(JSONObject serverPropertiesJson) {

		// Send event for total number of assets
		Long totalNumAssets = serverPropertiesJson.optLong("totalAssets");
		// optLong gives 0 for a missing key, so the asset event is skipped when the total is
		// absent or not positive.
		if(totalNumAssets != null && totalNumAssets > 0) {
			String bucket = getBucketForAssetCount(totalNumAssets);
			RTI_Events.sendRTITrackEvent(ASSET_COUNT_CATEGORY, bucket);
		}

		// A missing memory value reads as 0.0 and falls into the lowest bucket, sent with text
		// "0.0".
		double systemMemoryInGB = serverPropertiesJson.optDouble("totalSystemMemory", 0.0);
		String memoryBucket = getBucketForSystemMemory(systemMemoryInGB);
		if(ONE_TO_7_GB.equals(memoryBucket)) {
			// The lowest bucket carries the exact figure, e.g. 3.5 sends text "3.5" under "1 - 7
			// GB".
			RTI_Events.sendRTITextTrackEvent(SYSTEM_MEMORY_CATEGORY, ONE_TO_7_GB, String.valueOf(systemMemoryInGB));
		}
		else {
			RTI_Events.sendRTITrackEvent(SYSTEM_MEMORY_CATEGORY, memoryBucket);
		}

		// A missing count reads as 0 and falls into the lowest bucket, sent with text "0".
		int availableProcessors = serverPropertiesJson.optInt("availableProcessors", 0);
		String processorCountBucket = getBucketForAvailableProcessors(availableProcessors);

		if(ONE_TO_3_PROCESSORS.equals(processorCountBucket)) {
			RTI_Events.sendRTITextTrackEvent(PROCESSORS_CATEGORY, processorCountBucket, String.valueOf(availableProcessors));
		}
		else {
			RTI_Events.sendRTITrackEvent(PROCESSORS_CATEGORY, processorCountBucket);
		}
	}

	private static String getBucketForAssetCount(Long totalNumAssets) {

		// Get bucket name for total number of assets
		String bucket = "";
		// Comparisons are strict, so a boundary value belongs to the lower bucket: exactly 50,000
		// gives "0 - 50k" and exactly 10,000,000 gives "5 million - 10 million".
		if(totalNumAssets > 10000000) {
			bucket = "10 million plus";
		}
		else if(totalNumAssets > 5000000) {
			bucket = "5 million - 10 million";
		}
		else if(totalNumAssets > 2000000) {
			bucket = "2 million - 5 million";
		}
		else if(totalNumAssets > 1000000) {
			bucket = "1 million - 2 million";
		}
		else if(totalNumAssets > 500000) {
			bucket = "500k - 1 million";
		}
		else if(totalNumAssets > 250000) {
			bucket = "250k - 500k";
		}
		else if(totalNumAssets > 100000) {
			bucket = "100k - 250k";
		}
		else if(totalNumAssets > 50000) {
			bucket = "50k - 100k";
		}
		else {
			bucket = "0 - 50k";
		}

		return bucket;
	}

	private static String getBucketForAvailableProcessors(int nProcessors) {

		// Get bucket name for number of available processors
		String bucket = "";

		// Thresholds are inclusive: 8 gives "8 - 15 processors" and 23 gives "16 - 23 processors";
		// anything under 4, including 0 or negatives, is the lowest bucket.
		if(nProcessors >= 24) {
			bucket = "24 plus processors";
		}
		else if(nProcessors >= 16) {
			bucket = "16 - 23 processors";
		}
		else if(nProcessors >= 8) {
			bucket = "8 - 15 processors";
		}
		else if(nProcessors >= 4) {
			bucket = "4 - 7 processors";
		}
		else {
			bucket = ONE_TO_3_PROCESSORS;
		}

		return bucket;


	}

	private static String getBucketForSystemMemory(double memory) {

		String bucket = "";

		// Inclusive thresholds on a fractional value: 31.9 gives "24 - 31 GB" and 7.99 gives "1 -
		// 7 GB".
		if(memory >= 64) {
			bucket = "64 GB plus";
		}
		else if (memory >= 32) {
			bucket = "32 - 63 GB";
		}
		else if (memory >= 24){
			bucket = "24 - 31 GB";
		}
		else if (memory >= 16){
			bucket = "16 - 23 GB";
		}
		else if (memory >= 8 ){
			bucket = "8 - 15 GB";
		}
		else {
			bucket = ONE_TO_7_GB;
		}

		return bucket;

	}

	public static void sendEventsForCatalogCreation(Catalog catalog) {

		// A null catalog is logged and nothing is sent.
		if (catalog == null) {
			log.error("Can't send RTI data for null catalog");
			return;
		}

		// Template and collation are checked independently; either can be sent without the other.
		sendTemplateForCatalogCreation(catalog);
		sendCollationForCatalogCreation(catalog);
	}

	/**
	 * This method will send the catalog template name only if it is known (in CatalogType.knownTemplateNames).
	 * Otherwise it sends Custom.
	 */
	private static void sendTemplateForCatalogCreation(Catalog catalog) {

		Attribute catalogTypeAttr = catalog.getDetail(CatalogDetail.catalogType);

		if (catalogTypeAttr != null) {

			String reportedTemplateName = catalogTypeAttr.getValue();

			// Null when the attribute has no value, in which case no template event is sent.
			String templateName = getTemplateNameForRTI(reportedTemplateName);

			if (templateName != null) {
				RTI_Events.sendRTITrackEvent(CATALOG_CREATED_TEMPLATE, templateName);
			}
		}
	}

	private static void sendCollationForCatalogCreation(Catalog catalog) {

		// No collation event when the attribute or its value is absent.
		Attribute catalogCollationAttr = catalog.getDetail(CatalogDetail.collation);

		if (catalogCollationAttr != null) {
			String collation = catalogCollationAttr.getValue();

			if (collation != null) {
				RTI_Events.sendRTITrackEvent(CATALOG_CREATED_COLLATION, collation);
			}
		}
	}

	private static String getTemplateNameForRTI(String reportedName) {

		String result = reportedName;

		// A null name passes through as null so the caller can skip it; names found in the list
		// are returned unchanged.
		if (reportedName != null && !CatalogType.knownTemplateNames.contains(reportedName)) {
			result = ROLE_CUSTOM;
		}

		return result;
	}

	public static void sendTrackEventForNetpublishSite(NetPublishSite site) {

		// Preview sites send no events at all; every other site sends at least the publish, access
		// and reporting events.
		boolean isPreview = site.getBooleanProperty("isPreview");
		if(isPreview==false) {

			Map<String, String> siteProps = site.getSiteProperties();

			// NetPublish - Publish Site
			RTI_Events.sendRTITrackEvent(NETPUBLISH_CATEGORY, NETPUBLISH_PUBLISH_SITE);

			// Access Type
			String accessType = siteProps.get("accessType");
			if (accessType == null) {
				// A missing access type is reported under the name of the unprotected access type.
				accessType = SiteManager.AccessType.unprotected.toString();
			}
			RTI_Events.sendRTITrackEvent(NETPUBLISH_CATEGORY, ACCESS_ + accessType);

			// Expiration
			String expiration = siteProps.get("siteExpirationDate");
			// Expiry is reported only when a non-empty date is set.
			if (expiration != null && !expiration.isEmpty()) {
				String destroy = siteProps.get("destroyWhenExpired");
				// destroyWhenExpired must be exactly "true" to give "Expire destroy"; any other
				// value, or none, gives "Expire offline". The same case-sensitive "true" test is
				// used for the color theme, downloads and reporting, so "TRUE" does not count.
				RTI_Events.sendRTITrackEvent(NETPUBLISH_CATEGORY, EXPIRE_ + (Boolean.TRUE.toString().equals(destroy) ? DESTROY : OFFLINE));
			}

			// Custom Color Theme
			if (Boolean.TRUE.toString().equals(siteProps.get("isCustomColorTheme"))) {
				RTI_Events.sendRTITrackEvent(NETPUBLISH_CATEGORY, CUSTOM_COLOR_THEME);
			}

			// Watermark
			String watermark = siteProps.get("watermark");
			if (watermark != null) {

				boolean isWatermark = false;
				try {
					// The watermark property is parsed as JSON and counts unless its scope is
					// exactly "noWatermark", so an object with no scope still counts.
					JSONObject jsonWatermark = new JSONObject(watermark);
					isWatermark = !"noWatermark".equals(jsonWatermark.optString("scope"));
				} catch (Exception e) {
					// Exception is okay
				}

				// If parsing failed, isWatermark stayed false and no event is sent.
				if (isWatermark) {
					RTI_Events.sendRTITrackEvent(NETPUBLISH_CATEGORY, WATERMARK);
				}
			}

			// Download
			String allowDownloads = siteProps.get("allowDownloads");
			// Only when allowDownloads is "true"; the download type is appended exactly as stored.
			if (Boolean.TRUE.toString().equals(allowDownloads)) {
				String downloadType = siteProps.get("allowedDownloadType");
				RTI_Events.sendRTITrackEvent(NETPUBLISH_CATEGORY, DOWNLOAD_ + downloadType);
			}

			// Reporting
			boolean reportingEnabled = Boolean.TRUE.toString().equals(siteProps.get("retainReportData"));
			// Always sent for a non-preview site, as "Reporting on" or "Reporting off".
			RTI_Events.sendRTITrackEvent(NETPUBLISH_CATEGORY, REPORTING_ + (reportingEnabled ? ON : OFF));
		}
	}

	public static void sendTrackEventForJob(Job job) {

		// Set by a convert task and read by the tasks after it, so task order matters: a download
		// after a convert counts as a convert download, one before it as a plain download.
		boolean isConvert = false;
		List<Task> tasks = job.getTasks();

		for (Task task : tasks) {
			
			switch(task.getType()) {
			
			case contactSheet: {	
				
				// One Make PDF event per contact-sheet task, followed by optional grid, page size
				// and header events.
				RTI_Events.sendRTITrackEvent(MAKE_PDF_CATEGORY, MAKE_PDF);

				// Grid
				String pageHeight = task.getSettingsByName().get(TaskSetting.pageHeight);
				String pageWidth = task.getSettingsByName().get(TaskSetting.pageWidth);

				String gridRows = task.getSettingsByName().get(TaskSetting.gridRows);
				String gridColumns = task.getSettingsByName().get(TaskSetting.gridColumns);

				String header = task.getSettingsByName().get(TaskSetting.header);
				String footer = task.getSettingsByName().get(TaskSetting.footer);

				try {
					// A missing or non-integer setting makes parseInt throw; the exception is
					// caught and logged, so the page size and header checks still run.
					int rows = Integer.parseInt(gridRows);
					int columns = Integer.parseInt(gridColumns);
					// Only five grid shapes have labels; others such as 1 x 2 or 3 x 2 are only
					// logged.
					if (rows == 1 && columns == 1) {
						RTI_Events.sendRTITrackEvent(MAKE_PDF_CATEGORY, GRID_ONE_BY_ONE);
					}
					else if (rows == 2 && columns == 1) {
						RTI_Events.sendRTITrackEvent(MAKE_PDF_CATEGORY, GRID_TWO_BY_ONE);
					}
					else if (rows == 2 && columns == 2) {
						RTI_Events.sendRTITrackEvent(MAKE_PDF_CATEGORY, GRID_TWO_BY_TWO);
					}
					else if (rows == 3 && columns == 3) {
						RTI_Events.sendRTITrackEvent(MAKE_PDF_CATEGORY, GRID_THREE_BY_THREE);
					}
					else if (rows == 4 && columns == 4) {
						RTI_Events.sendRTITrackEvent(MAKE_PDF_CATEGORY, GRID_FOUR_BY_FOUR);
					}
					else {
						log.info("RTI Event for Make PDF, got an unknown grid size. Grid Rows: " + rows + " Grid Columns: " + columns);
					}
				}
				catch (Exception e) {
					log.error("RTI Event for Make PDF, got an invalid number for grid size. Grid Rows: " + gridRows + " Grid Columns: " + gridColumns);
				}

				// Page Size
				try {
					float h = Float.parseFloat(pageHeight);
					float w = Float.parseFloat(pageWidth);

					// Width and height must each be within 0.001 of a known pair, e.g. width 8.5
					// and height 11 match Letter; a swapped pair such as width 11 and height 8.5
					// matches nothing and is only logged.
					float PRECISION_LEVEL = .001f; // Precision level - the largest allowed difference between the given page size and the known one
					if (Math.abs(w - 8.5) < PRECISION_LEVEL && Math.abs(h - 11) < PRECISION_LEVEL) {
						RTI_Events.sendRTITrackEvent(MAKE_PDF_CATEGORY, PAPER_SIZE_LETTER);
					}
					else if(Math.abs(w - 8.27) < PRECISION_LEVEL && Math.abs(h - 11.69) < PRECISION_LEVEL){
						RTI_Events.sendRTITrackEvent(MAKE_PDF_CATEGORY, PAPER_SIZE_A4);
					}
					else if(Math.abs(w - 11) < PRECISION_LEVEL && Math.abs(h - 17) < PRECISION_LEVEL){
						RTI_Events.sendRTITrackEvent(MAKE_PDF_CATEGORY, PAPER_SIZE_TABLOID);
					}
					else if(Math.abs(w - 11.7) < PRECISION_LEVEL && Math.abs(h - 16.5) < PRECISION_LEVEL){
						RTI_Events.sendRTITrackEvent(MAKE_PDF_CATEGORY, PAPER_SIZE_A3);
					}
					else {
						log.info("RTI Event for Make PDF, got an unknown page size. Page Width: " + w + " Page Height: " + h);
					}
				} catch (Exception e) {
					log.error("RTI Event for Make PDF, got an invalid number for page size. Page Width: " + pageWidth + " Page Height: " + pageHeight);
				}

				// Header/Footer
				if (header != null || footer != null) {
					// One event whether header, footer or both are set.
					RTI_Events.sendRTITrackEvent(MAKE_PDF_CATEGORY, HEADER_FOOTER);
				}
				break;
			}
			case convert: {
				
				// Lets later download and save-to-disk tasks in the same job be counted under
				// Convert Job.
				isConvert = true;
				RTI_Events.sendRTITrackEvent(CONVERT_CATEGORY, CONVERT);
				String outputFormat = task.getSettingsByName().get(TaskSetting.outputFileFormat);
				if (outputFormat != null) {
					// Formats longer than ten characters are cut before uppercasing, e.g.
					// "jpeg2000lossless" becomes "Format JPEG2000LO".
					int MAX_FORMAT_LENGTH = 10;
					if (outputFormat.length() > MAX_FORMAT_LENGTH) {
						outputFormat = outputFormat.substring(0, MAX_FORMAT_LENGTH);
					}
					
					// Output File Format
					RTI_Events.sendRTITrackEvent(CONVERT_CATEGORY, FORMAT_ + outputFormat.toUpperCase());
				}
				break;
			}
			case download: {
				
				// Download
				if (isConvert) {
					RTI_Events.sendRTITrackEvent(CONVERT_CATEGORY, DOWNLOAD);
				}
				else {
					RTI_Events.sendRTITrackEvent(DOWNLOAD_CATEGORY, DOWNLOAD);
				}
				break;
			}
			// Save-to-disk is only reported after a convert task, as the task type name joined to
			// the destination by an underscore.
			case saveOnDisk: {
				// Destination
				if (isConvert) {
					String destination = task.getSettingsByName().get(TaskSetting.destination);
					RTI_Events.sendRTITrackEvent(CONVERT_CATEGORY, TaskType.saveOnDisk.toString() + "_" + destination);
				}
				break;
			}
			// Other task types send nothing.
			default: break;
			}
		}
	}
}
