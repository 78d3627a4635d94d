package com.jalvinex.sf.server.apps.reporting;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.reporting.ReportDO;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ReportKey;

import java.io.IOException;
import java.util.Map;

import javax.ejb.EJBLocalObject;

/**
 * Local view of ReportHelperBean. Failures not declared here reach callers as the unchecked
 * SfSystemException.
 */
public interface ReportHelperLocal extends EJBLocalObject
{
    /**
     * Creates the report and its core item in the folder, stores reportParams (which must not be
     * null) and fires a create event.
     */
    public ReportDO createReport(FolderPath folderPath, String title,
            String description, String reportType, Map reportParams);

    /**
     * Replaces the parameters entirely; the report type is not changed.
     */
    public void setReportData(ReportDO name) throws NoSuchObjectException,
            VersionMismatchException, FieldValueLengthException;

    public ReportDO getReportData(ReportKey reportKey)
            throws NoSuchObjectException;

    public ReportDO getReportData(ItemPath itemPath);

    /**
     * Initialize the helper
     */
    public void initialize(ProjectKey projectId, FolderKey parentFolderId);

    /**
     * Call this before the report item is deleted; it fires the delete event with the report's
     * data.
     */
    public void prepareForDeleteReport(Item report,
            boolean projectDeleteContext);

    /**
     * Clone pertinent application-specific items in connection with project
     * template mechanism.
     * 
     * @param sourceProjectKey
     *            Source project key object.
     * @param targetProjectKey
     *            Target project key object.
     * @throws NoSuchObjectException
     *             May be thrown by a service call.
     * @throws RBACPermissionDeniedException
     *             May be thrown by a service call.
     * @throws ObjectAlreadyExistsException
     *             May be thrown by a service call.
     * @throws IOException
     *             May be thrown by a service call.
     */
    public void copyApplicationItems(ProjectKey sourceProjectKey,
            ProjectKey targetProjectKey) throws NoSuchObjectException,
            RBACPermissionDeniedException, ObjectAlreadyExistsException,
            IOException;
}
