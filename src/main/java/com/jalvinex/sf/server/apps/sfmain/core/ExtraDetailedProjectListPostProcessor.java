/*
 * Fills extra-detailed project rows with category paths, activity data, latest file-release
 * modification dates and package download totals, and rejects duplicate rows and rows that fail
 * the category filters. Construction loads all lookup data at once: a project-to-sorted-categories
 * map from non-deleted category links, cached activity and file-date maps from the statistics and
 * file-release services, and per-project published packages with summed download counts.
 * protectedProcessRow then works from these maps alone and records which projects it has seen and
 * how many rows fall in the current category. getNumberProjectsInCurrentCategory is meaningful
 * only after the rows have been processed.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.util.FolderPathComparator;
import com.jalvinex.sf.server.common.querygenerator.AbstractPostProcessor;
import com.jalvinex.sf.server.common.querygenerator.PostProcessor;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.categorization.CategoryLinkFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.core.ExtraDetailedProjectRow;
import com.jalvinex.sf.server.services.core.GenericDataList;
import com.jalvinex.sf.server.services.core.GenericDataRow;
import com.jalvinex.sf.server.services.core.ProjectActivityRow;
import com.jalvinex.sf.server.services.frs.FrsService;
import com.jalvinex.sf.server.services.frs.PackageList;
import com.jalvinex.sf.server.services.frs.PackageRow;
import com.jalvinex.sf.server.services.statistics.StatisticsService;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class ExtraDetailedProjectListPostProcessor
    extends AbstractPostProcessor {

    /**
     * Private, so the processor can be built only with a category path and category filters.
     */
    private ExtraDetailedProjectListPostProcessor() {
    }


    public ExtraDetailedProjectListPostProcessor(FolderPath categoryPath, FolderPath[] categoryFilters) {
        this(categoryPath, categoryFilters, null);
    }


    public ExtraDetailedProjectListPostProcessor(FolderPath categoryPath, FolderPath[] categoryFilters, PostProcessor nextChain) {
        super(nextChain);
        // initialize does not read mCategoryPath, so assigning it afterwards is harmless;
        // protectedProcessRow needs both to be set.
        initialize(categoryFilters);
        mCategoryPath = categoryPath;
    }

    
    private void initialize(FolderPath[] categoryFilters) {
        mProjectIdCatMap = getProjectCategoryMap();
        // A null filter array stays null, which protectedProcessRow treats the same as an empty
        // list: no category filtering.
        mCategoryFilterList = (categoryFilters == null ? null: Arrays.asList(categoryFilters));
        StatisticsService statisticsService = ServiceUtil.getStatisticsService();
        mProjectActivityMap = statisticsService.getCachedProjectActivityMap();
        mDownloadsMap = new HashMap();
        FrsService frsService = ServiceUtil.getFrsService();
        mProjectLatestFrsFileModDateMap = frsService.getCachedProjectFrsFileLastestModDateMap();
        mAlreadyProcessedProjectsSet = new HashSet();
        try {
            PackageList publishedPackageList = frsService.listPublishedPackages();
            for (Iterator it = publishedPackageList.iterator(); it.hasNext();) {
                PackageRow packageRow = (PackageRow) it.next();
                ProjectKey projectId = packageRow.getProjectId();
                // Each project maps to a two-element List: index 0 is a PackageList of its
                // published packages and index 1 an Integer total of their download counts.
                List packageInfo = (List) mDownloadsMap.get(projectId);
                if (packageInfo == null) {
                    packageInfo = new ArrayList();
                    packageInfo.add(new PackageList());
                    packageInfo.add(new Integer(0));
                    mDownloadsMap.put(projectId, packageInfo);
                }
                PackageList projectPackageList = (PackageList) packageInfo.get(0);
                Integer projectPackageAggregateCount = (Integer) packageInfo.get(1);

                projectPackageList.add(packageRow);
                // Integer is immutable, so the total is replaced rather than updated; for example,
                // packages downloaded 5 and 7 times leave the entry as [two packages, 12].
                Integer newCount = new Integer(projectPackageAggregateCount.intValue() + packageRow.getDownloaded());
                packageInfo.set(1, newCount);
            }
        } catch (RBACPermissionDeniedException e) {
        }
    }
    
    
    protected boolean protectedProcessRow(DataRow dataRow) {
        ExtraDetailedProjectRow extraDetailedProjectRow = (ExtraDetailedProjectRow) dataRow;
        ProjectKey projectKey = extraDetailedProjectRow.getId();
        // Skip projects that were already processed once
        if (mAlreadyProcessedProjectsSet.contains(projectKey)) {
            return false;
        }
        mAlreadyProcessedProjectsSet.add(projectKey);
        SortedSet categorySet = (SortedSet) mProjectIdCatMap.get(projectKey);        
        ProjectActivityRow projectActivityRow = (ProjectActivityRow) mProjectActivityMap.get(projectKey);
        // Projects without cached activity get a placeholder dated now, with ranking zero, so the
        // row still receives a last-activity date and a ranking.
        if (projectActivityRow == null) {
            projectActivityRow = new ProjectActivityRow();
            projectActivityRow.setDateLastModified(new Date());
            projectActivityRow.setActivityRanking(new Float(0));
            projectActivityRow.setProjectId(projectKey);
        }
        extraDetailedProjectRow.setLastActivity(projectActivityRow.getDateLastModified());
        Date lastFileModDate = (Date) mProjectLatestFrsFileModDateMap.get(projectKey);
        if (lastFileModDate != null) {
            extraDetailedProjectRow.setLastFrsFileModDate(lastFileModDate);
        }
        List packageInfo = (List) mDownloadsMap.get(projectKey);
        if (packageInfo != null) {
            PackageList packageList = (PackageList) packageInfo.get(0);
            extraDetailedProjectRow.setPackageDownloads(packageList.toArray(new PackageRow[packageList.size()]));
            // A map entry is created only together with its first package, so this is true
            // whenever an entry exists; when there is no entry the flag is not set here.
            extraDetailedProjectRow.setHasPublicPackage(packageList.size() > 0);
            Integer projectAggregateDownloadCount = (Integer) packageInfo.get(1);
            extraDetailedProjectRow.setAggregateDownloadCount(projectAggregateDownloadCount);
            
        } else {
            extraDetailedProjectRow.setAggregateDownloadCount(0);
        }
        
        FolderPath[] categoryPaths = new FolderPath[0];
        extraDetailedProjectRow.setIsInCurrentCategory(false);
        if (categorySet != null) {
            categoryPaths = (FolderPath[]) categorySet.toArray(
                                new FolderPath[0]);
            // Membership is tested with the set's FolderPathComparator; the counter goes up even
            // if the row is then rejected by the category filters below.
            if (categorySet.contains(mCategoryPath)) {
                extraDetailedProjectRow.setIsInCurrentCategory(true);
                mNumberProjectsInCurrentCategory++;
            }            
        }
        
        // Validate category filters       
        if (mCategoryFilterList != null && !mCategoryFilterList.isEmpty()) {
            // Every filter category must be among the project's categories; for example, filters
            // {A, B} accept a project in {A, B, C} and reject one in {A}. A project with no
            // categories is rejected whenever filters are given.
            if (categorySet == null || !categorySet.containsAll(mCategoryFilterList)) {
                return false;
            }
        }
        
        // Categories and ranking are set only on rows that pass; rejected rows return earlier and
        // never reach these setters.
        extraDetailedProjectRow.setCategories(categoryPaths);
        extraDetailedProjectRow.setActivityRanking(projectActivityRow.getActivityRanking());
        return true;
    }   
    
    
    /**
     * Collects the categories of each project from the non-deleted category links.
     * @return Key is ProjectKey, value is a sorted set of the project's
     *         category FolderPaths
     */
    private static Map getProjectCategoryMap() {
        Query query = new Query();
        CategoryLinkFields catLinkFields = new CategoryLinkFields();

        FieldElement projectIdElement =
            query.addMember(
                catLinkFields.project().id(),
                        "projectId");

        FieldElement catPathElement =
            query.addMember(
                catLinkFields.extensionItem().folder().path(),
                         "categoryPath");
            
        FieldElement linkDeletedElement =
	        query.addMember(
	            catLinkFields.extensionItem().deleted(),
	                    "linkDeleted");
	
        query.addWhere(
	        new EqualityClause(
	        	linkDeletedElement,
	        	QueryConstants.EQUAL,
	        	QueryConstants.BOOLEAN_FALSE));           
       
        query.addSelect(projectIdElement);
        query.addSelect(catPathElement);

        // Each result row holds the project id at index 0 and the category path string at index 1,
        // following the order of the two addSelect calls.
        GenericDataList catLinkList = (GenericDataList) query.execute();
            
        Map projectIdCatMap= new HashMap();
        for (Iterator iterator = catLinkList.iterator(); iterator.hasNext();) {
            GenericDataRow dataRow = (GenericDataRow) iterator.next();
            ProjectKey projectKey = (ProjectKey) dataRow.get(0);
            String categoryPathString = (String) dataRow.get(1);
            // Stored path strings are placed under the projects branch to form FolderPaths that
            // can be compared with mCategoryPath and the filter paths.
            FolderPath categoryPath = new FolderPath(ProjectPath.PROJECTS_BRANCH, categoryPathString);

            TreeSet categorySet = (TreeSet) projectIdCatMap.get(projectKey);
            if (categorySet == null) {
                // The sets are sorted by FolderPathComparator, and repeated links to the same
                // category collapse into a single entry.
                categorySet = new TreeSet(new FolderPathComparator());
                projectIdCatMap.put(projectKey, categorySet);
            }
            categorySet.add(categoryPath);            

        }
        return projectIdCatMap;
    }

    /**
     * Counts only the rows processed so far by this instance.
     */
    public int getNumberProjectsInCurrentCategory() {
        return mNumberProjectsInCurrentCategory;   
    }
   
    
    private Map mProjectIdCatMap;
    private Map mProjectActivityMap;
    private Map mProjectLatestFrsFileModDateMap;
    private Map mDownloadsMap;
    private List mCategoryFilterList;
    /**
     * Project keys already handled by this instance; it grows for each distinct project and is
     * never cleared.
     */
    private Set mAlreadyProcessedProjectsSet;
    private FolderPath mCategoryPath;
    
    
    private int mNumberProjectsInCurrentCategory = 0;
}
