package com.jalvinex.sf.server.apps.sfmain.group;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home for looking up GroupMemberships.
 */
public interface GroupMembershipLocalHome extends SfEntityLocalHome {

    /**
     * Component environment name of the local home.
     */
    public static final String COMP_NAME
            = "java:comp/env/ejb/GroupMembershipLocal";

    /**
     * JNDI name of the local home.
     */
    public static final String JNDI_NAME
            = "java:app/saturn/GroupMembership!com.jalvinex.sf.server.apps.sfmain.group.GroupMembershipLocalHome";

    /**
     * Create a group membership.
     *
     * @param groupKey  Key of group granting membership.
     * @param memberKey Key of member given membership.
     * @return Local reference of the created group membership.
     * @throws CreateException           for internal SfServer errors during creation.
     * @throws ObjectAlreadyExistsException
     *                                   if the group membership already exists.
     */
    GroupMembershipLocal create(GroupKey groupKey, UserKey memberKey) throws CreateException, ObjectAlreadyExistsException;

    /**
     * Find the group membership for the <code>groupId</code> and <code>memberId</code>.
     *
     * @param groupId  Id of the group granting membership.
     * @param memberId Id of the member being granted membership.
     * @return Local reference for group membership with the group and member given.
     * @throws javax.ejb.FinderException if such an entry could not be found.
     */
    GroupMembershipLocal findByGroupMember(String groupId, String memberId) throws FinderException;

    /**
     * Find the groups memberships for the user with given id.
     *
     * @param memberId Id of the member to lookup.
     * @return Collection of local references for group memberships with the member given.
     * @throws javax.ejb.FinderException for internal errors while finding local entry.
     */
    Collection findByMember(String memberId) throws FinderException;

    /**
     * Find group membership with primary key.
     *
     * @param primaryKey Primary key of group member.
     * @return Local reference for group member with given id.
     * @throws javax.ejb.FinderException if there is no group membership with given id.
     */
    GroupMembershipLocal findByPrimaryKey(String primaryKey) throws FinderException;
}
