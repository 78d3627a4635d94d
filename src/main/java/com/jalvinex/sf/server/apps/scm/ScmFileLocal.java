/*
 * Local EJB interface that exposes a file's id, repository id and filename as read/write
 * properties, plus key() giving its ScmFileKey.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.types.ScmFileKey;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Saturn ScmFile.
 */

public interface ScmFileLocal extends EJBLocalObject {
    String getId();

    void setId(String id);

    String getRepositoryId();

    void setRepositoryId(String repositoryId);

    ScmFileKey key();

    String getFilename();

    void setFilename(String filename);
}
