package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java 类（针对） getAssetPreview 的类。
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getAssetPreview", propOrder = {
    "sessionId",
    "catalogId",
    "pageNumber",
    "assetId"
})
public class GetAssetPreview {

    // Element order in XML follows propOrder above, not declaration order; the string fields are
    // left out when null.
    protected String sessionId;
    protected String catalogId;
    // Primitive int, so it is always written, as 0 when never set.
    protected int pageNumber;
    // A null assetId is left out of the output rather than sent empty.
    protected String assetId;

    /**
     * 获取 sessionId 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * 设置 sessionId 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * 获取 catalogId 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCatalogId() {
        return catalogId;
    }

    /**
     * 设置 catalogId 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCatalogId(String value) {
        this.catalogId = value;
    }

    /**
     * 获取 pageNumber 属性的值。
     * 
     */
    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * 设置 pageNumber 属性的值。
     * 
     */
    public void setPageNumber(int value) {
        this.pageNumber = value;
    }

    /**
     * 获取 assetId 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAssetId() {
        return assetId;
    }

    /**
     * 设置 assetId 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAssetId(String value) {
        this.assetId = value;
    }

}
