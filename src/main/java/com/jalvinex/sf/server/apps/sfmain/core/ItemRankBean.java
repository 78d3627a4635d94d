package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.tracker.OverflowRankException;
import com.jalvinex.sf.server.types.ItemRankKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * The Bean for ItemRank
 */
public abstract class ItemRankBean extends SfEntityBean
{
    private static final Logger smLogger = Logger.getLogger(ItemRankBean.class);

    /**
     * Creates an item rank if one does not already exist for the given criteria
     */
    public String ejbCreate(long rank, String itemKey, String pfKey, String projectKey, String assignedPfKey)
            throws CreateException, OverflowRankException
    {
        if (smLogger.isDebugEnabled())
        {
            smLogger.debug("ejbCreate(" + rank + ", " + pfKey + ", "
                    + itemKey + "...)");
        }
        // If a finder succeeds, a rank already exists and SfSystemException is thrown, which the
        // catch below does not handle. Only a FinderException, such as no matching row, leads on
        // to creating the rank.
        try
        {
            ItemRankLocalHome home = (ItemRankLocalHome) this.getLocalHome();

            // With a planning folder, ranks are unique per item and folder. With an empty or null
            // pfKey, they are unique per item and project.
            if (!StringUtil.isEmpty(pfKey))
            {
                home.findByItemAndPf(itemKey, pfKey);
                throw new SfSystemException("Attempt to create duplicate rank (" + itemKey +
                                            ") " +
                                            "in planning folder (" + pfKey + ")");
            }
            else
            {
                home.findSemiUniversalRank(itemKey, projectKey);
                throw new SfSystemException("Attempt to create duplicate rank (" + itemKey +
                                            ") " +
                                            "in project (" + projectKey + ")");
            }
        }
        catch (FinderException fex)
        {
            // A negative rank is refused with OverflowRankException before any field is set.
            if (rank < 0)
            {
                throw new OverflowRankException(itemKey, rank);
            }

            // Create a new rank item for it.
            ItemRankKey itemRankKey = new ItemRankKey();
            // The id is a newly generated guid, not derived from the item, folder or project.
            setId(itemRankKey.getGuid());
            setRank(rank);
            setItem(itemKey);
            setPlanningFolder(pfKey);
            setProject(projectKey);
            setAssignedPlanningFolder(assignedPfKey);
        }
        // By CMP convention this returns null, and the container takes the primary key from the
        // fields set above.
        return null;
    }

    public void ejbPostCreate(long rank, String artfKey, String pfKey, String projectKey, String assignedPfKey)
            throws CreateException, OverflowRankException
    {
    }
    /**
     * Uniquely identifies this item.
     * @return String
     */

    public abstract String getId();
    public abstract void setId(String id);

    public ItemRankKey key()
    {
        return new ItemRankKey(getId());
    }

    public abstract long getRank();
    public abstract void setRank(long rank);

    /**
     * Project in which this item definition belongs.
     * @return String
     */
    public abstract String getProject();
    public abstract void setProject(String key);

    /**
     * Item which this rank belongs to.
     * @return String
     */
    public abstract String getItem();
    public abstract void setItem(String id);

    /**
     * Planning folder in which this item is ranked.
     * @return String
     */
    public abstract String getPlanningFolder();
    public abstract void setPlanningFolder(String id);

    /**
     * Assigned planning folder for this item's assignee.
     * @return String
     */
    public abstract String getAssignedPlanningFolder();
    public abstract void setAssignedPlanningFolder(String id);
}
