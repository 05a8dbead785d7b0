/*
 * A JAX-RS response filter that runs on every response of this application and adds "no-cache,
 * no-store" as the Cache-Control header when the response has none.
 */
package dalveza.portfolio.server.service.rest;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.ext.Provider;

/**
 * Keeps clients and proxies from caching API answers, unless a method set its own Cache-Control.
 */
@Provider
public class CacheControlFilter implements ContainerResponseFilter
{
    @Override
    public void filter(ContainerRequestContext request, ContainerResponseContext response)
    {
        // containsKey checks only that the key is present, so a Cache-Control set by the method
        // itself is kept as it is; putSingle would replace it.
        if (!response.getHeaders().containsKey(HttpHeaders.CACHE_CONTROL))
            response.getHeaders().putSingle(HttpHeaders.CACHE_CONTROL, "no-cache, no-store");
    }
}
