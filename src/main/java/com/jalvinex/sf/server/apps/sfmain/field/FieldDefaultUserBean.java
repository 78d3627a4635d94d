package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.util.GuidGenerator;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FieldDefaultUserKey;
import com.jalvinex.sf.server.types.UserKey;

import javax.ejb.CreateException;

/**
 * An entity bean that links a field to one of its default users.
 * <p>
 * Persistent fields for this Bean (used only by CMP beans)
 * <dl>
 * <dt>id<dd>String
 * <dt>field<dd>FieldLocal
 * <dt>user<dd>String
 * </dl>
 * @see FieldLocal
 */
public abstract class FieldDefaultUserBean extends SfEntityBean {

    // ------------------------------------------------------------------------
    // EntityBean methods
    // ------------------------------------------------------------------------
    /**
     * Creates a FieldDefaultUser with a relationship to a field and user.
     *
     * @param fieldLocal field
     * @param userDO user
     * @throws javax.ejb.CreateException
     */
    public String ejbCreate(FieldLocal fieldLocal, UserDO userDO) throws CreateException {
        // Set the key
        FieldDefaultUserKey key = new FieldDefaultUserKey();
        // This overload takes its id from a new FieldDefaultUserKey. The UserKey overload uses
        // GuidGenerator instead.
        setId(key.getGuid());
        // Return null in a CMP
        return null;
    }

    /**
     * Set the relationships to the given field and the given user
     */
    public void ejbPostCreate(FieldLocal fieldLocal, UserDO userDO) {
        // Relationships are set only after creation, as container-managed persistence requires.
        setField(fieldLocal);
        // Only the user's guid is stored, not a relationship, so userDO.getId() must not be null.
        setUser(userDO.getId().getGuid());
    }

    /**
     * Creates a FieldDefaultUser with a relationship to a field and the user with the given key.
     *
     * @param fieldLocal field
     * @param userKey user
     * @throws javax.ejb.CreateException
     */
    public String ejbCreate(FieldLocal fieldLocal, UserKey userKey) throws CreateException {
        // Set the key
        setId(GuidGenerator.newGuid("fldu"));
        // Return null in a CMP
        return null;
    }

    /**
     * Set the relationships to the given field and the given user
     */
    public void ejbPostCreate(FieldLocal fieldLocal, UserKey userKey) {
        // Same field link as the UserDO overload.
        setField(fieldLocal);
        // Stores the key's guid directly, so no user object is loaded.
        setUser(userKey.getGuid());
    }

    // ------------------------------------------------------------------------
    // CMP fields - methods used only by CMP beans
    // ------------------------------------------------------------------------
    /**
     * Key method
     * <p>
     * @see #getId
     */
    public abstract String getId();

    /**
     * @see #getId
     */
    public abstract void setId(String id);

    /**
     * Returns the primary key for FieldDefaultUser
     */
    public FieldDefaultUserKey key() {
        // Each call wraps the stored id in a new key object.
        return new FieldDefaultUserKey(getId());
    }

    /**
     * Field link method
     * <p>
     * @see #getField
     */
    public abstract FieldLocal getField();

    /**
     * @see #getField
     */
    public abstract void setField(FieldLocal fieldLocal);

    /**
     * User link method
     * <p>
     * @see #getUser
     */
    public abstract String getUser();

    /**
     * @see #getUser
     */
    public abstract void setUser(String userKey);
}
