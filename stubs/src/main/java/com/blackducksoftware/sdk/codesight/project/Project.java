/*
 * Stand-in for the outside code-analysis and code-search SDK, written from its callers in this
 * project. Only the members that the project calls exist; the work is done here, in memory.
 */
package com.blackducksoftware.sdk.codesight.project;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A project of the code-search server: named code locations whose files are indexed and searched.
 */
public class Project implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long projectId;
    private String name;
    private String url;
    private String description;
    private List<CodeLocation> codeLocationSet = new ArrayList<CodeLocation>();
    private ProjectStatus status;
    private SearchAccessType searchAccess = SearchAccessType.SHOW;

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the code locations of the project; the list itself is changed to add or remove one
     */
    public List<CodeLocation> getCodeLocationSet() {
        return codeLocationSet;
    }

    public ProjectStatus getStatus() {
        return status;
    }

    public void setStatus(ProjectStatus status) {
        this.status = status;
    }

    public SearchAccessType getSearchAccess() {
        return searchAccess;
    }

    public void setSearchAccess(SearchAccessType searchAccess) {
        this.searchAccess = searchAccess;
    }
}
