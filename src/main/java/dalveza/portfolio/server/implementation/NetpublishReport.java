/*
 * Base for the NetPublish reports. It records the site to report on, or the all-sites case when
 * none is given. It also resolves a site's name, enforces admin access and NetPublish licensing,
 * and offers a helper that orders counts from largest to smallest. Subclasses read siteId,
 * siteName and isAllSitesReport; siteName is mutable, and subclasses may set it, as the download
 * frequency report does for each event.
 */
package dalveza.portfolio.server.implementation;

import dalveza.esp.exception.SerialNumberException;
import dalveza.esp.license.License;
import dalveza.esp.license.LicenseManagerIF;
import dalveza.esp.license.ProductId;
import dalveza.esp.product.LicenseManagerImpl;
import dalveza.portfolio.license.LicenseUtils;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.NetPublishSite;
import dalveza.portfolio.server.netpublish.SiteManager;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.ValidationUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class NetpublishReport extends Report
{
	private static final Logger log = LoggerFactory.getLogger(NetpublishReport.class);
	
	protected String siteId;
	protected String siteName;
	protected Boolean isAllSitesReport;
	
	public NetpublishReport(String sessionId, String siteId, String startingDate, String endingDate, String locale, boolean includeHeader, String format)
	{
		super(sessionId, startingDate, endingDate, locale, includeHeader, format);
		
		// cleanse the siteId and determine if we should expect the "all sites" report
		this.siteId = (null != siteId && !"".equals(siteId))? siteId : null;
		// A null or empty siteId leaves this.siteId null and marks the report as covering all
		// sites.
		isAllSitesReport = (null == this.siteId);
	}

	/**
	 * If the lookup returns null, siteName keeps whatever value it already had, and the exception
	 * is thrown only when that value is null too.
	 */
	protected void setSiteNameForSiteId(String siteId) throws DamEspException
	{
		NetPublishSite site = SiteManager.instance().getSiteById(siteId);
		if(site != null)
		{
			siteName = site.getSiteName();
		}
		if(null == siteName)
		{
			throw new DamEspException(FaultCode.ItemNotFound, "site name for site id not found");
		}
	}
	
	/**
	 * Access and parameters are checked first. In demo mode the method returns before any serial
	 * number check. A SerialNumberException from the demo test is ignored, so the license check
	 * still runs.
	 */
	@Override
	protected void checkPermissions() throws DamEspException 
	{
		// make sure we are an admin with minimal "catalog admin" req
		ImplementationUtils.checkIfAdminOrCatalogAdmin(sessionId);
		
		// validate method invocation parameters
		ValidationUtils.checkNullOrEmptyParameter(locale, "locale");
		ValidationUtils.checkNullOrEmptyParameter(startingDate, "startingDate");
		ValidationUtils.checkNullOrEmptyParameter(endingDate, "endingDate");
		
		// check demo
		try
		{
			if(LicenseUtils.isInDemoMode())
			{
				return;
			}
		}
		catch (SerialNumberException e)
		{
		}

		// check other serials
		Set<String> productCodes = new HashSet<String>();
		
		// get the license manager
		LicenseManagerIF licenseManager = LicenseManagerImpl.getInstance();
		
		// Collect the product codes of all installed licenses
		try
		{
			// A failure while reading licenses is only logged, leaving the set empty or partial,
			// which then leads to the NotSerialized error below.
			Collection<License> licenses = licenseManager.getLicenses();
			for(License license : licenses)
			{
				productCodes.add(license.getProductId().productIdCode());
			}
		}
		catch (Exception e)
		{
			log.warn(e.getMessage(), e);
		}
		
		boolean isServerLicensed = productCodes.contains(ProductId.PortfolioServer.productIdCode());
		boolean isNPLicensed = productCodes.contains(ProductId.NetPublish.productIdCode());
		
		// Both the PortfolioServer and the NetPublish product codes must be present; either one
		// alone is refused.
		if(!(isServerLicensed && isNPLicensed))
		{
			StringBuilder errorMsg = new StringBuilder("Portfolio NetPublish reports require a ")
				.append(ProductId.NetPublish.productIdCode())
				.append(" serial number and a ")
				.append(ProductId.PortfolioServer.productIdCode())
				.append(" serial number.");
			
			throw new DamEspException(FaultCode.NotSerialized, errorMsg.toString());
		}
	}

	/**
	 * Takes the values in descending order. For each, it scans the remaining keys for the first
	 * one with an equal value and moves that entry into the result, removing it from both the key
	 * list and the passed map. Ties therefore keep the key set's order, and unsortedMap is empty
	 * on return. Example: {a=2, b=5, c=2} gives b=5 first, then a and c in key set order. The
	 * nested scan makes the cost quadratic in the number of entries.
	 */
	protected static LinkedHashMap<String, Integer> sortByDescendingValue(Map<String, Integer> unsortedMap)
	{  
		List<String> mapKeys = new ArrayList<String>(unsortedMap.keySet());  
		List<Integer> mapValues = new ArrayList<Integer>(unsortedMap.values());
		Collections.sort(mapValues, Collections.reverseOrder());
		LinkedHashMap<String, Integer> sortedMap = new LinkedHashMap<String, Integer>();
		Iterator<Integer> valueIt = mapValues.iterator();
		while (valueIt.hasNext())
		{
			Integer value = valueIt.next();
			Iterator<String> keyIt = mapKeys.iterator();
			while (keyIt.hasNext())
			{
				String key = keyIt.next();
				Integer keyValue = unsortedMap.get(key);
				if (value.equals(keyValue))
				{
					// Breaking right after removing from mapKeys keeps keyIt from advancing over
					// the list it was iterating.
					unsortedMap.remove(key);
					mapKeys.remove(key);
					sortedMap.put(key, value);
					break;
				}
			}
		}
		return sortedMap;
	}

}
