package dalveza.portfolio.server.service.rest.netpublish;

import javax.ws.rs.Path;

/**
 * The resource root of the published sites' API. Nothing in this server calls it yet.
 */
@Path("/netpublish")
public class NetPublishApplication
{
}
