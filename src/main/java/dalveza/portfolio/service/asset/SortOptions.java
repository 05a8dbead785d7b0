package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sortOptions", propOrder = {
    "sortFieldName",
    "sortOrderAscending"
})
public class SortOptions {

    // required makes the element mandatory in the schema. Together with nillable, a null name is
    // written as xsi:nil rather than omitted.
    @XmlElement(required = true, nillable = true)
    protected String sortFieldName;
    // Unset means false, so a fresh SortOptions sorts in non-ascending order.
    protected boolean sortOrderAscending;

    /**
     * Gets the value of the sortFieldName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSortFieldName() {
        return sortFieldName;
    }

    /**
     * Sets the value of the sortFieldName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSortFieldName(String value) {
        this.sortFieldName = value;
    }

    /**
     * Gets the value of the sortOrderAscending property.
     * 
     */
    public boolean isSortOrderAscending() {
        return sortOrderAscending;
    }

    /**
     * Sets the value of the sortOrderAscending property.
     * 
     */
    public void setSortOrderAscending(boolean value) {
        this.sortOrderAscending = value;
    }

}
