/*
 * Builds a JAX-WS client for the identity web service and hands out IdentitySEI proxies for its
 * one port. A static initializer parses the built-in WSDL location once and keeps any parse
 * failure as a WebServiceException instead of failing class loading. Constructors without a URL
 * fetch that location through __getWsdlLocation, which rethrows the stored failure, while
 * constructors that take a URL never touch it. Callers construct the service first, then call
 * getIdentitySEIPort for a proxy.
 */
package dalveza.portfolio.service.identity;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "IdentitySEIService", targetNamespace = "http://portfolio.dalveza/service/identity", wsdlLocation = "file:/C:/jenkins/portfolio/label_exp/windows/dam-server/build/generated/IdentitySEIService.wsdl")
public class IdentitySEIService extends Service {

    /**
     * After class initialization exactly one of this and the exception below is non-null: the
     * parsed URL, or the wrapped MalformedURLException.
     */
    private final static URL IDENTITYSEISERVICE_WSDL_LOCATION;
    private final static WebServiceException IDENTITYSEISERVICE_EXCEPTION;
    private final static QName IDENTITYSEISERVICE_QNAME = new QName("http://portfolio.dalveza/service/identity", "IdentitySEIService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // A malformed location is caught and stored, so the class still loads and the error
            // surfaces only when a no-URL constructor runs.
            url = new URL("file:/C:/jenkins/portfolio/label_exp/windows/dam-server/build/generated/IdentitySEIService.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        IDENTITYSEISERVICE_WSDL_LOCATION = url;
        IDENTITYSEISERVICE_EXCEPTION = e;
    }

    /**
     * Throws the stored WebServiceException here if the built-in location could not be parsed.
     */
    public IdentitySEIService() {
        super(__getWsdlLocation(), IDENTITYSEISERVICE_QNAME);
    }

    public IdentitySEIService(WebServiceFeature ... features) {
        super(__getWsdlLocation(), IDENTITYSEISERVICE_QNAME, features);
    }

    public IdentitySEIService(URL wsdlLocation) {
        super(wsdlLocation, IDENTITYSEISERVICE_QNAME);
    }

    public IdentitySEIService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, IDENTITYSEISERVICE_QNAME, features);
    }

    /**
     * Lets the caller replace the service name as well as the WSDL, but getIdentitySEIPort still
     * asks for the fixed port name in the identity namespace.
     */
    public IdentitySEIService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public IdentitySEIService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return
     *     returns IdentitySEI
     */
    @WebEndpoint(name = "IdentitySEIPort")
    public IdentitySEI getIdentitySEIPort() {
        // Builds the port QName anew on each call; it must name a port in the loaded WSDL for
        // getPort to return a proxy.
        return super.getPort(new QName("http://portfolio.dalveza/service/identity", "IdentitySEIPort"), IdentitySEI.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.
     * @return
     *     returns IdentitySEI
     */
    @WebEndpoint(name = "IdentitySEIPort")
    public IdentitySEI getIdentitySEIPort(WebServiceFeature ... features) {
        return super.getPort(new QName("http://portfolio.dalveza/service/identity", "IdentitySEIPort"), IdentitySEI.class, features);
    }

    /**
     * Rethrows the exception captured at class initialization rather than passing a null URL on to
     * Service.
     */
    private static URL __getWsdlLocation() {
        if (IDENTITYSEISERVICE_EXCEPTION!= null) {
            throw IDENTITYSEISERVICE_EXCEPTION;
        }
        return IDENTITYSEISERVICE_WSDL_LOCATION;
    }

}
