/*
 * Declares the local EJB contract for group work: looking groups up by full name, key or handle;
 * creating, updating and deleting them; listing them with filters; and reading or changing their
 * members. Callers get the typed data objects and lists that the implementing bean fills. Each
 * overload's checked exceptions show how its input can fail: a bad name, a missing key, or a
 * denied permission.
 */
package com.jalvinex.sf.server.apps.sfmain.group;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.group.Group;
import com.jalvinex.sf.server.services.group.GroupDO;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.group.GroupMemberList;
import com.jalvinex.sf.server.services.group.IlLegalGroupMemberAddException;
import com.jalvinex.sf.server.services.group.InvalidGroupnameException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.IllegalUserModificationException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.NameAlreadyExistsException;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

/**
 * Implementationless local interface for GroupHelper bean : local group helper
 */
public interface GroupHelperLocal extends EJBLocalObject {

    /**
     * Lookup by name reports a bad name with InvalidGroupnameException, while the key-based
     * overload below reports an absent group with NoSuchObjectException.
     */
    Group getGroupHandle(String param) throws InvalidGroupnameException;

    Group getGroupHandle(GroupKey groupKey) throws NoSuchObjectException;

    /**
     * Unlike getGroupHandle, this returns the entity's local interface, which the membership
     * methods below take as their group argument.
     */
    GroupLocal getGroupLocal(GroupKey groupKey) throws NoSuchObjectException;

    GroupKey getGroupKey(Group param);

    GroupKey getGroupKey(String param) throws InvalidGroupnameException;

    GroupDO getGroupData(String param) throws InvalidGroupnameException;

    GroupDO getGroupData(GroupKey groupKey) throws NoSuchObjectException;

    /**
     * Takes an existing handle, so no lookup failure is declared.
     */
    GroupDO getGroupData(Group group);

    GroupDO createGroup(String fullName, String description)
            throws InvalidGroupnameException, NameAlreadyExistsException, RBACPermissionDeniedException;

    /**
     * Besides the name and permission failures that createGroup can raise, this can also fail with
     * VersionMismatchException or NoSuchObjectException.
     */
    void setGroupData(GroupDO groupData)
            throws VersionMismatchException, InvalidGroupnameException,
            NameAlreadyExistsException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * May also raise IllegalUserModificationException, on top of the permission and not-found
     * failures.
     */
    void deleteGroup(GroupKey groupKey)
            throws RBACPermissionDeniedException, NoSuchObjectException, IllegalUserModificationException;

    boolean groupExists(String param);

    /**
     * A malformed filter surfaces as SearchQuerySyntaxException.
     */
    GroupList listGroups(Filter param) throws SearchQuerySyntaxException;

    boolean isGroupMember(GroupLocal group, String username) throws InvalidUsernameException;

    /**
     * Checking by key declares no checked exception, unlike the username form above.
     */
    boolean isGroupMember(GroupLocal group, UserKey userKey);

    void addGroupMember(GroupLocal group, String username)
            throws InvalidUsernameException, RBACPermissionDeniedException, IlLegalGroupMemberAddException;

    /**
     * The list is raw, so the compiler does not check its element type.
     */
    void addGroupMembers(GroupLocal group, List usernames)
            throws InvalidUsernameException, RBACPermissionDeniedException, IlLegalGroupMemberAddException;

    void removeUserFromAllGroups(String username) throws InvalidUsernameException;

    void removeGroupMember(GroupLocal group, String username)
            throws InvalidUsernameException, RBACPermissionDeniedException;

    /**
     * Declares the same failures as the single-member removal above.
     */
    void removeGroupMembers(GroupLocal group, List usernames)
            throws InvalidUsernameException, RBACPermissionDeniedException;

    GroupMemberList getGroupMembers(GroupLocal group) throws RBACPermissionDeniedException;

    /**
     * Adding a filter adds SearchQuerySyntaxException to the permission failure of the plain form.
     */
    GroupMemberList getGroupMembers(GroupLocal group, Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    GroupList getProjectsProjectAdminGroups(ProjectKey projectKey);

    GroupList getUserGroups(String username) throws InvalidUsernameException;

    /**
     * Adds SearchQuerySyntaxException, for a bad filter, to the username failure of the plain
     * form.
     */
    GroupList getUserGroups(String username, Filter filter) throws InvalidUsernameException, SearchQuerySyntaxException;

    boolean fullNameAvailable(String param);

    /**
     * Returns the lookup map from project to admin group.
     *
     * @return Map with the project id as the key and group id as the value.
     */
    Map getProjectToGroupLookupMap();

    /**
     * Clears the cached lookup map, so it can be recalculated.
     */
    void clearGroupCache();
}
