/*
 * Checked exception for an AssetFault: JAX-WS maps the SOAP fault detail into the AssetFault held
 * as faultInfo.
 */
package dalveza.portfolio.service.asset;

import javax.xml.ws.WebFault;

@WebFault(name = "AssetFault", targetNamespace = "http://portfolio.dalveza/service/asset")
public class AssetFault_Exception extends Exception {

    private AssetFault faultInfo;

    public AssetFault_Exception(String message, AssetFault faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public AssetFault_Exception(String message, AssetFault faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the structured fault bean, which holds details and a code as well as a message.
     */
    public AssetFault getFaultInfo() {
        return faultInfo;
    }

}
