/*
 * Records asset audit events as JSON documents in Elasticsearch and purges old deletion events.
 * Each public record method picks an event type string and passes it to one bulk sender. That
 * sender splits the asset map with partitionMap and sends one document per batch, each stamped
 * with the current time. Deletion cleanup reads a retention period from preferences, falls back to
 * a default, and turns it into a millisecond cutoff.
 */
package dalveza.portfolio.server.audit;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import dalveza.esp.preferences.PreferencesManager;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Audit {
	private static final Logger log = LoggerFactory.getLogger(Audit.class);

	/**
	 * Assets per sent event; at 1, every asset gets its own document.
	 */
	private static final int BATCH_SIZE = 1;
	private static final int DEFAULT_DELETION_EVENT_RETENTION_DAYS = 30;

	public static void recordAssetCataloged(String catalogId, String assetId, String filename, String username) {
		String eventType = "audit,asset,cataloged";
		sendAuditEventToElasticSearch(eventType, catalogId, assetId, filename, username);
	}

	public static void recordAssetsDeleted(String catalogId, Map<String, String> assetIdsToFilenames, String username) {
		// A deletion with no user is stored under the name "AutoSync" rather than a null username.
		if (username == null)
			username = "AutoSync";
		String eventType = "audit,asset,deleted";
		sendAuditEventToElasticSearchBulk(eventType, catalogId, assetIdsToFilenames, username);
	}

	static int getAssetDeletionRetentionDays() {
		int days = DEFAULT_DELETION_EVENT_RETENTION_DAYS;

		// Starts at -1 so an unparsable value fails the >= 0 check below and the default stays;
		// "45" gives 45, "abc" logs and gives 30, "-5" gives 30, "0" gives 0.
		Integer daysFromPreferences = -1;
		String daysString = new PreferencesManager().getDefaultPreference("asset.audit.deleted.event.retention.days");
		if (daysString != null) {
			try {
				daysFromPreferences = Integer.valueOf(daysString);
			} catch (NumberFormatException e) {
				log.error("Got bad value " + daysString + " from preferences for asset deletion retention days, defaulting to " + days);
			}
			if (daysFromPreferences >= 0) {
				days = daysFromPreferences;
			}
		}

		return days;
	}

	public static void reapAssetDeletionEvents() {
		reapAssetDeletionEvents(getAssetDeletionRetentionDays());
	}

	public static void reapAssetDeletionEvents(int olderThanDays) {
		// Zero is allowed and puts the cutoff at the current moment.
		if (olderThanDays < 0) {
			throw new IllegalArgumentException("olderThanDays cannot be negative");
		}

		Long now = new Date().getTime();
		// The 24L makes the product a long, so large day counts don't overflow int; 30 days
		// subtracts 2,592,000,000 ms from now.
		Long then = now - (olderThanDays * 24L * 60 * 60 * 1000);
		String timestamp = then.toString();

		// The cutoff is passed as epoch milliseconds in decimal text, together with the
		// deleted-event type and a null second argument.
		ElasticSearchServer.removeLogEvents("audit,asset,deleted", null, timestamp);
	}

	public static void recordAssetDownloaded(String catalogId, String assetId, String filename, String username) {
		String eventType = "audit,asset,downloaded";
		sendAuditEventToElasticSearch(eventType, catalogId, assetId, filename, username);
	}

	public static void recordAssetPreviewed(String catalogId, String assetId, String filename, String username) {
		String eventType = "audit,asset,previewed";
		sendAuditEventToElasticSearch(eventType, catalogId, assetId, filename, username);
	}

	public static void recordAssetFieldValuesChanged(String catalogId, String assetId, String filename, String username) {
		String eventType = "audit,asset,updatedFieldValues";
		sendAuditEventToElasticSearch(eventType, catalogId, assetId, filename, username);
	}

	private static void sendAuditEventToElasticSearch(String eventType, String catalogId, String assetId, String filename, String username) {
		// Wraps a single asset in a one-entry map so every event kind shares the bulk path.
		Map<String, String> assetIdsToFilenames = new HashMap<String, String>();
		assetIdsToFilenames.put(assetId, filename);
		sendAuditEventToElasticSearchBulk(eventType, catalogId, assetIdsToFilenames, username);
	}

	private static void sendAuditEventToElasticSearchBulk(String eventType, String catalogId, Map<String, String> assetIdsToFilenames,
														  String username) {
		// One node is built once and reused for every batch; only its timestamp and assets array
		// change between sends.
		ObjectNode json = new ObjectMapper().createObjectNode();
		json.put("catalog_id", catalogId);
		json.put("type", eventType);
		json.put("timestamp", getDateStringForUsageEvent());
		json.put("username", username);

		ArrayNode assetsArray = new ObjectMapper().createArrayNode();
		json.put("assets", assetsArray);

		// One log event is sent per batch of assets
		List<Map<String, String>> batches = partitionMap(assetIdsToFilenames, BATCH_SIZE);
		for (Map<String, String> batch : batches) {
			// Clears the previous batch's assets so each document lists only its own batch.
			assetsArray.removeAll();
			// Update the timestamp whenever we send a new batch.
			json.put("timestamp", getDateStringForUsageEvent());
			for (String assetId : batch.keySet()) {
				String filename = batch.get(assetId);
				ObjectNode jsonAsset = new ObjectMapper().createObjectNode();
				jsonAsset.put("asset_id", assetId);
				jsonAsset.put("filename", filename);
				assetsArray.add(jsonAsset);
			}
			// A failed send is only logged, so later batches are still tried; an empty asset map
			// yields no batches and sends nothing.
			try {
				ElasticSearchServer.addLogEvent(json);
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}

	static String getDateStringForUsageEvent() {
		return DateUtils.dateWithMillisecondsToString(new Date(), false);
	}

	// Divides up the input map into a list of maps, each holding at most
	// batchSize entries. The input map is not modified.
	static List<Map<String, String>> partitionMap(Map<String, String> originalMap, int batchSize) {
		// Rounds up so a partial final batch gets a slot: 101 entries at 20 each gives ceil(5.05)
		// = 6.
		int numBatches = (int) Math.ceil(originalMap.size() / (double) batchSize);
		List<Map<String, String>> batches = new ArrayList<Map<String, String>>(numBatches);
		for (int i = 0; i < numBatches; i++) {
			batches.add(new HashMap<String, String>());
		}
		int index = 0;
		for (String key : originalMap.keySet()) {
			// Integer division of the running position picks the batch: positions 0 to 19 go to
			// batch 0, position 100 to batch 5. Entry order follows the map's iteration order.
			batches.get(index++ / batchSize).put(key, originalMap.get(key));
		}

		return batches;
	}
}
