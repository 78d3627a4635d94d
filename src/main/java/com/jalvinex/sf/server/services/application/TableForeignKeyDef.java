package com.jalvinex.sf.server.services.application;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.util.XmlHelper;
import com.jalvinex.sf.server.services.registry.DuplicateKeyException;
import com.jalvinex.sf.server.services.registry.InvalidRegistryKeyException;
import com.jalvinex.sf.server.services.registry.RegistryService;
import com.jalvinex.sf.server.types.RegPath;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Foreign key of one column: its name, the referenced table and column, a description and database
 * attributes. It is read from descriptor XML or from the registry and written to the registry.
 */
@SuppressWarnings({"PMD.AvoidDuplicateLiterals", "PMD.AvoidUsingImplementationTypes"})
public class TableForeignKeyDef implements Serializable {
    private String mName;
    private String mTargetTable;
    private String mTargetColumn;
    private String mDescription;
    private Map mDbAttributes = new HashMap();


    void readFromDescriptor(Element foreignKeyEl) throws SfApplicationException {
        setName(foreignKeyEl.getAttribute("name"));
        // The descriptor uses r-table-name and r-column-name, while the registry stores
        // target-table and target-column. Keep the two sets of names apart.
        setTargetTable(foreignKeyEl.getAttribute("r-table-name"));
        setTargetColumn(foreignKeyEl.getAttribute("r-column-name"));
        setDescription(XmlHelper.getChildElementText(foreignKeyEl, "description"));


        Element fkAttributeEl;
        fkAttributeEl = XmlHelper.getFirstChildOfType(foreignKeyEl, "db-attribute");
        while (fkAttributeEl != null) {
            addDbAttribute(
                XmlHelper.getChildElementText(fkAttributeEl, "name"), XmlHelper.getChildElementText(fkAttributeEl, "value"));
            fkAttributeEl = XmlHelper.getNextChildOfType(fkAttributeEl, "db-attribute");
        }
    }

    void readFromRegistry(RegistryService regService, RegPath regPath) throws InvalidRegistryKeyException {
        setName(regService.getRegistryValue(regPath, "name"));
        setDescription(regService.getRegistryValue(regPath, "description"));
        setTargetTable(regService.getRegistryValue(regPath, "target-table"));
        setTargetColumn(regService.getRegistryValue(regPath, "target-column"));
        RegPath foreignKeyDbAttrPath = new RegPath(regPath, "db-attributes");
        // This key may be absent, so the map is replaced only when it exists. Otherwise the
        // current map (empty on a new object) is kept.
        if (regService.registryKeyExists(foreignKeyDbAttrPath)) {
            setDbAttributeMap(regService.getRegistryValues(foreignKeyDbAttrPath));
        }
    }

    void writeToRegistry(RegistryService regService, RegPath foreignKeyPath) throws DuplicateKeyException,
        InvalidRegistryKeyException {
        regService.setRegistryValue(foreignKeyPath, "name", getName());
        regService.setRegistryValue(foreignKeyPath, "description", getDescription());
        regService.setRegistryValue(foreignKeyPath, "target-table", getTargetTable());
        regService.setRegistryValue(foreignKeyPath, "target-column", getTargetColumn());

        RegPath attrPath;
        // The attribute key is always created, so readFromRegistry finds it on a later read even
        // when there are no attributes.
        attrPath = regService.createRegistryKey(foreignKeyPath, "db-attributes");
        Iterator iter = getDbAttributeMap().keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            regService.setRegistryValue(attrPath, key, (String) mDbAttributes.get(key));
        }
    }

    /**
     * The name of the foreign key
     * @return
     */
    public String getName() {
        return mName;
    }


    /**
     * Set the foreign key name.
     * @param name
     */
    void setName(String name) {
        mName = name;
    }

    /**
     * The table to which the foreign key references.
     * @return The name of the table.
     */
    public String getTargetTable() {
        return mTargetTable;
    }

    /**
     * Set the table this foreign key references.
     * @param targetTable
     */
    void setTargetTable(String targetTable) {
        mTargetTable = targetTable;
    }

    /**
     * The name of the column in the 'r-table' to which this column references.
     * @return The column name in the 'r-table'
     */
    public String getTargetColumn() {
        return mTargetColumn;
    }

    /**
     * Set the target column name that this column references in the 'r-table'
     * @param targetColumn The target column name.
     */
    void setTargetColumn(String targetColumn) {
        mTargetColumn = targetColumn;
    }

    public String getDescription() {
        return mDescription;
    }

    void setDescription(String description) {
        mDescription = description;
    }


    /**
     * The table field DB Attributes
     * @return The DB Attribute map
     */
    public Map getDbAttributeMap() {
        // This returns the live map, so callers' changes alter this definition.
        return mDbAttributes;
    }

    /**
     * Set the table field DB Attribute Map
     * @param attrs the attribute map
     */
    void setDbAttributeMap(Map attrs) {
        // The given map is stored itself, not a copy.
        mDbAttributes = attrs;
    }


    /**
     * Add a table field DB Attribute
     * @param key The DB Attribute key
     * @param value The DB Attribute value
     */
    void addDbAttribute(String key, String value) {
        mDbAttributes.put(key, value);
    }


    /**
     * Remove a table field DB Attribute
     * @param key The DB Attribute key
     */
    void removeDbAttribute(String key) {
        mDbAttributes.remove(key);
    }
}
