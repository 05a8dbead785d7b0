package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java 类（针对） folder 的类。
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "folder", propOrder = {
    "s",
    "f",
    "m",
    "changeNumber"
})
public class Folder {

    // The list holds Folder instances, so the type nests to any depth; nil items become null
    // entries.
    @XmlElement(nillable = true)
    protected List<Folder> s;
    // f, m and changeNumber are boxed, so an absent element stays null; unboxing them unchecked
    // throws NullPointerException.
    protected Integer f;
    protected Integer m;
    protected Long changeNumber;
    // Bound as an XML attribute, not a child element, which is why it is missing from propOrder.
    @XmlAttribute(name = "n")
    protected String n;

    /**
     * 获取 s 属性（子文件夹）的值。
     * 
     * <p>
     * 返回的是实时列表（live），对其修改会直接反映到该对象中，因此没有 setter 方法。
     * 
     */
    public List<Folder> getS() {
        // Created on first access, so this getter never returns null.
        if (s == null) {
            s = new ArrayList<Folder>();
        }
        // The stored list is returned and nested folders are added to it.
        return this.s;
    }

    /**
     * 获取 f 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getF() {
        return f;
    }

    /**
     * 设置 f 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setF(Integer value) {
        this.f = value;
    }

    /**
     * 获取 m 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getM() {
        return m;
    }

    /**
     * 设置 m 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setM(Integer value) {
        this.m = value;
    }

    /**
     * 获取 changeNumber 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getChangeNumber() {
        return changeNumber;
    }

    /**
     * 设置 changeNumber 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setChangeNumber(Long value) {
        this.changeNumber = value;
    }

    /**
     * 获取 n 属性（名称）的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getN() {
        return n;
    }

    /**
     * 设置 n 属性（名称）的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setN(String value) {
        this.n = value;
    }

}
