/*
 * Lists the catalogs a user may use, together with three details of each. invoke checks the
 * session, looks up the user name and runs GetCatalogsForUserTransaction. That transaction lists
 * the user's catalogs through the DB instance of DB.Transaction, skips offline catalogs and those
 * with no status, and replaces each remaining catalog's details with freshly fetched disk preview,
 * storage type and versioning values.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.Catalog;
import dalveza.portfolio.server.dto.CatalogDetail;
import dalveza.portfolio.server.implementation.identity.GetCatalogDetails;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lists the catalogs the session's user can access, excluding offline catalogs and catalogs with
 * no status.
 */
public class GetCatalogs implements Invocable<Set<Catalog>> {
   
    /**
     * Logs catalogs whose details could not be fetched.
     */
    private static final Logger log = LoggerFactory.getLogger(GetCatalogs.class);

    private String sessionId;

    public GetCatalogs(String sessionId) {
        this.sessionId = sessionId;
    }
    
    @Override
    public Set<Catalog> invoke() throws DamEspException {
       
        // The returned session is not used; the user name is looked up again below.
        ImplementationUtils.checkSessionId(sessionId, null); 
        
        // Resolved after the session check, so the session is known to be valid here.
        String userName = SessionFactory.getInstance().getUserNameForSessionId(sessionId);
        
        try {

            // execute runs runDatabaseCommands against the transaction's DB. Any exception it
            // throws is wrapped in a DamEspException.
            return new GetCatalogsForUserTransaction(userName).execute();

        } catch(Exception e) {
            throw DamEspException.damEspExceptionForException(e);
        }
    }
    
    /**
     * Inner, non-static class; it runs against the db supplied by DB.Transaction.
     */
    class GetCatalogsForUserTransaction extends DB.Transaction<Set<Catalog>> {
        
        private String userName;
        
        GetCatalogsForUserTransaction(String userName) {
            // Each transaction gets a new DB of its own.
            super(new DB());
    	    this.userName = userName;            
        }
        
        @Override
        public Set<Catalog> runDatabaseCommands() throws Exception {

        	// db is the DB handed to the DB.Transaction constructor above.
        	List<Catalog> catalogs = db.listCatalogsForUser(this.userName);

        	// Filter out catalogs marked as offline, or with no status.
                // For the remaining catalogs, also return the disk preview,
                // storage type and versioning details:
                Set<Catalog> result = new LinkedHashSet<Catalog>();

        	for(Catalog cat: catalogs) {
        	    Attribute status = cat.getDetail(CatalogDetail.status);
        	    // A catalog with no status attribute is skipped the same way as an offline one.
        	    if (status == null || "offline".equals(status.getValue()))
        	        continue;

        	    // Only these three details are fetched for each listed catalog.
        	    CatalogDetail[] tokens = { CatalogDetail.diskPreviewsEnabled,
                                               CatalogDetail.storageType,
                                               CatalogDetail.isVersioningEnabled};

                    // A failed details lookup is only logged; the catalog is still returned, just
                    // without the extra details.
                    try {
                        // The cached info is found by catalog id, while getDetails is given the
                        // catalog's name. Both reads share this transaction's db.
                        Cache.CatalogInfo catInfo = Cache.getCachedCatalogInfo(cat.getCatalogId());
                        Catalog details = GetCatalogDetails.GetCatalogDetailsTransaction.getDetails(cat.getName(), tokens, catInfo, db);

                        // A null result leaves the catalog's listed details as they were.
                        if(null != details) {
                            // Replaces the catalog's detail set with the fetched set rather than
                            // adding to it.
                            cat.setDetails(details.getDetails());
                        }
                    } catch (Exception e) {
                        // Could not get catalog's default details when performing list catalogs.
                        log.info("Could not get catalog's disk preview enabled status during list catalogs operation: " + e.getMessage());
                    }

                    // The catalog is added whether or not its details were fetched.
                    result.add(cat);
                }
        	// The LinkedHashSet keeps the order in which listCatalogsForUser returned the
        	// catalogs.
        	return result;
        }
    }
}
