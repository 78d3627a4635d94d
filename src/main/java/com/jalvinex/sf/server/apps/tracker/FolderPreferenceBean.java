/*
 * Defines the entity bean for a saved folder view. Creating one gives it a new key and stores a
 * name, the owning folder, a user, the visible columns, the sort columns, the sort orders and a
 * default flag. All persistent state is reached only through abstract accessors, which a subclass
 * or the container supplies.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPreferenceKey;

import javax.ejb.CreateException;

/**
 * A folder preference (view) holds a column and sort configuration for
 * displaying artifact lists for a user in a folder. A preference may be
 * marked as the default one.
 */
public abstract class FolderPreferenceBean extends SfEntityBean {
    /**
     * Draws a fresh id from a new FolderPreferenceKey and keeps the folder only as its guid
     * string, so folderId must not be null. Returns null, as container-managed entity beans do, so
     * the container derives the primary key itself.
     */
    public String ejbCreate(String name, FolderKey folderId, String userId, String visibleColumns,
                            boolean isDefault, String sortColumns, String sortOrders) throws CreateException, ObjectAlreadyExistsException {
        setId((new FolderPreferenceKey()).getGuid());
        setName(name);
        setFolderId(folderId.getGuid());
        setUserId(userId);
        setVisibleColumns(visibleColumns);
        setDefaultPreference(isDefault);
        setSortColumns(sortColumns);
        setSortOrders(sortOrders);
        return null;
    }

    public abstract String getId();

    public abstract void setId(String id);

    public FolderPreferenceKey key() {
        return new FolderPreferenceKey(getId());
    }

    public abstract String getName();

    public abstract void setName(String name);

    public abstract String getVisibleColumns();

    public abstract void setVisibleColumns(String visibleColumns);

    public abstract String getUserId();

    public abstract void setUserId(String userId);

    public abstract String getFolderId();

    public abstract void setFolderId(String folderId);


    public abstract void setDefaultPreference(boolean isDefault);
    public abstract boolean getDefaultPreference();

    public abstract String getSortColumns();

    public abstract void setSortColumns(String sortColumns);

    public abstract String getSortOrders();

    public abstract void setSortOrders(String sortOrders);
}
