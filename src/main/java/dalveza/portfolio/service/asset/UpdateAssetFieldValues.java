package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for updateAssetFieldValues complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="updateAssetFieldValues">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="catalogId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="assets" type="assetQuery" minOccurs="0"/>
 *         &lt;element name="changes" type="fieldValuesChange" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="embedChangesInOriginal" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateAssetFieldValues", propOrder = {
    "sessionId",
    "catalogId",
    "assets",
    "changes",
    "embedChangesInOriginal"
})
public class UpdateAssetFieldValues {

    // sessionId and catalogId are optional, so each is null when its element is missing and
    // omitted from the output when null.
    protected String sessionId;
    protected String catalogId;
    // assets is held by reference: setAssets stores the given AssetQuery itself, so later changes
    // to that object appear in this request.
    protected AssetQuery assets;
    // changes is unbounded and nillable, so xsi:nil items in the message become null entries in
    // the list.
    @XmlElement(nillable = true)
    protected List<FieldValuesChange> changes;
    // This is a primitive because the schema element is a required boolean. It is always written,
    // and if the element is missing on input the field keeps Java's default false, so "not sent"
    // and "false" cannot be told apart.
    protected boolean embedChangesInOriginal;

    /**
     * Gets the value of the sessionId property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Gets the value of the catalogId property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCatalogId() {
        return catalogId;
    }

    /**
     * Sets the value of the catalogId property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCatalogId(String value) {
        this.catalogId = value;
    }

    /**
     * Gets the value of the assets property.
     *
     * @return possible object is {@link AssetQuery }
     *
     */
    public AssetQuery getAssets() {
        return assets;
    }

    /**
     * Sets the value of the assets property.
     *
     * @param value allowed object is {@link AssetQuery }
     *
     */
    public void setAssets(AssetQuery value) {
        this.assets = value;
    }

    /**
     * Gets the value of the changes property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the changes property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getChanges().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link FieldValuesChange }
     *
     *
     */
    public List<FieldValuesChange> getChanges() {
        // The list is created on first access, so this getter never returns null, and a missing
        // changes element reads as empty. Entries keep the order they appear in the message, and
        // the same list object is returned on every call.
        if (changes == null) {
            changes = new ArrayList<FieldValuesChange>();
        }
        return this.changes;
    }

    /**
     * Gets the value of the embedChangesInOriginal property.
     *
     */
    public boolean isEmbedChangesInOriginal() {
        return embedChangesInOriginal;
    }

    /**
     * Sets the value of the embedChangesInOriginal property.
     *
     */
    public void setEmbedChangesInOriginal(boolean value) {
        this.embedChangesInOriginal = value;
    }

}
