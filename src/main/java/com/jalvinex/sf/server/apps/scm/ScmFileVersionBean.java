/*
 * Base for the file-version entity. ejbCreate gives each new record a fresh GUID with the scfv
 * prefix, and stores the file and commit GUIDs plus the version, status, and referenced filename
 * and version. The abstract accessors are the persistent fields, which the container-managed
 * subclass supplies.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.CommitKey;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ScmFileKey;

import javax.ejb.CreateException;

/**
 * Entity bean for the scm file with version.
 *
 */
public abstract class ScmFileVersionBean extends SfEntityBean {

    /**
     * Returns null, the value a container-managed entity's ejbCreate gives. Both key arguments
     * must be non-null because getGuid is called on them.
     */
    public String ejbCreate(ScmFileKey scmFileKey, CommitKey commitKey, String version, String status, String refFilename,
                            String refVersion) throws CreateException {
        setId(GuidKey.newKey("scfv").getGuid());
        setFileId(scmFileKey.getGuid());
        setCommitId(commitKey.getGuid());
        setVersion(version);
        setStatus(status);
        setRefFilename(refFilename);
        setRefVersion(refVersion);
        return null;
    }

    public void ejbPostCreate(ScmFileKey scmFileKey, CommitKey commitKey, String version, String status,
                              String refFilename, String refVersion) {
    }

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getFileId();

    public abstract void setFileId(String fileId);

    public abstract void setCommitId(String commitId);

    public abstract String getCommitId();

    /**
     * Wraps this version's own id, not the fileId, so the key names the version record itself.
     */
    public ScmFileKey key() {
        return new ScmFileKey(getId());
    }

    public abstract String getVersion();

    public abstract void setVersion(String version);

    public abstract String getStatus();

    public abstract void setStatus(String status);

    public abstract String getRefFilename();

    public abstract void setRefFilename(String refFilename);

    public abstract String getRefVersion();

    public abstract void setRefVersion(String refVersion);
}
