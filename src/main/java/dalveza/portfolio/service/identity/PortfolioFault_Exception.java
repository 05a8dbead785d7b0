/*
 * Carries a PortfolioFault bean as the detail of a SOAP fault, so that JAX-WS can raise a server
 * fault as a checked exception holding the message, the bean and an optional cause.
 */
package dalveza.portfolio.service.identity;

import javax.xml.ws.WebFault;

@WebFault(name = "PortfolioFault", targetNamespace = "http://portfolio.dalveza/service/identity")
public class PortfolioFault_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     *
     */
    private PortfolioFault faultInfo;

    /**
     * Stores the bean as given without a null check; getFaultInfo returns this same reference.
     */
    public PortfolioFault_Exception(String message, PortfolioFault faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public PortfolioFault_Exception(String message, PortfolioFault faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     *
     * @return
     *     returns fault bean: dalveza.portfolio.service.identity.PortfolioFault
     */
    public PortfolioFault getFaultInfo() {
        return faultInfo;
    }

}
