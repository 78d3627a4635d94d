/*
 * Holds the definition of one relationship type, whose two ends are called origin and target. Each
 * end has its own object type and its own pair of permission names, one to view and one to modify.
 * The type also has a cardinality and a flag that says whether relationships of this type can be
 * changed. It is a plain mutable bean: callers fill it through the setters, and nothing here
 * checks that the fields agree with each other.
 */
package com.jalvinex.sf.server.services.application;

import com.jalvinex.sf.server.common.relationship.Cardinality;
import com.jalvinex.sf.server.types.ObjectType;

import java.io.Serializable;

/**
 * Data of a relationship type as the application registry holds it: its name, the object types
 * of its origin and target members (null for the wildcard, meaning any object type), the
 * permissions needed to view and to modify each member, its cardinality and whether
 * relationships of this type can be changed.
 */
public class RelationshipTypeDO implements Serializable {

    /**
     * The name is the key other code uses to find this relationship type.
     */
    private String mName;
    private ObjectType mOriginType;
    /**
     * The view and modify permissions are kept separately for each end, so the origin and the
     * target can need different permissions.
     */
    private String mOriginViewPermission;
    private String mOriginModifyPermission;
    private ObjectType mTargetType;
    private String mTargetViewPermission;
    private String mTargetModifyPermission;
    private Cardinality mCardinality;
    /**
     * A primitive boolean defaults to false, so a new type counts as not changeable until
     * setMutable(true) is called.
     */
    private boolean mMutable;

    /**
     * Leaves every object field null; a null origin or target type then already means any object
     * type.
     */
    public RelationshipTypeDO() {
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * @return the object type of the origin member, or null if any object type may be the origin
     */
    public ObjectType getOriginType() {
        return mOriginType;
    }

    public void setOriginType(ObjectType originType) {
        mOriginType = originType;
    }

    public String getOriginViewPermission() {
        return mOriginViewPermission;
    }

    public void setOriginViewPermission(String originViewPermission) {
        mOriginViewPermission = originViewPermission;
    }

    public String getOriginModifyPermission() {
        return mOriginModifyPermission;
    }

    public void setOriginModifyPermission(String originModifyPermission) {
        mOriginModifyPermission = originModifyPermission;
    }

    /**
     * @return the object type of the target member, or null if any object type may be the target
     */
    public ObjectType getTargetType() {
        return mTargetType;
    }

    public void setTargetType(ObjectType targetType) {
        mTargetType = targetType;
    }

    public String getTargetViewPermission() {
        return mTargetViewPermission;
    }

    public void setTargetViewPermission(String targetViewPermission) {
        mTargetViewPermission = targetViewPermission;
    }

    public String getTargetModifyPermission() {
        return mTargetModifyPermission;
    }

    public void setTargetModifyPermission(String targetModifyPermission) {
        mTargetModifyPermission = targetModifyPermission;
    }

    public Cardinality getCardinality() {
        return mCardinality;
    }

    public void setCardinality(Cardinality cardinality) {
        mCardinality = cardinality;
    }

    public boolean isMutable() {
        return mMutable;
    }

    public void setMutable(boolean mutable) {
        mMutable = mutable;
    }

    public String toString() {
        // The permission names are left out of the text; only the name, both ends' types, the
        // cardinality and the mutable flag are shown.
        return "[RelationshipTypeDO name = " + mName + ", origin = " + mOriginType + ", target = " + mTargetType
                + ", cardinality = " + mCardinality + ", mutable = " + mMutable + "]";
    }
}
