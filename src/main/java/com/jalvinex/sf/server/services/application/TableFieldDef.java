package com.jalvinex.sf.server.services.application;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.util.XmlHelper;
import com.jalvinex.sf.server.services.registry.DuplicateKeyException;
import com.jalvinex.sf.server.services.registry.InvalidRegistryKeyException;
import com.jalvinex.sf.server.services.registry.RegistryService;
import com.jalvinex.sf.server.types.InvalidRegPathException;
import com.jalvinex.sf.server.types.RegPath;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Definition of one table column. It can be read from descriptor XML or from the registry and
 * written back to the registry. Every attribute is kept as the string it was read as. The table
 * name is never read here and must be set separately.
 */
@SuppressWarnings({"PMD.AvoidDuplicateLiterals", "PMD.AvoidUsingImplementationTypes"})
public class TableFieldDef implements Serializable {
    private String mTableName;
    private String mName;
    private String mDescription;
    private String mNullable;
    private String mType;
    private String mSize;
    private Map mDbAttributes = new HashMap();
    private List mValidValueList = new LinkedList();
    private TableForeignKeyDef mForeignKeyDef;




    // Reading adds to the current valid values and attributes rather than replacing them, so
    // reading twice into one object duplicates the valid values.
    void readFromDescriptor(Element fieldEl) throws SfApplicationException {
        setName(fieldEl.getAttribute("name"));
        setNullable(fieldEl.getAttribute("nullable"));
        setSize(fieldEl.getAttribute("size"));
        setType(fieldEl.getAttribute("type"));
        setDescription(XmlHelper.getChildElementText(fieldEl, "description"));
        // set the foreign key if it exists
        Element foreignKeyEl;
        foreignKeyEl = XmlHelper.getFirstChildOfType(fieldEl, "foreign-key");
        // The foreign key is optional in the descriptor. When it is absent, the previous value
        // (null on a new object) is kept.
        if (foreignKeyEl != null) {
            TableForeignKeyDef foreignKeyDef = new TableForeignKeyDef();
            foreignKeyDef.readFromDescriptor(foreignKeyEl);
            setForeignKeyDef(foreignKeyDef);
        }

        Element validValueEl;
        validValueEl = XmlHelper.getFirstChildOfType(fieldEl, "valid-value");
        while (validValueEl != null) {
            addValidValue(XmlHelper.getElementText(validValueEl));
            validValueEl = XmlHelper.getNextChildOfType(validValueEl, "valid-value");
        }

        Element dbAttribEl;
        dbAttribEl = XmlHelper.getFirstChildOfType(fieldEl, "db-attribute");
        while (dbAttribEl != null) {
            // Attributes are keyed by name, so a repeated name keeps only its last value.
            addDbAttribute(
                XmlHelper.getChildElementText(dbAttribEl, "name"), XmlHelper.getChildElementText(dbAttribEl, "value"));
            dbAttribEl = XmlHelper.getNextChildOfType(dbAttribEl, "db-attribute");
        }

    }

    void readFromRegistry(RegistryService regService, RegPath regPath) throws InvalidRegPathException, InvalidRegistryKeyException {
        // The field name comes from the registry key itself, which writeToRegistry creates from
        // getName().
        setName(regPath.getKeyName());
        setDescription(regService.getRegistryValue(regPath, "description"));
        setSize(regService.getRegistryValue(regPath, "size"));
        setNullable(regService.getRegistryValue(regPath, "nullable"));
        setType(regService.getRegistryValue(regPath, "type"));

        //get the foreign key
        TableForeignKeyDef foreignKeyDef = new TableForeignKeyDef();
        // A foreign key object is always created, even for a field without one. Because
        // writeToRegistry always creates the foreign-key key, a field read from the registry never
        // has a null foreign key, though its values may be empty.
        foreignKeyDef.readFromRegistry(regService, new RegPath(regPath, "foreign-key"));
        setForeignKeyDef(foreignKeyDef);

        // Values are stored under index names "0", "1" and so on, but they are added here in the
        // map's key order, not sorted by index.
        Map valueMap = regService.getRegistryValues(new RegPath(regPath, "valid-values"));
        Iterator valueIter = valueMap.keySet().iterator();
        while (valueIter.hasNext()) {
            String valueId = (String) valueIter.next();
            addValidValue((String) valueMap.get(valueId));
        }
        // The registry's map replaces the current one, and later calls to addDbAttribute write
        // into it.
        setDbAttributeMap(regService.getRegistryValues(new RegPath(regPath, "db-attributes")));
    }

    void writeToRegistry(RegistryService regService, RegPath fieldListPath) throws InvalidRegistryKeyException,
        DuplicateKeyException {
        // A new key named after the field is created under the list, so two fields with the same
        // name cannot be written to one list.
        RegPath fieldPath = regService.createRegistryKey(fieldListPath, getName());
        regService.setRegistryValue(fieldPath, "description", getDescription());
        regService.setRegistryValue(fieldPath, "nullable", getNullable());
        regService.setRegistryValue(fieldPath, "size", getSize());
        regService.setRegistryValue(fieldPath, "type", getType());
        
        RegPath attrPath;
        attrPath = regService.createRegistryKey(fieldPath, "db-attributes");
        Iterator iter = mDbAttributes.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            regService.setRegistryValue(attrPath, key, (String) mDbAttributes.get(key));
        }

        RegPath fkPath;
        // The key is created even when there is no foreign key, so readFromRegistry always finds
        // the path.
        fkPath = regService.createRegistryKey(fieldPath, "foreign-key");
        if (mForeignKeyDef != null) {
            mForeignKeyDef.writeToRegistry(regService, fkPath);
        }
        
        // set the field's valid values in the registry
        RegPath validValuePath;
        validValuePath = regService.createRegistryKey(fieldPath, "valid-values");
        // The list index becomes the value name. For example, values [A, B] are stored as "0" = A
        // and "1" = B.
        for (int i = 0; i < getValidValueList().size(); i++) {
            String value = (String) getValidValueList().get(i);
            regService.setRegistryValue(validValuePath, String.valueOf(i), value);
        }
    }

    /**
     * @return The table field name
     */
    public String getName() {
        return mName;
    }

    /**
     * Set the table field name
     *
     * @param name The table field name
     */
    void setName(String name) {
        mName = name;
    }

    /**
     * @return The table field description
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * Set the table field description
     *
     * @param desc The table field description
     */
    void setDescription(String desc) {
        mDescription = desc;
    }

    /**
     * @return If the table field is nullable
     */
    public String getNullable() {
        return mNullable;
    }

    /**
     * Set if the table field is nullable
     *
     * @param nullable If the table field is nullable
     */
    void setNullable(String nullable) {
        mNullable = nullable;
    }

    /**
     * @return The table field type
     */
    public String getType() {
        return mType;
    }

    /**
     * Set the table field type
     *
     * @param type The table field type
     */
    void setType(String type) {
        mType = type;
    }

    /**
     * @return The table field size
     */
    public String getSize() {
        return mSize;
    }

    /**
     * Set the table field size
     *
     * @param size The table field size
     */
    void setSize(String size) {
        mSize = size;
    }

    /**
     * @return The table field DB Attributes
     */
    public Map getDbAttributes() {
        // This returns the live map, so callers' changes alter this definition.
        return mDbAttributes;
    }

    /**
     * Add a table field DB Attribute
     *
     * @param key The DB Attribute key
     * @param value The DB Attribute value
     */
    void addDbAttribute(String key, String value) {
        mDbAttributes.put(key, value);
    }

    /**
     * Remove a table field DB Attribute
     *
     * @param key The DB Attribute key
     */
    void removeDbAttribute(String key) {
        mDbAttributes.remove(key);
    }

    /**
     * Set the table field DB Attribute Map
     *
     * @param attrs The Attribute Map
     */
    void setDbAttributeMap(Map attrs) {
        // The given map is stored itself, not a copy.
        mDbAttributes = attrs;
    }

    /**
     * Get the list of valid values for this field
     * @return
     */
    public List getValidValueList() {
        // This returns the live list, so callers' changes alter this definition.
        return mValidValueList;
    }

    /**
     * Set the list of valid values for this field
     * @param valueList
     */
    void setValidValueList(List valueList) {
        mValidValueList = valueList;
    }

    /**
     * Add a valid value to the list
     * @param value
     */
    void addValidValue(String value) {
        mValidValueList.add(value);
    }


    /**
     * Get the foreign key definition for this field.
     * @return The foreign key definition.
     */
    public TableForeignKeyDef getForeignKeyDef() {
        return mForeignKeyDef;
    }


    /**
     * Set the foreign key definition for this field.
     * @param foreignKeyDef
     */
    void setForeignKeyDef(TableForeignKeyDef foreignKeyDef) {
        mForeignKeyDef = foreignKeyDef;
    }

    /**
     * Get the name of the table that this column is in.
     * @return The name of the table.
     */
    public String getTableName() {
        return mTableName;
    }


    /**
     * Set the table name for this column.
     * @param tableName The name of the table.
     */
    void setTableName(String tableName) {
        mTableName = tableName;
    }

}
