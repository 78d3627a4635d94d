/*
 * Builds the paths of one file version: plain strings for id, version, status, refFilename and
 * refVersion, plus two nested builders. commitId yields CommitFields and fileId yields
 * ScmFileFields, each prefixed with this version's path for that relation, so a chain such as
 * fileId().repositoryId().repositoryPath() reaches repository paths from a version.
 */
package com.jalvinex.sf.server.fields.scm;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Scm.ScmFileVersion"; nested builders extend this prefix.
 */
public class ScmFileVersionFields extends AbstractFields {
    public ScmFileVersionFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ScmFileVersionFields() {
        super("Scm.ScmFileVersion");
    }

    public CommitFields commitId() {
        return new CommitFields(append("commitId"));
    }

    public ScmFileFields fileId() {
        return new ScmFileFields(append("fileId"));
    }

    public String id() {
        return append("id");
    }

    public String refFilename() {
        return append("refFilename");
    }

    public String refVersion() {
        return append("refVersion");
    }

    public String status() {
        return append("status");
    }

    public String version() {
        return append("version");
    }
}
