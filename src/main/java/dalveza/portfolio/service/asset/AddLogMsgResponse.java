/*
 * Empty response bean for adding a log message, so its XML element has no content.
 */
package dalveza.portfolio.service.asset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addLogMsgResponse")
public class AddLogMsgResponse {

}
