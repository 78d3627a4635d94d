package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.types.FolderPreferenceKey;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the entity bean holding tracker folder preferences: the name, the
 * visible columns, the sort columns and orders, and the default flag of a user's folder view.
 */
public interface FolderPreferenceLocal extends EJBLocalObject {

    String getId();

    FolderPreferenceKey key();

    String getName();

    void setName(String name);

    /**
     * Visible columns, sort columns and sort orders are stored as comma-joined strings. The helper
     * bean joins the lists before setting them.
     */
    String getVisibleColumns();

    void setVisibleColumns(String visibleColumns);

    String getUserId();

    void setUserId(String userId);

    String getFolderId();

    void setFolderId(String folder);

    void setDefaultPreference(boolean defaultPreference);

    boolean getDefaultPreference();

    String getSortColumns();

    void setSortColumns(String sortColumns);

    String getSortOrders();

    void setSortOrders(String sortOrders);
}
