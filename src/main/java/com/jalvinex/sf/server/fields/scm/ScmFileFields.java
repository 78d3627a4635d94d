/*
 * Builds filename and id paths of a file, and repositoryId returns a RepositoryFields builder
 * prefixed with this file's repositoryId path, which ScmFileVersionFields.fileId in turn nests
 * under a version.
 */
package com.jalvinex.sf.server.fields.scm;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Scm.ScmFile"; nested builders extend this prefix.
 */
public class ScmFileFields extends AbstractFields {
    public ScmFileFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ScmFileFields() {
        super("Scm.ScmFile");
    }

    public String filename() {
        return append("filename");
    }

    public String id() {
        return append("id");
    }

    public RepositoryFields repositoryId() {
        return new RepositoryFields(append("repositoryId"));
    }
}
