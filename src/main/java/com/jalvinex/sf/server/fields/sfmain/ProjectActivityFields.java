/*
 * Builds paths for per-project activity data. activityCount and dateLastModified are appended
 * property strings, and project() opens a ProjectFields so properties such as title can be
 * reached. There is no id accessor.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.ProjectActivity"; nested builders extend this prefix.
 */
public class ProjectActivityFields extends AbstractFields {
    public ProjectActivityFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ProjectActivityFields() {
        super("SfMain.ProjectActivity");
    }

    public String activityCount() {
        return append("activityCount");
    }

    public String dateLastModified() {
        return append("dateLastModified");
    }

    public ProjectFields project() {
        return new ProjectFields(append("project"));
    }
}
