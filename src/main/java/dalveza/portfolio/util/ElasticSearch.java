/*
 * Static pass-throughs to ElasticSearchServer for the asset and catalog counts; countAssets passes
 * null as its argument, and failures come back as DamEspException.
 */
package dalveza.portfolio.util;

import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;

/**
 * The counts that licence checks take from the search index.
 */
public class ElasticSearch
{
    public static long countAssets() throws DamEspException
    {
        return ElasticSearchServer.countAssets(null);
    }

    public static int countCatalogs() throws DamEspException
    {
        return ElasticSearchServer.countCatalogs();
    }
}
