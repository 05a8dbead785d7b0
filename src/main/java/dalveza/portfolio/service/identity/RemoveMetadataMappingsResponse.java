/*
 * Binds the XML type removeMetadataMappingsResponse to a class with no fields, so instances carry
 * no content.
 */
package dalveza.portfolio.service.identity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeMetadataMappingsResponse")
public class RemoveMetadataMappingsResponse {


}
