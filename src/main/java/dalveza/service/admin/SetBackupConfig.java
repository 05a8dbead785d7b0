package dalveza.service.admin;

import dalveza.portfolio.service.asset.BackupConfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for setBackupConfig complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="setBackupConfig">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="arg0" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="arg1" type="{http://asset.service.portfolio.dalveza/}backupConfig" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setBackupConfig", propOrder = {
    "arg0",
    "arg1"
})
public class SetBackupConfig {

    // Field access maps both fields by name to the elements "arg0" and "arg1", written in
    // propOrder sequence. Renaming or reordering them changes the XML.
    protected String arg0;
    // Optional; null leaves the element out of the request.
    protected BackupConfig arg1;

    /**
     * Gets the value of the arg0 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getArg0() {
        return arg0;
    }

    /**
     * Sets the value of the arg0 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setArg0(String value) {
        this.arg0 = value;
    }

    /**
     * Gets the value of the arg1 property.
     * 
     * @return
     *     possible object is
     *     {@link BackupConfig }
     *     
     */
    public BackupConfig getArg1() {
        // Returns the held reference, not a copy; null when the element was absent.
        return arg1;
    }

    /**
     * Sets the value of the arg1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BackupConfig }
     *     
     */
    public void setArg1(BackupConfig value) {
        // Accepts null, which omits arg1 on marshalling.
        this.arg1 = value;
    }

}
