/*
 * Holds an artifact detail row plus a ValueMap of flex field values. getColumnDataById answers the
 * flexFields column id itself and hands every other id to ArtifactDetailRow. Equality, hashing and
 * toString each combine the parent's result with the map.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.types.ValueMap;
import java.io.Serializable;
import java.util.Objects;

/**
 * One row of an ArtifactDetailArrangedList: an ArtifactDetailRow with the values of the flex fields by field name.
 */
public class ArtifactDetailArrangedRow extends ArtifactDetailRow implements Cloneable, Serializable {

    private ValueMap flexFields;

    public ArtifactDetailArrangedRow() {
    }

    public ValueMap getFlexFields() {
        return flexFields;
    }

    public void setFlexFields(ValueMap flexFields) {
        this.flexFields = flexFields;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of ArtifactDetailArrangedListAlias.
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == ArtifactDetailArrangedListAlias.i_FLEX_FIELDS) {
            return getFlexFields();
        }
        return super.getColumnDataById(columnId);
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Requiring the exact same class means a row never equals a plain ArtifactDetailRow with
        // the same data, so equals stays symmetric with the parent.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ArtifactDetailArrangedRow other = (ArtifactDetailArrangedRow) object;
        // Objects.equals treats two null maps as equal. The super.equals call covers every field
        // of ArtifactDetailRow.
        return super.equals(object) && Objects.equals(flexFields, other.flexFields);
    }

    public int hashCode() {
        // Objects.hash accepts a null map. Rows that are equal under equals give the same hash,
        // because both parts match.
        return Objects.hash(super.hashCode(), flexFields);
    }

    public String toString() {
        return super.toString() + "ArtifactDetailArrangedRow[" +
                "flexFields=" + flexFields + "]";
    }
}
