/*
 * Local view of one project statistic entry: it reads the id, date and the access and admin-login
 * counts, toggles the aggregated flag, and passes increments for both counts.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;

import java.util.Date;

public interface ProjectStatisticLocal extends SfEntityLocal {

    public String getId();

    public Date getStatDate();

    public void setStatDate(Date value);

    public long getAccessCount();

    public long getAdminLoginCount();

    public boolean getAggregated();

    public void setAggregated(boolean value);

    public void incrementStatisticsCount(long accessCount, long adminLoginCount);
}
