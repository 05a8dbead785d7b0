package dalveza.portfolio.license;

import dalveza.esp.license.License;
import dalveza.esp.license.LicenseManagerIF;
import dalveza.esp.license.ProductId;
import dalveza.esp.product.LicenseManagerImpl;
import dalveza.esp.util.OSUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps track of Smart Keywording usage and persists this data as a JSON file.
 * The initial add date of each license is kept to assess expiration status,
 * and each license's usage count is tracked against its cap.
 *
 */
public class SmartKeywordBomber {
	private static final Logger log = LoggerFactory.getLogger(SmartKeywordBomber.class);

	private static final String COUNT_JSON_KEY = "count";
	private static final String DATE_ADDED_JSON_KEY = "date-added";
	private static final String SN_JSON_KEY = "sn";

	/* File name*/
	protected static final String SMART_KEYWORD_BOMBER_FILE_NAME = ".lappysk";
	/* Entire path of the file. */
	protected final Path SMART_KEYWORD_BOMBER_FILE;

	/** Keeps track of the count of items each license is allowed to keywords.*/
	private static class LicenseInfo {

		public LicenseInfo(License l) {
			license 		= l;
			count 			= 0;
			deleted 		= false;
		}

		/* Count registered so far.*/
		int count;

		/* Is the license deleted?*/
		boolean deleted;

		/* Full license information.*/
		License license;
	}

	/**
	 * On Windows, a WinDir of "C:\Windows" becomes "C:/Windows/system32/", and without WinDir a
	 * fixed system32 path is used. Other systems use /usr/local/.
	 */
	protected Path getSmartKeywordBomberFolder() {
		Path result;
		if (OSUtils.isWin()) {
			String winDir = System.getenv("WinDir");
			if (null == winDir)
				winDir = "C:/windows/system32/";
			else {
				String dir = winDir + "\\system32\\";
				winDir = dir.replace('\\', '/');
			}
			result 	= Paths.get(winDir);
		} else {
			result 	= Paths.get("/usr/local/");
		}
		return result;
	}

	/* Cache of serial numbers and respective counts.  */
	private final Map<String, LicenseInfo> SERIAL_COUNT = new ConcurrentHashMap<String, SmartKeywordBomber.LicenseInfo>();

	private final int smartKeywordsCapQuantum;
	private final int smartKeywordsDemoCapQuantum;

	/** Used to track whether the cache has unflushed changes.*/
	boolean isDirty  = false;


	public SmartKeywordBomber(int capQuantum, int demoCapQuantum) {
		this.smartKeywordsCapQuantum = capQuantum;
		this.smartKeywordsDemoCapQuantum = demoCapQuantum;
		SMART_KEYWORD_BOMBER_FILE = Paths.get(getSmartKeywordBomberFolder().toString(), SMART_KEYWORD_BOMBER_FILE_NAME);
	}

	/**
	 * Load the serial number => counts map from the file if the file exists.
	 * This must be called before any serial number counts are updated.
	 */
	public synchronized void load() {
		// A missing file leaves the cache untouched. On a read or parse error, the entries parsed
		// before it still replace the cache.
		if (Files.exists(SMART_KEYWORD_BOMBER_FILE)) {
			Map<String, LicenseInfo> m = new HashMap<String, SmartKeywordBomber.LicenseInfo>();
			try {
				String content = new String(Files.readAllBytes(SMART_KEYWORD_BOMBER_FILE));
				if (null != content && !content.isEmpty()) {

					JSONArray array = new JSONArray(content);
					for (int i = 0; i < array.length(); i ++) {
						JSONObject o = array.getJSONObject(i);
						// Deleted state is not stored, so reloaded entries start as not deleted
						// until the next sync marks them.
						License l = new License(o.getString(SN_JSON_KEY), new Date(o.getLong(DATE_ADDED_JSON_KEY)));
						LicenseInfo li = new LicenseInfo(l);
						li.count = o.getInt(COUNT_JSON_KEY);

						m.put(li.license.getSerialNumber(), li);
					}
				}
			}
			catch (IOException | JSONException e) {
				log.error("Error reading SK licensing count data.", e);
			}

			SERIAL_COUNT.clear();
			SERIAL_COUNT.putAll(m);
		}
	}

	/**
	 * Write out the cache with the sync lock
	 */
	public synchronized void flush() {
		if (!isDirty)
			return;	// Nothing to flush.

		// Syncing first adds licenses installed since the last sync. Deleted entries are still
		// written, so their counts survive reinstallation.
		syncWithLicenseManager();

		JSONArray jsonArray = new JSONArray();
		try
		{
			for (String key : SERIAL_COUNT.keySet()) {
				LicenseInfo info = SERIAL_COUNT.get(key);
				JSONObject obj = new JSONObject();
				obj.put(SN_JSON_KEY, info.license.getSerialNumber());
				obj.put(COUNT_JSON_KEY, info.count);
				obj.put(DATE_ADDED_JSON_KEY, info.license.getDateAdded().getTime());
				jsonArray.put(obj);
			}
			Files.write(SMART_KEYWORD_BOMBER_FILE, jsonArray.toString(4).getBytes(Charset.forName("UTF8")));
			// The dirty flag stays set when writing fails, so the next flush tries again.
			isDirty = false;
		}
		catch (IOException | JSONException e) {
			log.error("Error persisting SK licensing count data.", e);
		}
	}

	protected Collection<License> getCurrentLicenses() throws Exception {
		LicenseManagerIF licenseManager = LicenseManagerImpl.getInstance();
		return licenseManager.getLicenses();
	}

	/**
	 * Synchronize our smart keywords licenses with currently installed licenses.
	 */
	private synchronized void syncWithLicenseManager() {
		Set<String> missingSerialNumbers = new HashSet<String>();	// Keep track of which serial numbers we have but licenses that were not detected this iteration.
		missingSerialNumbers.addAll(SERIAL_COUNT.keySet());

		// Add any newly discovered licenses into our cache.
		try {
			// If the license manager throws, no entry is marked deleted in this pass.
			Collection<License> licenses = getCurrentLicenses();
			for (License l : licenses) {
				if (ProductId.PortfolioSmartKeywords == l.getProductId()) {
					missingSerialNumbers.remove(l.getSerialNumber());

					LicenseInfo existingInfo = SERIAL_COUNT.get(l.getSerialNumber());
					if (null == existingInfo)
						SERIAL_COUNT.put(l.getSerialNumber(), new LicenseInfo(l));
					else // Un-delete if applicable.
						existingInfo.deleted = false;
				}
			}

			for (String sn : missingSerialNumbers) {
				LicenseInfo info = SERIAL_COUNT.get(sn);
				// Missing licenses are kept in the cache but marked as deleted, so they are not counted in any of our calculations.
				info.deleted = true;
			}
		}
		catch (Exception e) {
			log.error("Error synchrnozing licenses with LicenseManager.", e);
		}
	}

	/**
	 * Increment count of smart keywords in memory for the license with the oldest add date that hasn't reached its cap.
	 */
	public synchronized void incrementCount() {
		syncWithLicenseManager();
		LicenseInfo oldestActiveLicense = null;
		// Usage is drawn from the oldest eligible license first, so newer ones keep their
		// capacity. When none is eligible, nothing is counted and the cache stays clean.
		for (LicenseInfo licenseInfo : SERIAL_COUNT.values()) {
			License l = licenseInfo.license;
			if (licenseInfo.deleted)
				continue;

			if (LicenseUtils.doesSmartKeywordsLicenseHaveRemainingTime(l)) {
				boolean hasCapacity = (licenseInfo.count < getCapForLicense(l)); // License has capacity remaining.
				if (hasCapacity && (null == oldestActiveLicense || l.getDateAdded().getTime() < oldestActiveLicense.license.getDateAdded().getTime())) // Is older.
					oldestActiveLicense = licenseInfo;
			}
		}

		if (null != oldestActiveLicense) {
			oldestActiveLicense.count ++;
			isDirty = true;
		}
	}

	/**
	 * Return the total number of assets that can be smart-keyworded by adding up the capacities of all current non-expired smart keywording licenses.
	 */
	public synchronized int getRemainingCountFromCache() {
		syncWithLicenseManager();
		int result = 0;
		for (LicenseInfo licenseInfo : SERIAL_COUNT.values()) {
			License l = licenseInfo.license;
			if (licenseInfo.deleted)
				continue;

			int remainingForLicense;
			if (LicenseUtils.doesSmartKeywordsLicenseHaveRemainingTime(l)) { // Is still in valid time range according to its license type.
				remainingForLicense = getCapForLicense(l) - licenseInfo.count;
				// Licenses already over their cap add nothing rather than reducing the total.
				if (remainingForLicense > 0)
					result += remainingForLicense;
			}
		}
		return result;
	}

	/**
	 * Return remaining count for a specific license.
	 * @param sn The serial number of the license in question.
	 */
	public synchronized int getRemainingCountFromCacheForLicense(String sn) {
		syncWithLicenseManager();
		int result = 0;
		for (LicenseInfo licenseInfo : SERIAL_COUNT.values()) {
			License l = licenseInfo.license;
			if (licenseInfo.deleted)
				continue;

			// Unlike the total, this difference is not clamped at zero. An unknown, deleted or
			// expired serial number gives 0.
			if (LicenseUtils.doesSmartKeywordsLicenseHaveRemainingTime(l) && l.getSerialNumber().equals(sn)) // Is still in valid time range according to its license type.
				result = getCapForLicense(l) - licenseInfo.count;
		}
		return result;
	}

	/**
	 * Return the License for the given serial number.
	 */
	public synchronized License getLicense(String sn) {
		License result = null;
		LicenseInfo li = SERIAL_COUNT.get(sn);
		if (null != li)
			result = li.license;
		return result;
	}

	/**
	 * Return the oldest demo license in the cache.
	 */
	public synchronized License getOldestDemoLicense() {
		License result = null;
		for (LicenseInfo info : SERIAL_COUNT.values()) {
			// This reads the cache without syncing and includes entries marked deleted.
			if (info.license.isDemoMode() &&  (result == null || info.license.getDateAdded().before(result.getDateAdded())))
				result = info.license;
		}
		return result;
	}

	private int getCapForLicense(License license) {
		// The cap is quantum times seats, e.g. 2 seats with a 250000 quantum give 500000. Demo
		// licenses use the demo quantum.
		int quantum = license.isDemoMode() ? smartKeywordsDemoCapQuantum : smartKeywordsCapQuantum;
		int ret = quantum *  license.getNumSeats();
		return ret;

	}
}
