/*
 * Asset as listed in query results: an ID string plus a list of MultiValuedAttribute entries,
 * written in that order.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "asset", propOrder = {
    "assetId",
    "attributes"
})
public class Asset {

    protected String assetId;
    @XmlElement(nillable = true)
    protected List<MultiValuedAttribute> attributes;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String value) {
        this.assetId = value;
    }

    // Creates the list on first call, so callers never see null. With no setter, attributes are
    // added to the returned list.
    public List<MultiValuedAttribute> getAttributes() {
        if (attributes == null) {
            attributes = new ArrayList<MultiValuedAttribute>();
        }
        return this.attributes;
    }

}
