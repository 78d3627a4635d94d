/*
 * Stand-in for the outside code-analysis and code-search SDK, written from its callers in this
 * project. Only the members that the project calls exist; the work is done here, in memory.
 */
package com.blackducksoftware.sdk.codesight.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A file found by a search, with the name of its project and the matching lines.
 */
public class IndexedDocument implements Serializable {
    private static final long serialVersionUID = 1L;

    private String projectName;
    private String fileName;
    private List<HighlightedSnippet> highlightedSnippets = new ArrayList<HighlightedSnippet>();
    private List<CodeLocationReference> codeLocationReferences = new ArrayList<CodeLocationReference>();

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public List<HighlightedSnippet> getHighlightedSnippets() {
        return highlightedSnippets;
    }

    public List<CodeLocationReference> getCodeLocationReferences() {
        return codeLocationReferences;
    }
}
