package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java 类（针对） getAssets 的类。
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getAssets", propOrder = {
    "sessionId",
    "catalogId",
    "assets",
    "resultOptions"
})
public class GetAssets {

    // Elements are written in propOrder sequence: sessionId, catalogId, assets, resultOptions.
    protected String sessionId;
    protected String catalogId;
    // A null query leaves the assets element out instead of sending an empty one.
    protected AssetQuery assets;
    // A null value leaves result options out of the output.
    protected AssetQueryResultOptions resultOptions;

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
     * 获取 assets 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link AssetQuery }
     *     
     */
    public AssetQuery getAssets() {
        return assets;
    }

    /**
     * 设置 assets 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link AssetQuery }
     *     
     */
    public void setAssets(AssetQuery value) {
        this.assets = value;
    }

    /**
     * 获取 resultOptions 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link AssetQueryResultOptions }
     *     
     */
    public AssetQueryResultOptions getResultOptions() {
        return resultOptions;
    }

    /**
     * 设置 resultOptions 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link AssetQueryResultOptions }
     *     
     */
    public void setResultOptions(AssetQueryResultOptions value) {
        this.resultOptions = value;
    }

}
