/*
 * Post-processor that fills in each role row's project description by querying for the project
 * whose path equals the row's project path. Descriptions are memoized per path in an instance map,
 * so once a non-null description is cached, later rows with that path reuse it without another
 * query.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.server.common.querygenerator.AbstractPostProcessor;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;
import com.jalvinex.sf.server.services.access.rbac.RoleRow;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectRow;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements post processor to get project description from Project.path
 * 
 */
public class ProjectDescriptionPostProcessor extends AbstractPostProcessor {
    private Map<String, String> mProjectDescriptionMap = new HashMap<String, String>();

    protected boolean protectedProcessRow(DataRow row) {
        RoleRow rr = (RoleRow) row;

        // A missing entry and a cached null description look the same here, so a path with no
        // single matching project, or with a null description, is queried again for every row.
        if (mProjectDescriptionMap.get(rr.getProjectPathString()) == null)
            fetchProjectDescription(rr);

        rr.setProjectDescription(mProjectDescriptionMap.get(rr.getProjectPathString()));
        return true;
    }

    private void fetchProjectDescription(RoleRow rr) {
        Query query = new Query();
        ProjectFields pf = new ProjectFields();
        FieldElement description = query.addMember(pf.description(), "description");
        FieldElement projectPath = query.addMember(pf.path(), "projectPathString");
        query.addSelect(description);
        query.addWhere(new EqualityClause(projectPath, QueryConstants.EQUAL,
                rr.getProjectPathString()));
        // Selects only the description column for projects whose path equals this row's path.
        ProjectList pprBean = (ProjectList) query.execute(new ProjectList());

        // get DO for description
        if (pprBean.size() == 1) {
            // Reached only when exactly one project matches; with zero or several matches nothing
            // is cached and the row later receives null.
            ProjectRow p = (ProjectRow) pprBean.get(0);
            String pDesc = p.getDescription();

            mProjectDescriptionMap.put(rr.getProjectPathString(), pDesc);
        }
    }
}
