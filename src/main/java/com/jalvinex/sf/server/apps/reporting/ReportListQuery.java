/*
 * Builds and runs the query that lists the reports in one folder of one project whose deleted flag
 * is false. getReportListQuery assembles a new Query on each call. It registers named members for
 * the report's own fields and for fields reached through its folder, project and creator, adds
 * three equality filters and selects ten columns. executeReportListQuery puts the two path strings
 * into a map under the bind-variable names. It then passes that map and an empty ReportList to the
 * query's execute and returns the result as a ReportList.
 */
package com.jalvinex.sf.server.apps.reporting;

import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.reporting.ReportFields;
import com.jalvinex.sf.server.services.reporting.ReportList;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Query listing the non-deleted reports of a project folder.
 */
public class ReportListQuery {
    /**
     * Bind-variable names shared by the WHERE clauses and the parameter map in
     * executeReportListQuery. The two must use the same strings, or the path values are not bound
     * to their clauses.
     */
    public static final String PROJECT_PATH = "projectPath";
    public static final String FOLDER_PATH = "folderPath";

    public static Query getReportListQuery() {
        ReportFields fields = new ReportFields();

        Query query = new Query();
        FieldElement projectPathString = query.addMember(fields.extensionItem().folder().project().path(), "projectPathString");
        FieldElement folderPathString = query.addMember(fields.extensionItem().folder().path(), "folderPathString");
        FieldElement name = query.addMember(fields.extensionItem().name(), "name");
        FieldElement title = query.addMember(fields.extensionItem().title(), "title");
        FieldElement description = query.addMember(fields.description(), "description");
        FieldElement createdBy = query.addMember(fields.extensionItem().createdBy().username(), "createdBy");
        FieldElement createdByFull = query.addMember(fields.extensionItem().createdBy().fullName(), "createdByFullName");
        FieldElement reportType = query.addMember(fields.reportType(), "reportType");
        FieldElement id = query.addMember(fields.id(), "id");
        FieldElement projectId = query.addMember(fields.extensionItem().folder().project().id(), "projectId");
        // The deleted flag is registered only so it can be filtered on; it is not one of the
        // selected columns.
        FieldElement deleted = query.addMember(fields.extensionItem().deleted(), "deleted");

        // The three clauses are all added as WHERE conditions, so a report is listed when its
        // deleted flag is false and its project path and folder path strings both equal the bound
        // values.
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(projectPathString, QueryConstants.EQUAL, new BindVariable(PROJECT_PATH)));
        query.addWhere(new EqualityClause(folderPathString, QueryConstants.EQUAL, new BindVariable(FOLDER_PATH)));

        // Selection order is id, project id, name, folder path, project path, title, description,
        // creator username, creator full name and report type.
        query.addSelect(id);
        query.addSelect(projectId);
        query.addSelect(name);
        query.addSelect(folderPathString);
        query.addSelect(projectPathString);
        query.addSelect(title);
        query.addSelect(description);
        query.addSelect(createdBy);
        query.addSelect(createdByFull);
        query.addSelect(reportType);

        return query;
    }

    public static ReportList executeReportListQuery(ProjectPath projectPath, FolderPath folderPath) {
        Map paramMap = new HashMap();
        // A null projectPath or folderPath fails here with NullPointerException before any query
        // is built.
        paramMap.put(PROJECT_PATH, projectPath.getProjectPathString());
        paramMap.put(FOLDER_PATH, folderPath.getFolderPathString());
        // A fresh Query is built for each call; the cast expects execute to return a ReportList,
        // such as the one passed in.
        return (ReportList) getReportListQuery().execute(new ReportList(), paramMap);
    }
}
