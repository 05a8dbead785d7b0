/*
 * Gives the version segment for web service URLs; every service name, null included, gets the same
 * fixed value.
 */
package dalveza.portfolio.util;

/**
 * Names the versions under which the server's web services are published.
 */
public class GetWebServiceURLServlet
{
   /** Every service is served as version 1 of the REST API, at /api/v1. */
   private static final String DEFAULT_VERSION = "v1";

   public static String getDefaultVersion(String serviceName)
   {
      return DEFAULT_VERSION;
   }
}
