package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java 类（针对） fieldValuesChange 的类。
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fieldValuesChange", propOrder = {
    "action",
    "existingValues",
    "fieldName",
    "newValues"
})
public class FieldValuesChange {

    // Written as the enum's wire string, e.g. REPLACE_ALL_VALUES as "replaceAllValues"; a null
    // action leaves the element out.
    @XmlSchemaType(name = "string")
    protected FieldValuesChangeAction action;
    // existingValues and newValues may both hold null entries read from nil elements.
    @XmlElement(nillable = true)
    protected List<String> existingValues;
    protected String fieldName;
    @XmlElement(nillable = true)
    protected List<String> newValues;

    /**
     * 获取 action 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link FieldValuesChangeAction }
     *     
     */
    public FieldValuesChangeAction getAction() {
        return action;
    }

    /**
     * 设置 action 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link FieldValuesChangeAction }
     *     
     */
    public void setAction(FieldValuesChangeAction value) {
        this.action = value;
    }

    /**
     * 获取 existingValues 属性的值。
     * 
     * <p>
     * 返回的是实时列表（live），对其修改会直接反映到该对象中，因此没有 setter 方法。
     * 
     */
    public List<String> getExistingValues() {
        // Created on first access so callers can add without a null check; there is no setter, so
        // values go into this list.
        if (existingValues == null) {
            existingValues = new ArrayList<String>();
        }
        return this.existingValues;
    }

    /**
     * 获取 fieldName 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * 设置 fieldName 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFieldName(String value) {
        this.fieldName = value;
    }

    /**
     * 获取 newValues 属性的值。
     * 
     * <p>
     * 返回的是实时列表（live），对其修改会直接反映到该对象中，因此没有 setter 方法。
     * 
     */
    public List<String> getNewValues() {
        // Same lazy rule as existingValues.
        if (newValues == null) {
            newValues = new ArrayList<String>();
        }
        return this.newValues;
    }

}
