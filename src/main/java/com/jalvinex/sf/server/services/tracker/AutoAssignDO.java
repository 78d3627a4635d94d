/*
 * Holds a tracker's auto assignment setting, made of an AutoAssignField and the NamedValues of
 * assignments. It reports how it differs from another setting as audit changes. auditableChanges
 * treats this object as the old state and the argument as the new one, and turns each differing
 * property into a string AuditChange. equals and hashCode use the same two properties.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.types.NamedValues;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * The auto assignment settings of a tracker: the field that drives it, and for each value of that field the user its artifacts are assigned to.
 */
public class AutoAssignDO implements Cloneable, Serializable {

    /**
     * May be null; auditableChanges then records null as the old value in place of a stored
     * character.
     */
    private AutoAssignField autoAssignField;
    private NamedValues assignments;

    public AutoAssignDO() {
    }

    /**
     * @return the auto assign field
     */
    public AutoAssignField getAutoAssignField() {
        return autoAssignField;
    }

    public void setAutoAssignField(AutoAssignField autoAssignField) {
        this.autoAssignField = autoAssignField;
    }

    /**
     * @return the assignments
     */
    public NamedValues getAssignments() {
        return assignments;
    }

    public void setAssignments(NamedValues assignments) {
        this.assignments = assignments;
    }

    /**
     * Returns the changes from this object to the other one: "autoAssignField" and "assignments"
     * (as strings), each only when it differs.
     */
    public Collection auditableChanges(AutoAssignDO otherDO) {
        // Raw collection of AuditChange, empty when both properties compare equal. otherDO must
        // not be null, because its getters are called without a check.
        Collection changes = new ArrayList();
        if (!Objects.equals(autoAssignField, otherDO.getAutoAssignField())) {
            // Example: NONE here and CATEGORY in otherDO give a change for "autoAssignField" from
            // "N" to "C".
            changes.add(new AuditChange("autoAssignField", AuditingPropertyType.STRING,
                    autoAssignField == null ? null : autoAssignField.getValueAsString(),
                    otherDO.getAutoAssignField() == null ? null : otherDO.getAutoAssignField().getValueAsString()));
        }
        if (!Objects.equals(assignments, otherDO.getAssignments())) {
            // Assignments are recorded through NamedValues.toString, so the audit entry holds
            // whatever text that method produces.
            changes.add(new AuditChange("assignments", AuditingPropertyType.STRING,
                    assignments == null ? null : assignments.toString(),
                    otherDO.getAssignments() == null ? null : otherDO.getAssignments().toString()));
        }
        return changes;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same NamedValues instance;
     * changes to its contents show in both.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AutoAssignDO other = (AutoAssignDO) object;
        return Objects.equals(autoAssignField, other.autoAssignField) &&
                Objects.equals(assignments, other.assignments);
    }

    public int hashCode() {
        return Objects.hash(autoAssignField, assignments);
    }

    public String toString() {
        return "AutoAssignDO[" +
                "autoAssignField=" + autoAssignField + ", " +
                "assignments=" + assignments + "]";
    }
}
