/*
 * Holds one code search hit as a row of named columns for the generic custom-data list. The fields
 * are plain bean properties. getColumnDataById exposes them by position in COLUMNS so that a list
 * can be read column by column. Equality identifies a hit by its file name, repository path and
 * file locations.
 */
package com.jalvinex.sf.server.integration.codesearch;

import com.jalvinex.sf.server.services.core.CustomDataRow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One hit of a code search: a file of a repository, with the matching snippets and the
 * locations of the file, and the project and repository it belongs to.
 */
public class CodeSearchDataRow extends CustomDataRow implements Cloneable, Serializable {
    static final long serialVersionUID = 1L;

    /** The columns, in the order of their ids. */
    public static final String[] COLUMNS = { "fileName", "snippet", "fileLocations", "projectName", "projectPath",
                                             "repositoryPath", "scmAdapterName" };

    private String fileName;
    /**
     * Starts empty rather than null, so a row built without snippets still returns a list; the
     * setter can still store null.
     */
    private List<String> snippet = new ArrayList<String>();
    /**
     * Also starts empty, for the same reason as the snippet list.
     */
    private List<String> fileLocations = new ArrayList<String>();
    private String projectName;
    private String projectPath;
    private String repositoryPath;
    private String scmAdapterName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @return the matching lines of the file, in HTML with the matches marked
     */
    public List<String> getSnippet() {
        return snippet;
    }

    public void setSnippet(List<String> snippet) {
        this.snippet = snippet;
    }

    /**
     * @return the paths of the file within its repository
     */
    public List<String> getFileLocations() {
        return fileLocations;
    }

    public void setFileLocations(List<String> fileLocations) {
        this.fileLocations = fileLocations;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectPath() {
        return projectPath;
    }

    public void setProjectPath(String projectPath) {
        this.projectPath = projectPath;
    }

    public String getRepositoryPath() {
        return repositoryPath;
    }

    public void setRepositoryPath(String repositoryPath) {
        this.repositoryPath = repositoryPath;
    }

    public String getScmAdapterName() {
        return scmAdapterName;
    }

    public void setScmAdapterName(String scmAdapterName) {
        this.scmAdapterName = scmAdapterName;
    }

    /**
     * Maps a column id to the field at that index of COLUMNS, e.g. id 2 gives fileLocations and id
     * 6 gives scmAdapterName. Ids outside 0..6 go to the base row, so reordering COLUMNS means
     * changing these cases to match.
     */
    public Object getColumnDataById(int columnId) {
        switch (columnId) {
            case 0: return getFileName();
            case 1: return getSnippet();
            case 2: return getFileLocations();
            case 3: return getProjectName();
            case 4: return getProjectPath();
            case 5: return getRepositoryPath();
            case 6: return getScmAdapterName();
            default: return super.getColumnDataById(columnId);
        }
    }

    /**
     * Base-class equality must hold first. Then only the file name, repository path and file
     * locations are compared; project name, project path, snippet and adapter name play no part.
     */
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        CodeSearchDataRow other = (CodeSearchDataRow) o;
        // String.valueOf turns null into "null", so two rows with null file names are equal. Lists
        // are compared by their printed form, which means the same paths in the same order.
        return String.valueOf(fileName).equals(String.valueOf(other.getFileName()))
               && String.valueOf(repositoryPath).equals(String.valueOf(other.getRepositoryPath()))
               && String.valueOf(fileLocations).equals(String.valueOf(other.getFileLocations()));
    }

    /**
     * Hashes the file name alone, which stays consistent with equals because equal rows always
     * share the same file name string; a null name hashes as "null".
     */
    public int hashCode() {
        return String.valueOf(fileName).hashCode();
    }

    /**
     * Leaves out the snippet, project name and adapter name.
     */
    public String toString() {
        return "[CodeSearchDataRow fileName = " + fileName + ", projectPath = " + projectPath + ", repositoryPath = "
               + repositoryPath + ", fileLocations = " + fileLocations + "]";
    }
}
