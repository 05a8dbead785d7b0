/*
 * JAX-WS client factory for the asset web service. A static block builds the default WSDL URL
 * once. Constructors without a URL use that default location, while the others pass their own URL,
 * and optionally a service QName and features, straight to Service. getAssetSEIPort then returns
 * an AssetSEI proxy bound to the AssetSEIPort port.
 */
package dalveza.portfolio.service.asset;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "AssetSEIService", wsdlLocation = "file:/C:/jenkins/portfolio/label_exp/windows/dam-server/build/generated/AssetSEIService.wsdl", targetNamespace = "http://portfolio.dalveza/service/asset")
public class AssetSEIService
    extends Service {

    private final static URL ASSETSEISERVICE_WSDL_LOCATION;
    private final static WebServiceException ASSETSEISERVICE_EXCEPTION;
    private final static QName ASSETSEISERVICE_QNAME = new QName("http://portfolio.dalveza/service/asset", "AssetSEIService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/jenkins/portfolio/label_exp/windows/dam-server/build/generated/AssetSEIService.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        ASSETSEISERVICE_WSDL_LOCATION = url;
        ASSETSEISERVICE_EXCEPTION = e;
    }

    /**
     * Both no-URL constructors evaluate __getWsdlLocation as a super argument, so a bad default
     * URL surfaces as a WebServiceException at construction.
     */
    public AssetSEIService() {
        super(__getWsdlLocation(), ASSETSEISERVICE_QNAME);
    }

    public AssetSEIService(WebServiceFeature... features) {
        super(__getWsdlLocation(), ASSETSEISERVICE_QNAME, features);
    }

    public AssetSEIService(URL wsdlLocation) {
        super(wsdlLocation, ASSETSEISERVICE_QNAME);
    }

    public AssetSEIService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, ASSETSEISERVICE_QNAME, features);
    }

    public AssetSEIService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public AssetSEIService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * Asks Service for a proxy implementing AssetSEI for the AssetSEIPort port, and the overload
     * below applies the given features to it.
     */
    @WebEndpoint(name = "AssetSEIPort")
    public AssetSEI getAssetSEIPort() {
        return super.getPort(new QName("http://portfolio.dalveza/service/asset", "AssetSEIPort"), AssetSEI.class);
    }

    @WebEndpoint(name = "AssetSEIPort")
    public AssetSEI getAssetSEIPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://portfolio.dalveza/service/asset", "AssetSEIPort"), AssetSEI.class, features);
    }

    /**
     * Returns the stored URL or throws the stored exception, both set by the static block.
     */
    private static URL __getWsdlLocation() {
        if (ASSETSEISERVICE_EXCEPTION!= null) {
            throw ASSETSEISERVICE_EXCEPTION;
        }
        return ASSETSEISERVICE_WSDL_LOCATION;
    }

}
