package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.User;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateUsersResponse", propOrder = {
    "users"
})
public class UpdateUsersResponse {

    // The element is named "return", a Java keyword, so the field is users and propOrder names the
    // field. Null items arrive as nil entries.
    @XmlElement(name = "return", nillable = true)
    protected List<User> users;

    /**
     * Gets the value of the users property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the return property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReturn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link User }
     * 
     * 
     */
    public List<User> getReturn() {
        // Never returns null, even when the reply held no return elements.
        if (users == null) {
            users = new ArrayList<User>();
        }
        return this.users;
    }

}
