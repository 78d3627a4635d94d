package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACService;
import com.jalvinex.sf.server.services.access.rbac.RoleUserList;
import com.jalvinex.sf.server.services.access.rbac.RoleUserRow;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.group.GroupMemberList;
import com.jalvinex.sf.server.services.group.GroupMemberRow;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.taskmgr.OverdueTaskAlertList;
import com.jalvinex.sf.server.services.taskmgr.OverdueTaskAlertRow;
import com.jalvinex.sf.server.services.taskmgr.TaskDO;
import com.jalvinex.sf.server.services.taskmgr.TaskService;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserListFilter;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.UserKey;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Sends e-mail alerts to the configured recipients of overdue task alerts.
 *
 */
public class TaskOverdueJob implements Job, Serializable {
    /** Default log */
    private static Logger smLogger = Logger.getLogger(TaskOverdueJob.class);

    /**
     * Sends an alert e-mail for each overdue task alert returned by the query.
     */
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        // The finally block logs the end marker even when an exception leaves the method.
        try {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("TaskOverdueJob.execute start");
            }

            // Query for overdue task alerts
            OverdueTaskAlertList taskAlertList = OverdueTaskAlertQuery.execute();
            // The services and the nobody key are fetched once per run and reused for every alert
            // row.
            TaskService taskService = ServiceUtil.getTaskService();
            CoreService coreService = ServiceUtil.getCoreService();
            UserService userService = ServiceUtil.getUserService();
            RBACService rbacService = ServiceUtil.getRBACService();
            MessagingService messagingService = ServiceUtil.getMessagingService();

            // An assignee equal to this key counts as unassigned and is not sent a mail.
            UserKey nobodyId = userService.getNobodyUserData().key();

            // Maintain list of ProjectDO's for use repeated in the loop
            Map projectDOs = new HashMap();

            // The project cache is built fresh for each run, so project data is never carried over
            // between runs. Each row produces at most one mail, sent to the union of its
            // recipients.
            for (Iterator iterator = taskAlertList.iterator(); iterator.hasNext(); ) {
                OverdueTaskAlertRow taskAlertRow = (OverdueTaskAlertRow) iterator.next();

                boolean sendToRole = taskAlertRow.getSendToRole();
                boolean sendToUsers = taskAlertRow.getSendToUsers();
                boolean sendToCreator = taskAlertRow.getSendToCreator();

                // Create a list of user IDs to be notified for this task.
                Set userIdSet = new HashSet();

                // Get the project for this task.  If it's not found, then
                // skip it.
                ProjectDO projectDO;
                // A row whose project cannot be found is skipped without logging, and no mail is
                // sent for it.
                try {
                    projectDO = getProjectDO(taskAlertRow.getProjectId(), projectDOs, coreService);
                } catch (NoSuchObjectException e) {
                    continue;
                }

                // Add the assigned-to user of the task to the list of ID's to
                // notify, if it is not None (Nobody).
                if ((taskAlertRow.getAssignedToId() != null) &&
                        !nobodyId.equals(taskAlertRow.getAssignedToId())) {
                    // The set holds GUID strings, so a user reached through several routes
                    // (assignee, role, group, list, creator) is mailed once.
                    userIdSet.add(taskAlertRow.getAssignedToId().getGuid());
                }

                // Load each role user id into list.
                if (sendToRole && (taskAlertRow.getRoleId() != null)) {
                    // Direct members of the role are added first. Group members of the same role
                    // follow below.
                    RoleUserList roleUserList = rbacService.getUsers(new RoleKey(taskAlertRow.getRoleId()));
                    for (Iterator iterator2 = roleUserList.iterator(); iterator2.hasNext();) {
                        RoleUserRow roleUserRow = (RoleUserRow) iterator2.next();
                        if (roleUserRow.getId() != null) {  // Sanity check
                            userIdSet.add(roleUserRow.getId().getGuid());
                        }
                    }

                    GroupMemberList groupMemberList = rbacService.getRoleGroupUsers(new RoleKey(taskAlertRow.getRoleId()));
                    for (Iterator it = groupMemberList.iterator(); it.hasNext();) {
                        GroupMemberRow groupMemberRow = (GroupMemberRow) it.next();
                        if ((groupMemberRow.getId() != null)  // Sanity check
                                && !userIdSet.contains(groupMemberRow.getId().getGuid())) { // Don't re-add existing ids
                            userIdSet.add(groupMemberRow.getId().getGuid());
                        }
                    }
                }

                // Load each additional user into list.
                if (sendToUsers && taskAlertRow.getUserIds() != null) {
                    // Both comma and space separate ids, so "a, b" and "a,b" both yield a and b.
                    // Empty tokens are dropped, so a blank string adds no one. Tokens are added as
                    // given, without checking that they exist.
                    StringTokenizer stringTokenizer = new StringTokenizer(taskAlertRow.getUserIds(), ", ");
                    while (stringTokenizer.hasMoreTokens()) {
                        String userId = stringTokenizer.nextToken();
                        userIdSet.add(userId);
                    }
                }

                // Add the creator to the list of users to notify.
                if (sendToCreator && taskAlertRow.getCreatorId() != null) {
                    userIdSet.add(taskAlertRow.getCreatorId().getGuid());
                }

                // If the list is not empty, then send the e-mail alert.
                if (!userIdSet.isEmpty()) {
                    // The failures caught here only affect this row, except a disabled template,
                    // which ends the loop.
                    try {
                        // Now, retrieve the list of users we want to send messages to.
                        UserList userList = userService.listUsers(StringFilter.newInFilter(
                                UserListFilter.ID, (String[]) userIdSet.toArray(new String[0])));

                        // The template receives the values under these four names: project,
                        // folder, item and alert.
                        Map context = new HashMap();

                        // Retrieve the task and its folder.
                        TaskDO taskDO = taskService.getTaskData(taskAlertRow.getTaskId(), false);
                        // Either this lookup or the task lookup can throw NoSuchObjectException.
                        FolderDO folderDO = coreService.getFolderData(taskDO.getFolderId());

                        // Add variables to the context Map.
                        context.put("project", projectDO);
                        context.put("folder", folderDO);
                        context.put("item", taskDO);
                        context.put("alert", taskAlertRow);

                        messagingService.sendTemplatedSystemEmail(userList, "overdue_task_alert", context, null);
                    } catch (NoSuchObjectException nsoe) {
                        // The alert is logged and skipped, and the loop continues with the next
                        // row.
                        smLogger.error("Failed to get folder data", nsoe);
                    } catch (SearchQuerySyntaxException sqse) {
                        // Ignore query syntax errors.
                    } catch (TemplateDisabledException tde) {
                        // Every row uses the same template, so once it is disabled no later row is
                        // processed in this run.
                        break;
                    }
                }
            }
        } finally {
            // This logs on normal exit and on any thrown exception alike.
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("TaskOverdueJob.execute end");
            }
        }
    }

    /**
     * Does retrieval of project data, with caching, to prevent repeatedly calling the DB for
     * multiple tasks in the same project.
     *
     * @param projectKey Project key to retrieve
     * @param cacheMap   Cache of project DO's.  Map is keyed by ProjectKey, values are ProjectDO's.
     * @param coreService Core service.
     * @return Retrieved from DB or cached copy of ProjectDO.
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *          If no such project object exists in the DB.
     */
    private ProjectDO getProjectDO(ProjectKey projectKey, Map cacheMap, CoreService coreService) throws NoSuchObjectException {
        // Only successful lookups are cached. A missing project throws before the put, so it is
        // queried again for each of its rows.
        ProjectDO projectDO = (ProjectDO) cacheMap.get(projectKey);
        if (projectDO == null) {
            projectDO = coreService.getProjectData(projectKey);
            cacheMap.put(projectKey, projectDO);
        }
        return projectDO;
    }
}
