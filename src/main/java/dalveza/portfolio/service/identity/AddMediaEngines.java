/*
 * Holds a string and a list of MediaEngine as the two arguments of a request, marshalled as arg0
 * then arg1.
 */
package dalveza.portfolio.service.identity;

import dalveza.portfolio.service.asset.MediaEngine;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addMediaEngines", propOrder = {
    "arg0",
    "arg1"
})
public class AddMediaEngines {

    protected String arg0;
    // nillable makes JAXB write a null entry of the list as an element marked xsi:nil instead of
    // dropping it, so list positions survive the round trip.
    @XmlElement(nillable = true)
    protected List<MediaEngine> arg1;

    public String getArg0() {
        return arg0;
    }

    public void setArg0(String value) {
        this.arg0 = value;
    }

    // Returns the live list, created empty on first use; callers set this argument by adding to
    // it.
    public List<MediaEngine> getArg1() {
        if (arg1 == null) {
            arg1 = new ArrayList<MediaEngine>();
        }
        return this.arg1;
    }

}
