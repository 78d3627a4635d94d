/*
 * Defines the stored state and creation steps of a group entity, leaving its field accessors
 * abstract for a container-managed subclass to supply. ejbCreate gives the group a fresh id from a
 * new GroupKey, stores its name and description, stamps both dates with one timestamp and sets the
 * version to 100. ejbPostCreate then writes the creating user's id into both user fields when a
 * user is available. delete runs the superclass step and then renames the group with its id as a
 * prefix.
 */
package com.jalvinex.sf.server.apps.sfmain.group;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean;
import com.jalvinex.sf.server.services.authentication.NoActiveSessionException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.GroupKey;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * Group entity bean implementation.
 */
public abstract class GroupBean extends SfObjectBean
{
    public String ejbCreate(String fullName, String description) throws CreateException
    {
        setId(new GroupKey().getGuid());
        setFullName(fullName);
        setDescription(description);
        // The date is read only once, so the created and last-modified dates start out equal.
        Date dateNow = getCurrentDate();
        setDateCreated(dateNow);
        setDateLastModified(dateNow);
        setVersion(100);
        // Under container-managed persistence ejbCreate returns null, and the container takes the
        // key from the fields set above.
        return null;
    }

    public void ejbPostCreate(String fullName, String description)
    {
        try {
            UserDO creatingUser = createdByUser();
            if (creatingUser != null) {
                // The same guid goes into createdBy and lastModifiedBy, so a new group shows one
                // user in both fields.
                String userid = creatingUser.getId().getGuid();
                setCreatedBy(userid);
                setLastModifiedBy(userid);
            }
        } catch (NoActiveSessionException e) {
            // Without an active session the creator fields stay unset.
        }
    }

    @Override
    public abstract String getId();

    public abstract void setId(String id);

    public GroupKey key()
    {
        // Each call wraps the stored id string in a new GroupKey object.
        return new GroupKey(getId());
    }

    public abstract String getFullName();

    public abstract void setFullName(String fullName);

    public abstract String getDescription();

    public abstract void setDescription(String description);

    @Override
    public abstract String getCreatedBy();

    @Override
    public abstract void setCreatedBy(String createdBy);

    @Override
    public abstract String getLastModifiedBy();

    @Override
    public abstract void setLastModifiedBy(String lastModifiedBy);

    /**
     * Deletes the group and prefixes its full name with the group id.
     */
    @Override
    public void delete(UserDO user)
    {
        super.delete(user);
        // Runs after super.delete; for example, a group with id "abc" named "Admins" ends up with
        // the full name "abc@Admins".
        setFullName(getId() + "@" + getFullName());
    }
}
