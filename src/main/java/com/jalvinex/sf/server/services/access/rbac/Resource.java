package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.util.StringUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * <p/>
 * This Class is used to wrap up a resource identifier and a resourceId.
 * These two things uniquely identify a Resource that can be used in relation
 * to the RBACService.
 * <p/>
 * If you are using Projects as resources then use "folder"
 * as the resourceName and the projectPath as the resourceValue.
 * <p/>
 */

public class Resource implements Serializable, Comparable {

    private String mResourceName;
    private String mResourceValue;

    public static final String RESOURCE_WILDCARD_ID = "*";

    /**
     * Shared instance whose name and value are both "*"; it compares equal to any other Resource
     * built from "*" and "*".
     */
    public static final Resource WILDCARD = new Resource(RESOURCE_WILDCARD_ID, RESOURCE_WILDCARD_ID);


    //
    // This constants define the name of our valid folder Resources
    //
    public static final String RESOURCE_NAME_FOLDER = "folder";
    public static final String RESOURCE_NAME_FORUM = "forum";
    public static final String RESOURCE_NAME_TASKGROUP = "taskGroup";
    public static final String RESOURCE_NAME_PACKAGE = "package";
    public static final String RESOURCE_NAME_FOLDER_EXACT = "folderExact";

    /**
     * Arrays.asList returns a fixed-size list, so add or remove on this constant throws
     * UnsupportedOperationException.
     */
    public static final List FOLDER_RESOURCE_NAMES = Arrays.asList(new String[]{
            RESOURCE_NAME_FOLDER,
            RESOURCE_NAME_FORUM,
            RESOURCE_NAME_PACKAGE,
            RESOURCE_NAME_TASKGROUP,
            RESOURCE_NAME_FOLDER_EXACT
        });
    /**
     * Instantiates a Resource.
     *
     * @param resourceName  The name of the resource (i.e. folder)
     * @param resourceValue The particular value to be used as a resource Identifier
     */
    public Resource(String resourceName, String resourceValue) {
        mResourceName = resourceName;
        mResourceValue = resourceValue;

        // Fields are assigned first, then checked: a null value or a name that StringUtil.isEmpty
        // reports as empty throws SfSystemException. An empty value string is still accepted.
        // Since the value is never null, equals, hashCode and compareTo read it without a null
        // check.
        if (mResourceValue == null || StringUtil.isEmpty(mResourceName)) {
            throw new SfSystemException();
        }
    }

    /**
     * The name of the resource
     *
     * @return the name of the resource
     */
    public String getResourceName() {
        return mResourceName;
    }

    /**
     * Returns the value or identifier of the resource.
     *
     * @return the unique identifier of the resource.
     */
    public String getResourceValue() {
        return mResourceValue;
    }


    /**
     * This must be public, do not change the modifier.
     *
     * @param o
     * @return
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Resource)) {
            return false;
        }

        final Resource resource = (Resource) o;

        // Both name and value must match; resources with the same value under different names are
        // not equal.
        if (!mResourceName.equals(resource.mResourceName)) {
            return false;
        }
        if (!mResourceValue.equals(resource.mResourceValue)) {
            return false;
        }

        return true;
    }

    /**
     * Hash of the resource name and value.
     *
     * @return the hash code of this resource
     */
    @Override
    public int hashCode() {
        int result;
        // Example: name "folder", value "x" gives 29 * "folder".hashCode() + "x".hashCode(), with
        // int overflow wrapping silently.
        result = mResourceName.hashCode();
        result = 29 * result + mResourceValue.hashCode();
        return result;
    }

    /**
     * Compares two resources by the resource's values.
     *
     * @param o The resource to compare to.
     * @return
     */
    @Override
    public int compareTo(Object o) {
        // Orders by value only, so resources with different names but the same value compare as 0
        // while equals is false. Sorted sets or maps keyed on Resource will treat them as one
        // entry. A non-Resource argument throws ClassCastException.
        Resource compareToResource = (Resource) o;
        String compareToValue = compareToResource.getResourceValue();

        return getResourceValue().compareTo(compareToValue);
    }
}
// End of Resource
