package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.event.StatisticsEvent;
import com.jalvinex.sf.server.services.frs.PackageDO;
import com.jalvinex.sf.server.services.statistics.FrsStatisticList;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Statistic Helper manager local interface.
 *
 */
public interface FrsStatisticHelperLocal extends EJBLocalObject {

    /**
     * Generate a set of frs  statistic requests that will be processed by the framework
     * to update the file release statistic table.
     *
     * @param eventOperation The operation of the File Release event most recently generated for this Release Package.
     * @param originalDO  a reference to the original file release package.
     * @param updatedDO     a reference to the incoming updated file release package.
     * @return a set of file release statistic requests.
     */
    List generateFrsStatisticRequests( String eventOperation, PackageDO originalDO, PackageDO updatedDO );

    /**
     * Execute the given frs statistic request. Do not adjust the specific property in the statistic.
     *
     * @param frsStatisticRequest the <code>FrsStatisticRequest</code> that needs to be executed
     */
    Collection processRequestNoAdjustment( FrsStatisticRequest frsStatisticRequest );

    /**
     * Execute the given frs statistic request.
     *
     * @param frsStatisticRequest the <code>FrsStatisticRequest</code> that needs to be executed
     */
    void processRequest( FrsStatisticRequest frsStatisticRequest );

    /**
     * Process the <code>StatisticsEvent</code> and create an appropriate <code>FrsStatisticRequest</code>
     */
    public void processEvent( StatisticsEvent event );

    /**
     * List the frs statistics for the specified project.
     *
     * @param projectKey the project whose frs statistics are to be listed.
     * @param filters          the list of filter criteria to apply.
     * @return a list of frs statistics
     */
    public FrsStatisticList listFrsStatistics( ProjectKey projectKey, Filter filters );

    /**
     * Throw the <code>StatisticsEvent</code> when the FRS File is downloaded
     *
     * @param projectPath project instance
     */
    public void countFrsDownload( ProjectPath projectPath);
}
