package com.jalvinex.sf.server.apps.sfmain.group;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.GroupMembershipKey;
import com.jalvinex.sf.server.types.UserKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Abstract implementation of GroupMembership
 */
public abstract class GroupMembershipBean extends SfEntityBean {

    /**
     * EJB 'ejbCreate' callback method: initializes a new membership, or fails if
     * the member already belongs to the group.
     */
    public String ejbCreate(GroupKey groupKey, UserKey memberKey) throws CreateException, ObjectAlreadyExistsException {
        try {
            // Looks up an existing membership for this group and member before creating a new one.
            GroupMembershipLocalHome groupMembershipHome = (GroupMembershipLocalHome) getLocalHome();
            GroupMembershipLocal groupMembership = groupMembershipHome.findByGroupMember(groupKey.getGuid(), memberKey.getGuid());
            // Reaching here means the member already belongs to the group; the existing membership
            // id is carried in the exception.
            throw new ObjectAlreadyExistsException(groupMembership.getId());

        } catch (FinderException e) {
            // Group member doesn't already exist, so we can continue with the create.
            setId(new GroupMembershipKey().getGuid());
            // Only the GUID strings are stored, not the key objects.
            setGroup(groupKey.getGuid());
            setMember(memberKey.getGuid());
        }

        // A CMP ejbCreate returns null; the container takes the primary key from the id set above.
        return null;
    }

    /**
     * EJB 'ejbPostCreate' callback method : null implementation
     */
    public void ejbPostCreate(GroupKey groupKey, UserKey memberKey) {
        // Empty.
    }

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObject#getId()
     */
    public abstract String getId();

    /**
     * Set value of id
     */
    public abstract void setId(String id);

    /**
     * Get Key
     */
    public GroupMembershipKey key() {
        // A new key object is built from the stored id on every call.
        return new GroupMembershipKey(getId());
    }

    /**
     * Get value of member
     */
    public abstract String getMember();

    /**
     * Set value of member
     */
    public abstract void setMember(String member);

    /**
     * Get value of group
     */
    public abstract String getGroup();

    /**
     * Set value of group
     */
    public abstract void setGroup(String group);

}
