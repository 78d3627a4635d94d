package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.statistics.ArtifactStatisticList;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.types.ProjectKey;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * The local interface for helping statistics code
 * accomplish specialized tasks.
 *
 */
public interface ArtifactStatisticHelperLocal extends EJBLocalObject {

    /**
     * Compares the Tracker Events operation of "create, update, delete, or move"
     * and the ArtifactDO's and generate a List of ArtifactStatisticRequests
     * based on the events.
     *
     * @param eventOperation String of the operation type that occurred. "create, update, delete, or move"
     * @param originalDO Original ArtifactDO associated with the event.
     * @param updatedDO Updated ArtifactDO associated with the event.
     * @return A List of ArtifactStatisticRequests based on the events.
     */
    List generateArtifactStatisticRequests(String eventOperation,
               ArtifactDO originalDO, ArtifactDO updatedDO);

    /**
     * Compares the FieldChange Events and FieldDO's and generate a
     * List of ArtifactStatisticRequests based on the events.
     *
     *
     * @param originalDO Original FieldDO associated with the event.
     * @param updatedDO Updated FieldDO associated with the event.
     * @return A List of ArtifactStatisticRequests based on the events.
     */
    List generateArtifactStatisticRequests(FieldDO originalDO,
               FieldDO updatedDO);

    /**
     * Processes an ArtifactStatisticRequest making sure the
     * period between the start date and end date is filled
     *
     * @param artifactStatisticRequest ArtifactStatisticRequest
     * @return The list of applicable statistics.
     */
    Collection processRequestNoAdjustment(ArtifactStatisticRequest artifactStatisticRequest);

    /**
     * Processes an ArtifactStatisticRequest and manipulates
     * the artifact statistics affected by the request.
     *
     * @param artifactStatisticRequest The request to process.
     */
    void processRequest(ArtifactStatisticRequest artifactStatisticRequest);

    /**
     * Lists ArtifactStatistics filtered by context.
     *
     * @param projectKey The context by which to show results.
     * @param filters Additional filters to apply.
     * @return The filtered artifact statistic list.
     */
    ArtifactStatisticList listArtifactStatistics(ProjectKey projectKey,
               Filter filters);
}
