package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java 类（针对） fieldDefinition 的类。
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fieldDefinition", propOrder = {
    "defaultValues",
    "embeddable",
    "extractable",
    "hasPredefinedValues",
    "hierarchical",
    "id",
    "internalName",
    "localizedNames",
    "maxLength",
    "multivalued",
    "nestedPredefinedValues",
    "precision",
    "predefinedValues",
    "searchable",
    "showTime",
    "sortable",
    "systemField",
    "systemName",
    "type",
    "usePredefinedOnly"
})
public class FieldDefinition {

    // nillable lets single entries arrive as xsi:nil, so the list may hold null strings.
    @XmlElement(nillable = true)
    protected List<String> defaultValues;
    // The boolean fields are primitives: an absent element reads as false, so "not sent" and
    // "false" cannot be told apart.
    protected boolean embeddable;
    protected boolean extractable;
    protected boolean hasPredefinedValues;
    protected boolean hierarchical;
    protected String id;
    protected String internalName;
    @XmlElement(nillable = true)
    protected List<Attribute> localizedNames;
    // Absent maxLength reads as 0, the same as an explicit 0.
    protected int maxLength;
    protected boolean multivalued;
    @XmlElement(nillable = true)
    protected List<NestedValue> nestedPredefinedValues;
    // Like maxLength, an absent precision reads as 0.
    protected int precision;
    @XmlElement(nillable = true)
    protected List<String> predefinedValues;
    protected boolean searchable;
    protected boolean showTime;
    protected boolean sortable;
    protected boolean systemField;
    protected String systemName;
    // Any int is accepted; nothing here checks type against a set of codes.
    protected int type;
    protected boolean usePredefinedOnly;

    /**
     * 获取 defaultValues 属性的值。
     * 
     * <p>
     * 返回的是实时列表（live），对其修改会直接反映到该对象中，因此没有 setter 方法。
     * 
     */
    public List<String> getDefaultValues() {
        // Created on first access, so this getter never returns null and callers can add without a
        // null check.
        if (defaultValues == null) {
            defaultValues = new ArrayList<String>();
        }
        // The stored list itself is returned; since there is no setter, filling this list is the
        // only way to set the values.
        return this.defaultValues;
    }

    /**
     * 获取 embeddable 属性的值。
     * 
     */
    public boolean isEmbeddable() {
        return embeddable;
    }

    /**
     * 设置 embeddable 属性的值。
     * 
     */
    public void setEmbeddable(boolean value) {
        this.embeddable = value;
    }

    /**
     * 获取 extractable 属性的值。
     * 
     */
    public boolean isExtractable() {
        return extractable;
    }

    /**
     * 设置 extractable 属性的值。
     * 
     */
    public void setExtractable(boolean value) {
        this.extractable = value;
    }

    /**
     * 获取 hasPredefinedValues 属性的值。
     * 
     */
    public boolean isHasPredefinedValues() {
        return hasPredefinedValues;
    }

    /**
     * 设置 hasPredefinedValues 属性的值。
     * 
     */
    public void setHasPredefinedValues(boolean value) {
        this.hasPredefinedValues = value;
    }

    /**
     * 获取 hierarchical 属性的值。
     * 
     */
    public boolean isHierarchical() {
        return hierarchical;
    }

    /**
     * 设置 hierarchical 属性的值。
     * 
     */
    public void setHierarchical(boolean value) {
        this.hierarchical = value;
    }

    /**
     * 获取 id 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * 设置 id 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * 获取 internalName 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInternalName() {
        return internalName;
    }

    /**
     * 设置 internalName 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInternalName(String value) {
        this.internalName = value;
    }

    /**
     * 获取 localizedNames 属性的值。
     * 
     * <p>
     * 返回的是实时列表（live），对其修改会直接反映到该对象中，因此没有 setter 方法。
     * 
     */
    public List<Attribute> getLocalizedNames() {
        // Same lazy rule as defaultValues; entries may be null where the XML carried nil elements.
        if (localizedNames == null) {
            localizedNames = new ArrayList<Attribute>();
        }
        return this.localizedNames;
    }

    /**
     * 获取 maxLength 属性的值。
     * 
     */
    public int getMaxLength() {
        return maxLength;
    }

    /**
     * 设置 maxLength 属性的值。
     * 
     */
    public void setMaxLength(int value) {
        this.maxLength = value;
    }

    /**
     * 获取 multivalued 属性的值。
     * 
     */
    public boolean isMultivalued() {
        return multivalued;
    }

    /**
     * 设置 multivalued 属性的值。
     * 
     */
    public void setMultivalued(boolean value) {
        this.multivalued = value;
    }

    /**
     * 获取 nestedPredefinedValues 属性的值。
     * 
     * <p>
     * 返回的是实时列表（live），对其修改会直接反映到该对象中，因此没有 setter 方法。
     * 
     */
    public List<NestedValue> getNestedPredefinedValues() {
        // Never returns null; an empty list and a never-touched field both produce no elements
        // when written out.
        if (nestedPredefinedValues == null) {
            nestedPredefinedValues = new ArrayList<NestedValue>();
        }
        return this.nestedPredefinedValues;
    }

    /**
     * 获取 precision 属性的值。
     * 
     */
    public int getPrecision() {
        return precision;
    }

    /**
     * 设置 precision 属性的值。
     * 
     */
    public void setPrecision(int value) {
        this.precision = value;
    }

    /**
     * 获取 predefinedValues 属性的值。
     * 
     * <p>
     * 返回的是实时列表（live），对其修改会直接反映到该对象中，因此没有 setter 方法。
     * 
     */
    public List<String> getPredefinedValues() {
        // Callers add predefined values to this returned list; replacing the field is only
        // possible through XML binding.
        if (predefinedValues == null) {
            predefinedValues = new ArrayList<String>();
        }
        return this.predefinedValues;
    }

    /**
     * 获取 searchable 属性的值。
     * 
     */
    public boolean isSearchable() {
        return searchable;
    }

    /**
     * 设置 searchable 属性的值。
     * 
     */
    public void setSearchable(boolean value) {
        this.searchable = value;
    }

    /**
     * 获取 showTime 属性的值。
     * 
     */
    public boolean isShowTime() {
        return showTime;
    }

    /**
     * 设置 showTime 属性的值。
     * 
     */
    public void setShowTime(boolean value) {
        this.showTime = value;
    }

    /**
     * 获取 sortable 属性的值。
     * 
     */
    public boolean isSortable() {
        return sortable;
    }

    /**
     * 设置 sortable 属性的值。
     * 
     */
    public void setSortable(boolean value) {
        this.sortable = value;
    }

    /**
     * 获取 systemField 属性的值。
     * 
     */
    public boolean isSystemField() {
        return systemField;
    }

    /**
     * 设置 systemField 属性的值。
     * 
     */
    public void setSystemField(boolean value) {
        this.systemField = value;
    }

    /**
     * 获取 systemName 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSystemName() {
        return systemName;
    }

    /**
     * 设置 systemName 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSystemName(String value) {
        this.systemName = value;
    }

    /**
     * 获取 type 属性的值。
     * 
     */
    public int getType() {
        return type;
    }

    /**
     * 设置 type 属性的值。
     * 
     */
    public void setType(int value) {
        this.type = value;
    }

    /**
     * 获取 usePredefinedOnly 属性的值。
     * 
     */
    public boolean isUsePredefinedOnly() {
        return usePredefinedOnly;
    }

    /**
     * 设置 usePredefinedOnly 属性的值。
     * 
     */
    public void setUsePredefinedOnly(boolean value) {
        this.usePredefinedOnly = value;
    }

}
