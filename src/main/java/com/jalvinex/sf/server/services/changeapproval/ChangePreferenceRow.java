/*
 * Holds one row of the preference list: a name and value pair tied to a context and an object type
 * string. The setters fill it and getColumnDataById lets list code read any field by its
 * ChangePreferenceListAlias id. equals, hashCode and toString all include the superclass state.
 */
package com.jalvinex.sf.server.services.changeapproval;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import java.io.Serializable;

/**
 * One row of ChangePreferenceList. A change approval preference of an object type in a context.
 */
public class ChangePreferenceRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * All four columns are plain Strings, and nothing in this class checks or limits their values.
     */
    private String preferenceName;
    private String preferenceValue;
    private String context;
    private String objectTypeString;

    public ChangePreferenceRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getPreferenceName() {
        return preferenceName;
    }

    public void setPreferenceName(String preferenceName) {
        this.preferenceName = preferenceName;
    }

    public String getPreferenceValue() {
        return preferenceValue;
    }

    public void setPreferenceValue(String preferenceValue) {
        this.preferenceValue = preferenceValue;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getObjectTypeString() {
        return objectTypeString;
    }

    public void setObjectTypeString(String objectTypeString) {
        this.objectTypeString = objectTypeString;
    }

    /**
     * Maps alias ids 0 to 3 to the matching getter. For example, id 1 returns
     * getPreferenceValue().
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == ChangePreferenceListAlias.i_PREFERENCE_NAME) {
            return getPreferenceName();
        }
        if (columnId == ChangePreferenceListAlias.i_PREFERENCE_VALUE) {
            return getPreferenceValue();
        }
        if (columnId == ChangePreferenceListAlias.i_CONTEXT) {
            return getContext();
        }
        if (columnId == ChangePreferenceListAlias.i_OBJECT_TYPE_STRING) {
            return getObjectTypeString();
        }
        // Any other id ends here. A new column needs a branch in this method as well as an alias
        // id.
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        // The classes must match exactly, so an instance of a subclass is never equal to this row.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ChangePreferenceRow other = (ChangePreferenceRow) object;
        // The superclass state is compared first, then the four columns in alias order. The chain
        // stops at the first difference.
        return super.equals(other) &&
                DOUtil.compare(getPreferenceName(), other.getPreferenceName()) &&
                DOUtil.compare(getPreferenceValue(), other.getPreferenceValue()) &&
                DOUtil.compare(getContext(), other.getContext()) &&
                DOUtil.compare(getObjectTypeString(), other.getObjectTypeString());
    }

    public int hashCode() {
        // Only the superclass hash is used. Since equals requires super.equals too, equal rows
        // keep equal hash codes.
        return super.hashCode();
    }

    public String toString() {
        // Prints the four columns as "name = value" and then the superclass text inside the
        // brackets.
        StringBuffer buffer = new StringBuffer("[ChangePreferenceRow ");
        buffer.append("preferenceName = ").append(preferenceName).append(", ");
        buffer.append("preferenceValue = ").append(preferenceValue).append(", ");
        buffer.append("context = ").append(context).append(", ");
        buffer.append("objectTypeString = ").append(objectTypeString).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
