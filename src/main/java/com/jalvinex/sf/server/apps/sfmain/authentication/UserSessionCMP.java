package com.jalvinex.sf.server.apps.sfmain.authentication;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * CMP for Representation of an ongoing session between a user and the
 * Software Factory server.
 *
 * @abstract
 */
public abstract class UserSessionCMP extends UserSessionBean implements EntityBean {

    /**
     * The container manages persistent state through the abstract accessors below, so these
     * lifecycle callbacks have nothing to do.
     */
    public void ejbLoad() {}
    public void ejbStore() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}


    /**
     * Sets the entity context.
     */
    public void setEntityContext(EntityContext ctx) {
        // Passes the context to the superclass unchanged.
        super.setEntityContext(ctx);
    }

    /**
     * Clears the entity context.
     */
    public void unsetEntityContext() {
        // Passes the call to the superclass unchanged, mirroring setEntityContext.
        super.unsetEntityContext();
    }

    /**
     * Called before removing the EJB; nothing to clean up.
     */
    public void ejbRemove() throws RemoveException {
    }

    /**
     * Gets the Id of this object.
     *
     * @return the id
     * @abstract
     */
    public abstract String getId();

    /**
     * Sets the id of this object.
     *
     * @param id the new id
     * @abstract
     */
    public abstract void setId(String id);

    /**
     * Gets the client session id used when connecting with the Client application, if applicable.
     *
     * @return the client session id
     * @abstract
     */
    public abstract String getClientSessionId();

    /**
     * Sets the id used in the client session.
     *
     * @param id of the session with the client
     */
    public abstract void setClientSessionId(String id);

    /**
     * Gets the id of the user of this session.
     *
     * @return the user id
     * @abstract
     */
    public abstract String getCurrentUser();

    /**
     * Sets the id of the user of this session.
     *
     * @param user the new user id
     * @abstract
     */
    public abstract void setCurrentUser(String user);

    /**
     * Gets the date of creation.
     *
     * @return the date of creation
     * @abstract
     */
    public abstract Date getDateCreated();

    /**
     * Sets the date of creation.
     *
     * @param dateCreated the date of creation
     * @abstract
     */
    public abstract void setDateCreated(Date dateCreated);

}
