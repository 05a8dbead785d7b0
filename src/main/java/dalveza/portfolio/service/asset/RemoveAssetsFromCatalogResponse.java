/*
 * Binds the XML type removeAssetsFromCatalogResponse to a class without fields, so an instance
 * marshals with no content.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeAssetsFromCatalogResponse")
public class RemoveAssetsFromCatalogResponse {


}
