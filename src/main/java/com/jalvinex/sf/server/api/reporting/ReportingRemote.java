/*
 * Declares the remote EJB view of the reporting operations: creating, updating, listing, deleting
 * and fetching reports, plus three tracker queries that return a Map, a List and an
 * ArtifactGraphReportList. Every method takes the caller's UserSessionKey first and declares
 * InvalidSessionKeyException and RemoteException. Remote callers therefore see a rejected session
 * as a checked exception, not as the unchecked form the local stub throws.
 */
package com.jalvinex.sf.server.api.reporting;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.reporting.ArtifactGraphReportList;
import com.jalvinex.sf.server.services.reporting.ReportDO;
import com.jalvinex.sf.server.services.reporting.ReportList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * EJB Remote business interface for Reporting
 *
 */
public interface ReportingRemote extends EJBObject {
    /**
     * folderType and reportParams are typed only as a String and a raw Map; this interface places
     * no constraint on their contents.
     */
    public ReportDO createReport(UserSessionKey sessionKey, FolderPath parentFolderPath,
                                 String title, String comment, String folderType, Map reportParams) throws InvalidSessionKeyException, RemoteException;
    /**
     * The only method here that declares update-specific failures: a missing object, a version
     * conflict and an over-long field value.
     */
    void setReportData(UserSessionKey sessionKey, ReportDO data) throws NoSuchObjectException, VersionMismatchException,
        FieldValueLengthException, InvalidSessionKeyException, RemoteException;
    public ReportList getReportList(UserSessionKey sessionKey, ProjectPath projectPath, FolderPath parentFolderPath) throws InvalidSessionKeyException,
        RemoteException;
    public void deleteReport(UserSessionKey sessionKey, ItemPath reportPath) throws InvalidSessionKeyException, RemoteException;

    public ReportDO getReportData(UserSessionKey sessionKey, ItemPath reportPath) throws InvalidSessionKeyException, RemoteException;

    /**
     * Parameters follow the same order as the local stub's executeTrackerReport. The tracker
     * methods also declare permission and search-syntax failures.
     */
    public Map executeTrackerReport(UserSessionKey sessionKey, ProjectKey projectKey, String[] trackerFolderIds, Map selectedValues,
        boolean formEditable, boolean showArtifactWithNoReleaseField, boolean showNewArtifactsOnly, boolean showEditedArtifactsOnly,
        String[] groupSortFilter, Collection columnFilter, boolean getValuesForAllRows)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;
    public List executeTrackerArtifactCount(UserSessionKey sessionKey, ProjectKey projectKey, String[] trackerFolderIds,
                                        Map selectedValues, boolean formEditable, boolean showArtifactWithNoReleaseField, boolean showNewArtifactsOnly,
                                        boolean showEditedArtifactsOnly, Collection groupSortFilter) 
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;
    /**
     * groupSortFilter here is a Filter placed before the four boolean flags, unlike in the other
     * two tracker queries.
     */
    public ArtifactGraphReportList executeTrackerGraphReport(UserSessionKey sessionKey, ProjectKey projectKey, String[] trackerFolderIds,
                                                             Filter groupSortFilter, boolean formEditable, boolean showArtifactWithNoReleaseField, boolean showNewArtifactsOnly,
                                                             boolean showEditedArtifactsOnly)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;
}
