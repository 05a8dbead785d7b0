/*
 * Field-less JAXB type for the deleteGalleryResponse element, so the reply body carries nothing to
 * read.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteGalleryResponse")
public class DeleteGalleryResponse
{

}
