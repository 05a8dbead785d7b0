/*
 * JAXB binding for the getRSAPublicEncryptionKey XML type, which has no fields, so its XML content
 * is empty.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRSAPublicEncryptionKey")
public class GetRSAPublicEncryptionKey {

}
