package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.server.types.FrsStatisticKey;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Frs Statistic Entity bean.
 *
 * @see FrsStatisticBean
 */
public interface FrsStatisticLocal extends EJBLocalObject {

    /**
     * adjustProperty in FrsStatisticHelperBean finds the created, edited and downloaded get/set
     * pairs by name through reflection. Renaming them, or changing their Integer type, breaks
     * statistic updates at run time.
     */
    String getId();

    /**
     * Typed key for this statistic, next to the raw String id.
     */
    FrsStatisticKey key();

    /**
     * Retrieve the context of this frs statistic.
     *
     * @return Returns the context.
     */
    String getContext();

    /**
     * Set the context of this frs statistic.
     *
     * @param context The context to set.
     */
    void setContext( String context );

    /**
     * Retrieve the statistic date associated with this frs statistic.
     *
     * @return Returns the statDate.
     */
    Date getStatDate();

    /**
     * Set the statistic date associated to this frs statistic.
     *
     * @param statDate The statDate to set.
     */
    void setStatDate( Date statDate );

    /**
     * Get the total packages created as a file release under the given project in the given time frame.
     *
     * @return The number of files releases created.
     */
    Integer getCreated();

    /**
     * Set the total packages created as a file release under the given project in the given time frame.
     *
     * @param created The number of files releases created to set.
     */
    void setCreated( Integer created );

    /**
     * Get the total packages edited as a file release under the given project in the given time frame.
     *
     * @return The number of files releases edited.
     */
    Integer getEdited();

    /**
     * Set the total packages edited as a file release under the given project in the given time frame.
     *
     * @param edited The number of files releases edited to set.
     */
    void setEdited( Integer edited );

    /**
     * Get the total packages downloaded as a file release under the given project in the given time frame.
     *
     * @return The number of files releases downloaded.
     */
    Integer getDownloaded();

    /**
     * Set the total packages downloaded as a file release under the given project in the given time frame.
     *
     * @param downloaded The number of files releases downloaded to set.
     */
    void setDownloaded( Integer downloaded );

}
