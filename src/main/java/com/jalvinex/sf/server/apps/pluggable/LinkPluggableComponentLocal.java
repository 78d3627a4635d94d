/*
 * Local view of a project-to-component link, giving read-only access to its id, typed key,
 * component guid and project guid.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.types.LinkPluggableComponentFolderKey;

import javax.ejb.EJBLocalObject;

public interface LinkPluggableComponentLocal extends EJBLocalObject {

    public String getId();

    public LinkPluggableComponentFolderKey key();

    public String getPluggableId();

    public String getProject();

}
