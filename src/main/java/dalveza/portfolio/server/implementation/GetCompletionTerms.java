/*
 * Builds term completions for one catalog. After the catalog and session checks, it collects the
 * system names of the catalog's searchable fields of type 0 from the cached catalog info. It then
 * passes them to the search server with the trimmed term and a limit, and the search server finds
 * the matches.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FieldDefinition;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Completes a partial term: the values of the catalog's searchable text fields that start with
 * it, without regard to case, in order, at most MAX_COMPLETIONS of them.
 */
public class GetCompletionTerms implements Invocable<Collection<String>> {

    /**
     * Upper bound on the completions requested from the search server for each call.
     */
    static final int MAX_COMPLETIONS = 20;

    private String sessionId;
    private String catalogId;
    private String term;

    public GetCompletionTerms(String sessionId, String catalogId, String term) {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.term      = term;
    }

    @Override
    public Collection<String> invoke() throws DamEspException {
        ImplementationUtils.checkValidCatalog(catalogId);
        ImplementationUtils.checkSessionId(sessionId, catalogId);
        // A null, empty or whitespace-only term is rejected. Otherwise the term is trimmed before
        // searching, so "  sun " is completed as "sun".
        if (term == null || term.trim().isEmpty())
            throw new DamEspException(FaultCode.InvalidParameters, "a term to complete is required");

        List<String> fields = new ArrayList<String>();
        for (FieldDefinition fd : Cache.getCachedCatalogInfo(catalogId).fieldDefinitionMap.values()) {
            // Only fields of type 0 that are also searchable are queried. When none qualify, the
            // list passed on is empty.
            if (fd.getType() == 0 && fd.isSearchable())
                fields.add(fd.getSystemName());
        }
        return ElasticSearchServer.getCompletionTerms(catalogId, fields, term.trim(), MAX_COMPLETIONS);
    }
}
