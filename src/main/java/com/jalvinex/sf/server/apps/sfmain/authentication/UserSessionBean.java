package com.jalvinex.sf.server.apps.sfmain.authentication;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * Representation of an ongoing session between a user and the
 * Software Factory server.
 *
 * @abstract
 */
public abstract class UserSessionBean extends SfEntityBean {

    /**
     * Constructs a new UserSession object.
     *
     * @param clientSessionId the client's session id
     * @param userDO          the user info for this session
     */
    public String ejbCreate(String clientSessionId, UserDO userDO) throws CreateException {
        // The entity id is a newly generated guid, and key() later wraps this same id.
        UserSessionKey key = new UserSessionKey();
        setId(key.getGuid());
        setClientSessionId(clientSessionId);
        setDateCreated(getCurrentDate());
        // Returns null as container-managed creates do, and the container takes the primary key
        // from the id field.
        return null;
    }

    public void ejbPostCreate(String clientSessionId, UserDO userDO) {
        // Only the user's guid is persisted. A null userDO leaves the session without a user.
        setCurrentUserDO(userDO);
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
     * Builds a new key object from the stored id on each call.
     */
    public UserSessionKey key() {
        return new UserSessionKey(getId());
    }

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
     * Gets the user.
     */
    public UserDO getCurrentUserDO() {
        // A null or empty stored user id yields null rather than an error.
        if (StringUtil.isEmpty(getCurrentUser())) {
            return null;
        }
        else {
            try {
                // The user is reloaded from the user service on every call, not cached in the
                // entity.
                return ServiceUtil.getUserService().getUserData(new UserKey(getCurrentUser()));
            } catch (NoSuchObjectException e) {
                // A stored id whose user no longer exists becomes the unchecked SfSystemException.
                throw new SfSystemException(e);
            }
        }
    }

    /**
     * Sets the user.
     */
    public void setCurrentUserDO(UserDO user) {
        // Null clears the user. Otherwise only the user's guid is stored.
        if (user == null) {
            setCurrentUser(null);
        }
        else {
            setCurrentUser(user.getId().getGuid());
        }
    }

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
