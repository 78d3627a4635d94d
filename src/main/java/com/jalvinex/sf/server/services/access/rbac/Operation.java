package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PluggableLinkType;

import java.io.Serializable;

/**
 * <p/>
 * This class is the Operation class, this is what RBAC will pass around to its callers.
 * An Operation is identified by its ObjectType, category and name.
 */

public class Operation implements Serializable {

    private String mName;
    private String mCategoryName;
    private String mTitle;
    private String mDescription;
    private ObjectType mObjectType;
    private String mPlugId;

    /**
     * Constructor taking all fields of Operation
     *
     * @param objectType   The ObjectType of this Operation
     * @param categoryName The category of this Operation
     * @param name         The name of this Operation
     * @param title        The SHORT description of this Operation
     * @param description  The LONG description of this Operation.  This may contain key into property file system
     *                     instead of actual full description.
     */
    public Operation(ObjectType objectType, String categoryName, String name,
                     String title, String description) {
        mName = name;
        mCategoryName = categoryName;
        mTitle = title;
        mDescription = description;
        mObjectType = objectType;
        // No plugId through this constructor, so getOperationString always yields three
        // dot-separated parts.
        mPlugId = null;
    }

    /**
     * Constructor taking all fields of Operation
     *
     * @param objectType   The ObjectType of this Operation's parent context
     * @param categoryName The category of this Operation
     * @param name         The name of this Operation
     * @param title        The SHORT description of this Operation
     * @param description  The LONG description of this Operation.  This may contain key into property file system
     *                     instead of actual full description.
     * @param plugId       the plugId of the plug that this operation applies to; kept only for pluggable link types
     */
    public Operation(ObjectType objectType, String categoryName, String name,
                     String title, String description, String plugId) {
        mName = name;
        mCategoryName = categoryName;
        mTitle = title;
        mDescription = description;
        mObjectType = objectType;
        // The plugId is kept only for pluggable link types and dropped for any other type. A
        // plugId passed with another object type never appears in getOperationString.
        if (PluggableLinkType.getObjectType().equals(objectType)) {
            mPlugId = plugId;
        } else {
            mPlugId = null;
        }
    }

    /**
     * Returns the objectType that this Operation applies to.
     *
     * @return The objectType that this Operation applies to.
     */
    public ObjectType getObjectType() {
        return mObjectType;
    }

    /**
     * Returns the unique operation name for the operation, this is "view" for folder.view.
     *
     * @return the operation Name
     */
    public String getName() {
        return mName;
    }

    /**
     * Returns the category that this Operation belongs to
     *
     * @return the Operation category
     */
    public String getCategoryName() {
        return mCategoryName;
    }

    /**
     * Returns the short, possibly localized, title/description for this operation
     *
     * @return the short, possibly localized, title/description for this operation
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns the long, possibly localized, description for this operation
     *
     * @return the long, possibly localized, description for this operation
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * Returns the string that represents this operation, in the form objectType.category.name,
     * with the plugId inserted after the objectType when there is one.
     *
     * @return the string that represents this operation
     */
    public String getOperationString() {
        // Example: type T, plug P, category C, name N gives "T.P.C.N"; with no plugId it gives
        // "T.C.N". The object type is appended through its toString.
        if (null != mPlugId) {
            return mObjectType + "." + mPlugId + "." + mCategoryName + "." + mName;
        } else {
            return mObjectType + "." + mCategoryName + "." + mName;
        }
    }

    /**
     * Returns the plugId of the plug that this operation applies to
     *
     * @return the plugId of the plug that this operation applies to
     */
    public String getPlugId() {
        return mPlugId;
    }

    /**
     * Equality compares category, name and object type, with nulls matching nulls. Title,
     * description and plugId are ignored, so two operations that differ only in plugId are equal
     * even though their operation strings differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Operation)) {
            return false;
        }

        final Operation operation = (Operation) o;

        if (mCategoryName != null ? !mCategoryName.equals(operation.mCategoryName) : operation.mCategoryName !=
                null) {
            return false;
        }
        if (mName != null ? !mName.equals(operation.mName) : operation.mName != null) {
            return false;
        }
        if (mObjectType != null ? !mObjectType.equals(operation.mObjectType) : operation.mObjectType != null) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        // plugId, title and description are left out of this text; getOperationString gives the
        // full identifier.
        return "[Operation: objectType: " + mObjectType + ", name: " + mName + ", category: " + mCategoryName + "]";
    }

    @Override
    public int hashCode() {
        int result;
        // Uses the same three fields as equals, so equal operations hash alike; a null field
        // counts as 0.
        result = (mName != null ? mName.hashCode() : 0);
        result = 29 * result + (mCategoryName != null ? mCategoryName.hashCode() : 0);
        result = 29 * result + (mObjectType != null ? mObjectType.hashCode() : 0);
        return result;
    }
}
