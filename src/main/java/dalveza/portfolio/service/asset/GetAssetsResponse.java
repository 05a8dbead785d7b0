package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java 类（针对） getAssetsResponse 的类。
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getAssetsResponse", propOrder = {
    "_return"
})
public class GetAssetsResponse {

    // The field is _return because return is a Java keyword; the XML element is still named
    // "return".
    @XmlElement(name = "return")
    protected AssetQueryResults _return;

    /**
     * 获取 return 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link AssetQueryResults }
     *     
     */
    public AssetQueryResults getReturn() {
        return _return;
    }

    /**
     * 设置 return 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link AssetQueryResults }
     *     
     */
    public void setReturn(AssetQueryResults value) {
        this._return = value;
    }

}
