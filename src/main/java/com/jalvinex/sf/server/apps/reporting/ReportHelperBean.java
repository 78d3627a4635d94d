package com.jalvinex.sf.server.apps.reporting;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.reporting.ReportDO;
import com.jalvinex.sf.server.services.reporting.ReportList;
import com.jalvinex.sf.server.services.reporting.ReportRow;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReportKey;
import com.jalvinex.sf.server.types.ReportingAppFolderKey;
import com.jalvinex.sf.server.types.ReportingAppFolderType;
import com.jalvinex.sf.server.types.ReportingApplication;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * Session bean for reports. Each report is a core item plus a Report entity and ReportParameter
 * rows, all keyed by the same guid.
 */
public abstract class ReportHelperBean implements SessionBean
{
    public ReportDO createReport(FolderPath folderPath, String title,
            String description, String reportType, Map reportParams)
    {
        CoreService coreService = ServiceUtil.getCoreService();
        Folder folder = coreService.getFolderHandle(folderPath);

        ReportLocal rep;
        try
        {
            ReportLocalHome localHome = ReportUtil.localHome();
            // Creating the entity also creates its core item in ejbPostCreate, which is where
            // title and folder are stored.
            rep = localHome.create(folder, title, description, reportType);
        }
        catch (CreateException e)
        {
            // Checked EJB exceptions are rethrown as the unchecked SfSystemException throughout
            // this class.
            throw new SfSystemException(e);
        }

        // Add the report parameters to the database
        setReportParameters(new ReportKey(rep.getId()), reportParams);

        ReportDO reportData;
        try
        {
            reportData = getReportData(rep);
        }
        catch (NoSuchObjectException e)
        {
            // The item was just created, so not finding it is a system error rather than a caller
            // error.
            throw new SfSystemException(e);
        }
        ItemEvent.notifyCreate(reportData);

        return reportData;
    }

    /**
     * Only item data, description and parameters change; the report type stays as set at creation.
     * Parameters are replaced as a whole, not merged.
     */
    public void setReportData(ReportDO name) throws NoSuchObjectException,
            VersionMismatchException, FieldValueLengthException
    {
        ReportLocalHome localHome = ReportUtil.localHome();
        try
        {
            CoreService coreService = ServiceUtil.getCoreService();
            coreService.setItemData(name);
            ReportLocal rep = localHome.findByPrimaryKey(name.getId()
                    .getGuid());
            rep.setDescription(name.getDescription());
            setReportParameters((ReportKey) name.getId(), name
                    .getReportParameters());
        }
        catch (FinderException e)
        {
            // A missing Report entity surfaces as NoSuchObjectException with the guid, whereas the
            // read path by item path wraps it as a system error.
            throw new NoSuchObjectException(name.getId().getGuid());
        }
    }

    private ReportDO getReportData(ReportLocal rep) throws NoSuchObjectException
    {
        CoreService coreService = ServiceUtil.getCoreService();
        ReportDO reportData = new ReportDO();

        // Get the item handle of the report
        Item noteItem = coreService.getItemHandle(new ReportKey(rep.getId()));

        coreService.copyItemData(reportData, noteItem);
        copyReportData(reportData, rep);
        return reportData;
    }

    /**
     * Resolves the key to a path and delegates, so both public reads share one lookup path.
     */
    public ReportDO getReportData(ReportKey key) throws NoSuchObjectException
    {
        // Get the report's item path
        CoreService coreService = ServiceUtil.getCoreService();
        ItemPath noteItemPath = coreService.getItemPath(key);
        return getReportData(noteItemPath);
    }

    public ReportDO getReportData(ItemPath itemPath)
    {
        CoreService coreService = ServiceUtil.getCoreService();
        Item note = coreService.getItemHandle(itemPath);

        try
        {
            ReportDO reportData = new ReportDO();
            coreService.copyItemData(reportData, note);
            ReportLocalHome localHome = ReportUtil.localHome();
            // The item data copied above supplies the guid, which works because item and entity
            // share it.
            ReportLocal rep = localHome.findByPrimaryKey(reportData.getId()
                    .getGuid());
            copyReportData(reportData, rep);
            return reportData;
        }
        catch (FinderException e)
        {
            throw new SfSystemException(e);
        }
    }

    /**
     * Item fields must already be copied, because the parameter lookup reads the id from
     * reportData.
     */
    private void copyReportData(ReportDO reportData, ReportLocal rep)
    {
        reportData.setDescription(rep.getDescription());
        reportData.setReportType(rep.getReportType());
        reportData.setReportParameters(getReportParameters((ReportKey) reportData
                .getId()));
    }

    /**
     * This should create a reporting application folder in the project
     * 
     * @param parentFolderId
     */
    public void initialize(ProjectKey projectId, FolderKey parentFolderId)
    {
        try
        {
            CoreService coreService = ServiceUtil.getCoreService();

            String folderName = ReportingApplication.getApplicationFolderName();

            // do not create new folder if one exists with the same name as the
            // application
            if (!coreService.doesFolderExist(parentFolderId, folderName))
            {
                // Does nothing when a folder with the application name already exists, so repeated
                // calls create no duplicate. "Reports" is the display title.
                coreService.createFolderExtension(new ReportingAppFolderKey(),
                        parentFolderId, folderName, "Reports",
                        "Reporting application root folder.",
                        (FolderType) ReportingAppFolderType.getType());
            }
        }
        catch (NoSuchObjectException e)
        {
            throw new SfSystemException(e);
        }
        catch (ObjectAlreadyExistsException e)
        {
            throw new SfSystemException(e);
        }
        catch (InvalidNameException e)
        {
            throw new SfSystemException(e);
        }

    }

    /**
     * Never returns null: a finder failure or no rows yields an empty map. LinkedHashMap keeps the
     * order the finder returns.
     */
    private Map getReportParameters(ReportKey reportKey)
    {
        Map paramMap = new LinkedHashMap();
        Collection paramLocals;
        try
        {
            ReportParameterLocalHome localHome = ReportParameterUtil
                    .localHome();
            paramLocals = localHome.findReportParameters(reportKey.getGuid());
        }
        catch (FinderException e)
        {
            return paramMap;
        }

        if (paramLocals == null)
        {
            return paramMap;
        }

        Iterator itr = paramLocals.iterator();
        while (itr.hasNext())
        {
            ReportParameterLocal paramLocal = (ReportParameterLocal) itr.next();
            paramMap.put(paramLocal.getParameterName(), paramLocal
                    .getParameterValue());
        }
        return paramMap;
    }

    /**
     * Replaces all parameters of the report: existing rows are removed first, then one row is
     * created per map entry. reportParams must not be null; an empty map leaves none.
     */
    private void setReportParameters(ReportKey reportKey, Map reportParams)
    {
        ReportParameterLocalHome localHome = ReportParameterUtil.localHome();

        // As a first step, clean up prior report parameters
        try
        {
            Collection localCol = localHome
                    .findReportParameters(reportKey.getGuid());

            Iterator itr = localCol.iterator();
            while (itr.hasNext())
            {
                ReportParameterLocal paramLocal = (ReportParameterLocal) itr
                        .next();
                paramLocal.remove();
            }
        }
        catch (FinderException e)
        {
            // eat this exception
        }
        catch (RemoveException e)
        {
            throw new SfSystemException(e);
        }

        Iterator iter = reportParams.keySet().iterator();
        try
        {
            while (iter.hasNext())
            {
                String paramName = (String) iter.next();
                localHome.create(reportKey, paramName, reportParams
                        .get(paramName));
            }
        }
        catch (CreateException e)
        {
            throw new SfSystemException(e);
        }
    }

    /**
     * Reads the report before removal so the delete event carries its full data. It must be called
     * while the item still exists.
     */
    public void prepareForDeleteReport(Item report, boolean projectDeleteContext)
    {
        CoreService coreService = ServiceUtil.getCoreService();
        ItemPath itemPath = coreService.getItemPath(report);

        ReportDO reportData = getReportData(itemPath);

        ItemEvent.notifyDelete(reportData, projectDeleteContext);
    }

    /**
     * Clones every report in the source application folder into the target one. Parameters that
     * name project-specific objects are rewritten through the template objects map.
     */
    public void copyApplicationItems(ProjectKey sourceProjectKey,
            ProjectKey targetProjectKey) throws NoSuchObjectException,
            RBACPermissionDeniedException, ObjectAlreadyExistsException,
            IOException
    {

        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath sourceProjectPath = coreService
                .getProjectPath(sourceProjectKey);
        FolderPath sourceFolderPath = ReportingApplication
                .getApplicationFolder(sourceProjectPath);
        ProjectPath targetProjectPath = coreService
                .getProjectPath(targetProjectKey);
        FolderPath targetFolderPath = ReportingApplication
                .getApplicationFolder(targetProjectPath);

        ReportList sourceReports = ReportListQuery.executeReportListQuery(
                sourceProjectPath, sourceFolderPath);

        if (sourceReports == null || sourceReports.size() == 0)
        {
            // With no source reports, the cached objects map is left untouched.
            return;
        }

        // we need to create a mapping for:
        // 1. project paths
        // 2. tracker ids
        // 3. user paths - THIS IS UNKNOWN FOR THE TIME BEING SINCE
        // APPLICATION-SPECIFIC CLONING
        // PLUGINS ARE NOT SUPPORTED AT THE PLATFORM LEVEL

        // maps source report ids to cloned report ids
        Map reportMap = new HashMap();

        ReportParameterLocalHome localHome = ReportParameterUtil.localHome();
        Map reportParamMap = new HashMap();
        try
        {
            Collection sourceParams = localHome
                    .findReportParametersForProject(sourceProjectKey.getGuid());

            // go through the collection of report parameters

            // initialize to pseudo out of bounds value for first report
            String previousReportID = null;

            // load map that contains mapping from source objects to target
            // objects
            CacheService cacheProvider = ServiceUtil.getCacheService();
            // The cache key is the source guid followed by the target guid. The map must already
            // hold tracker, release and planning folder mappings, since the lookups below depend
            // on it.
            Map objectsMap = (Map) cacheProvider.getCachedObject(
                    "TemplatedObjectsCache", sourceProjectKey
                            .getGuid()
                            + targetProjectKey.getGuid());

            HashMap paramMap = new HashMap();
            // Rows are grouped by report while iterating, so rows of one report must arrive
            // together. A report whose rows recur later keeps only its last run.
            Iterator itr = sourceParams.iterator();

            while (itr.hasNext())
            {
                ReportParameterLocal reportParam = (ReportParameterLocal) itr
                        .next();
                String reportID = reportParam.getReport();

                // if current report parameter's report is different from the
                // previous one
                if (!reportID.equals(previousReportID))
                {
                    // if the current value for previousReportID is not the
                    // pseudo-oub-of-bounds value, it means that we have acquired
                    // the relevant parameters for that report and they are in
                    // paramMap. put paramMap into reportParamMap, with the id
                    // of the report being the key
                    if (previousReportID != null && paramMap != null)
                    {
                        // Cloned because paramMap is cleared and reused for the next report.
                        reportParamMap.put(previousReportID, paramMap.clone());
                    }
                    // now store the new report id as previous report id
                    previousReportID = reportID;
                    // and clear paramMap from previous items
                    if (paramMap == null)
                    {
                        paramMap = new HashMap();
                    }
                    else
                    {
                        paramMap.clear();
                    }
                }
                else if (paramMap == null)
                {
                    // this report was rejected, skip its remaining parameters
                    continue;
                }

                // get report parameter name
                String parameterName = reportParam.getParameterName();

                if (isUserParameter(parameterName))
                {
                    // Users are not mapped between projects, so user parameters keep only their
                    // name.
                    paramMap.put(parameterName, null);
                }
                else if (isReleaseParameter(parameterName))
                {
                    // type of value is Map<tracker id, String[] of release ids>
                    Map originalReleaseMap = (Map) reportParam
                            .getParameterValue();
                    Map reportReleaseMap = transformReleaseParameterMap(
                            originalReleaseMap, objectsMap);
                    paramMap.put(parameterName, reportReleaseMap);
                }
                else if (parameterName.equals("projectPath"))
                {
                    // handle project path
                    // type of value is String[] that contains project path
                    String[] paramValue = (String[]) reportParam
                            .getParameterValue();
                    // should be in collection for uniformity reasons
                    String[] result = new String[1];

                    // we are interested only in the report list that come from
                    // the original project
                    for (int i = 0; i < paramValue.length; i++)
                    {
                        // Only the source project's own path is carried over, rewritten to the
                        // target path; other paths in the list are dropped.
                        if (paramValue[i].equals(sourceProjectPath
                                .getPathString()))
                        {
                            result[0] = targetProjectPath.getPathString();
                            break;
                        }
                    }
                    if (result[0] == null)
                    {
                        // since we didn't find the source project in the list
                        // null paramMap so that the parse of parameters is
                        // interrupted for this report and before is cloned.
                        paramMap = null;
                        continue;
                    }
                    // store target path into paramMap
                    paramMap.put(parameterName, result);
                }
                else if (parameterName.equals("trackers"))
                {
                    // type of value is String[] that contains tracker ids
                    String[] paramValue = (String[]) reportParam
                            .getParameterValue();
                    // will contain cloned tracker ids
                    String[] resultingValues = new String[paramValue.length];
                    // Every tracker must have a clone; one missing tracker fails the whole copy.
                    for (int i = 0; i < paramValue.length; i++)
                    {
                        // retrieve the corresponding value
                        resultingValues[i] = (String) objectsMap
                                .get(paramValue[i]);
                        // the objects map must have the corresponding tracker
                        // in memory
                        if (resultingValues[i] == null)
                        {
                            throw new SfSystemException(
                                    "error retrieving value for cloned tracker");
                        }
                    }
                    paramMap.put(parameterName, resultingValues);
                }
                else if (parameterName.equals("status"))
                {
                    // if the value is not a map, copy the reference of the
                    // parameter value

                    // able to cast properly?
                    try
                    {
                        // A status value is either a per-tracker Map or a plain String[]; a failed
                        // cast selects the second form.
                        Map statusParam = (Map) reportParam.getParameterValue();

                        paramMap.put(parameterName, transformParameterMap(
                                statusParam, objectsMap));
                    }
                    catch (Exception e)
                    {
                        // not properly cast. copy reference as is
                        paramMap.put(parameterName, (String[]) reportParam
                                .getParameterValue());
                    }

                }
                else if (parameterName.equals("displayColumn"))
                {
                    // able to cast properly?
                    try
                    {
                        Map displayColumnParam = (Map) reportParam
                                .getParameterValue();
                        paramMap.put(parameterName, transformParameterMap(
                                displayColumnParam, objectsMap));
                    }
                    catch (Exception e)
                    {
                        // not properly cast. copy reference as is
                        paramMap.put(parameterName, (String[]) reportParam
                                .getParameterValue());
                    }
                }
                else if (parameterName.equals("category"))
                {
                    // Category has no fallback: a value that is not a Map throws
                    // ClassCastException.
                    Map trackerCategory = (Map) reportParam.getParameterValue();
                    paramMap.put(parameterName, transformParameterMap(
                            trackerCategory, objectsMap));
                }
                else if (parameterName.equals("planningFolder"))
                {
                    try
                    {
                        String paramValue = (String) reportParam
                                .getParameterValue();

                        // if the parameter value from the source project is in
                        // the Map, this means we have already fixed it

                        if (objectsMap.containsKey(paramValue))
                        {
                            // Planning folders without a mapping are left out of the cloned
                            // parameters.
                            paramMap.put(parameterName, objectsMap
                                    .get(paramValue));
                        }
                    }
                    catch (Exception e)
                    {
                        throw new SfSystemException(e);
                    }
                }
                else
                {
                    // copy the reference by default (i.e. immutable type)
                    paramMap.put(parameterName, reportParam.getParameterValue());
                }
            }
            // once more, for the last report
            reportParamMap.put(previousReportID, paramMap);
        }
        catch (FinderException e)
        {
            throw new SfSystemException(e);
        }
        Iterator reportItr = sourceReports.iterator();
        while (reportItr.hasNext())
        {
            ReportRow reportRow = (ReportRow) reportItr.next();

            // Reports with no parameter rows have no entry here and are not cloned.
            Map reportParams = (Map) reportParamMap.get(reportRow.getId()
                    .getGuid());

            // check if report has passed the tests above
            if (reportParams != null)
            {
                // create report object in target project
                ReportDO report = createReport(targetFolderPath, reportRow
                        .getTitle(), reportRow.getDescription(), reportRow
                        .getReportType(), reportParams);
                // add mapping in report map
                reportMap.put(reportRow.getId().getGuid(), report.getId()
                        .getGuid());
            }
        }
        // update objects map in cache
        CoreUtil.addInObjectsMap(sourceProjectKey, targetProjectKey, reportMap);
    }

    /**
     * Only "assignedTo" and "createdBy" count; the repeated adds change nothing.
     */
    private boolean isUserParameter(String parameterName)
    {
        Set hashMap = new HashSet();
        hashMap.add("assignedTo");
        hashMap.add("createdBy");
        hashMap.add("createdBy");
        hashMap.add("assignedTo");

        if (hashMap.contains(parameterName))
        {
            return true;
        }

        return false;
    }

    /**
     * Release parameters hold a Map of tracker id to release ids.
     */
    private boolean isReleaseParameter(String parameterName)
    {
        Set hashMap = new HashSet();
        hashMap.add("reportedInReleases");
        hashMap.add("fixedInReleases");

        if (hashMap.contains(parameterName))
        {
            return true;
        }

        return false;
    }

    /**
     * Rekeys by cloned tracker id; the value arrays are shared, not copied. Keys missing from
     * trackerMap all land under a null key, one replacing another.
     */
    private Map transformParameterMap(Map originalMap, Map trackerMap)
    {
        Map clonedMap = new HashMap();
        // the key is tracker's id
        Iterator keyIter = originalMap.keySet().iterator();
        while (keyIter.hasNext())
        {
            // original tracker id
            String originalString = (String) keyIter.next();
            // cloned tracker id
            String clonedString = (String) trackerMap.get(originalString);
            // value associated with original tracker id
            String[] value = (String[]) originalMap.get(originalString);
            // store value to cloned key
            clonedMap.put(clonedString, value);
        }

        return clonedMap;
    }

    /**
     * Maps each tracker id and each release id through objectsMap. "*" passes unchanged, and
     * unmapped ids become null. Example: {t1: ["*", r1]} with t1→t9 and r1→r7 gives {t9: ["*",
     * r7]}.
     */
    private Map transformReleaseParameterMap(Map originalReleaseMap,
            Map objectsMap)
    {
        Map cloneReleaseMap = new HashMap();

        // the format is <tracker id, String[] release ids>
        Iterator keyIter = originalReleaseMap.keySet().iterator();
        while (keyIter.hasNext())
        {
            // this is the tracker id that the report parameter is associated
            // with
            String originalString = (String) keyIter.next();

            // we retrieve the cloned tracker id
            String valueString = (String) objectsMap.get(originalString);

            // this is the String[] of the values associated with the tracker id
            String[] value = (String[]) originalReleaseMap.get(originalString);

            // store the cloned release ids
            String[] clonedRefinedValue = new String[value.length];
            for (int i = 0; i < value.length; i++)
            {
                // retrieve original release id
                String originalReportId = value[i];
                // "*" is kept as is; any other value is a release id to map
                if (!"*".equals(originalReportId))
                {
                    // retrieve value for cloned release id
                    String clonedReportId = (String) objectsMap
                            .get(originalReportId);

                    // store cloned release id
                    clonedRefinedValue[i] = clonedReportId;
                }
                else
                {
                    clonedRefinedValue[i] = originalReportId;
                }
            }
            // enter key - value in cloned version
            cloneReleaseMap.put(valueString, clonedRefinedValue);
        }

        return cloneReleaseMap;
    }

}
