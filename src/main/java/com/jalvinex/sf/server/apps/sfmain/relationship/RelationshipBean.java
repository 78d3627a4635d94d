package com.jalvinex.sf.server.apps.sfmain.relationship;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean;
import com.jalvinex.sf.server.relationships.Relationship;
import com.jalvinex.sf.server.relationships.RelationshipFactory;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.GlobalPlugComponentKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.RelationshipKey;

import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

/**
 * Persistent link from an origin object to a target object, typed by a Relationship. Keys and the
 * type are stored only as a GUID or a name. They are turned back into objects on every read.
 */
public abstract class RelationshipBean
    extends SfObjectBean {

    private final static Logger smLogger = Logger.getLogger(RelationshipBean.class);


    /**
     * Creates a new instance of <CODE>RelationshipBean</CODE>.
     */
    public RelationshipBean() {
    }


    /**
     * Creates a new Relationship with attributes of the specified
     * originObjectKey, targetObjectKey, type, and forwardDescription.
     * If the originObjectKey or targetObjectKey are global plug component
     * keys then the respective originTitle and targetTitle are stored.
     *
     * @param originObjectKey            the key of the origin ObjectWithPlugs.
     * @param originTitle                the title of the origin GlobalPlugComponent
     *                                   if originObjectKey is a GlobalPlugComponentKey.
     * @param targetObjectKey            the key of the target ObjectWithPlugs.
     * @param targetTitle                the title of the target GlobalPlugComponent
     *                                   if targetObjectKey is a GlobalPlugComponentKey.
     * @param type                       the type of the relationship.
     * @param forwardDescription         the description of the forward relationship.
     * @param backDescription            the description of the reverse relationship.
     * @param createdByUsername          the creator's username.
     * @param modifiedByUsername         the modifier's username.
     * @param dateCreated                the create date of the relationship.
     * @param dateLastModified           the last modified date of the relationship.
     */
    public String ejbCreate(ObjectKey originObjectKey,
                            String originTitle,
                            ObjectKey targetObjectKey,
                            String targetTitle,
                            Relationship type,
                            String forwardDescription,
                            String backDescription,
                            String createdByUsername,
                            String modifiedByUsername,
                            Date dateCreated,
                            Date dateLastModified,
                            String targetType)
        throws CreateException {

        // Check for a plugged object
        boolean isPluggableTarget = targetObjectKey instanceof GlobalPlugComponentKey;
        // Only global plug component keys carry a title.
        boolean isPluggableOrigin = originObjectKey instanceof GlobalPlugComponentKey;

        // Check for un-plugged objects and set the title to null
        if (!isPluggableOrigin) {
            // Titles passed for ordinary keys are dropped, so the stored title is always null for
            // them.
            originTitle = null;
        }
        if (!isPluggableTarget) {
            targetTitle = null;
        }

        // A fresh RelationshipKey supplies the GUID that becomes the primary key.
        setId(new RelationshipKey().getGuid());
        // A new relationship always starts at version 0 and with the deleted flag false.
        setVersion(0);
        // Both keys must be non-null, because only their GUIDs are read and stored.
        setOriginKey(originObjectKey);
        setOriginTitle(originTitle);

        setTargetKey(targetObjectKey);
        setTargetTitle(targetTitle);

        // The type must be non-null, because only its name is stored.
        setRelationshipType(type);
        setForwardDescription(forwardDescription);
        setBackDescription(backDescription);
        setDateCreated(dateCreated);
        setDateLastModified(dateLastModified);
        setDeleted(false);
        setTargetTypeId(targetType);

        // The same target type id is set both before and after this line, so the final value is
        // targetType either way.
        smLogger.debug("Created a new Relationship:");
        setTargetTypeId(targetType);

        // Under CMP the return value is ignored, and the container takes the primary key from the
        // id set above.
        return null;
    }


    /**
     * Sets the creator and last modifier of this Relationship from the given
     * usernames, or clears both if a username is invalid.
     *
     * @param originObjectKey            the key of the origin ObjectWithPlugs.
     * @param originTitle                the title of the origin GlobalPlugComponent
     *                                   if originObjectKey is a GlobalPlugComponentKey.
     * @param targetObjectKey            the key of the target ObjectWithPlugs.
     * @param targetTitle                the title of the target GlobalPlugComponent
     *                                   if targetObjectKey is a GlobalPlugComponentKey.
     * @param type                       the type of the relationship.
     * @param forwardDescription         the description of the forward relationship.
     * @param backDescription            the description of the reverse relationship.
     * @param createdByUsername          the creator's username.
     * @param modifiedByUsername         the modifier's username.
     * @param dateCreated                the create date of the relationship.
     * @param dateLastModified           the last modified date of the relationship.
     */
    public void ejbPostCreate(ObjectKey originObjectKey,
                              String originTitle,
                              ObjectKey targetObjectKey,
                              String targetTitle,
                              Relationship type,
                              String forwardDescription,
                              String backDescription,
                              String createdByUsername,
                              String modifiedByUsername,
                              Date dateCreated,
                              Date dateLastModified,
                              String targetType) {

        // The usernames are turned into user GUIDs here, because the stored fields hold ids, not
        // names.
        UserService userService = ServiceUtil.getUserService();

        String createdByUserId;
        String lastModifiedByUserId;
        try {
            createdByUserId = userService.getUserKey(createdByUsername).getGuid();
            lastModifiedByUserId = userService.getUserKey(modifiedByUsername).getGuid();
        }
        catch (InvalidUsernameException e) {
            createdByUserId = null;
            lastModifiedByUserId = null;
        }
        // When both lookups succeed, creator and modifier are set to the resolved ids.
        setCreatedBy(createdByUserId);
        setLastModifiedBy(lastModifiedByUserId);
    }


    /**
     * Returns this relationship's id.
     */
    public abstract String getId();


    /**
     * Sets this relationship's id.
     */
    public abstract void setId(String id);


    /**
     * Returns this relationship's RelationshipKey.
     */
    public RelationshipKey key() {
        // Builds a new key object from the stored id on every call.
        return new RelationshipKey(getId());
    }


    /**
     * Returns the id of this Relationship's origin object.
     */
    public abstract String getOriginId();


    /**
     * Raw id setter. setOriginKey sets the origin through this.
     */
    public abstract void setOriginId(String originId);


    /**
     * Returns this Relationship's origin ObjectKey.
     */
    public ObjectKey getOriginKey() {
        // Only the bare id is stored. The application registry maps it back to a typed ObjectKey
        // on each call.
        ApplicationRegistryService appRegService = ServiceUtil.getApplicationRegistryService();
        return appRegService.getObjectKey(getOriginId());
    }


    public void setOriginKey(ObjectKey originKey) {
        // Keeps only the GUID. The key's type is recovered later through the application registry.
        setOriginId(originKey.getGuid());
    }


    /**
     * Gets this Relationship's GlobalPlugComponent origin title.
     * If the origin ObjectKey is not a GlobalPlugComponentKey then
     * this attribute is <code>null</code>.
     */
    public abstract String getOriginTitle();


    /**
     * Sets this Relationship's GlobalPlugComponent origin title.
     */
    public abstract void setOriginTitle(String originTitle);


    /**
     * Returns the id of this Relationship's target object.
     */
    public abstract String getTargetId();


    /**
     * Raw id setter. setTargetKey sets the target through this.
     */
    public abstract void setTargetId(String targetId);


    /**
     * Returns this Relationship's target ObjectKey.
     */
    public ObjectKey getTargetKey() {
        // Resolved through the application registry on each call, the same way as the origin.
        ApplicationRegistryService appRegService = ServiceUtil.getApplicationRegistryService();
        return appRegService.getObjectKey(getTargetId());
    }


    public void setTargetKey(ObjectKey targetKey) {
        setTargetId(targetKey.getGuid());
    }


    /**
     * Gets this Relationship's GlobalPlugComponent target title.
     * If the target ObjectKey is not a GlobalPlugComponentKey then
     * this attribute is <code>null</code>.
     */
    public abstract String getTargetTitle();


    /**
     * Sets this Relationship's GlobalPlugComponent target title.
     */
    public abstract void setTargetTitle(String targetTitle);


    /**
     * Gets this Relationship's link type name.  For getting the Relationship
     * object that defines this link type use getRelationshipType().
     */
    public abstract String getRelationshipTypeName();


    /**
     * Raw name setter. setRelationshipType stores the type through this.
     */
    public abstract void setRelationshipTypeName(String relationshipTypeName);


    /**
     * Gets this Relationship's Relationship object.
     */
    public Relationship getRelationshipType() {
        // The stored name is resolved through RelationshipFactory on every call. It must remain a
        // name the factory knows.
        return RelationshipFactory.getRelationship(getRelationshipTypeName());
    }


    public void setRelationshipType(Relationship type) {
        // Only the type's name is persisted.
        setRelationshipTypeName(type.getName());
    }


    /**
     * Gets this Relationship's forward description.
     */
    public abstract String getForwardDescription();


    /**
     * Sets this Relationship's forward description.
     */
    public abstract void setForwardDescription(String forwardDescription);


    /**
     * Gets this Relationship's back description.
     */
    public abstract String getBackDescription();


    /**
     * Sets this Relationship's back description.
     */
    public abstract void setBackDescription(String backDescription);


    /**
     * Returns this SfObject's creator.
     */
    public abstract String getCreatedBy()
        throws EJBException;


    /**
     * Returns this SfObject's last modifier.
     */
    public abstract String getLastModifiedBy()
        throws EJBException;


    /**
     * Sets the type id of the target object.
     */
    public abstract void setTargetTypeId(String targetType);


    /**
     * Returns the type id of the target object.
     */
    public abstract String getTargetTypeId();
}
