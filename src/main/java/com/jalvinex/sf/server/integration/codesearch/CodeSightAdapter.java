package com.jalvinex.sf.server.integration.codesearch;

import com.blackducksoftware.sdk.codesight.project.Project;
import com.blackducksoftware.sdk.codesight.project.SearchAccessType;

/**
 * Binds the search adapter to CodeSight: projects are SDK Project objects, results are
 * CodeSearchDataList rows, and the third type argument is String.
 */
public interface CodeSightAdapter
    extends SCMSearchAdapter<Project, CodeSearchDataList<CodeSearchDataRow>, String>
{
    /**
     * Sets the project access for  Code Sight project corresponding to the Teamforge repository.
     * @param projectId
     *        teamForge project id
     * @param repositoryId
     *         teamForge repository id
     * @param searchType
     *              the access type.
     * @exception CodeSightServerRemoteException
     *            When Failed setting the search access
     */
    public void setProjectAccess(String projectId, String repositoryId, SearchAccessType searchType)
            throws CodeSightServerRemoteException;
}
