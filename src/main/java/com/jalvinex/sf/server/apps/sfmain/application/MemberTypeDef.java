package com.jalvinex.sf.server.apps.sfmain.application;

import com.jalvinex.sf.common.util.XmlHelper;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * Represents the &lt;origin-type&gt; and &lt;target-type&gt; tags in a relationship type definition.
 */
public class MemberTypeDef implements Serializable {

    /////////////////////////////////////////////////////////////////////////////
    // Constants
    /////////////////////////////////////////////////////////////////////////////
    /**
     * The origin type.
     */
    public static final String ORIGIN_TYPE = "origin";
    /**
     * The target type.
     */
    public static final String TARGET_TYPE = "target";


    /////////////////////////////////////////////////////////////////////////////
    // Inner Classes
    /////////////////////////////////////////////////////////////////////////////
    /**
     * String constants representing the XML tags in a member-type.
     */
    public class Tag {
        /**
         * Place holder for origin type.
         */
        public final static String ORIGIN_TYPE = "origin-type";

        /**
         * Place holder for target type.
         */
        public final static String TARGET_TYPE = "target-type";

        /**
         * Place holder for item type name.
         */
        public final static String ITEM_TYPE_NAME = "item-type-name";

        /**
         * Place holder for view permission.
         */
        public final static String VIEW_PERMISSION = "view-permission";

        /**
         * Place holder for modify permission.
         */
        public final static String MODIFY_PERMISSION = "modify-permission";
    }


    /////////////////////////////////////////////////////////////////////////////
    // Instance Fields
    /////////////////////////////////////////////////////////////////////////////
    /**
     * The parent relationship type definition.
     */
    private RelationshipTypeDef mRelationshipTypeDef;

    /**
     * The type (ORIGIN_TYPE or TARGET_TYPE)
     */
    private String mType;

    /**
     * The type of object for this member side of the relationship
     */
    private String mTypeName;

    /**
     * The perms needed to select objects on this side of the relationship
     */
    private String mViewPermission;

    /**
     * The perms needed to make changes to objects on this side of the relationship
     */
    private String mModifyPermission;


    /////////////////////////////////////////////////////////////////////////////
    // Contructor
    /////////////////////////////////////////////////////////////////////////////
    /**
     * Public constructor.
     */
    public MemberTypeDef(String type) {
        // This type is replaced by the one passed to readFromDescriptor. All other fields stay
        // null until that method runs.
        mType = type;
    }


    /////////////////////////////////////////////////////////////////////////////
    // Initialization methods
    /////////////////////////////////////////////////////////////////////////////
    /**
     * Read this member type definition from the meta data descriptor.
     *
     * @param relationshipTypeDef the owning relationship type definition.
     * @param type      the type
     * @param elMemberType The Element node of the member type tag.
     */
    public void readFromDescriptor(RelationshipTypeDef relationshipTypeDef,
                                   String type,
                                   Element elMemberType) {

        // Set the fields
        mRelationshipTypeDef = relationshipTypeDef;
        // The parent reference is set only here. The field is not transient, so serializing this
        // definition also serializes the parent, which must then be serializable.
        mType = type;
        // Each read replaces its field with a child element's text, found under the tag names in
        // Tag. The type name read passes an extra "String" argument that the permission reads do
        // not.
        readTypeNameFromXml(elMemberType);
        readViewPermissionFromXml(elMemberType);
        readModifyPermissionFromXml(elMemberType);
    }


    /////////////////////////////////////////////////////////////////////////////
    // Public methods
    /////////////////////////////////////////////////////////////////////////////
    /**
     * Get the parent relationship type definition that this member relationship type definition is related to.
     *
     * @return the parent relationship type definition.
     */
    public RelationshipTypeDef getRelationshipTypeDef() {
        // Null until readFromDescriptor has been called.
        return mRelationshipTypeDef;
    }


    /**
     * Get the name of the type of object for this member side of the relatioship.
     *
     * @return the item type name
     */
    public String getTypeName() {
        return mTypeName;
    }


    /**
     * The perms needed to select objects on this side of the relationship.
     *
     * @return the view permission
     */
    public String getViewPermission() {
        return mViewPermission;
    }


    /**
     * The perms needed to make changes to objects on this side of the relationship
     *
     * @return the modify permission
     */
    public String getModifyPermission() {
        return mModifyPermission;
    }


    /////////////////////////////////////////////////////////////////////////////
    // Private Methods
    /////////////////////////////////////////////////////////////////////////////
    /**
     * Read the item type name from the XML tag.
     *
     * @param elMemberType The Element node of the member type tag.
     */
    private void readTypeNameFromXml(Element elMemberType) {
        mTypeName = XmlHelper.getChildElementText(elMemberType, Tag.ITEM_TYPE_NAME, "String");
    }


    /**
     * Read the view permission from the XML tag.
     *
     * @param elMemberType The Element node of the member type tag.
     */
    private void readViewPermissionFromXml(Element elMemberType) {
        mViewPermission = XmlHelper.getChildElementText(elMemberType, Tag.VIEW_PERMISSION);
    }


    /**
     * Read the modify permission from the XML tag.
     *
     * @param elMemberType The Element node of the member type tag.
     */
    private void readModifyPermissionFromXml(Element elMemberType) {
        mModifyPermission = XmlHelper.getChildElementText(elMemberType, Tag.MODIFY_PERMISSION);
    }
}
