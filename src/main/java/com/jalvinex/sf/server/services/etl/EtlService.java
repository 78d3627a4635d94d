package com.jalvinex.sf.server.services.etl;

import com.jalvinex.sf.server.apps.etl.domain.ArtifactHistory;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;

import java.util.Collection;
import java.util.Date;

/**
 * Service for dealing with All things Etl related.
 */
public interface EtlService {


    /**
     * Fixed identifier for this service. Anything that looks the service up by this constant
     * depends on the exact string.
     */
    String SERVICE_NAME = "EtlService";



    /**
     * Get artifact histories for a given artifact id
     *
     * @param artifactId artifact id
     * @param projectId project id
     * @return collection artifact histories of the artifact are returned
     * @throws NoSuchObjectException on errors
     */
    Collection getArtifactHistory(String artifactId, String projectId) throws NoSuchObjectException;



    /**
     * Delete the artifact history records up to the given date
     *
     * @param deleteUpto date up to which to delete the artifact history records
     */
    void deleteArtifactHistory(Date deleteUpto);

    /**
     * Get all the artifact histories from the given date
     *
     * @param fromDate date from which to start retrieving the artifact history list
     * @return collection specifying artifact history records
     */
    Collection getAllArtifactHistoryFromGivenDate(Date fromDate);

    /**
     * Create the artifact history based on the artifacts changes
     *
     * @param artifactHistory artifact history object
     * @return ArtifactHistory artifact history object
     */
    ArtifactHistory createArtifactHistory(ArtifactHistory artifactHistory);





    /**
     * Initialize the service.
     *
     * @param serviceMetaData service meta data
     * @throws SfApplicationException on errors
     */
    void initialize(ServiceMetaData serviceMetaData) throws SfApplicationException;

    /**
     * Deinitialize the service.
     *
     * @param serviceMetaData service meta data
     * @throws SfApplicationException on errors
     */
    void deinitialize(ServiceMetaData serviceMetaData) throws SfApplicationException;
}
