/*
 * Holds the name, type, path and description of one resource element of an operation in the
 * application descriptor, together with the operation that owns it. readFromDescriptor fills all
 * five fields in one call from the element's child texts, and the getters return them unchanged.
 * Until that call every getter returns null, and a second call overwrites every field. The nested
 * Tag constants are the child element names that are read.
 */
package com.jalvinex.sf.server.apps.sfmain.application;

import com.jalvinex.sf.common.util.XmlHelper;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * ResourceDef is a meta-information class for a resource that an operation can be granted on,
 * as the XML application descriptor gives it under an operation:
 * <pre>
 * &lt;resource&gt;
 *   &lt;resource-name&gt;...&lt;/resource-name&gt;
 *   &lt;resource-type&gt;...&lt;/resource-type&gt;
 *   &lt;resource-path&gt;...&lt;/resource-path&gt;
 *   &lt;description&gt;...&lt;/description&gt;
 * &lt;/resource&gt;
 * </pre>
 */
public class ResourceDef implements Serializable {

    /**
     * Set from the caller's argument, not read from the element, so the caller decides which
     * operation the resource is attached to.
     */
    private OperationDef mOperationDef;

    private String mResourceName;

    private String mResourceType;

    private String mResourcePath;

    private String mDescription;

    /**
     * Reads from descriptor.
     *
     * @param operationDef the operation the resource belongs to
     * @param elResource   the resource element
     */
    public void readFromDescriptor(OperationDef operationDef, Element elResource) {
        mOperationDef = operationDef;
        // Each child is read on its own, so a missing element affects only its own field. What
        // such a field then holds is whatever XmlHelper.getChildElementText yields for an absent
        // child.
        mResourceName = XmlHelper.getChildElementText(elResource, Tag.RESOURCE_NAME);
        mResourceType = XmlHelper.getChildElementText(elResource, Tag.RESOURCE_TYPE);
        mResourcePath = XmlHelper.getChildElementText(elResource, Tag.RESOURCE_PATH);
        mDescription = XmlHelper.getChildElementText(elResource, Tag.DESCRIPTION);
    }

    /**
     * @return the operation the resource belongs to
     */
    public OperationDef getOperationDef() {
        return mOperationDef;
    }

    /**
     * @return the resource name
     */
    public String getResourceName() {
        return mResourceName;
    }

    /**
     * @return the resource type
     */
    public String getResourceTYpe() {
        // Returns the text read from the resource-type child element.
        return mResourceType;
    }

    /**
     * @return the resource path
     */
    public String getResourcePath() {
        return mResourcePath;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * Tags for application XML descriptor.
     */
    public class Tag {

        /** XML element under RESOURCE for resource-name. */
        public static final String RESOURCE_NAME = "resource-name";

        /** XML element under RESOURCE for resource-type. */
        public static final String RESOURCE_TYPE = "resource-type";

        /** XML element under RESOURCE for resource-path. */
        public static final String RESOURCE_PATH = "resource-path";

        /** XML element under RESOURCE for description. */
        public static final String DESCRIPTION = "description";
    }
}
