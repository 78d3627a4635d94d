/*
 * Client-side stub for the Statistics API that forwards each call to a remote Statistics bean and
 * turns the bean's checked exceptions into unchecked ones for callers. initConnection must run
 * first: it looks up the home interface through JNDI, narrows it and creates the remote object
 * kept in impl, which every other method uses. Each public method follows the same steps:
 * optionally open a profiling record, call the remote bean, then on success ask the SfMain stub to
 * clear finished transaction locks for the same session. It then returns the bean's result
 * unchanged. A RemoteException becomes an SfSystemException, and an InvalidSessionKeyException
 * becomes an InvalidUserSessionException.
 */
package com.jalvinex.sf.server.api.statistics;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.statistics.ArtifactStatisticList;
import com.jalvinex.sf.server.services.statistics.DocumentStatisticList;
import com.jalvinex.sf.server.services.statistics.FrsStatisticList;
import com.jalvinex.sf.server.services.statistics.SfDotNetConfigurationException;
import com.jalvinex.sf.server.services.statistics.SiteStatisticList;
import com.jalvinex.sf.server.services.statistics.TaskStatisticList;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Date;
import java.util.Map;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * The annotation only silences a named inspection warning; it has no effect on how the class
 * compiles or runs.
 */
@SuppressWarnings({"BridgeMethod"})
public class StatisticsRmiStub extends ClientSideRmiStub implements com.jalvinex.sf.server.api.statistics.Statistics {

  // Remote bean proxy shared by all methods; it stays null until initConnection succeeds, so any
  // call made before that throws a NullPointerException when it reaches impl.
  private StatisticsRemote impl;


  // Connects lazily and only once: while impl is already set, later calls return at once and reuse
  // the same remote object.
  @Override
  public void initConnection() throws Exception {
    // On failure impl stays null, so a later call to initConnection retries the whole lookup.
    if (impl == null) {
      InitialContext jndiContext = getInitialContext();
      // The JNDI name comes from the base class, so this stub depends on the naming setup that
      // ClientSideRmiStub provides.
      Object remote = jndiContext.lookup(getRemoteJndiName());
      // A plain cast is not enough for an RMI-IIOP reference; narrow checks the reference against
      // the home interface and converts it before the cast.
      StatisticsRemoteHome home = (StatisticsRemoteHome)PortableRemoteObject.narrow(remote, StatisticsRemoteHome.class);
      // create can throw CreateException or RemoteException; initConnection declares Exception, so
      // these reach the caller unwrapped.
      impl = home.create();
    }
  }


  /**
   * Lists all the task statistics for a given task type in the specified project
   *
   * @param sessionKey
   * @param projectKey   The owner project under statistics are applicable
   * @param filter The filtering conditions
   */
  public TaskStatisticList listTaskStatistics(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter) {
    // Stays null unless profiling is on, which lets the catch and finally blocks skip all
    // profiling work by testing for null.
    com.jalvinex.sf.common.profiler.MethodProfile methodProfile = null;
    if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
      // The class, method name and parameter types identify this call in the profiler, so they
      // must match the real signature if it changes.
      methodProfile = new com.jalvinex.sf.common.profiler.MethodProfile(StatisticsRmiStub.class, "listTaskStatistics", new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class}, "Call through RMI API layer.");
    }
    try {
      // If this remote call throws, control jumps straight to a catch block, so the lock clearing
      // below is skipped.
      TaskStatisticList aTaskStatisticList = impl.listTaskStatistics(sessionKey, projectKey, filter);
      String methodName = "listTaskStatistics";
      // methodName is fixed to this method's name, so the guard passes and lock clearing runs
      // after every successful call.
      if(!"clearFinishedTransactionLocks".equals(methodName)) {
        //Free the table in the case its been locked by transaction
        com.jalvinex.sf.server.api.sfmain.SfMain sfMainStub = (com.jalvinex.sf.server.api.sfmain.SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
        // Uses the same session key as the statistics call, so locks are cleared in the caller's
        // own session context.
        sfMainStub.clearFinishedTransactionLocks(sessionKey);
      }
      // The list is handed back exactly as the bean returned it; this stub does no filtering or
      // copying.
      return aTaskStatisticList;
    } catch (java.rmi.RemoteException re) {
      if (methodProfile != null) {
        // The exception is recorded on the profile before rethrowing, so the finally block ends a
        // profile that already carries the failure.
        methodProfile.setException(re);
      }
      // Statistics methods declare no checked exceptions, so the remote failure is wrapped in an
      // unchecked SfSystemException that keeps it as the cause.
      throw new SfSystemException(re);
    } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      // The original InvalidSessionKeyException is not attached, so callers only learn that the
      // session is invalid.
      throw new InvalidUserSessionException();
    } finally {
      // Profiling is checked again here; if it was turned off during the call, end is skipped even
      // for a profile that was started.
      if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
        if (methodProfile != null)
          methodProfile.end();
      }
    }
  }


  /**
   * Lists all the artifact statistics for a given artifact type in the specified project
   *
   * @param sessionKey
   * @param projectKey   The owner project under statistics are applicable
   * @param filter The filtering conditions
   */
  public ArtifactStatisticList listArtifactStatistics(UserSessionKey sessionKey, ProjectKey projectKey,
                                                      Filter filter) {
    com.jalvinex.sf.common.profiler.MethodProfile methodProfile = null;
    // The same profiling setup as listTaskStatistics, but labelled with this method's name and
    // parameter types.
    if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
      methodProfile =
          new com.jalvinex.sf.common.profiler.MethodProfile(StatisticsRmiStub.class, "listArtifactStatistics",
              new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class}, "Call through RMI API layer.");
    }
    try {
      // The filter and project key are passed through unchecked; any validation of them is left to
      // the remote bean.
      ArtifactStatisticList anArtifactStatisticList = impl.listArtifactStatistics(sessionKey, projectKey, filter);
      String methodName = "listArtifactStatistics";
      // The guard always passes for this fixed name, so lock clearing runs after every successful
      // artifact query.
      if(!"clearFinishedTransactionLocks".equals(methodName)) {
        //Free the table in the case its been locked by transaction
        com.jalvinex.sf.server.api.sfmain.SfMain sfMainStub = (com.jalvinex.sf.server.api.sfmain.SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
        // A failure in lock clearing is not caught by the RemoteException handler here unless
        // SfMain itself throws that type, so it reaches the caller as SfMain raises it.
        sfMainStub.clearFinishedTransactionLocks(sessionKey);
      }
      return anArtifactStatisticList;
    } catch (java.rmi.RemoteException re) {
      if (methodProfile != null) {
        methodProfile.setException(re);
      }
      // A transport or server failure is reported as an unchecked SfSystemException wrapping the
      // RemoteException.
      throw new SfSystemException(re);
    } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      // Any bad, expired or disabled session comes back to the caller as a bare
      // InvalidUserSessionException.
      throw new InvalidUserSessionException();
    } finally {
      // Runs on success and on failure, so each profile opened above is closed exactly once while
      // profiling stays enabled.
      if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
        if (methodProfile != null)
          methodProfile.end();
      }
    }
  }


  /**
   * Lists all the document statistics for a given document type in the specified project
   *
   * @param sessionKey
   * @param projectKey   The owner project under statistics are applicable
   * @param filter The filtering conditions
   */
  public DocumentStatisticList listDocumentStatistics(UserSessionKey sessionKey, ProjectKey projectKey,
                                                      Filter filter) {

    // Profiling is optional; when it is off, no profile object is created and the later null
    // checks skip all recording.
    com.jalvinex.sf.common.profiler.MethodProfile methodProfile = null;
    if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
      methodProfile =
          new com.jalvinex.sf.common.profiler.MethodProfile(StatisticsRmiStub.class, "listDocumentStatistics",
              new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class}, "Call through RMI API layer.");
    }
    try {
      // The document list is produced entirely by the remote bean; this stub only relays it.
      DocumentStatisticList aDocumentStatisticList = impl.listDocumentStatistics(sessionKey, projectKey, filter);
      String methodName = "listDocumentStatistics";
      if(!"clearFinishedTransactionLocks".equals(methodName)) {
        //Free the table in the case its been locked by transaction
        com.jalvinex.sf.server.api.sfmain.SfMain sfMainStub = (com.jalvinex.sf.server.api.sfmain.SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
        // Lock clearing happens only after the query returned normally, never after an exception.
        sfMainStub.clearFinishedTransactionLocks(sessionKey);
      }
      return aDocumentStatisticList;
    } catch (java.rmi.RemoteException re) {
      if (methodProfile != null) {
        methodProfile.setException(re);
      }
      // Wraps the RemoteException so callers of the Statistics interface need not handle checked
      // RMI exceptions.
      throw new SfSystemException(re);
    } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      // The session failure is mapped to the client-side session exception without its cause.
      throw new InvalidUserSessionException();
    } finally {
      // Closes the profile only if it was created and profiling is still enabled at this point.
      if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
        if (methodProfile != null)
          methodProfile.end();
      }
    }
  }


  /**
   * Counts the downloads for Documents that match the specified projectPath.
   * Statistics will include downloads for Documents in sub-projects
   *
   * @param sessionKey
   * @param projectPath
   */
  public void countDocumentDownload(UserSessionKey sessionKey, ProjectPath projectPath) {

    // The parameter type list for profiling has two entries here, matching this method's two
    // parameters.
    com.jalvinex.sf.common.profiler.MethodProfile methodProfile = null;
    if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
      methodProfile =
          new com.jalvinex.sf.common.profiler.MethodProfile(StatisticsRmiStub.class, "countDocumentDownload",
              new Class[]{UserSessionKey.class, ProjectPath.class}, "Call through RMI API layer.");
    }
    try {
      // The method has no result, so a normal return from the remote call is the only sign that
      // the count was accepted.
      impl.countDocumentDownload(sessionKey, projectPath);
      String methodName = "countDocumentDownload";
      if(!"clearFinishedTransactionLocks".equals(methodName)) {
        //Free the table in the case its been locked by transaction
        com.jalvinex.sf.server.api.sfmain.SfMain sfMainStub = (com.jalvinex.sf.server.api.sfmain.SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
        // Unlike the list methods, there is no return value to hold while the locks are cleared,
        // so the method simply ends after this call.
        sfMainStub.clearFinishedTransactionLocks(sessionKey);
      }
    } catch (java.rmi.RemoteException re) {
      if (methodProfile != null) {
        methodProfile.setException(re);
      }
      // A failed count is reported as an SfSystemException; this stub does not retry it.
      throw new SfSystemException(re);
    } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      // Counting with an invalid session raises InvalidUserSessionException, and no lock clearing
      // follows.
      throw new InvalidUserSessionException();
    } finally {
      if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
        if (methodProfile != null)
          methodProfile.end();
      }
    }
  }


  /**
   * Lists all the Frs statistics objects matching the criteria
   *
   * @param sessionKey
   * @param projectTemplateKey The owner project under statistics are applicable
   * @param filter The filtering conditions
   */
  public FrsStatisticList listFrsStatistics(UserSessionKey sessionKey,
                                            ProjectKey projectTemplateKey,
                                            Filter filter) {
    // The profile records the three parameter types, in order, for this file-release statistics
    // call.
    com.jalvinex.sf.common.profiler.MethodProfile methodProfile = null;
    if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
      methodProfile =
          new com.jalvinex.sf.common.profiler.MethodProfile(StatisticsRmiStub.class, "listFrsStatistics",
                                                              new Class[] {UserSessionKey.class,
                                                                           ProjectKey.class,
                                                                           Filter.class},
                                                              "Call through RMI API layer.");
    }
    try {
      // projectTemplateKey is forwarded as the bean's project key argument without change.
      FrsStatisticList aStatisticList = impl.listFrsStatistics(sessionKey,
                                                               projectTemplateKey,
                                                               filter);
      String methodName = "listFrsStatistics";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        //Free the table in the case its been locked by transaction
        com.jalvinex.sf.server.api.sfmain.SfMain sfMainStub =
            (com.jalvinex.sf.server.api.sfmain.SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
        // The remote call has already returned, so lock clearing comes before the list is
        // returned.
        sfMainStub.clearFinishedTransactionLocks(sessionKey);
      }
      return aStatisticList;
    } catch (java.rmi.RemoteException re) {
      if (methodProfile != null) {
        methodProfile.setException(re);
      }
      // Remote failures are wrapped the same way in every method of this stub.
      throw new SfSystemException(re);
    } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      // The stub turns the checked session exception into the unchecked one the Statistics
      // interface uses.
      throw new InvalidUserSessionException();
    } finally {
      if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
        if (methodProfile != null)
          methodProfile.end();
      }
    }
  }


  /**
   * Increment the number of downloads of a Frs file
   *
   * @param sessionKey  the session key
   * @param relativePath the relative path
   */
  public void countFrsDownload(UserSessionKey sessionKey, ProjectPath relativePath) {
    // The profile is labelled countFrsDownload with a session key and a ProjectPath as parameter
    // types.
    com.jalvinex.sf.common.profiler.MethodProfile methodProfile = null;
    if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
      methodProfile =
          new com.jalvinex.sf.common.profiler.MethodProfile(StatisticsRmiStub.class, "countFrsDownload",
              new Class[]{UserSessionKey.class, ProjectPath.class}, "Call through RMI API layer.");
    }
    try {
      // relativePath is passed as the bean's projectPath argument; the stub does not resolve or
      // check the path.
      impl.countFrsDownload(sessionKey, relativePath);
      String methodName = "countFrsDownload";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        //Free the table in the case its been locked by transaction
        com.jalvinex.sf.server.api.sfmain.SfMain sfMainStub =
            (com.jalvinex.sf.server.api.sfmain.SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain
            .class);
        // Runs only after the download count returned normally.
        sfMainStub.clearFinishedTransactionLocks(sessionKey);
      }
    } catch (java.rmi.RemoteException re) {
      if (methodProfile != null) {
        methodProfile.setException(re);
      }
      // An RMI failure here leaves the caller unable to tell whether the increment happened on the
      // server.
      throw new SfSystemException(re);
    } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      // The session failure is reported without its original exception attached.
      throw new InvalidUserSessionException();
    } finally {
      if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
        // Ends the profile only when one was started and profiling is still on.
        if (methodProfile != null) {
          methodProfile.end();
        }
      }
    }
  }


  /**
   * Checks Sourceforge version for sf.net
   *
   * @param sessionKey  the session key
   */
  public void verifySfDotNetIntegration(UserSessionKey sessionKey)
                                       throws SfDotNetConfigurationException
  {
    // This is the only method in the stub that declares a checked exception,
    // SfDotNetConfigurationException, which it lets through.
    com.jalvinex.sf.common.profiler.MethodProfile methodProfile = null;
    if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
      methodProfile =
          new com.jalvinex.sf.common.profiler.MethodProfile(StatisticsRmiStub.class,
                          "verifySfDotNetIntegration",
                          new Class[]{UserSessionKey.class},
                          "Call through RMI API layer.");
    }
    try {
      // SfDotNetConfigurationException is not caught here, so it passes straight to the caller,
      // skipping lock clearing; the finally block still runs.
      impl.verifySfDotNetIntegration(sessionKey);
      String methodName = "verifySfDotNetIntegration";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        //Free the table in the case its been locked by transaction
        com.jalvinex.sf.server.api.sfmain.SfMain sfMainStub =
            (com.jalvinex.sf.server.api.sfmain.SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain
            .class);
        // Clears locks only when the version check passed without throwing.
        sfMainStub.clearFinishedTransactionLocks(sessionKey);
      }
    } catch (java.rmi.RemoteException re) {
      if (methodProfile != null) {
        methodProfile.setException(re);
      }
      // Transport failures are wrapped, unlike configuration failures, which keep their checked
      // type.
      throw new SfSystemException(re);
    } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      // The session failure is mapped to InvalidUserSessionException, as in every other method.
      throw new InvalidUserSessionException();
    } finally {
      if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
        if (methodProfile != null) {
          methodProfile.end();
        }
      }
    }
  }


  /**
   * List site statistics for the current day
   *
   * @param sessionKey Session key
   * @return a SiteStatisticList object
   */
  public SiteStatisticList listSiteStatistics(UserSessionKey sessionKey) {
    // The profile for this call records only the session key as its parameter type.
    com.jalvinex.sf.common.profiler.MethodProfile methodProfile = null;
    if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
      methodProfile =
          new com.jalvinex.sf.common.profiler.MethodProfile(StatisticsRmiStub.class, "listSiteStatistics",
          new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
    }
    try {
      // The bean decides what the current day is; this stub passes no date.
      SiteStatisticList aSiteStatisticList = impl.listSiteStatistics(sessionKey);
      String methodName = "listSiteStatistics";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        //Free the table in the case its been locked by transaction
        com.jalvinex.sf.server.api.sfmain.SfMain sfMainStub =
            (com.jalvinex.sf.server.api.sfmain.SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain
            .class);
        // Lock clearing runs before the site statistics are returned.
        sfMainStub.clearFinishedTransactionLocks(sessionKey);
      }
      return aSiteStatisticList;
    } catch (java.rmi.RemoteException re) {
      if (methodProfile != null) {
        methodProfile.setException(re);
      }
      // Remote failures while reading site statistics become SfSystemException.
      throw new SfSystemException(re);
    } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      // A bad session reading site statistics is reported the same way as in the other methods.
      throw new InvalidUserSessionException();
    } finally {
      if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
        if (methodProfile != null) {
          methodProfile.end();
        }
      }
    }
  }

    /**
     * Updates all projects statistics
     *
     * @param sessionKey the session key
     * @param projectStatistics the project statistics
     */
    public void updateAllProjectStatistics(UserSessionKey sessionKey, Map projectStatistics) {
        // Profiling is set up with Map as the second parameter type, matching the raw Map this
        // method takes.
        com.jalvinex.sf.common.profiler.MethodProfile methodProfile = null;
        if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new com.jalvinex.sf.common.profiler.MethodProfile(StatisticsRmiStub.class,
                                                                    "updateAllProjectStatistics",
                                                                    new Class[]{UserSessionKey.class, Map.class},
                                                                    "Call through RMI API layer.");
        }
        try {
            // The map is sent to the bean as given; the stub neither reads nor checks its keys or
            // values.
            impl.updateAllProjectStatistics(sessionKey, projectStatistics);
            String methodName = "updateAllProjectStatistics";
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Free the table in the case its been locked by transaction.
                com.jalvinex.sf.server.api.sfmain.SfMain sfMainStub =
                    (com.jalvinex.sf.server.api.sfmain.SfMain)
                    com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Runs only after the bulk update returned normally, so a failed update leaves the
                // locks untouched by this stub.
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (java.rmi.RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            // The caller sees an unchecked SfSystemException with the RemoteException as its
            // cause.
            throw new SfSystemException(re);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            // The update with a bad session ends in InvalidUserSessionException, without its
            // cause.
            throw new InvalidUserSessionException();
        }
        finally {
            if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }

    /**
   * Lists total Project Hits for the passed date
   *
   * @param sessionKey UserSessionKey
   * @param projectKey ProjectKey
   * @param theDate Date
   * @return long - Total project Hits for the passed theDate
   */
  public long getProjectHits(UserSessionKey sessionKey, ProjectKey projectKey,
                                    Date theDate) {

    // The profile records three parameter types, ending with Date for the day being queried.
    com.jalvinex.sf.common.profiler.MethodProfile methodProfile = null;
    if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new com.jalvinex.sf.common.profiler.MethodProfile(StatisticsRmiStub.class,
          "getProjectHits",
          new Class[] {UserSessionKey.class, ProjectKey.class, Date.class}, "Call through RMI API layer.");
    }
    try {
      // The hit count is a primitive long, so the bean's result cannot be null here.
      long projectHits = impl.getProjectHits(sessionKey, projectKey, theDate);
      String methodName = "getProjectHits";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        //Free the table in the case its been locked by transaction
        com.jalvinex.sf.server.api.sfmain.SfMain sfMainStub = (com.jalvinex.sf.server.api.sfmain.SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
        sfMainStub.clearFinishedTransactionLocks(sessionKey);
      }
      // The count is returned as the bean computed it; for example, if the bean reports 42 hits
      // for the date, 42 is returned after the locks are cleared.
      return projectHits;
    } catch (java.rmi.RemoteException re) {
      if (methodProfile != null) {
        methodProfile.setException(re);
      }
      // Wraps remote failures in SfSystemException, so no partial count is returned.
      throw new SfSystemException(re);
    } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      // An invalid session yields InvalidUserSessionException instead of a count.
      throw new InvalidUserSessionException();
    } finally {
      if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
        if (methodProfile != null) {
          methodProfile.end();
        }
      }
    }
  }

    /**
     * Lists total Administration Hits for the passed date
     *
     * @param sessionKey UserSessionKey
     * @param projectKey ProjectKey
     * @param theDate Date
     * @return long - Total administration Hits for the passed theDate
     */
    public long getProjectAdminHits(UserSessionKey sessionKey, ProjectKey projectKey,
                                    Date theDate) {

        // The profile uses the same parameter types as getProjectHits but this method's own name.
        com.jalvinex.sf.common.profiler.MethodProfile methodProfile = null;
        if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new com.jalvinex.sf.common.profiler.MethodProfile(StatisticsRmiStub.class,
                "getProjectAdminHits",
                new Class[] {UserSessionKey.class, ProjectKey.class, Date.class}, "Call through RMI API layer.");
        }
        try {
            // Calls the bean's admin-hit query with the same key and date arguments that
            // getProjectHits passes to its query.
            long adminProjectHits = impl.getProjectAdminHits(sessionKey, projectKey, theDate);
            String methodName = "getProjectAdminHits";
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                //Free the table in the case its been locked by transaction
                com.jalvinex.sf.server.api.sfmain.SfMain sfMainStub = (com.jalvinex.sf.server.api.sfmain.SfMain)
                    com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            // The value is returned unchanged after lock clearing has run.
            return adminProjectHits;
        } catch (java.rmi.RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            // Remote failures while counting admin hits become SfSystemException.
            throw new SfSystemException(re);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            // The session failure is reported without the original exception.
            throw new InvalidUserSessionException();
        } finally {
            if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }

    /**
     * Get cached project activity map
     *
     * @param sessionKey UserSessionKey
     * @return Map
     */
    public Map getCachedProjectActivityMap(UserSessionKey sessionKey) {
        // The profile records a single session key parameter for reading the cached map.
        com.jalvinex.sf.common.profiler.MethodProfile methodProfile = null;
        if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new com.jalvinex.sf.common.profiler.MethodProfile(StatisticsRmiStub.class,
                "getCachedProjectActivityMap",
                new Class[] {UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            // The stub keeps no copy of the map; each call asks the bean again.
            Map cachedProjectActivityMap = impl.getCachedProjectActivityMap(sessionKey);
            String methodName = "getCachedProjectActivityMap";
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                //Free the table in the case its been locked by transaction
                com.jalvinex.sf.server.api.sfmain.SfMain sfMainStub = (com.jalvinex.sf.server.api.sfmain.SfMain)
                    com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            // Returns the map just as the bean gave it, raw type included, so callers must cast
            // its entries themselves.
            return cachedProjectActivityMap;
        } catch (java.rmi.RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            // Remote failures while reading the cache become SfSystemException.
            throw new SfSystemException(re);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            // An invalid session yields InvalidUserSessionException instead of the map.
            throw new InvalidUserSessionException();
        } finally {
            if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }

    /**
     * Invalidates cached project activity map
     *
     * @param sessionKey UserSessionKey
     */
    public void invalidateCachedProjectActivityMap(UserSessionKey sessionKey) {
        // The profile records a single session key parameter for this cache invalidation.
        com.jalvinex.sf.common.profiler.MethodProfile methodProfile = null;
        if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new com.jalvinex.sf.common.profiler.MethodProfile(StatisticsRmiStub.class,
                "invalidateCachedProjectActivityMap",
                new Class[] {UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            // The stub only forwards the request; any clearing of the cache happens in the remote
            // bean.
            impl.invalidateCachedProjectActivityMap(sessionKey);
            String methodName = "invalidateCachedProjectActivityMap";
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                //Free the table in the case its been locked by transaction
                com.jalvinex.sf.server.api.sfmain.SfMain sfMainStub = (com.jalvinex.sf.server.api.sfmain.SfMain)
                    com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Runs only when invalidation returned normally.
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (java.rmi.RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            // Remote failures during invalidation become SfSystemException.
            throw new SfSystemException(re);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            // An invalid session yields InvalidUserSessionException, and lock clearing is skipped.
            throw new InvalidUserSessionException();
        } finally {
            // Like every method here, the profile is ended only when it exists and profiling is
            // still enabled.
            if (com.jalvinex.sf.common.profiler.ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }
}
