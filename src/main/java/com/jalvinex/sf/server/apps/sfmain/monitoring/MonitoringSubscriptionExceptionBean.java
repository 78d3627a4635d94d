/*
 * Holds an exception to a monitoring subscription as an entity with an id, a user, a group, an
 * event operation and an object path. Creation happens in two steps: ejbCreate assigns the
 * generated id, the operation and the path, and ejbPostCreate then records the user and group. The
 * user and group are stored only as id strings. getUserDO and getGroupLocal turn those ids back
 * into objects through the user service and the group home, while the matching setters reduce
 * objects to their ids.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.apps.sfmain.group.GroupLocal;
import com.jalvinex.sf.server.apps.sfmain.group.GroupUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.MonitoringSubscriptionExceptionKey;
import com.jalvinex.sf.server.types.UserKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public abstract class MonitoringSubscriptionExceptionBean extends SfEntityBean
{
    /**
     * Logger for this class
     */
    private static final Logger smLogger = Logger.getLogger(MonitoringSubscriptionExceptionBean.class);

    /**
     * Creates a subscription exception; user and group are set in ejbPostCreate.
     *
     * @return null
     *
     * @throws CreateException
     */
    public String ejbCreate(UserDO user, GroupLocal group, String eventOperation, String path) throws CreateException
    {
        // The primary key is the guid of a freshly constructed key object. It is assigned first so
        // that key() in the debug message already wraps a real id.
        setId(new MonitoringSubscriptionExceptionKey().getGuid());
        setEventOperation(eventOperation);
        setObjectKey(path);
        if (smLogger.isDebugEnabled())
        {
            smLogger.debug("ejbCreate(MonitoringSubscriptionException: " + key() + ", Target Path: " + path.toString() + "...)");
        }
        // Returning null follows the container-managed-persistence rule, and the container builds
        // the primary key from the id field set above.
        return null;
    }

    public void ejbPostCreate(UserDO user, GroupLocal group, String eventOperation, String path)
    {
        if (smLogger.isDebugEnabled())
        {
            smLogger.debug("ejbPostCreate(MonitoringSubscriptionException: " + getId() + "...)");
        }

        setUserDO(user);
        setGroupLocal(group);
    }

    public abstract String getId();

    public abstract void setId(String id);

    public MonitoringSubscriptionExceptionKey key()
    {
        return new MonitoringSubscriptionExceptionKey(getId());
    }

    public abstract String getUser();

    public abstract void setUser(String user);

    public UserDO getUserDO()
    {
        // An empty or missing stored user id means no user, so null is returned without calling
        // the user service.
        if ((StringUtil.isEmpty(getUser())))
        {
            return null;
        }
        else
        {
            try
            {
                return ServiceUtil.getUserService().getUserData(new UserKey(getUser()));
            }
            catch (NoSuchObjectException e)
            {
                // A stored id whose user cannot be found is reported as an unchecked system error
                // rather than as null.
                throw new SfSystemException(e);
            }
        }
    }

    /**
     * Sets the userDO attribute of the MonitoringSubscriptionException object
     *
     * @param user The new userDO value
     */
    public void setUserDO(UserDO user)
    {
        if (user == null)
        {
            setUser(null);
        }
        else
        {
            // Only the user's guid is kept, which is the value getUserDO later wraps in a UserKey
            // to fetch the user again.
            setUser(user.getId().getGuid());
        }
    }

    public abstract String getGroup();

    public abstract void setGroup(String group);

    /**
     * Returns the object corresponding to the Id of this group
     *
     * @return
     */
    public GroupLocal getGroupLocal()
    {
        if ((StringUtil.isEmpty(getGroup())))
        {
            return null;
        }
        else
        {
            try
            {
                return GroupUtil.localHome().findByPrimaryKey(getGroup());
            }
            catch (FinderException e)
            {
                // A group id that the group home cannot find becomes an unchecked system error,
                // matching getUserDO.
                throw new SfSystemException(e);
            }
        }
    }

    public void setGroupLocal(GroupLocal group)
    {
        if (group == null)
        {
            setGroup(null);
        }
        else
        {
            setGroup(group.getId());
        }
    }

    public abstract java.lang.String getEventOperation();

    public abstract void setEventOperation(java.lang.String realmName);

    public abstract java.lang.String getObjectKey();

    public abstract void setObjectKey(java.lang.String path);
}
