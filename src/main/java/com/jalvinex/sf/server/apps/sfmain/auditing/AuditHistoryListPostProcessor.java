package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.filter.FilterOrCombiner;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleLocal;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleUtil;
import com.jalvinex.sf.server.common.querygenerator.AbstractPostProcessor;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.auditing.AuditHistoryRow;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectListFilter;
import com.jalvinex.sf.server.services.core.ProjectRow;
import com.jalvinex.sf.server.services.field.UserValueDO;
import com.jalvinex.sf.server.services.requestapproval.RequestApprovalService;
import com.jalvinex.sf.server.services.requestapproval.RequestDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectType;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.RequestType;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.RoleType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.ejb.FinderException;

/**
 * The post processor for AuditHistoryList
 *
 */
public class AuditHistoryListPostProcessor extends AbstractPostProcessor {

    // Constants for getting information from service
    private static final String PROJECT_REQUEST_TYPE = ProjectType.getType().getTypeString();
    private static final String ROLE_REQUEST_TYPE = RoleType.getType().getTypeString();
    private static final String PROJECT_REQUEST_PARENT_PATH = "parentPath";
    private static final String PROJECT_REQUEST_PROJECT_NAME = "projectName";
    private static final String PROJECT_REQUEST_TITLE = "title";
    private static final String ROLE_REQUEST_PROJECT_ID = "projectId";

    /**
     * These sets accumulate across every row this instance processes, so duplicates collapse and
     * each user id, user name and project id is looked up only once by the bulk getters below.
     */
    private Set<String> mUserIdSet = new HashSet<>();
    private Set<String> mUserNameSet = new HashSet<>();
    private Set<String> mProjectIdSet = new HashSet<>();

    /**
     * Parse user keys and projects info from the newValue and oldValue of every auditing history row
     * and add them into Userid Set and Projectid set
     *
     * @param dataRow auditing history row
     * @return always true
     */
    @Override
    protected boolean protectedProcessRow(DataRow dataRow) {
        AuditHistoryRow auditHistoryRow = (AuditHistoryRow) dataRow;
        // Property types are compared by the enum's string form; rows of any other type add no
        // users or user names.
        if (AuditingPropertyType.USER_KEY_ARRAY.toString().equals(auditHistoryRow.getPropertyType())) {
            // When the property type is USER_KEY_ARRAY, the oldValue may hold multiple user ids.
            // So, we parse the oldValue and add all of them to the mUserIdSet
            this.parseAndAddUserIds(auditHistoryRow.getOldValue());

            // Likewise the newValue may hold multiple user ids; add them to the mUserIdSet
            this.parseAndAddUserIds(auditHistoryRow.getNewValue());
        }
        else if (AuditingPropertyType.USERNAME.toString().equals(auditHistoryRow.getPropertyType())) {
            // The old and new values hold user names; collect them so they can be resolved to user DOs
            addUserName(auditHistoryRow.getOldValue());
            addUserName(auditHistoryRow.getNewValue());
        }

        // Resolve the project referenced by the row's object id and add it into mProjectIdSet
        parseAndAddProjectIds(auditHistoryRow);

        // Always report the row as processed.
        return true;
    }

    /**
     * Parse AuditHistory Entries for project, role and request types to get the correct project Id
     *
     * @param auditHistoryRow dataRow which will be auditHistoryRow
     */
    private void parseAndAddProjectIds(AuditHistoryRow auditHistoryRow) {
        ObjectKey objectId = auditHistoryRow.getObjectId();
        // With an empty object id no project can be resolved, so the row keeps no project key.
        if (StringUtil.isEmpty(objectId.toString())) {
            return;
        }
        // Parse projects keys and title info from objectId prefix
        if (ProjectType.getType().getPrefix().equals(objectId.getPrefix())) {
            // A project object id is itself the project key, so it is stored directly (trimmed)
            // and set on the row.
            mProjectIdSet.add(objectId.toString().trim());
            auditHistoryRow.setProjectKey((ProjectKey) objectId);
        }
        // Using Role key to get the project key
        else if (RoleType.getType().getPrefix().equals(objectId.getPrefix())
            && !auditHistoryRow.getOperation().equals("addMember")
            && !auditHistoryRow.getOperation().equals("removeMember")) {

            try {
                // The role is found by the key's guid; if no role is found, the FinderException is
                // dropped and the row keeps no project key.
                RoleLocal roleLocal = RoleUtil.localHome().findByPrimaryKey(new RoleKey(objectId).getGuid());
                ProjectKey projectKey = roleLocal.getCreatedInProjectLocal().key();
                mProjectIdSet.add(projectKey.toString());
                auditHistoryRow.setProjectKey(projectKey);
            } catch (FinderException e) {
                // DO nothing
            }
        }
        // Using Request type to get project key
        else if (RequestType.getType().getPrefix().equals(objectId.getPrefix())) {

            RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
            RequestDO requestDO;
            try {
                requestDO = requestService.getRequestData((RequestKey) objectId);
                NamedValues resultData = requestDO.getRequestData();

                // Project requests give only a title and a path string, and add no project id. The
                // path is parentPath + "." + projectName, so "root" and "alpha" give "root.alpha".
                if (PROJECT_REQUEST_TYPE.equals(requestDO.getRequestType())) {
                    auditHistoryRow.setProjectTitle(resultData.get(PROJECT_REQUEST_TITLE));
                    auditHistoryRow.setProjectPathString(
                        resultData.get(PROJECT_REQUEST_PARENT_PATH) + "." + resultData.get(PROJECT_REQUEST_PROJECT_NAME));
                }
                else if (ROLE_REQUEST_TYPE.equals(requestDO.getRequestType())) {
                    // Role requests name their project id in the request data, so that id is both
                    // collected and set on the row.
                    String projectId = resultData.get(ROLE_REQUEST_PROJECT_ID);
                    mProjectIdSet.add(projectId);
                    auditHistoryRow.setProjectKey(new ProjectKey(projectId));
                }
            } catch (NoSuchObjectException e) {
                // The request no longer exists; ignore this error.
            }
        }
    }

    /**
     * Parse new or old value and get the user Ids
     *
     * @param value userId strings
     */
    private void parseAndAddUserIds(String value) {
        if (StringUtil.isEmpty(value)) {
            return;
        }
        // user ids are separated by new lines
        String delimiter = new String(new char[]{'\n'});
        String[] userids = value.split(delimiter);
        for (String userid : userids) {
            mUserIdSet.add(userid.trim());
        }
    }

    /**
     * Add the username to the temporary UserName set.
     *
     * @param value userName String
     */
    private void addUserName(String value) {
        if (StringUtil.isEmpty(value)) {
            return;
        }
        // Trimming makes " bob " and "bob" count as one entry.
        mUserNameSet.add(value.trim());
    }

    /**
     * Returns the list of user ids that belong to AuditHistoryEntries present in this list.
     *
     * @return Returns a String Array.
     */
    public String[] getUserIdArray() {
        // The order follows HashSet iteration, not the order of the rows.
        return mUserIdSet.toArray(new String[mUserIdSet.size()]);
    }

    /**
     * Returns the list of user names that belong to AuditHistoryEntries present in this list.
     *
     * @return a String array of the user name.
     */
    public String[] getUserNameArray() {
        return mUserNameSet.toArray(new String[mUserNameSet.size()]);
    }

    /**
     * Returns the list of project ids that belong to AuditHistoryEntries present in this list.
     *
     * @return a String Array of project ids.
     */
    public String[] getProjectIdArray() {
        return mProjectIdSet.toArray(new String[mProjectIdSet.size()]);
    }

    /**
     * Get all the userIds that are involved in the AuditEntryEntities and translate them all to
     * UserValueDO's including both the fullName and username.
     *
     * @return Map where key-ed by userid and the value is UserValueDO instance
     */
    public Map<String, UserValueDO> getUserIdToUserValueDOMap() {
        UserService userService = ServiceUtil.getUserService();
        // A single bulk query covers all collected ids; ids with no matching user are simply
        // absent from the map.
        UserList userList = userService.listUsersByIds(this.getUserIdArray());
        Map<String, UserValueDO> userIdToUserValueDOMap = new HashMap<>();
        for (Object anUserList : userList) {
            UserRow userRow = (UserRow) anUserList;
            // The first row for each guid wins, and later rows with the same guid are ignored.
            if (userIdToUserValueDOMap.get(userRow.getId().getGuid()) == null) {
                UserValueDO userValue = new UserValueDO();
                userValue.setUserKey(userRow.getId());
                userValue.setUsername(userRow.getUsername());
                userValue.setFullName(userRow.getFullName());
                userIdToUserValueDOMap.put(userRow.getId().getGuid(), userValue);
            }
        }
        return userIdToUserValueDOMap;
    }

    /**
     * Get all the userNames that are involved in the
     * auditHistoryEntryEntities and returns them all as UserValueDO's including both the fullName and username.
     *
     * @return Map where key by username and the values are UserValueDO instances
     */
    public Map<String, UserValueDO> getUserNameToUserValueDOMap() {
        UserService userService = ServiceUtil.getUserService();
        UserList userList = userService.listUsersByUsernames(this.getUserNameArray(), false);
        Map<String, UserValueDO> userNameToUserValueDOMap = new HashMap<>();
        for (Object anUserList : userList) {
            UserRow userRow = (UserRow) anUserList;
            // The map is keyed by the username the service returns, and the first row for each
            // username wins.
            if (userNameToUserValueDOMap.get(userRow.getUsername()) == null) {
                UserValueDO userValue = new UserValueDO();
                userValue.setUserKey(userRow.getId());
                userValue.setUsername(userRow.getUsername());
                userValue.setFullName(userRow.getFullName());
                userNameToUserValueDOMap.put(userRow.getUsername(), userValue);
            }
        }
        return userNameToUserValueDOMap;
    }

    /**
     * Get projects' Key, Title and path information using Core Service
     *
     * @return Map where key is the project id and projectDO as values
     */
    public Map<String, ProjectDO> getProjectIdToProjectDOMap() {
        String[] projectIds = getProjectIdArray();
        // The filter ORs one equality filter per collected id, so one query fetches every project.
        FilterOrCombiner projectFilter = new FilterOrCombiner();
        for (int i = 0; i < projectIds.length; i++) {
            projectFilter.add(StringFilter.newEqualsFilter(ProjectListFilter.ID, projectIds[i]));
        }
        Map<String, ProjectDO> projectIdToProjectDOMap = new HashMap<>();
        ProjectList projectList;
        try {
            projectList = ServiceUtil.getCoreService().getProjectList(projectFilter);
        } catch (SearchQuerySyntaxException e) {
            return projectIdToProjectDOMap;
        }
        for (Object aProjectList : projectList) {
            ProjectRow projectRow = (ProjectRow) aProjectList;
            // Only the first row per guid is kept; the DO carries just the id, title and path.
            if (projectIdToProjectDOMap.get(projectRow.getId().getGuid()) == null) {
                ProjectDO projectValue = new ProjectDO();
                projectValue.setId(projectRow.getId());
                projectValue.setTitle(projectRow.getTitle());
                projectValue.setPath(projectRow.getPath());
                projectIdToProjectDOMap.put(projectRow.getId().getGuid(), projectValue);
            }
        }
        return projectIdToProjectDOMap;
    }
}
