/*
 * One node of an asset query, holding a field name, a QueryOperator, string values and nested
 * terms of the same type. Because of the nested terms, terms form a tree of any depth.
 */
package dalveza.portfolio.service.asset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "assetQueryTerm", propOrder = {
    "fieldName",
    "operator",
    "subqueries",
    "values"
})
public class AssetQueryTerm {

    @XmlElement(required = true, nillable = true)
    protected String fieldName;
    // Required and nillable, and declared as xs:string, so the operator travels as its text value
    // or as xsi:nil.
    @XmlElement(required = true, nillable = true)
    @XmlSchemaType(name = "string")
    protected QueryOperator operator;
    @XmlElement(nillable = true)
    protected List<AssetQueryTerm> subqueries;
    @XmlElement(nillable = true)
    protected List<String> values;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String value) {
        this.fieldName = value;
    }

    public QueryOperator getOperator() {
        return operator;
    }

    public void setOperator(QueryOperator value) {
        this.operator = value;
    }

    // Returns the live child list, creating it empty if null. A term with an empty list has no
    // children in the tree.
    public List<AssetQueryTerm> getSubqueries() {
        if (subqueries == null) {
            subqueries = new ArrayList<AssetQueryTerm>();
        }
        return this.subqueries;
    }

    // Uses the same lazy creation for the values list, and neither list has a setter.
    public List<String> getValues() {
        if (values == null) {
            values = new ArrayList<String>();
        }
        return this.values;
    }

}
