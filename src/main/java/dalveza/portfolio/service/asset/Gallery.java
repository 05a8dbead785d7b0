package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java 类（针对） gallery 的类。
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "gallery", propOrder = {
    "accessType",
    "galleryId",
    "name",
    "owner",
    "savedFind",
    "type"
})
public class Gallery {

    // Written as "publicAccess", "privateAccess" or "lockedAccess"; a null value leaves the
    // element out.
    @XmlSchemaType(name = "string")
    protected GalleryAccessType accessType;
    // galleryId, name and owner stay null when their elements are absent.
    protected String galleryId;
    protected String name;
    protected String owner;
    // required plus nillable: the savedFind element is always written, as xsi:nil when the field
    // is null, instead of being omitted.
    @XmlElement(required = true, nillable = true)
    protected AssetQueryTerm savedFind;
    // Written as "saved" or "smart"; like accessType, null leaves the element out.
    @XmlSchemaType(name = "string")
    protected GalleryType type;

    /**
     * 获取 accessType 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link GalleryAccessType }
     *     
     */
    public GalleryAccessType getAccessType() {
        return accessType;
    }

    /**
     * 设置 accessType 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link GalleryAccessType }
     *     
     */
    public void setAccessType(GalleryAccessType value) {
        this.accessType = value;
    }

    /**
     * 获取 galleryId 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGalleryId() {
        return galleryId;
    }

    /**
     * 设置 galleryId 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGalleryId(String value) {
        this.galleryId = value;
    }

    /**
     * 获取 name 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * 设置 name 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * 获取 owner 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOwner() {
        return owner;
    }

    /**
     * 设置 owner 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOwner(String value) {
        this.owner = value;
    }

    /**
     * 获取 savedFind 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link AssetQueryTerm }
     *     
     */
    public AssetQueryTerm getSavedFind() {
        return savedFind;
    }

    /**
     * 设置 savedFind 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link AssetQueryTerm }
     *     
     */
    public void setSavedFind(AssetQueryTerm value) {
        this.savedFind = value;
    }

    /**
     * 获取 type 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link GalleryType }
     *     
     */
    public GalleryType getType() {
        return type;
    }

    /**
     * 设置 type 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link GalleryType }
     *     
     */
    public void setType(GalleryType value) {
        this.type = value;
    }

}
