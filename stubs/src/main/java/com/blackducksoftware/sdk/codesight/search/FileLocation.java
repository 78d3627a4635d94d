/*
 * Stand-in for the outside code-analysis and code-search SDK, written from its callers in this
 * project. Only the members that the project calls exist; the work is done here, in memory.
 */
package com.blackducksoftware.sdk.codesight.search;

import java.io.Serializable;

/**
 * A file found by a search: its folder below the code location and its name.
 */
public class FileLocation implements Serializable {
    private static final long serialVersionUID = 1L;

    private String folderPath;
    private String fileName;

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
