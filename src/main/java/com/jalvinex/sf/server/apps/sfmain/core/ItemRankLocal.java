package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.types.ItemRankKey;

import javax.ejb.EJBLocalObject;

/**
 * The Local interface for ItemRank
 */
public interface ItemRankLocal extends EJBLocalObject
{

    /**
     * Uniquely identifies this item.
     * @return String
     */

    public String getId();

    /**
     *
     * @return ItemRankKey
     */
    public ItemRankKey key();

    /**
     *
     * @return long
     */
    public long getRank();

    /**
     *
     * @param value long
     */
    public void setRank(long value);

    /**
     * Project in which this item definition belongs.
     * @return String
     */
    public String getProject();

    /**
     *
     * @param id String
     */
    public void setProject(String id);

    /**
     * Item which this rank belongs to.
     * @return String
     */
    public String getItem();

    /**
     *
     * @param id String
     */
    public void setItem(String id);

    /**
     * Planning folder in which this item is ranked.
     * @return String
     */
    public String getPlanningFolder();

    /**
     *
     * @param id String
     */
    public void setPlanningFolder(String id);

    /**
     * Assigned planning folder for this item's assignee.
     * @return String
     */
    public String getAssignedPlanningFolder();

    /**
     *
     * @param id String
     */
    public void setAssignedPlanningFolder(String id);
}
