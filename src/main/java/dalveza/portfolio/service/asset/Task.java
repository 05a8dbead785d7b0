package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for task complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="task">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="catalogId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="settings" type="attribute" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="taskId" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/>
 *         &lt;element name="type" type="taskType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "task", propOrder = {
    "catalogId",
    "name",
    "settings",
    "taskId",
    "type"
})
public class Task {

    protected String catalogId;
    protected String name;
    // settings is unbounded and nillable, so an xsi:nil item in the message becomes a null entry
    // in the list. Code that walks the list must expect null elements.
    @XmlElement(nillable = true)
    protected List<Attribute> settings;
    // taskId is required but nillable, so marshalling always writes the element. A null field is
    // sent as xsi:nil rather than being omitted.
    @XmlElement(required = true, nillable = true)
    protected String taskId;
    // type is written as the TaskType wire string, for example CONVERT as "convert", not as the
    // Java constant name.
    @XmlSchemaType(name = "string")
    protected TaskType type;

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
     * Gets the value of the name property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the settings property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the settings property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getSettings().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link Attribute }
     *
     *
     */
    public List<Attribute> getSettings() {
        // The list is created on first access, so this getter never returns null, and an absent
        // settings element reads as an empty list. The same list object is returned each time, so
        // edits through it change this Task.
        if (settings == null) {
            settings = new ArrayList<Attribute>();
        }
        return this.settings;
    }

    /**
     * Gets the value of the taskId property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getTaskId() {
        return taskId;
    }

    /**
     * Sets the value of the taskId property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setTaskId(String value) {
        this.taskId = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return possible object is {@link TaskType }
     *
     */
    public TaskType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is {@link TaskType }
     *
     */
    public void setType(TaskType value) {
        this.type = value;
    }

}
