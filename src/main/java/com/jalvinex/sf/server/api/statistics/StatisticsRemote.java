package com.jalvinex.sf.server.api.statistics;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.statistics.ArtifactStatisticList;
import com.jalvinex.sf.server.services.statistics.DocumentStatisticList;
import com.jalvinex.sf.server.services.statistics.FrsStatisticList;
import com.jalvinex.sf.server.services.statistics.SfDotNetConfigurationException;
import com.jalvinex.sf.server.services.statistics.SiteStatisticList;
import com.jalvinex.sf.server.services.statistics.TaskStatisticList;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Remote interface to bean Statistics
 */
public interface StatisticsRemote extends EJBObject {


  /**
   * Lists all the task statistics objects matching the criteria
   *
   * @param sessionKey the session key
   * @param projectTemplateKey the project template id
   * @param filter the filter
   * @return the list of task statistics
   * @throws InvalidSessionKeyException
   * @throws java.rmi.RemoteException
   */
  TaskStatisticList listTaskStatistics(UserSessionKey sessionKey, ProjectKey projectTemplateKey, Filter filter)
      throws InvalidSessionKeyException, java.rmi.RemoteException;


  /**
   * Lists all the artifact statistics objects matching the criteria
   *
   * @param sessionKey the session key
   * @param projectTemplateKey the project template id
   * @param filter the filter
   * @return the list of artifact statistics
   * @throws InvalidSessionKeyException
   * @throws java.rmi.RemoteException
   */
  ArtifactStatisticList listArtifactStatistics(UserSessionKey sessionKey, ProjectKey projectTemplateKey, Filter filter)
      throws InvalidSessionKeyException, java.rmi.RemoteException;


  /**
   * Lists all the document statistics objects matching the criteria
   *
   * @param sessionKey the session key
   * @param projectTemplateKey the project template id
   * @param filter the filter
   * @return the list of document statistics
   * @throws InvalidSessionKeyException
   * @throws java.rmi.RemoteException
   */
  DocumentStatisticList listDocumentStatistics(UserSessionKey sessionKey, ProjectKey projectTemplateKey, Filter filter)
      throws InvalidSessionKeyException, java.rmi.RemoteException;


  /**
   * Counts the downloads for Documents that match the specified projectPath.
   * Statistics will include downloads for Documents in sub-projects
   *
   * @param sessionKey the session key
   * @param projectPath controls which Documents are matched by projectPath
   * @throws InvalidSessionKeyException
   * @throws java.rmi.RemoteException
   */
  void countDocumentDownload(UserSessionKey sessionKey, ProjectPath projectPath)
      throws InvalidSessionKeyException, java.rmi.RemoteException;


  /**
   * Lists all the FRS statistics objects matching the criteria
   *
   * @param sessionKey the session key
   * @param projectTemplateKey the project template id
   * @param filter the filter
   * @return the list of FRS statistics
   * @throws InvalidSessionKeyException
   * @throws java.rmi.RemoteException
   */
  FrsStatisticList listFrsStatistics(UserSessionKey sessionKey, ProjectKey projectTemplateKey, Filter filter)
      throws InvalidSessionKeyException, java.rmi.RemoteException;


  /**
   * Increment the number of downloads of a Frs file
   *
   * @param sessionKey the key that describes the connection to execute this method
   * @param projectPath the project path
   * @throws InvalidSessionKeyException raised when an invalid key is used (probably expired/inactive)
   * @throws java.rmi.RemoteException raised when a RMI error occurs
   */
  void countFrsDownload(UserSessionKey sessionKey, ProjectPath projectPath)
      throws InvalidSessionKeyException, java.rmi.RemoteException;


  /**
   * Verify the version of sf.net from the database and the one that is compiled with sourceforge
   *
   * @param sessionKey the key that describes the connection to execute this method
   * @throws SfDotNetConfigurationException if one of the version or both of them
   *         is/are not found
   * @throws InvalidSessionKeyException raised when an invalid session key is used
   * @throws RemoteException raised when a RMI error occurs
   */
  void verifySfDotNetIntegration(UserSessionKey sessionKey)
                                throws SfDotNetConfigurationException, InvalidSessionKeyException, RemoteException;

  /**
   * List site statistics for the current day
   *
   * @param sessionKey the key that describes the connection to execute this method
   * @return a SiteStatisticList object
   * @throws InvalidSessionKeyException  Session expired, invalid, or is not enabled.
   * @throws java.rmi.RemoteException
   */
  SiteStatisticList listSiteStatistics(UserSessionKey sessionKey)
      throws InvalidSessionKeyException, RemoteException;

    /**
     * Updates all projects stat
     * @param sessionKey
     * @param projectStatistics
     * @throws InvalidSessionKeyException 
     * @throws RemoteException 
     */
  void updateAllProjectStatistics(UserSessionKey sessionKey, Map projectStatistics)
      throws InvalidSessionKeyException, RemoteException;

  /**
   * Lists total Project Hits for the passed date
   *
   * @param sessionKey UserSessionKey
   * @param projectKey ProjectKey
   * @param theDate Date
   * @return long - Total project Hits for the passed theDate
   * @throws InvalidSessionKeyException
   * @throws RemoteException
   */
  long getProjectHits(UserSessionKey sessionKey, ProjectKey projectKey,
                      Date theDate) throws
      InvalidSessionKeyException, RemoteException;

    /**
     * Lists total Administration Hits for the passed date
     *
     * @param sessionKey UserSessionKey
     * @param projectKey ProjectKey
     * @param theDate Date
     * @return long - Total administration Hits for the passed theDate
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    long getProjectAdminHits(UserSessionKey sessionKey,
                                    ProjectKey projectKey, Date theDate) throws
            InvalidSessionKeyException, RemoteException;

    /**
     * Get cached project activity map
     *
     * @param sessionKey UserSessionKey
     * @return Map
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    Map getCachedProjectActivityMap(UserSessionKey sessionKey) throws
            InvalidSessionKeyException, RemoteException;

    /**
     * Invalidates the cached project activity map
     *
     * @param sessionKey UserSessionKey
     * @throws InvalidSessionKeyException
     * @throws RemoteException
     */
    void invalidateCachedProjectActivityMap(UserSessionKey sessionKey) throws
            InvalidSessionKeyException, RemoteException;

}
