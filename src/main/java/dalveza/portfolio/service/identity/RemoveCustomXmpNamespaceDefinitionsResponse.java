package dalveza.portfolio.service.identity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for removeCustomXmpNamespaceDefinitionsResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeCustomXmpNamespaceDefinitionsResponse")
public class RemoveCustomXmpNamespaceDefinitionsResponse {

}
