/*
 * Carries the list of catalog change statuses sent in the response's "return" element, which JAXB
 * fills directly through the field because access is by field.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java 类（针对） getCatalogChangeStatusResponse 的类。
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCatalogChangeStatusResponse", propOrder = {
    "_return"
})
public class GetCatalogChangeStatusResponse {

    @XmlElement(name = "return", nillable = true)
    protected List<CatalogChangeStatus> _return;

    /**
     * 获取 return 属性的值。
     * 
     * <p>
     * 返回的是实时列表（live），对其修改会直接反映到该对象中，因此没有 setter 方法。
     * 
     */
    public List<CatalogChangeStatus> getReturn() {
        // Creating the list on first access means callers never get null and add entries through
        // the returned list itself, which is the same object the response holds.
        if (_return == null) {
            _return = new ArrayList<CatalogChangeStatus>();
        }
        return this._return;
    }

}
