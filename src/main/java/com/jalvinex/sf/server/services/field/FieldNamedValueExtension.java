package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.types.NamedValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Named field value that also records its parent field id and its children ids.
 */
public class FieldNamedValueExtension extends NamedValue implements Serializable {
    String mParentFieldId;
    /**
     * Starts as an empty list. setChildrenIds replaces it with the caller's list, which may be
     * null. getChildrenIds returns the stored list itself, so changes callers make to it show up
     * here.
     */
    List<String> mChildrenIds = new ArrayList<String>();

    public FieldNamedValueExtension(String fieldId, String fieldValue) {
        super(fieldId, fieldValue);
    }

    public String getParentFieldId() {
        return mParentFieldId;
    }

    public void setParentFieldId(String parentFieldIds) {
        this.mParentFieldId = parentFieldIds;
    }


    /**
     * hasParent - returns true if this field has a parent.
     *
     * @return true if has parent
     */
    public boolean hasParent() {
        boolean hasParent = false;
        // Only a null parent id means no parent. Calling setParentFieldId(null) clears the parent.
        if (mParentFieldId != null) {
            hasParent = true;
        }
        return hasParent;
    }

    public List<String> getChildrenIds() {
        return mChildrenIds;
    }

    public void setChildrenIds(List<String> childrenIds) {
        this.mChildrenIds = childrenIds;
    }

}
