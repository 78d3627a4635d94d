/*
 * Links a parent field value to a child field value as a typed object built on ObjectDO's
 * inherited id and state. Its type is fixed to the field value relationship type, and its key is
 * built from the guid of the inherited id. Equality and hashing combine the inherited state with
 * both endpoints.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.FieldValueRelationshipKey;
import com.jalvinex.sf.server.types.FieldValueRelationshipType;
import com.jalvinex.sf.server.types.ObjectType;
import java.io.Serializable;
import java.util.Objects;

/**
 * Data object of a link from a parent field value to a child field value (a field value hierarchy).
 */
public class FieldValueRelationshipDO extends ObjectDO implements Cloneable, Serializable {

    private FieldValueDO parent;
    private FieldValueDO child;

    public FieldValueRelationshipDO() {
    }

    /**
     * @return the parent
     */
    public FieldValueDO getParent() {
        return parent;
    }

    public void setParent(FieldValueDO parent) {
        this.parent = parent;
    }

    /**
     * @return the child
     */
    public FieldValueDO getChild() {
        return child;
    }

    public void setChild(FieldValueDO child) {
        this.child = child;
    }

    public ObjectType getType() {
        return FieldValueRelationshipType.getType();
    }

    /**
     * The type is fixed by getType, so this only checks that the given type is that type.
     */
    public void setType(ObjectType objectType) {
        // Compares type strings rather than instances, so any ObjectType with the same type string
        // passes; a null objectType throws NullPointerException.
        if (!objectType.getTypeString().equals(FieldValueRelationshipType.getType().getTypeString())) {
            throw new SfSystemException("Invalid type for FieldValueRelationshipDO: " + objectType.getTypeString());
        }
    }

    public FieldValueRelationshipKey key() {
        // Wraps the guid of the inherited id in a new key on each call. If getId() returns null,
        // this line throws NullPointerException.
        return new FieldValueRelationshipKey(getId().getGuid());
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Requires the exact class, so a subclass instance never equals this one.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        FieldValueRelationshipDO other = (FieldValueRelationshipDO) object;
        // The inherited state, the parent and the child must all match. hashCode uses the same
        // parts, so equal objects hash alike.
        return super.equals(object) && Objects.equals(parent, other.parent) &&
                Objects.equals(child, other.child);
    }

    public int hashCode() {
        return Objects.hash(super.hashCode(), parent, child);
    }

    public String toString() {
        return super.toString() + "FieldValueRelationshipDO[" +
                "parent=" + parent + ", " +
                "child=" + child + "]";
    }
}
