package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour loggingConfig complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="loggingConfig">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="logDirectory" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="logLevel" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="numOfLogsToRetain" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "loggingConfig", propOrder = {
    "logDirectory",
    "logLevel",
    "numOfLogsToRetain"
})
public class LoggingConfig {

    // JAXB reads and writes these fields directly, so the setters are not called on unmarshal. All
    // three elements are optional. A null field leaves its element out, and a missing element
    // leaves the field null.
    protected String logDirectory;
    // The log level is kept as free text. Nothing here restricts it to particular level names.
    protected String logLevel;
    // The count is boxed so that an absent element stays null and can be told apart from 0. The
    // schema sets no range and this class does no check, so any int, negative included, is kept as
    // given.
    protected Integer numOfLogsToRetain;

    /**
     * Obtient la valeur de la propriété logDirectory.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLogDirectory() {
        return logDirectory;
    }

    /**
     * Définit la valeur de la propriété logDirectory.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLogDirectory(String value) {
        this.logDirectory = value;
    }

    /**
     * Obtient la valeur de la propriété logLevel.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLogLevel() {
        return logLevel;
    }

    /**
     * Définit la valeur de la propriété logLevel.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLogLevel(String value) {
        this.logLevel = value;
    }

    /**
     * Obtient la valeur de la propriété numOfLogsToRetain.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getNumOfLogsToRetain() {
        return numOfLogsToRetain;
    }

    /**
     * Définit la valeur de la propriété numOfLogsToRetain.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setNumOfLogsToRetain(Integer value) {
        this.numOfLogsToRetain = value;
    }

}
