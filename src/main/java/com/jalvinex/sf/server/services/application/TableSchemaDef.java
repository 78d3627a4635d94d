/*
 * Reads a table's name, description and fields from its descriptor element. Each field element
 * becomes a TableFieldDef that reads itself and is then told which table it belongs to. Fields are
 * kept by name in descriptor order, so callers can list the field names or fetch one field.
 */
package com.jalvinex.sf.server.services.application;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.util.XmlHelper;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Schema of a table of an application, as the application descriptor gives it:
 * {@code <table name="..."><description>...</description><field name="..." type="..." size="..." nullable="...">...</field>...</table>},
 * each field being a {@link TableFieldDef}.
 */
public class TableSchemaDef implements Serializable {

    private String mTableName;
    private String mDescription;
    /**
     * LinkedHashMap keeps fields in insertion order, which getFieldNames returns.
     */
    private Map mFields = new LinkedHashMap();

    public TableSchemaDef() {
    }

    /**
     * Reads the table and its fields from its descriptor element.
     *
     * @param tableEl the table element
     * @throws SfApplicationException if a field cannot be read
     */
    public void readFromDescriptor(Element tableEl) throws SfApplicationException {
        // The table name must be read before the loop, since every field is given it below.
        mTableName = tableEl.getAttribute("name");
        mDescription = XmlHelper.getChildElementText(tableEl, "description");
        for (Element fieldEl = XmlHelper.getFirstChildOfType(tableEl, "field"); fieldEl != null;
                fieldEl = XmlHelper.getNextChildOfType(fieldEl, "field")) {
            TableFieldDef field = new TableFieldDef();
            // A field that cannot be read throws SfApplicationException out of this method,
            // leaving the fields read so far in the map.
            field.readFromDescriptor(fieldEl);
            // Set after the field reads itself, so the field carries this table's name attribute.
            field.setTableName(mTableName);
            // A repeated field name replaces the earlier definition but keeps its original
            // position in the order.
            mFields.put(field.getName(), field);
        }
    }

    public String getTableName() {
        return mTableName;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * @return the names of the fields, in descriptor order
     */
    public String[] getFieldNames() {
        // The array is a new snapshot, so changing it does not change the table's fields.
        return (String[]) mFields.keySet().toArray(new String[mFields.size()]);
    }

    /**
     * @param fieldName the name of a field
     * @return the field, or null if the table has no field of that name
     */
    public TableFieldDef getFieldDef(String fieldName) {
        return (TableFieldDef) mFields.get(fieldName);
    }
}
