package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.server.types.DocumentStatisticKey;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for the statistic bean.  This is how we adjust an
 * individual statistic.
 *
 */
public interface DocumentStatisticLocal extends EJBLocalObject {

    /**
     * Get the id of the document statistic.
     */
    String getId();

    /**
     * Get the key for the statistic.
     */
    DocumentStatisticKey key();

    /**
     * Get the context of the statistic.
     *
     */
    String getContext();

    /**
     * Changing the context can leave two records with the same context and date. The one-per-date
     * check exists only in ejbCreate.
     */
    void setContext(String context);

    /**
     * Get the date of the statistics.
     */
    Date getStatDate();

    /**
     * The same holds for the date. Only creation checks for an existing record on the new date.
     */
    void setStatDate(Date statDate);

    /**
     * Get the number edits on this statistic.
     */
    Integer getEdited();

    /**
     * Set the number edits on this statistic.
     */
    void setEdited(Integer edited);

    /**
     * Get the number of downloads on this statistic.
     */
    Integer getDownloaded();

    /**
     * Set the number of downloads on this statistic.
     */
    void setDownloaded(Integer downloaded);

    /**
     * Get the number of created documents.
     */
    Integer getCreated();

    /**
     * Set the number of created documents.
     */
    void setCreated(Integer created);
}
