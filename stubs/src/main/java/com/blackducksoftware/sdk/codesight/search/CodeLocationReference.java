/*
 * Stand-in for the outside code-analysis and code-search SDK, written from its callers in this
 * project. Only the members that the project calls exist; the work is done here, in memory.
 */
package com.blackducksoftware.sdk.codesight.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The code location in which a found file lies (named by its connection string), with the file.
 */
public class CodeLocationReference implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private List<FileLocation> fileLocations = new ArrayList<FileLocation>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FileLocation> getFileLocations() {
        return fileLocations;
    }
}
