/*
 * Local EJB interface for a file version. It gives read/write access to the id, file id, commit
 * id, version, status, and referenced filename and version, plus key().
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.types.ScmFileKey;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Saturn ScmFileVersion.
 */

public interface ScmFileVersionLocal extends EJBLocalObject {

    String getId();

    void setId(String id);

    String getFileId();

    void setFileId(String fileId);

    void setCommitId(String commitId);

    String getCommitId();

    /**
     * Built from the version's own id, not from its file id.
     */
    ScmFileKey key();

    String getVersion();

    void setVersion(String version);

    String getStatus();

    void setStatus(String status);

    String getRefFilename();

    void setRefFilename(String refFilename);

    String getRefVersion();

    void setRefVersion(String refVersion);
}
