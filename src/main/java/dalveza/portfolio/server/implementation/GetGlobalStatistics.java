/*
 * Gathers server-wide figures for an administrator or catalog administrator as name and value
 * pairs: the total asset count, the seat count and the number of assets left for smart keywording.
 * The session is checked without a catalog, then the admin role is checked. Values are added in a
 * fixed order and turned into strings.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.license.LicenseUtils;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetGlobalStatistics implements Invocable<Attribute[]> {
    
    private static final Logger log = LoggerFactory.getLogger(GetGlobalStatistics.class);

    private String sessionId;

    public GetGlobalStatistics(String sessionId) {
        this.sessionId = sessionId;
    }
    
    @Override
    public Attribute[] invoke() throws DamEspException {
        
        ImplementationUtils.checkSessionId(sessionId, null); 
        ImplementationUtils.checkIfAdminOrCatalogAdmin(sessionId);
        
        List<Attribute> result = new ArrayList<Attribute>();
        
        // On failure, the statistics gathered so far are still returned.
        try {
            // total asset count
            long total = ElasticSearchServer.countAssets(null);
            // Added before the next lookup, so this value survives if a later step throws.
            result.add(new Attribute("totalAssetCount", String.valueOf(total)));
            
            // seat count
            int seatCount = SessionFactory.getInstance().getSeatCount();

            // Example: if the smart keyword lookup throws, the result still holds totalAssetCount
            // and seatCount.
            result.add(new Attribute("seatCount", String.valueOf(seatCount)));
            
            // number of smart keywording assets remaining
            int remainingSmartKeywords = LicenseUtils.getNumRemainingAssetsForSmartKeywording();
    
            result.add(new Attribute("smartKeywordsRemainingCount", String.valueOf(remainingSmartKeywords)));
        
        } catch (Exception e) {
            log.error("unable to retrieve global status.", e);
        }
        
        // After an error the array may be shorter, or empty when the first count fails.
        return result.toArray(new Attribute[0]);
    }
}
