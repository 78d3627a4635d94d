/*
 * Local view of one role path. The role id has a getter but no setter, so a path stays tied to the
 * role it was created with.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;
import com.jalvinex.sf.server.types.GuidKey;

public interface RolePathLocal extends SfEntityLocal {
    public String getId();

    public void setId(String id);

    public GuidKey key();

    public String getRoleId();

    public String getRepositoryId();

    public void setRepositoryId(String repositoryId);

    public String getType();

    public void setType(String type);

    public String getValue();

    public void setValue(String value);
}
