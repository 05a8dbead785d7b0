/*
 * Wraps a PortfolioAdminFault bean in a checked exception, so a web service fault reaches callers
 * both as a Java exception message and as structured fault detail.
 */
package dalveza.service.admin;

import javax.xml.ws.WebFault;

@WebFault(name = "PortfolioAdminFault", targetNamespace = "http://dalveza/service/admin")
public class PortfolioAdminFault_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private PortfolioAdminFault faultInfo;

    public PortfolioAdminFault_Exception(String message, PortfolioAdminFault faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Same as the two-argument form, but also keeps the underlying cause for chained stack traces.
     */
    public PortfolioAdminFault_Exception(String message, PortfolioAdminFault faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: dalveza.service.admin.PortfolioAdminFault
     */
    public PortfolioAdminFault getFaultInfo() {
        // Returns the bean exactly as passed to the constructor, so it may be null.
        return faultInfo;
    }

}
