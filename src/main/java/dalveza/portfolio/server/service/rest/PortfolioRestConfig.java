/*
 * Sets up the JAX-RS application for the Portfolio REST service. The constructor fills a Swagger
 * BeanConfig with a title, an HTML description, a version, a base path and the v1 resource
 * package, then turns scanning on. getClasses gives Jersey the features, nested applications,
 * filter, exception mapper, root resource and Swagger listing classes to register. The BeanConfig
 * is only a local, so its effect comes from what it does during configuration, not from being
 * kept.
 */
package dalveza.portfolio.server.service.rest;

import com.wordnik.swagger.jaxrs.config.BeanConfig;
import com.wordnik.swagger.jersey.listing.ApiListingResourceJSON;
import com.wordnik.swagger.jersey.listing.JerseyApiDeclarationProvider;
import com.wordnik.swagger.jersey.listing.JerseyResourceListingProvider;

import dalveza.portfolio.server.service.rest.netpublish.NetPublishApplication;
import dalveza.portfolio.server.service.rest.v1.RestApiApplication;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.core.Application;

import org.glassfish.jersey.jettison.JettisonFeature;
import org.glassfish.jersey.media.multipart.MultiPartFeature;

/**
 * JAX-RS configuration class.
 */
public class PortfolioRestConfig extends Application
{
    public PortfolioRestConfig()
    {
        final BeanConfig swaggerBeanConfig = new BeanConfig();

        swaggerBeanConfig.setTitle("Portfolio REST API Documentation");
        // The description is HTML markup, so the documentation page shows the line breaks and
        // bullets built below.
        swaggerBeanConfig.setDescription( getDescriptionString() );

        swaggerBeanConfig.setVersion("0.9");

        swaggerBeanConfig.setBasePath("http://localhost:8090/api");

        // Get the listing of resources from the v1 package
        swaggerBeanConfig.setResourcePackage(RestApiApplication.class.getPackage().getName());

        // Called last so the scan sees the resource package and the other settings made above.
        swaggerBeanConfig.setScan(true);
    }
    
    /**
     * Builds one string whose layout depends only on the embedded br tags and bullet characters,
     * since it contains no newlines.
     */
    private String getDescriptionString() {
    	StringBuilder sb = new StringBuilder();
    	sb.append( "Welcome to the Portfolio REST API reference. " );
    	sb.append( "This documentation is for developers who are creating applications that need to communicate with the Portfolio Server." );
    	sb.append( "<br><br>" );
    	sb.append( "Some of the things that can be accomplished with the Portfolio API are:" );
    	sb.append( "<br>" );
    	// Each bullet item sits after a single br, and sections are separated by a double br.
    	sb.append( "\u2022 Upload and add assets to a Portfolio catalog." );
    	sb.append( "<br>" );
    	sb.append( "\u2022 Retrieve thumbnails, previews, and asset metadata from a catalog." );
    	sb.append( "<br>" );
    	sb.append( "\u2022 Search for assets based on asset metadata." );
    	sb.append( "<br>" );
    	sb.append( "\u2022 Convert images and video to multiple formats." );
    	sb.append( "<br>" );
    	sb.append( "\u2022 Retrieve original or converted versions of cataloged assets." );
    	sb.append( "<br>" );
    	sb.append( "\u2022 Update asset metadata." );
    	sb.append( "<br>" );
    	sb.append( "\u2022 Add assets to and remove assets from galleries." );
    	sb.append( "<br>" );
    	sb.append( "\u2022 Retrieve galleries and folders." );
    	sb.append( "<br>" );
    	sb.append( "\u2022 Lock and unlock assets." );
    	sb.append( "<br><br>" );
    	sb.append( "For additional descriptions and code examples, see http://docs.vendor.example/api/index.html" );
    	sb.append( "<br><br>" );
    	sb.append( "Questions about Portfolio REST API can be posted at the developer forum: http://forum.vendor.example/viewforum.php?f=26" );
    	sb.append( "<br>" );
    	sb.append( "<br>" );
    	
    	return sb.toString();
    }

    /**
     * App must return a set of classes so Jersey knows what we expose as REST services.
     * @return Application-registered classes.
     */
    @Override
    public Set<Class<?>> getClasses()
    {
        // A HashSet means registering a class twice has no effect, and registration order does not
        // matter.
        final Set<Class<?>> classes = new HashSet<>();

        // register resources and features
        classes.add( MultiPartFeature.class );
        // Lets resources such as RestApiRoot return Jettison JSONObject values as JSON.
        classes.add( JettisonFeature.class);
        classes.add(NetPublishApplication.class);

        classes.add(RestApiApplication.class);

        // The response filter and the exception mapper are registered here so that they apply to
        // every resource in this application.
        classes.add(CacheControlFilter.class);
        classes.add(DamEspExceptionMapper.class);

        // the root resource, for _api_version
        classes.add(RestApiRoot.class);
        
        // These three classes serve the documentation that the BeanConfig scan produces.
        classes.add(ApiListingResourceJSON.class);
        classes.add(JerseyApiDeclarationProvider.class);
        classes.add(JerseyResourceListingProvider.class);

        return classes;
    }
}
