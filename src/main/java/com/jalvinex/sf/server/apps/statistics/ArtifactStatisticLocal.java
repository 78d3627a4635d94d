package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.server.types.ArtifactStatisticKey;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * Local view of one statistic row: the counts for one context and one period start date. A new
 * period copies open from the period before; created, closed and edited start at zero. The helper
 * changes counts by reading a value, adding to it and writing it back through these setters.
 */
public interface ArtifactStatisticLocal extends EJBLocalObject {
    /**
     * Returns the ID for this artifact statistic record.
     *
     * @return Stat record ID
     */
    String getId();

    public ArtifactStatisticKey key();

    /**
     * Returns the context of this artifact statistic.
     *
     * @return Statistic context
     */
    public String getContext();

    /**
     * Sets the context of this artifact statistic.
     *
     * @param context the statistic context
     */
    public void setContext(String context);

    /**
     * Returns the statistic time period start date .
     *
     * @return Statistic date
     */
    public Date getStatDate();

    /**
     * Sets the statistic period start date.
     *
     * @param statDate the statistic date
     */
    public void setStatDate(Date statDate);

    /**
     * Returns the number of artifacts created.
     *
     * @return Number of artifacts created
     */
    public Integer getCreated();

    /**
     * Sets the number of artifacts created.
     *
     * @param created the number of artifacts created
     */
    public void setCreated(Integer created);

    /**
     * Gets the number of artifacts closed.
     * @return the number of artifacts closed
     */
    public Integer getClosed();

    /**
     * Sets the number of artifacts closed.
     * @param closed the number of artifacts closed
     */
    public void setClosed(Integer closed);

    /**
     * Gets the number of artifacts edited.
     * @return the number of artifacts edited
     */
    public Integer getEdited();

    /**
     * Sets the number of artifacts edited.
     * @param edited the number of artifacts edited
     */
    public void setEdited(Integer edited);

    /**
     * Gets the number of artifacts that were open.
     * @return the number of open artifacts
     */
    public Integer getOpen();

    /**
     * Sets the number of artifacts that were open.
     * @param open the number of open artifacts
     */
    public void setOpen(Integer open);
}
