package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java 类（针对） fileSystemObject 的类。
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fileSystemObject", propOrder = {
    "name",
    "type"
})
public class FileSystemObject {

    // Both fields stay null when their elements are absent.
    protected String name;
    // Written as the enum's wire string: "file", "directory" or "unknown".
    @XmlSchemaType(name = "string")
    protected FileSystemObjectType type;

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
     * 获取 type 属性的值。
     * 
     * @return
     *     possible object is
     *     {@link FileSystemObjectType }
     *     
     */
    public FileSystemObjectType getType() {
        return type;
    }

    /**
     * 设置 type 属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link FileSystemObjectType }
     *     
     */
    public void setType(FileSystemObjectType value) {
        this.type = value;
    }

}
