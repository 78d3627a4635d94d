/*
 * Declares the reporting operations that an implementation must offer. These cover creating,
 * storing, listing, reading and deleting saved reports, and running tracker reports, tracker
 * artifact counts and tracker graph reports for a project. Reports are read either by item path or
 * by report key. The three tracker executions declare permission-denied and search-syntax
 * exceptions. There are paired initialize and deinitialize methods that take ServiceMetaData, plus
 * an initialize overload taking a project and a folder key.
 */
package com.jalvinex.sf.server.services.reporting;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReportKey;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface ReportingService
{
    /**
     * Same text as the interface's simple name, usable as the lookup name for this service.
     */
    public static final String SERVICE_NAME = "ReportingService";

    ReportDO createReport(FolderPath folderPath, String name, String title, String description, Map parameters);

    /**
     * Declares three checked failures that callers must handle: missing object, version mismatch
     * and field value length.
     */
    void setReportData(ReportDO reportDO) throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException;

    ReportList getReportList(ProjectPath projectPath, FolderPath folderPath);

    void deleteReport(ItemPath itemPath);

    ReportDO getReportData(ItemPath itemPath);

    /**
     * Unlike the ItemPath overload, this one declares NoSuchObjectException for a key that
     * resolves to nothing.
     */
    ReportDO getReportData(ReportKey reportKey) throws NoSuchObjectException;

    /**
     * Takes and returns raw Map and Collection types, so element types are not checked at compile
     * time.
     */
    Map executeTrackerReport(ProjectKey projectKey, String[] trackerIds, Map gridModel, boolean useDate, boolean useSubfolder, boolean requiredOnly, boolean showCounts, String[] groupOrder, Collection filt, boolean report) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    List executeTrackerArtifactCount(ProjectKey projectKey, String[] trackerIds, Map grid, boolean useDate, boolean isProxy, boolean requiredOnly, boolean showCounts, Collection filt) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    ArtifactGraphReportList executeTrackerGraphReport(ProjectKey projectKey, String[] trackerIds, Filter timeIdsArray, boolean statusFilter, boolean trackerIdsFilter, boolean useSubfolder, boolean useDate) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    void initialize(ProjectKey projectKey, FolderKey folderKey);

    void initialize(ServiceMetaData serviceMetaData) throws SfApplicationException;

    void deinitialize(ServiceMetaData serviceMetaData) throws SfApplicationException;
}
