/*
 * Runs an asset search on a catalog through Elasticsearch for a session. invoke validates the
 * catalog, session and query in that order, then rewrites any null or not-null tests on the
 * extension field in place. It then records usage statistics and runs the search as the session's
 * lowercased user name. A failure while recording usage is logged and does not stop the search.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.AssetQueryResultOptions;
import dalveza.portfolio.server.dto.AssetQueryResults;
import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.dto.QueryOperator;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.usage.UsageUtils;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetAssets implements Invocable<AssetQueryResults> {

    private static final Logger log = LoggerFactory.getLogger(GetAssets.class);
    
    private String                  sessionId;
    private String                  catalogId;
    private AssetQuery              assetQuery;
    private AssetQueryResultOptions resultOptions;
    private boolean                 validateQuery;
    
    public GetAssets(String sessionId, 
                     String catalogId, 
                     AssetQuery assetQuery,
                     AssetQueryResultOptions resultOptions) {
        // Defaults validateQuery to false; this flag is passed on to checkValidQuery.
        this(sessionId, catalogId, assetQuery, resultOptions, false);
    }
    
    public GetAssets(String sessionId, 
                     String catalogId, 
                     AssetQuery assetQuery,
                     AssetQueryResultOptions resultOptions, 
                     boolean validateQuery) {
        this.sessionId     = sessionId;
        this.catalogId     = catalogId;
        this.assetQuery    = assetQuery;
        this.resultOptions = resultOptions;
        this.validateQuery = validateQuery;
    }
    
    @Override
    public AssetQueryResults invoke() throws DamEspException {

        //
        // validate parameters
        //

        ImplementationUtils.checkValidCatalog(catalogId);
        // The returned session supplies the lowercased user name passed to the search below.
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, catalogId);
        
        // check that the query is valid
        ImplementationUtils.checkValidQuery(catalogId, assetQuery, validateQuery);
        
        // The query term is rewritten in place before logging, so both the usage records and the
        // search see the rewritten form.
        fixUpQueryTermForExtension(assetQuery.getQueryTerm());

        // 
        // Do the actual work.
        //
        
        try {
            // Runs inside its own try so that a failure to record usage cannot fail the search.
            logQueryInfo();
        }

        catch (Exception e) {
            log.error("Unable to log QueryInfo", e);
        }

       // Only exceptions from validation or from the search itself reach the caller.
       return ElasticSearchServer.getAssets(catalogId, assetQuery, resultOptions, session.getUsernameLowerCase());

    }
    
    private void logQueryInfo() {
        
        // Log the query

        UsageUtils.logQuery(catalogId, assetQuery, resultOptions);

        // Persist search statistics
        UsageUtils.recordSearchValues(catalogId, assetQuery, QueryOperator.matchUnparsedQueryString);
    }
    
    // Rewrites null/not-null checks on the extension field so that empty values are treated like null.
    private static void fixUpQueryTermForExtension(AssetQueryTerm term) {
        if (term == null)
            return;
        
        // A null operator fails both comparisons and takes the recursive branch.
        QueryOperator operator = term.getOperator();
        if ("Extension Win".equals(term.getFieldName()) &&
            (operator == QueryOperator.nullValue || operator == QueryOperator.notNullValue)) {
            // Example: an Extension Win term with nullValue becomes an operatorOr group with no
            // field name, holding a nullValue test and an equalValue test against "". With
            // notNullValue it becomes an operatorAnd group holding notNullValue and notEqualValue
            // against "".
            boolean isForNull = (operator == QueryOperator.nullValue);
            term.setOperator(isForNull ? QueryOperator.operatorOr : QueryOperator.operatorAnd);
            term.setFieldName(null);
            AssetQueryTerm forNull = new AssetQueryTerm(operator, "Extension Win", null, null);
            AssetQueryTerm forEmpty = new AssetQueryTerm(isForNull ? QueryOperator.equalValue : QueryOperator.notEqualValue, "Extension Win", new String[] { "" }, null);
            // Any earlier subqueries on this term are replaced. The new subqueries are not visited
            // again, because forNull still matches the condition above and would rewrite itself
            // without end.
            term.setSubqueries(new AssetQueryTerm[] { forNull, forEmpty });
        } else {
            // Other terms are walked depth-first so that matching terms at any nesting depth are
            // rewritten.
            AssetQueryTerm[] subterms = term.getSubqueries();
            if (subterms != null) {
                for (AssetQueryTerm subterm : subterms) {
                    fixUpQueryTermForExtension(subterm);
                }
            }
        }
    }

}
