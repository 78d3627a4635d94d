/*
 * Filters extra-detailed project rows against the filters registered under field names in
 * mFieldNameFilterMap. A row passes only when its last activity, activity ranking, member count,
 * aggregate download count and public-package flag all pass their filters, and when at least one
 * of its category titles, its title or its description passes the text filters. Category text is
 * built from the titles of each category folder's ancestors, and it is cached per FolderPath
 * across rows so that each category is looked up from the core service only once per instance.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.filter.BooleanFilter;
import com.jalvinex.sf.common.filter.DateFilter;
import com.jalvinex.sf.common.filter.NumericFilter;
import com.jalvinex.sf.common.filter.PostProcessorFilter;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.server.common.querygenerator.AbstractFilterPostProcessor;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.core.ExtraDetailedProjectRow;
import com.jalvinex.sf.server.services.core.PathList;
import com.jalvinex.sf.server.services.core.PathRow;
import com.jalvinex.sf.server.types.FolderPath;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ExtraDetailedProjectListFilterPostProcessor
    extends AbstractFilterPostProcessor {

    public ExtraDetailedProjectListFilterPostProcessor(PostProcessorFilter postProcessorFilter) {
        super(postProcessorFilter);
    }


    /**
     * The filters are looked up by field name on every row; a name with no registered filter
     * yields null, and that null is passed on to the apply methods.
     */
    protected boolean protectedProcessRow(DataRow param) {
        ExtraDetailedProjectRow projectRow = (ExtraDetailedProjectRow) param;
        DateFilter lastActivityFilter =
            (DateFilter) mFieldNameFilterMap.get("lastActivity");
        NumericFilter activityRankingFilter =
            (NumericFilter) mFieldNameFilterMap.get("activityRanking");
        NumericFilter projectMemberFilter =
            (NumericFilter) mFieldNameFilterMap.get("memberCount");
        NumericFilter downloadCount =
            (NumericFilter) mFieldNameFilterMap.get("aggregateDownloadCount");
        BooleanFilter hasPublicPackage =
            (BooleanFilter) mFieldNameFilterMap.get("hasPublicPackage");
        StringFilter categoryFilter =
            (StringFilter) mFieldNameFilterMap.get("categories");
        StringFilter titleFilter = (StringFilter) mFieldNameFilterMap.get("title");
        StringFilter descriptionFilter =
            (StringFilter) mFieldNameFilterMap.get("description");
        
        CoreService coreService = ServiceUtil.getCoreService();
        
        // Evaluate the category fields
        FolderPath[] categories = projectRow.getCategories();
        boolean categoryMatch = false;
        // Stops at the first category whose title text matches, so categories after it are neither
        // checked nor cached for this row; a row with no categories leaves categoryMatch false and
        // relies on the title or the description.
        for (int i = 0; i < categories.length; i++) {
            String thisCategoryTitles;
            FolderPath category = categories[i];
            if (mCategoryTitles.containsKey(category)) {
                thisCategoryTitles = (String) mCategoryTitles.get(category);
            } else {
                // On a cache miss the ancestor titles are joined with a space after each one, in
                // the order the ancestor list returns them; for example, titles "Tools" and
                // "Build" give "Tools Build ", and the matching runs against that whole string.
                PathList paths = coreService.listFolderAncestors(category);
                StringBuffer categoryTitlesBuffer = new StringBuffer();    
                for (Iterator iter = paths.iterator(); iter.hasNext();) {
                    PathRow pathRow = (PathRow) iter.next();
                    categoryTitlesBuffer.append(pathRow.getTitle());
                    categoryTitlesBuffer.append(" ");                    
                }
                thisCategoryTitles = categoryTitlesBuffer.toString();
                mCategoryTitles.put(category, thisCategoryTitles);
            }
            categoryMatch = applyStringFilter(thisCategoryTitles, categoryFilter);
            if (categoryMatch) {
                break;   
            }
        }
        
        boolean titleMatch = applyStringFilter(projectRow.getTitle(), titleFilter);
        boolean descriptopnMatch = applyStringFilter(projectRow.getDescription(), descriptionFilter);
        
        // The date, numeric and boolean filters are all required, while the three text matches are
        // combined with OR, so one text match is enough to pass.
        return (
            applyDateFilter(projectRow.getLastActivity(), lastActivityFilter)
                && applyNumericFilter(
                    projectRow.getActivityRanking(),
                    activityRankingFilter)
                && applyNumericFilter(
                    projectRow.getMemberCount(),
                    projectMemberFilter)
                && applyNumericFilter(new Integer(projectRow.getAggregateDownloadCount()), downloadCount)
                && applyBooleanFilter(
                    projectRow.getHasPublicPackage(),
                    hasPublicPackage)
                && (categoryMatch || titleMatch || descriptopnMatch));
    }
    
    /**
     * Cache from category FolderPath to its joined ancestor titles; it lives as long as the
     * processor and is never cleared.
     */
    private Map mCategoryTitles = new HashMap();

}
