/*
 * Builds the in-memory model of one operation category, either from an operation-category element
 * or, through readOperationCategoryFromDb, from a single stored permission. Each operation child
 * becomes an OperationDef that receives this category as its owner and is then filed under its own
 * name. Navigation therefore runs both down, from category to operations through getOperationDef,
 * and up, from operation to category. The operation map keeps insertion order, and
 * getOperationNames reports that order.
 */
package com.jalvinex.sf.server.apps.sfmain.application;

import com.jalvinex.sf.common.util.XmlHelper;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * OperationCategoryDef is a meta-information class for an operation category of an object type,
 * as the XML application descriptor gives it under the operations element of an object-type:
 * <pre>
 * &lt;operation-category&gt;
 *   &lt;category-name&gt;...&lt;/category-name&gt;
 *   &lt;title&gt;...&lt;/title&gt;
 *   &lt;description&gt;...&lt;/description&gt;
 *   &lt;operation&gt;...&lt;/operation&gt;  (any number, see OperationDef)
 * &lt;/operation-category&gt;
 * </pre>
 */
public class OperationCategoryDef implements Serializable {

    /**
     * Owning object type; null until one of the two read methods has run.
     */
    private ObjectTypeDef mObjectTypeDef;

    private String mCategoryName;

    private String mTitle;

    private String mDescription;

    /**
     * Operations by name, in descriptor order.
     */
    private Map mOperationDefs = new LinkedHashMap();

    /**
     * Reads from descriptor.
     *
     * @param objectTypeDef       the object type the category belongs to
     * @param elOperationCategory the operation-category element
     */
    public void readFromDescriptor(ObjectTypeDef objectTypeDef, Element elOperationCategory) {
        mObjectTypeDef = objectTypeDef;
        mCategoryName = XmlHelper.getChildElementText(elOperationCategory, Tag.CATEGORY_NAME);
        mTitle = XmlHelper.getChildElementText(elOperationCategory, Tag.TITLE);
        mDescription = XmlHelper.getChildElementText(elOperationCategory, Tag.DESCRIPTION);
        // Operations accumulate across calls. An operation whose name repeats an earlier one
        // replaces it in the map but keeps the earlier insertion position, so getOperationNames
        // lists the name once.
        for (Element elOperation = XmlHelper.getFirstChildOfType(elOperationCategory, Tag.OPERATION);
                elOperation != null; elOperation = XmlHelper.getNextChildOfType(elOperation, Tag.OPERATION)) {
            OperationDef operationDef = new OperationDef();
            // The OperationDef must read its element before the put, because the map key is the
            // name it reads.
            operationDef.readFromDescriptor(this, elOperation);
            mOperationDefs.put(operationDef.getOperationName(), operationDef);
        }
    }

    /**
     * Sets up a category that is not read from a descriptor but from a permission stored in the
     * database: the category is named after the operation and holds that one operation, which has
     * no resources.
     *
     * @param objectTypeDef the object type the category belongs to
     * @param operationName the operation (and category) name
     * @param title         the title
     * @param description   the description
     */
    public void readOperationCategoryFromDb(ObjectTypeDef objectTypeDef, String operationName, String title,
                                            String description) {
        mObjectTypeDef = objectTypeDef;
        // The category reuses the operation name. A stored permission called, say, approve yields
        // category approve holding operation approve, with the same title and description on both.
        mCategoryName = operationName;
        mTitle = title;
        mDescription = description;
        OperationDef operationDef = new OperationDef();
        operationDef.readOperationFromDb(this, operationName, title, description);
        // Added without clearing the map, so any operations already read stay alongside it.
        mOperationDefs.put(operationName, operationDef);
    }

    /**
     * @return the object type the category belongs to
     */
    public ObjectTypeDef getObjectTypeDef() {
        return mObjectTypeDef;
    }

    /**
     * @return the category name
     */
    public String getCategoryName() {
        return mCategoryName;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * @return the names of the operations of the category, in descriptor order
     */
    public String[] getOperationNames() {
        // Builds a sized array from the key set; a category without operations yields an empty
        // array, not null.
        return (String[]) mOperationDefs.keySet().toArray(new String[mOperationDefs.size()]);
    }

    /**
     * @param operationName the operation name
     * @return the operation, or null if the category has no operation of that name
     */
    public OperationDef getOperationDef(String operationName) {
        // Raw map lookup, hence the cast; names must match exactly as read.
        return (OperationDef) mOperationDefs.get(operationName);
    }

    /**
     * Tags for application XML descriptor.
     */
    public class Tag {

        /** XML element under OPERATION_CATEGORY for category-name. */
        public static final String CATEGORY_NAME = "category-name";

        /** XML element under OPERATION_CATEGORY for title. */
        public static final String TITLE = "title";

        /** XML element under OPERATION_CATEGORY for description. */
        public static final String DESCRIPTION = "description";

        /** XML element under OPERATION_CATEGORY for operation. */
        public static final String OPERATION = "operation";
    }
}
