/*
 * Computes a relative activity ranking for each project row returned by an activity query. It then
 * stores the resulting map, keyed by project id, in the cache service and returns it. Building the
 * query, executing it, ranking the rows and caching the map all happen in one call.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionBean;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.ProjectActivityFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.ProjectActivityList;
import com.jalvinex.sf.server.services.core.ProjectActivityRow;

import java.util.HashMap;
import java.util.Map;

public abstract class ActivityStatisticHelperBean extends SfSessionBean {

    private static final Logger smLogger = Logger.getLogger(ActivityStatisticHelperBean.class);
    
    public Map calculateProjectActivity() {
        smLogger.info("Starting calculating activity rankings");
        ProjectActivityFields projActFields = new ProjectActivityFields();
        Query query = ProjectActivityList.getBaseQuery(projActFields);

        FieldElement projectIdField = query.addMember(projActFields.project().id(), "projectId");
        FieldElement activityField = query.addMember(projActFields.activityCount(), "activity");
        FieldElement lastModField = query.addMember(projActFields.dateLastModified(), "dateLastModified");
        query.addSelect(projectIdField);
        query.addSelect(lastModField);
        // Row order drives the ranking below: each row's position in this ordering becomes its
        // ranking, so changing the sort changes every ranking.
        query.addOrderByColumn(activityField);
        Map projectActivityMap = new HashMap();
        ProjectActivityList dataList = (ProjectActivityList)query.execute(new ProjectActivityList());
        int count = dataList.size();
        for (int i = 0; i < count; i++) {
            ProjectActivityRow dataRow = (ProjectActivityRow)dataList.get(i);
            // The ranking is the relative position in the list ordered by activity.
            float ranking = (float)(i + 1) / count; // +1 so that rankings are non-zero
            dataRow.setActivityRanking(new Float(ranking));
            // A later row with the same project id overwrites an earlier one, so the later row's
            // ranking is kept.
            projectActivityMap.put(dataRow.getProjectId(), dataRow);
        }
        // Store the result in cache
        CacheService cacheService = ServiceUtil.getCacheService();
        // The same name is passed as both cache arguments, and an empty map is still stored.
        cacheService.putCachedObject("ProjectActivityCache", "ProjectActivityCache", projectActivityMap);
        smLogger.info("Finished calculating activity rankings, " + count +
                " projects processed");
        return projectActivityMap;
    }
}
