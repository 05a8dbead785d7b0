package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java 类（针对） fileType 的类。
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fileType", propOrder = {
    "enabled",
    "extensions",
    "title"
})
public class FileType {

    // Primitive, so an absent element reads as false.
    protected boolean enabled;
    // Entries may be null where the XML marks an item nil.
    @XmlElement(nillable = true)
    protected List<String> extensions;
    protected String title;

    /**
     * 获取 enabled 属性的值。
     * 
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 设置 enabled 属性的值。
     * 
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * 获取 extensions 属性的值。
     * 
     * <p>
     * 返回的是实时列表（live），对其修改会直接反映到该对象中，因此没有 setter 方法。
     * 
     */
    public List<String> getExtensions() {
        // Never returns null; callers add extensions to the returned list directly, as there is no
        // setter.
        if (extensions == null) {
            extensions = new ArrayList<String>();
        }
        return this.extensions;
    }

    /**
     * 获取 title 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置 title 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTitle(String value) {
        this.title = value;
    }

}
