package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.UserPermission;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields bind directly in propOrder order. arg2 and arg3 share an element type, so only their
 * names and positions tell them apart. Swapping or renaming them changes their meaning for the
 * receiver.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateRole", propOrder = {
    "arg0",
    "arg1",
    "arg2",
    "arg3"
})
public class UpdateRole {

    protected String arg0;
    protected String arg1;
    // Each UserPermission item is written as an xs:string value, and null items go out as xsi:nil
    // elements.
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "string")
    protected List<UserPermission> arg2;
    // This uses the same mapping as arg2: string-typed items, with nil for null entries.
    @XmlElement(nillable = true)
    @XmlSchemaType(name = "string")
    protected List<UserPermission> arg3;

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
     *     {@link String }
     *     
     */
    public String getArg1() {
        return arg1;
    }

    /**
     * Sets the value of the arg1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setArg1(String value) {
        this.arg1 = value;
    }

    /**
     * Gets the value of the arg2 property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the arg2 property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getArg2().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link UserPermission }
     * 
     * 
     */
    public List<UserPermission> getArg2() {
        // Never returns null. An empty arg2 sends no elements, the same as never calling this.
        if (arg2 == null) {
            arg2 = new ArrayList<UserPermission>();
        }
        return this.arg2;
    }

    /**
     * Gets the value of the arg3 property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the arg3 property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getArg3().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link UserPermission }
     * 
     * 
     */
    public List<UserPermission> getArg3() {
        // Created lazily like arg2. Adding here never affects arg2, because each getter creates
        // its own list.
        if (arg3 == null) {
            arg3 = new ArrayList<UserPermission>();
        }
        return this.arg3;
    }

}
