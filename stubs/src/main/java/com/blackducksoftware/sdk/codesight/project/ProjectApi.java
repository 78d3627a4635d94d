/*
 * Stand-in for the outside code-analysis and code-search SDK, written from its callers in this
 * project. Only the members that the project calls exist; the work is done here, in memory.
 */
package com.blackducksoftware.sdk.codesight.project;

import com.blackducksoftware.sdk.fault.SdkFault;

import java.util.List;

/**
 * Project management of the code-search server.
 */
public interface ProjectApi {

    /**
     * Creates a project and indexes its code locations.
     *
     * @return the id of the new project
     */
    Long createProject(ProjectRequest projectRequest) throws SdkFault;

    /**
     * Replaces the data and code locations of a project and indexes it again.
     */
    void updateProject(ProjectUpdateRequest projectUpdateRequest) throws SdkFault;

    void deleteProject(Long projectId) throws SdkFault;

    /**
     * @return the projects of the given name; an empty name gives all projects
     */
    List<Project> searchProjects(String name, ProjectPageFilter filter) throws SdkFault;

    void setProjectSearchAccess(Long projectId, SearchAccessType searchAccessType) throws SdkFault;
}
