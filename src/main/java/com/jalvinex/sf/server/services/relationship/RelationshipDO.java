/*
 * Holds one relationship as a mutable bean: the relation type, the origin and target keys, and one
 * description for each direction. Each field stays null until its setter runs. Setters store the
 * reference they get with no checks, so nothing ties the keys to the relation type or stops the
 * origin and the target from being the same key.
 */
package com.jalvinex.sf.server.services.relationship;

import com.jalvinex.sf.server.relationships.Relationship;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.RelationshipType;

import java.io.Serializable;

/**
 * Data of one relationship: its type, its origin and target, and the descriptions of each
 * direction.
 */
public class RelationshipDO extends ObjectDO implements Serializable {
    private ObjectKey mOriginKey;
    private ObjectKey mTargetKey;
    private Relationship mRelationType;
    private String mForwardDescription;
    private String mBackDescription;

    /**
     * Returns the one ObjectType from RelationshipType for every instance, whatever its fields
     * hold, so the reported type never depends on which relation the object carries.
     */
    public ObjectType getType() {
        return RelationshipType.getType();
    }

    public ObjectKey getOriginKey() {
        return mOriginKey;
    }

    public void setOriginKey(ObjectKey originKey) {
        mOriginKey = originKey;
    }

    public ObjectKey getTargetKey() {
        return mTargetKey;
    }

    public void setTargetKey(ObjectKey targetKey) {
        mTargetKey = targetKey;
    }

    /**
     * @return the relationship type
     */
    public Relationship getRelationType() {
        return mRelationType;
    }

    public void setRelationType(Relationship relationType) {
        mRelationType = relationType;
    }

    /**
     * @return the description seen from the origin
     */
    public String getForwardDescription() {
        return mForwardDescription;
    }

    public void setForwardDescription(String forwardDescription) {
        mForwardDescription = forwardDescription;
    }

    /**
     * @return the description seen from the target
     */
    public String getBackDescription() {
        return mBackDescription;
    }

    public void setBackDescription(String backDescription) {
        mBackDescription = backDescription;
    }
}
