package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.NullClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.taskmgr.TaskAlertPreferenceFields;
import com.jalvinex.sf.server.fields.taskmgr.TaskFields;
import com.jalvinex.sf.server.relationships.Relationship;
import com.jalvinex.sf.server.relationships.TaskAssignmentRelationship;
import com.jalvinex.sf.server.services.taskmgr.OverdueTaskAlertList;

import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the query that is run to get the data for the task manager overdue task
 * alerts.
 */
public class OverdueTaskAlertQuery {
  /**
   * Get the query object for overdue task alerts based on the current date.
   *
   * @return A query object.
   */
  private static Query getQuery() {
    // Rebuilt on every call, so the date used for "today" is taken when the query executes.
    Query query = new Query();

    TaskFields taskFields = new TaskFields();
    TaskAlertPreferenceFields alertFields = new TaskAlertPreferenceFields();

    // Alert preferences and tasks are two separate member sets; they are joined only by the
    // project id equality below.
    FieldElement alertProjectId = query.addMember(alertFields.project().id(), "projectId");
    FieldElement taskProjectId =
        query.addMember(taskFields.extensionItem().folder().project().id(), "taskProjectId");
    FieldElement sendAlerts = query.addMember(alertFields.sendAlerts(), "sendAlerts");
    FieldElement sendToRole = query.addMember(alertFields.sendToRole(), "sendToRole");
    FieldElement roleId = query.addMember(alertFields.roleId().id(), "roleId");
    FieldElement sendToUsers = query.addMember(alertFields.sendToUsers(), "sendToUsers");
    FieldElement userIds = query.addMember(alertFields.userIdsAsString(), "userIds");
    FieldElement sendToCreator = query.addMember(alertFields.sendToCreator(), "sendToCreator");
    FieldElement creatorId =
        query.addMember(taskFields.extensionItem().createdBy().id(), "creatorId");
    Relationship assignmentRelationship = TaskAssignmentRelationship.getRelationship();
    FieldElement assignedToId =
        query.addMember(
            taskFields.relationshipUser(assignmentRelationship.getName()).id(), "assignedToId");

    FieldElement endDate = query.addMember(taskFields.endDate(), "endDate");
    FieldElement daysOverduePreference = query.addMember(alertFields.daysOverdue(), "daysOverduePreference");

    // base # days overdue on 'today' date
    FieldElement currentDate = query.addOperator("CURDATE", new Object[0], "currentDate");
    // daysOverdue = TIMESTAMPDIFF(day, endDate, CURDATE()), e.g. endDate on the 10th and today the
    // 13th gives 3. Tasks due in the future give a negative value.
    FieldElement daysOverdue =
        query.addOperator(
            "TIMESTAMPDIFF",
            new Object[] {QueryConstants.SQL_TSI_DAY, endDate, currentDate},
            "daysOverdue");
    // Lets the computed column be read and compared as an integer.
    daysOverdue.setSqlType(Types.INTEGER);

    FieldElement taskId = query.addMember(taskFields.id(), "taskId");

    FieldElement taskStatus = query.addMember(taskFields.status(), "taskStatus");
    FieldElement taskDeleted = query.addMember(taskFields.extensionItem().deleted(), "taskDeleted");

    // selects
    query.addSelect(sendToRole);
    query.addSelect(roleId);
    query.addSelect(sendToUsers);
    query.addSelect(userIds);
    query.addSelect(sendToCreator);
    query.addSelect(creatorId);
    query.addSelect(assignedToId);
    query.addSelect(daysOverdue);
    query.addSelect(taskId);
    // The result list is built from these selected columns.
    query.addSelect(alertProjectId);

    // wheres
    query.addWhere(new EqualityClause(alertProjectId, QueryConstants.EQUAL, taskProjectId));

    // Ties each task's overdue count to its own project's daysOverdue preference.
    query.addWhere(new EqualityClause(daysOverdue, QueryConstants.GREATER_OR_EQUAL, daysOverduePreference));
    // Projects whose preference turns alerts off produce no rows.
    query.addWhere(new EqualityClause(sendAlerts, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));

    // take out completed tasks
    query.addWhere(new EqualityClause(taskStatus, QueryConstants.NOT_EQUAL, "Complete"));
    query.addWhere(new EqualityClause(taskDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

    // take out tasks with null endDate (in other words the real where is endDate is not null)
    query.addWhere(new NullClause(endDate, 1));

    return query;
  }

  /**
   * Executes a query for overdue tasks based on the number of days the task is overdue.
   *
   * @return An OverdueTaskAlertList object.
   */
  public static OverdueTaskAlertList execute() {
    // The query binds no parameters, because the current date comes from CURDATE.
    Map paramMap = new HashMap();

    // "Today" is the database server's date, not the application server's clock.
    return (OverdueTaskAlertList) getQuery().execute(new OverdueTaskAlertList(), paramMap);
  }
}
