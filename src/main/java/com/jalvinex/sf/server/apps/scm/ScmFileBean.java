/*
 * Entity bean base for a file tracked in a repository, holding its id, repository id and filename
 * as container-managed fields. ejbCreate copies the GUIDs of the two keys and the filename into
 * those fields, and key() rebuilds a ScmFileKey from the stored id.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.ScmFileKey;

import javax.ejb.CreateException;

public abstract class ScmFileBean extends SfEntityBean {

    // ----------------------------------------------------------------- EJB

    public String ejbCreate(ScmFileKey id, RepositoryKey repository, String filename) throws CreateException {
        setId(id.getGuid());
        setFilename(filename);
        setRepositoryId(repository.getGuid());
        // Returns null, as a CMP ejbCreate does; the container takes the primary key from the
        // fields set above.
        return null;
    }

    public void ejbPostCreate(ScmFileKey id, RepositoryKey repository, String filename) {
    }

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getRepositoryId();

    public abstract void setRepositoryId(String repositoryId);

    public ScmFileKey key() {
        return new ScmFileKey(getId());
    }

    // ----------------------------------------------------------------- CMP

    public abstract String getFilename();

    public abstract void setFilename(String filename);
}
