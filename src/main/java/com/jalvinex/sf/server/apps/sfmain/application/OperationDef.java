/*
 * Holds one operation of an operation category: its name, title, description and the ResourceDefs
 * listed under it. readFromDescriptor fills everything from an operation element and builds each
 * resource with this operation as its owner. readOperationFromDb, reachable only from within the
 * package, sets the scalar fields alone and leaves the resource map empty. Lookups by resource
 * name and the ordered name list both read the same insertion-ordered map.
 */
package com.jalvinex.sf.server.apps.sfmain.application;

import com.jalvinex.sf.common.util.XmlHelper;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * OperationDef is a meta-information class for an operation of an operation category, as the
 * XML application descriptor gives it under an operation-category:
 * <pre>
 * &lt;operation&gt;
 *   &lt;operation-name&gt;...&lt;/operation-name&gt;
 *   &lt;title&gt;...&lt;/title&gt;
 *   &lt;description&gt;...&lt;/description&gt;
 *   &lt;resource&gt;...&lt;/resource&gt;  (any number, see ResourceDef)
 * &lt;/operation&gt;
 * </pre>
 */
public class OperationDef implements Serializable {

    /**
     * Back-reference to the owning category; null until a read method runs.
     */
    private OperationCategoryDef mOperationCategoryDef;

    private String mOperationName;

    private String mTitle;

    private String mDescription;

    /**
     * Resources by name, in descriptor order.
     */
    private Map mResourceDefs = new LinkedHashMap();

    /**
     * Reads from descriptor.
     *
     * @param operationCategoryDef the category the operation belongs to
     * @param elOperation          the operation element
     */
    public void readFromDescriptor(OperationCategoryDef operationCategoryDef, Element elOperation) {
        mOperationCategoryDef = operationCategoryDef;
        // This name becomes the key under which OperationCategoryDef files the operation, so it is
        // read here before the category's put.
        mOperationName = XmlHelper.getChildElementText(elOperation, Tag.OPERATION_NAME);
        mTitle = XmlHelper.getChildElementText(elOperation, Tag.TITLE);
        mDescription = XmlHelper.getChildElementText(elOperation, Tag.DESCRIPTION);
        // Resources accumulate across calls. A repeated resource name keeps only the later
        // ResourceDef, in the first one's position.
        for (Element elResource = XmlHelper.getFirstChildOfType(elOperation, Tag.RESOURCE); elResource != null;
                elResource = XmlHelper.getNextChildOfType(elResource, Tag.RESOURCE)) {
            ResourceDef resourceDef = new ResourceDef();
            // Read before the put, since the map key is the name ResourceDef takes from its
            // element.
            resourceDef.readFromDescriptor(this, elResource);
            mResourceDefs.put(resourceDef.getResourceName(), resourceDef);
        }
    }

    /**
     * Sets up an operation that is not read from a descriptor: it has no resources.
     *
     * @param operationCategoryDef the category the operation belongs to
     * @param operationName        the operation name
     * @param title                the title
     * @param description          the description
     */
    void readOperationFromDb(OperationCategoryDef operationCategoryDef, String operationName, String title,
                             String description) {
        // Leaves mResourceDefs untouched, so an operation built this way reports no resources
        // unless readFromDescriptor was also called.
        mOperationCategoryDef = operationCategoryDef;
        mOperationName = operationName;
        mTitle = title;
        mDescription = description;
    }

    /**
     * @return the category the operation belongs to
     */
    public OperationCategoryDef getOperationCategoryDef() {
        return mOperationCategoryDef;
    }

    /**
     * @return the operation name
     */
    public String getOperationName() {
        return mOperationName;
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
     * @return the names of the resources of the operation, in descriptor order; empty if none
     */
    public String[] getResourceNames() {
        // Builds a sized array from the key set; it is empty, never null, when there are no
        // resources.
        return (String[]) mResourceDefs.keySet().toArray(new String[mResourceDefs.size()]);
    }

    /**
     * @param resourceName the resource name
     * @return the resource, or null if the operation has no resource of that name
     */
    public ResourceDef getResourceDef(String resourceName) {
        // Raw map, hence the cast; returns null for unknown names.
        return (ResourceDef) mResourceDefs.get(resourceName);
    }

    /**
     * Tags for application XML descriptor.
     */
    public class Tag {

        /** XML element under OPERATION for operation-name. */
        public static final String OPERATION_NAME = "operation-name";

        /** XML element under OPERATION for title. */
        public static final String TITLE = "title";

        /** XML element under OPERATION for description. */
        public static final String DESCRIPTION = "description";

        /** XML element under OPERATION for resource. */
        public static final String RESOURCE = "resource";
    }
}
