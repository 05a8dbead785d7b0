/*
 * Decides whether a new license can be added and which stored licenses it displaces, and answers
 * demo-time questions for loaded licenses. addLicense runs checkAddLicense against the static
 * known-product set and compatibility map, removes the licenses it marks, then hands the new
 * license to the base class. Main products (Studio, Server, Demo) displace licenses outside their
 * add-on set, and add-ons need a stored main license that lists them. After loading, licenses with
 * a wrong version or unknown product are dropped. The demo checks turn elapsed milliseconds into
 * whole days and compare them with fixed limits.
 */
package dalveza.esp.product;

import dalveza.esp.exception.SerialNumberException;
import dalveza.esp.license.License;
import dalveza.esp.license.LicenseManager;
import dalveza.esp.license.LicenseManagerIF;
import dalveza.esp.license.ProductId;
import dalveza.portfolio.license.LicenseUtils;
import dalveza.portfolio.license.SmartKeywordBomber;
import dalveza.portfolio.util.ElasticSearch;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseManagerImpl extends LicenseManager
{
	private static final Logger log = LoggerFactory.getLogger(LicenseManagerImpl.class);
	
	/**
	 * The only instance, created at class load and returned by getInstance; the constructor is
	 * protected.
	 */
	private static LicenseManagerImpl inst_ = new LicenseManagerImpl();
	/**
	 * Version a license must carry to pass isValidVersion, except Smart Keywords licenses, which
	 * pass with any version.
	 */
	private static final String CURRENT_VERSION = "030";
	private static final int PORTFOLIO_STUDIO_USER_CONNECT_LIMIT = 3;

	/**
	 * Shared limit for both video checks; the test is >=, so exactly 90 elapsed demo days already
	 * counts as bombed.
	 */
	private static final int MAX_DEMO_DAYS_FOR_AAC_GENERATION = 90;
	/**
	 * Filled once in the static block; a product not listed here is rejected by checkAddLicense
	 * and dropped by retrieveLicenses.
	 */
	private static Set<ProductId> knownProductIds = null;
	/**
	 * Maps each main product to the add-ons it accepts: Studio takes only User Connection, Demo
	 * only Smart Keywords, and Server every other known product, including Demo.
	 */
	private static Map<ProductId, Set<ProductId>> compatibilityMap = null;
	static
	{
		knownProductIds = new HashSet<ProductId>();
		knownProductIds.add(ProductId.PortfolioStudio);
		knownProductIds.add(ProductId.PortfolioServer);
		knownProductIds.add(ProductId.NetPublish);
		knownProductIds.add(ProductId.PortfolioMediaEngine);
		knownProductIds.add(ProductId.PortfolioUserConnection);
		knownProductIds.add(ProductId.PortfolioSingleSignOn);
		knownProductIds.add(ProductId.PortfolioNetPublishReporting);
		knownProductIds.add(ProductId.PortfolioAPI);
		knownProductIds.add(ProductId.PortfolioAssetCap);
		knownProductIds.add(ProductId.PortfolioDemo);
		knownProductIds.add(ProductId.PortfolioSmartKeywords);
		compatibilityMap = null;
		compatibilityMap = new HashMap<ProductId, Set<ProductId>>();
		
		// Setup Portfolio Studio mappings:
		Set<ProductId> psAddOns = new HashSet<ProductId>();
		psAddOns.add(ProductId.PortfolioUserConnection);
		compatibilityMap.put(ProductId.PortfolioStudio, psAddOns);
		
		// Setup Portfolio Server mappings:
		Set<ProductId> ppAddOns = new HashSet<ProductId>();
		ppAddOns.clear();
		ppAddOns.add(ProductId.NetPublish);
		ppAddOns.add(ProductId.PortfolioMediaEngine);
		ppAddOns.add(ProductId.PortfolioUserConnection);
		ppAddOns.add(ProductId.PortfolioSingleSignOn);
		ppAddOns.add(ProductId.PortfolioNetPublishReporting);
		ppAddOns.add(ProductId.PortfolioAPI);
		ppAddOns.add(ProductId.PortfolioAssetCap);
		ppAddOns.add(ProductId.PortfolioDemo);
		ppAddOns.add(ProductId.PortfolioSmartKeywords);
		compatibilityMap.put(ProductId.PortfolioServer, ppAddOns);
		
		// Setup Portfolio Demo mappings:
		Set<ProductId> pdAddOns = new HashSet<ProductId>();
		pdAddOns.add(ProductId.PortfolioSmartKeywords);
		compatibilityMap.put(ProductId.PortfolioDemo, pdAddOns);
	}
		
	protected LicenseManagerImpl() {}
	
	public static LicenseManagerIF getInstance() { return inst_; }

	private static boolean isKnownPortfolioProduct(ProductId id) {
		return knownProductIds.contains(id);
	}
	
	@Override
	public boolean isValidVersion(License license) {
		return ProductId.PortfolioSmartKeywords.equals(license.getProductId()) || CURRENT_VERSION.equals(license.getVersion());
	}
	
	@Override
	protected void addLicense(License newLicense) throws SerialNumberException
	{
		try {
			// Removals are gathered first and applied only after the check passes, so a rejected
			// license leaves the stored set unchanged.
			Set<License> licensesToRemove = new HashSet<License>();
			checkAddLicense(newLicense, licenses, licensesToRemove, LicenseUtils.smartKeywordBomber);

			for (License l : licensesToRemove)
				licenses.remove(l);

			super.addLicense(newLicense, true);
        } catch (SerialNumberException e) {
			// Logged here and rethrown so the caller still sees the rejection.
			log.warn("Error adding license", e);
			throw e;
        }
	}

	/**
	 * Never changes existingLicenses; it only throws or records displaced licenses in
	 * licensesToRemove. The bomber is passed in so the caller chooses where the oldest demo
	 * license comes from.
	 */
	static void checkAddLicense(License newLicense, Collection<License> existingLicenses, Set<License> licensesToRemove, SmartKeywordBomber smartKeywordBomber) throws SerialNumberException {
		ProductId prodId = newLicense.getProductId();
		if (!isKnownPortfolioProduct(prodId))
			throw new SerialNumberException("Invalid product");
		// A new main product marks every stored license outside its add-on set, including the
		// previous main license. Example: adding Studio over Server with NetPublish and User
		// Connection marks Server and NetPublish here, and the Lite step below also marks User
		// Connection.
		if (isMainProductStatic(prodId))
		{
			checkMainProductPrerequisites(prodId);
			
			Set<ProductId> addOns = compatibilityMap.get(newLicense.getProductId());
			if (addOns != null)
			{
				for (License l : existingLicenses)
				{
					if (!addOns.contains(l.getProductId()))
						licensesToRemove.add(l);
				}
			}
		}
		else
		{
			// Takes the first main-product license found in iteration order.
			License mainLicense = getMainProductLicense(existingLicenses);
			if (mainLicense == null)
				throw new SerialNumberException("Main product license must be entered first");
			
			Set<ProductId> addOns = compatibilityMap.get(mainLicense.getProductId());
			if (null == addOns) {
				throw new SerialNumberException("Invalid main product license");
			}
			
			if (! addOns.contains(newLicense.getProductId())) {
				throw new SerialNumberException("This license is not supported by the main product license");
			}
			
			// With Portfolio Studio as the main product, a User Connect license must have exactly 3 seats.
			if (newLicense.getProductId().equals(ProductId.PortfolioUserConnection) 
					&& mainLicense.getProductId().equals(ProductId.PortfolioStudio) 
					&& newLicense.getNumSeats() != PORTFOLIO_STUDIO_USER_CONNECT_LIMIT) 
			{
				throw new SerialNumberException("Portfolio Studio only allows a " + PORTFOLIO_STUDIO_USER_CONNECT_LIMIT + "-user User Connect license");
			} 
			// Restrict number of smart keyword demo serial numbers that can be applied: 
			else if (newLicense.getProductId().equals(ProductId.PortfolioSmartKeywords)) {
				 // A demo license is refused once the oldest recorded demo has no days left, or
				 // while another Smart Keywords demo is stored. A paid license instead marks any
				 // stored demo for removal, so the demo is replaced.
				 if (newLicense.isDemoMode()) {
					// View original smart keyword demo license expiration date if any, and do not allow entering a new 
					// demo license:
					License smartKeywordDemoLicense = smartKeywordBomber.getOldestDemoLicense();
					// Null means no earlier demo is recorded, so the expiry test is skipped.
					if (smartKeywordDemoLicense != null) {
						if (smartKeywordDemoLicense.getDaysRemaining() <= 0) {
							throw new SerialNumberException("Original Smart Keyword demo license expired");
						}
					}
	
					// Verify not entering a second smart keyword demo license:
					for (License l : existingLicenses) {
						if (l.getProductId().equals(ProductId.PortfolioSmartKeywords) && l.isDemoMode()) {
							throw new SerialNumberException("Two smart keyword demo serial numbers not allowed");
						}
					}
				} else {
					// Allow for upgrading smart keyword demo license to paying customer type.
					for (License l : existingLicenses) {
						if (l.getProductId().equals(ProductId.PortfolioSmartKeywords) && l.isDemoMode()) {
							licensesToRemove.add(l);
						}
					}
				}
			}
		}
		
		// Remove User Connection license if adding Lite product.
		if (isLiteProductStatic(newLicense.getProductId()))
		{
			// Remove all User Connection licenses.
			for (License l : existingLicenses)
			{
				if (ProductId.PortfolioUserConnection.equals(l.getProductId()))
					licensesToRemove.add(l);
			}
		}                                          
	}

	@Override
	public boolean isMainProduct(ProductId id) {
		return isMainProductStatic(id);
	}
		
	private static boolean isMainProductStatic(ProductId id) {
		return ProductId.PortfolioStudio.equals(id) 
			|| ProductId.PortfolioServer.equals(id)
			|| ProductId.PortfolioDemo.equals(id);
	}
	
	private static License getMainProductLicense(Collection<License> licenses) throws SerialNumberException
	{
    	for (License license : licenses)
        {
        	if (isMainProductStatic(license.getProductId()))
        		return license;
        }
        return null;
	}
	
	@Override
	public boolean isProfessionalProduct(ProductId id) {
		// No product is treated as professional here.
		return false;
	}
	
	@Override
	public boolean isLiteProduct(ProductId id) {
		return isLiteProductStatic(id);
	}
	
	public static boolean isLiteProductStatic(ProductId id) {
		return ProductId.PortfolioStudio.equals(id);
	}
	
	@Override
	protected synchronized void retrieveLicenses() throws Exception
	{
		// The base class loads the licenses first; this pass then filters them.
		super.retrieveLicenses();
		
		// Drop licenses with an invalid version or for an unknown product.
		Set<License> licensesToRemove = new HashSet<License>();
		for (License l : licenses) {
			if (!(isValidVersion(l) && isKnownPortfolioProduct(l.getProductId()))) {
				licensesToRemove.add(l);
			}
		}
		for (License l : licensesToRemove) {
			licenses.remove(l);
		}
	}
	
	public boolean isVideoPreviewGenerationTimeBombed() throws SerialNumberException {
		// MAIN_PRODUCT maps to the User Connection product, so this measures that license's demo
		// days; it is false if no such license exists or it is not a demo.
		return getTotalElapsedDemoDays(LicenseManagerIF.SEAT_TYPE.MAIN_PRODUCT) >= MAX_DEMO_DAYS_FOR_AAC_GENERATION;
	}
	
	public boolean isVideoTranscodingTimeBombed() throws SerialNumberException {
		boolean result = false;
		// Without a Media Engine license there is nothing to limit, so the result stays false.
		License license = this.getLicenseForProductId(ProductId.PortfolioMediaEngine);
		if (license != null) {
			result = getTotalElapsedDemoDays(license) >= MAX_DEMO_DAYS_FOR_AAC_GENERATION;
		}
		return result;
	}

	public boolean doesSmartKeywordsFeatureHaveRemainingTime() throws SerialNumberException
	{
		for (License license : getLicenses()) {
			if (license.getProductId() == ProductId.PortfolioSmartKeywords) {
				
				if (license.isDemoMode()) {
					// A demo license relies on its own remaining days.
					if (license.getDaysRemaining() > 0) {
						return true;
					}
				} else {
					// A paid license stays active for SMART_KEYWORDS_DAYS_ACTIVE whole days from
					// when it was added. Example: 10.5 days ago gives 907200000 / 86400000 = 10. A
					// date in the future is skipped.
					Date dateAdded = license.getDateAdded();
					long dateAddedLong = dateAdded.getTime();
					long now = new Date().getTime();
					if (dateAddedLong <= now) {
						int daysSinceLicenseAdded = (int) ((now - dateAddedLong) / 86400000L);
						if (daysSinceLicenseAdded < LicenseUtils.SMART_KEYWORDS_DAYS_ACTIVE) {
							return true;
						}
					}
				}
			}
		}
		
		return false;
	}
	
	@Override
	public ProductId getProductIdForSeatType(LicenseManagerIF.SEAT_TYPE seatType) {
		// Only these three seat types map to a product; any other yields null.
		if (LicenseManagerIF.SEAT_TYPE.MAIN_PRODUCT.equals(seatType)) {
			return ProductId.PortfolioUserConnection;
		} else if (LicenseManagerIF.SEAT_TYPE.ASSET_CAP.equals(seatType)) {
			return ProductId.PortfolioAssetCap;
		} else if (LicenseManagerIF.SEAT_TYPE.SMART_KEYWORDS.equals(seatType)) {
			return ProductId.PortfolioSmartKeywords;
		}
		return null;
	}
	
	/**
	 * Returns 0 for a non-demo license. For a demo license, returns the whole days elapsed
	 * since the demo cookie file was created, or 1000000000 if there is no such file or its
	 * creation time lies in the future.
	 * @throws SerialNumberException
	 */
	private int getTotalElapsedDemoDays(License license) throws SerialNumberException
	{
		int result = 0;
		if (license.isDemoMode()) {
			// Treated as fully elapsed unless a valid demo cookie says otherwise.
			result = 1000000000;  
			File demoCookieFile = buildDemoCookieFile(license);

			if (demoCookieFile.exists()) {
				try {
					long creationTime = getDemoCookieCreationTime(demoCookieFile);
					long now = new Date().getTime(); 
					if (creationTime <= now) {
						// Whole days, truncated: a cookie made 36 hours ago gives 129600000 /
						// 86400000 = 1.
						result = (int) ((now - creationTime) / 86400000L);
					}
				} catch (Exception e) {
					// Any failure reading the creation time is reported as a license error.
					throw new SerialNumberException(e);
				}
			}
		} 
		return result;
	}
	
	private License getLicenseForProductId(ProductId product) throws SerialNumberException {
		for (License license : getLicenses()) {
			// Returns the first match in getLicenses order; null if none.
			if (product.equals(license.getProductId())) {
				return license;
			}
		}
		return null;
	}
	
	private int getTotalElapsedDemoDays(LicenseManagerIF.SEAT_TYPE seatType) throws SerialNumberException
	{
		int result = 0;
		// A seat type with no mapped product or license gives 0 days.
		ProductId product = getProductIdForSeatType(seatType);
		if (product != null) {
			License license = this.getLicenseForProductId(product);
			if (license != null) {
				result = getTotalElapsedDemoDays(license);
			}
		}
		return result;
	}
	
	/**
	 * A Portfolio Studio license may only be entered while the catalog count does not
	 * exceed the Studio catalog cap.
	 */
	private static void checkMainProductPrerequisites(ProductId newProdId) throws SerialNumberException {

		// Other main products skip this check.
		if (newProdId.equals(ProductId.PortfolioStudio)) {

			int catalogCount;
			try {
				// If counting fails, the Studio license is refused instead of allowed.
				catalogCount = ElasticSearch.countCatalogs();
			} catch (Exception e) {
				throw new SerialNumberException("Unable to verify catalog cap", e);
			}
			if (catalogCount > LicenseUtils.CATALOG_CAP_FOR_STUDIO_LICENSE) {
				throw new SerialNumberException("Cannot downgrade main product license while catalog count exceeds catalog cap");
			}
		}
	}
}
