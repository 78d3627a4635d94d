/*
 * Binds the folder preference bean to container-managed persistence. The container implements the
 * abstract accessors and drives the lifecycle callbacks. Every callback here is empty except the
 * entity-context pair, which forwards to the superclass.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.types.FolderKey;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container-managed persistence version of FolderPreferenceBean.
 */
public abstract class FolderPreferenceCMP extends FolderPreferenceBean implements EntityBean {
    /**
     * See FolderPreferenceBean.ejbCreate for javadocs.
     */
    public void ejbPostCreate(String name, FolderKey folderId, String userId, String visibleColumns,
                              boolean isDefault, String sortColumns, String sortOrders) {
    }

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Hands the context to the superclass instead of handling it here, and unsetEntityContext
     * mirrors this when the container releases the instance.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException {
    }

    /**
     * Under EJB container-managed persistence, each abstract get/set pair defines one persistent
     * field: id, name, visible columns, user, folder, default flag, sort columns and sort orders.
     */
    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getName();

    public abstract void setName(String name);

    public abstract String getVisibleColumns();

    public abstract void setVisibleColumns(String visibleColumns);

    public abstract String getUserId();

    public abstract void setUserId(String userId);

    public abstract String getFolderId();

    public abstract void setFolderId(String folderId);

    public abstract boolean getDefaultPreference();

    public abstract void setDefaultPreference(boolean isDefault);

    public abstract String getSortColumns();

    public abstract void setSortColumns(String sortColumns);

    public abstract String getSortOrders();

    public abstract void setSortOrders(String sortOrders);


}
