/*
 * Adds id, idRequiredOnCommit, repositoryPath and systemId paths to those inherited from
 * FolderExtensionFields; the no-arg constructor roots them at the repository table, while
 * ScmFileFields.repositoryId builds one under a file's path.
 */
package com.jalvinex.sf.server.fields.scm;

import com.jalvinex.sf.server.fields.FolderExtensionFields;

/**
 * Paths rooted at "Scm.Repository"; nested builders extend this prefix.
 */
public class RepositoryFields extends FolderExtensionFields {
    public RepositoryFields(String pathPrefix) {
        super(pathPrefix);
    }

    public RepositoryFields() {
        super("Scm.Repository");
    }

    public String id() {
        return append("id");
    }

    public String idRequiredOnCommit() {
        return append("idRequiredOnCommit");
    }

    public String repositoryPath() {
        return append("repositoryPath");
    }

    public String systemId() {
        return append("systemId");
    }
}
