/*
 * One directory entry in a query result, holding a dn string and a list of Attribute values.
 * Attributes are written first, then dn, as propOrder requires.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "directoryServiceQueryResultItem", propOrder = {"attributes", "dn"})
public class DirectoryServiceQueryResultItem
{

    @XmlElement(nillable = true)
    protected List<Attribute> attributes;
    protected String dn;

    public List<Attribute> getAttributes()
    {
        // The list is created on first use, and the live list is returned. Since there is no
        // setter, this is the only way to add attributes, and null entries marshal as xsi:nil.
        if (attributes == null)
        {
            attributes = new ArrayList<Attribute>();
        }
        return this.attributes;
    }

    public String getDn()
    {
        return dn;
    }

    public void setDn(String value)
    {
        this.dn = value;
    }

}
