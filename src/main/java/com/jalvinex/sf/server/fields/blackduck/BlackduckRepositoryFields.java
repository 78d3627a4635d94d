/*
 * Builds property path strings rooted at "Blackduck.BlackduckRepository"; its two object-valued
 * accessors return new fields objects built on the appended name, so paths can be chained, as in
 * new BlackduckRepositoryFields().blackduckProject().runTime().
 */
package com.jalvinex.sf.server.fields.blackduck;

import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.scm.RepositoryFields;

public class BlackduckRepositoryFields extends AbstractFields {
    public BlackduckRepositoryFields(String pathPrefix) {
        super(pathPrefix);
    }

    public BlackduckRepositoryFields() {
        super("Blackduck.BlackduckRepository");
    }

    public String id() {
        return append("id");
    }

    public BlackduckProjectFields blackduckProject() {
        return new BlackduckProjectFields(append("blackduckProject"));
    }

    /**
     * The path is typed as RepositoryFields, so callers continue it with that class's accessors
     * instead of using it as a plain String.
     */
    public RepositoryFields repositoryId() {
        return new RepositoryFields(append("repositoryId"));
    }

    public String externalBlackduckProjectId() {
        return append("externalBlackduckProjectId");
    }

    public String analysisDirectory() {
        return append("analysisDirectory");
    }

    public String analysisStatus() {
        return append("analysisStatus");
    }
}
