package dalveza.portfolio.license;

import dalveza.esp.exception.SerialNumberException;
import dalveza.esp.license.License;
import dalveza.esp.license.LicenseManagerIF;
import dalveza.esp.license.ProductId;
import dalveza.esp.product.LicenseManagerImpl;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.ElasticSearch;

import java.util.Collection;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseUtils {

	private static final Logger log = LoggerFactory.getLogger(LicenseUtils.class);

	public static int ASSET_CAP_FOR_STUDIO_LICENSE	= 100000;
	public static int ASSET_CAP_FOR_DEMO_LICENSE		= 10000000;
	public static int ASSET_CAP_QUANTUM							= 250000;
	public static int SMART_KEYWORDS_DEMO_CAP_QUANTUM	= 250;
	public static int SMART_KEYWORDS_CAP_QUANTUM 			= 250000;
	public static int SMART_KEYWORDS_DAYS_ACTIVE			= 365;
	public static int CATALOG_CAP_FOR_STUDIO_LICENSE	= 1;

	/**
	 * Demo mode needs both the demo product licensed and the main product seat not time-bombed, so
	 * an installed but expired demo does not count as demo mode.
	 */
	public static boolean isInDemoMode() throws SerialNumberException {
		LicenseManagerIF licenseManager = LicenseManagerImpl.getInstance();
		boolean isDemo = licenseManager.isLicensed(ProductId.PortfolioDemo);
		boolean demoHasNotBombed = !licenseManager.hasTimeBombed(LicenseManagerIF.SEAT_TYPE.MAIN_PRODUCT);
		return isDemo && demoHasNotBombed;
	}

	/**
	 * Returns true if the API is licensed.
	 * @return
	 * @throws SerialNumberException
	 */
	public static boolean isLicensedForApi() throws SerialNumberException {
		LicenseManagerIF licenseManager = LicenseManagerImpl.getInstance();
		// Each feature check below also passes in active demo mode, except directory services.
		return licenseManager.isLicensed(ProductId.PortfolioAPI) || isInDemoMode();
	}

	/**
	 * Returns true if a PortfolioServer license exists or demo mode is active.
	 *
	 * @return
	 * @throws SerialNumberException
	 */
	public static boolean isLicensedForPortfolioMobile() throws SerialNumberException {
		LicenseManagerIF licenseManager = LicenseManagerImpl.getInstance();

		return licenseManager.isLicensed(ProductId.PortfolioServer) ||
		       isInDemoMode();
	}

  /**
   * Returns true if either PortfolioServer or PortfolioStudio license is available.
   * @return
   * @throws SerialNumberException
   */
  public static boolean isLicensedForLiteDesktop() throws SerialNumberException {
		LicenseManagerIF licenseManager = LicenseManagerImpl.getInstance();
		return licenseManager.isLicensed(ProductId.PortfolioServer) ||
			licenseManager.isLicensed(ProductId.PortfolioStudio) ||
			isInDemoMode();
	}

	/**
	 * Returns true if the NetPublish is licensed.
	 * @return
	 * @throws SerialNumberException
	 */
	public static boolean isLicensedForNP() throws SerialNumberException  {
		LicenseManagerIF licenseManager = LicenseManagerImpl.getInstance();
		return licenseManager.isLicensed(ProductId.NetPublish) || isInDemoMode();
	}

    /**
     * Returns true if the SSO is licensed.
     * @return
     * @throws SerialNumberException
     */
    public static boolean isLicensedForSSO() throws SerialNumberException  {
        LicenseManagerIF licenseManager = LicenseManagerImpl.getInstance();
        return licenseManager.isLicensed(ProductId.PortfolioSingleSignOn) ||  isInDemoMode();
    }

	/**
	 * Returns true if the Media Engine is licensed.
	 * @return
	 * @throws SerialNumberException
	 */
	public static boolean isLicensedForMediaEngine() throws SerialNumberException {
		LicenseManagerIF licenseManager = LicenseManagerImpl.getInstance();
		return licenseManager.isLicensed(ProductId.PortfolioMediaEngine) || isInDemoMode();
	}


	/**
	 * Returns true if the Directory Services is licensed.
	 * <p>
	 * @return True if directory services license module is detected.
	 * @throws DamEspException If the license manager is unavailable or reports a SerialNumberException.
	 */
	public static boolean isLicensedForDirectoryServices() throws DamEspException {

		LicenseManagerIF licenseManager = LicenseManagerImpl.getInstance();
		if (null == licenseManager) {
      throw new DamEspException(FaultCode.UnexpectedError, "Failed to retrieve license manager instance.");
		}

    try {
      // There is no demo-mode fallback here, and a SerialNumberException is rewrapped keeping only
      // its message.
      boolean result = licenseManager.isDirectoryIntegrationModuleLicensed();
      return result;
    }
    catch (SerialNumberException sne) {
      throw new DamEspException(FaultCode.UnexpectedError, sne.getMessage());
    }
  }


	/** Keeps track of smart keywords counts in memory and manages persistence. */
	public static final SmartKeywordBomber smartKeywordBomber = new SmartKeywordBomber(SMART_KEYWORDS_CAP_QUANTUM, SMART_KEYWORDS_DEMO_CAP_QUANTUM);

	public static void loadSmartKeywordCounts() {
		smartKeywordBomber.load();
	}

	public static void flushSmartKeywordCounts() {
		smartKeywordBomber.flush();
	}

	/**
	 * True while any non-deleted smart keyword license within its time window still has unused
	 * capacity.
	 */
	public static boolean isLicensedForSmartKeywords() throws SerialNumberException {
		return getNumRemainingAssetsForSmartKeywording() > 0;
	}

	/**
	 * Return the number of assets for which the current smart keywording licenses will still allow smart keywording.
	 */
	public static int getNumRemainingAssetsForSmartKeywording() throws SerialNumberException {
		return smartKeywordBomber.getRemainingCountFromCache();
	}

	/**
	 * Increment count of smart keywords in memory.
	 */
	public static void incrementSmartKeywordsCount() {
		smartKeywordBomber.incrementCount();
	}

	public static ProductId getProductIdFromSerialNumber(String serialNumber) {
		ProductId result = ProductId.Unknown;
		// The length is checked before trimming. The code is the first two characters after
		// trimming and upper-casing, e.g. "ab123" gives "AB". Shorter input stays Unknown.
		if (serialNumber.length() > 1) {
			String productIdCode = serialNumber.trim().toUpperCase().substring(0,2);
			result = ProductId.validateIdCode(productIdCode);
		}
		return result;
	}

    public static void checkLicenseCompatibility(Collection<ProductId> existing, ProductId requested) throws SerialNumberException {
        // Only the first license must be a main product or demo; once any license exists, every
        // request passes.
        if ( (null == existing || existing.isEmpty()) &&
             !LicenseManagerImpl.getInstance().isMainProduct(requested) &&
             !requested.equals(ProductId.PortfolioDemo) ) {
            throw new SerialNumberException("Existing Portfolio Server license required");
        }
    }



	// Asset Caps

	private static long totalAssetCount 										= 0;
	private static long lastTimeTotalAssetCountUpdated 			= 0;
	private static final int kAssetCountTimeInterval  			= 1000;

	public static synchronized long getTotalAssetCount() throws Exception {
		long now = new Date().getTime();
		// The count is reused for up to 1000 ms. If countAssets throws, the timestamp is not
		// moved, so the next call queries again.
		if (now > lastTimeTotalAssetCountUpdated + kAssetCountTimeInterval) {
			totalAssetCount = ElasticSearch.countAssets();
			lastTimeTotalAssetCountUpdated = now;
		}
		return totalAssetCount;
	}

	private static ProductId assetCapProductId 									= null;
	private static long lastTimeAssetCapProductIdUpdated 				= 0;
	private static final int kAssetCapProductIdUpdateInterval 	= 3000;

	/**
	 * Attempt to determine a unique asset cap product id, if possible.
	 * In order of precedence, use PortfolioStudio, then PortfolioAssetCap,
	 * then PortfolioDemo if in demo mode.
	 * The asset cap product id is left unchanged if none of these apply.
	 */
	private static synchronized void updateAssetCapProductId() throws Exception {
		long now = new Date().getTime();
		if (now > lastTimeAssetCapProductIdUpdated + kAssetCapProductIdUpdateInterval) {
			// The timestamp moves before the license queries, so a failing query is not retried
			// for 3000 ms.
			lastTimeAssetCapProductIdUpdated = now;
			LicenseManagerIF licenseManager = LicenseManagerImpl.getInstance();
			if (licenseManager.isLicensed(ProductId.PortfolioStudio)) {
				assetCapProductId = ProductId.PortfolioStudio;
			} else if (licenseManager.isLicensed(ProductId.PortfolioAssetCap)) {
				assetCapProductId = ProductId.PortfolioAssetCap;
			} else if (licenseManager.isDemoMode(LicenseManagerIF.SEAT_TYPE.MAIN_PRODUCT)) {
				assetCapProductId = ProductId.PortfolioDemo;
			}
		}
	}

	public static boolean isAssetCapReached() throws Exception {
		long totalNumAssets = LicenseUtils.getTotalAssetCount();
		return isAssetCapReached(totalNumAssets);
	}

	public static boolean isAssetCapReached(long totalNumAssets) throws Exception {
		updateAssetCapProductId();
		boolean assetCapReached = false;
		// Active demo mode never reaches the cap. A PortfolioDemo id outside demo mode matches no
		// branch below, so the cap is also left unreached.
		if (!LicenseUtils.isInDemoMode()) {
			if (assetCapProductId == ProductId.PortfolioAssetCap) {
				LicenseManagerIF licenseManager = LicenseManagerImpl.getInstance();
				// Seats times 250000, e.g. 2 seats allow 500000 assets. The cap counts as reached
				// at equality.
				int assetCap = licenseManager.getNumSeats(LicenseManagerIF.SEAT_TYPE.ASSET_CAP) * ASSET_CAP_QUANTUM;
				assetCapReached = (totalNumAssets >= assetCap);
			} else if (assetCapProductId == ProductId.PortfolioStudio) {
				if (totalNumAssets >= ASSET_CAP_FOR_STUDIO_LICENSE) {
					assetCapReached = true;
				}
			} else if (assetCapProductId == null) {
				// if we cannot find a valid asset cap product id, the
				// asset cap is treated as reached
				assetCapReached = true;
			}
		}
		return assetCapReached;
	}

	/**
	 * Figure out if smart keywords functionality should still be available.
	 * Demo licenses are active while they have days remaining.
	 * Other licenses stay active while fewer than SMART_KEYWORDS_DAYS_ACTIVE days
	 * have elapsed since the license was added.
	 */
	public static boolean doesSmartKeywordsLicenseHaveRemainingTime(License license) {
		if (license.isDemoMode()) {
			return license.getDaysRemaining() > 0;
		} else {
			Date dateAdded = license.getDateAdded();
			long dateAddedLong = dateAdded.getTime();
			long now = System.currentTimeMillis();
			// An add date in the future falls through and reports no remaining time.
			if (dateAddedLong <= now) {
				// 86400000 ms is one day. The division truncates, so 364.9 days counts as 364 and
				// is still active, while 365 days is not.
				int daysSinceLicenseAdded = (int)((now - dateAddedLong) / 86400000);
				return daysSinceLicenseAdded < SMART_KEYWORDS_DAYS_ACTIVE;
			}
		}
		return false;
	}

}
