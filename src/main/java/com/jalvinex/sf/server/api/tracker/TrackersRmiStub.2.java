package com.jalvinex.sf.server.api.tracker;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.TransitionViolationException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.ArtifactFieldRequiredException;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.tracker.TrackerList;
import com.jalvinex.sf.server.services.tracker.TrackerSummaryList;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * Client-side implementation of Trackers that forwards each call to a TrackersRemote over RMI.
 * Every method follows the same steps: optionally start a profile, call the remote object, clear
 * finished transaction locks for the same session, translate RMI and session-key failures into
 * exceptions the Trackers interface allows, and end the profile.
 */
public class TrackersRmiStub extends ClientSideRmiStub implements Trackers
{

    /**
     * Target of every call. It must be non-null before any method runs; otherwise each call fails
     * with a NullPointerException that is neither translated nor recorded on the profile.
     */
    private TrackersRemote impl;
   
    /**
     * The wrappers below repeat the steps of this one, so the notes here apply to all of them.
     */
    public void setArtifactData(UserSessionKey sessionKey, ArtifactDO artifactDO)
            throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException,
            InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException
    {
        // Stays null when profiling is off at entry, which is why every later use checks for null.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // The class array must list the parameter types in order, since it is what tells
            // overloads with the same name apart in profiling output.
            profile = new MethodProfile(TrackersRmiStub.class, "setArtifactData",
                    new Class[]{UserSessionKey.class, ArtifactDO.class}, "Call through RMI API layer.");
        }
        try
        {
            // Exceptions declared by the interface, such as version mismatch or a missing required
            // field, pass straight through to the caller without being recorded on the profile.
            // Only the two caught types below are recorded, though the profile is still ended for
            // all of them.
            impl.setArtifactData(sessionKey, artifactDO);
            
            // The two literals always differ here, so the lock clear always runs after the remote
            // call returns normally. A wrapper for a method of that name would skip it. When the
            // remote call throws, this block is not reached and no locks are cleared.
            if (!"clearFinishedTransactionLocks".equals("setArtifactData"))
            {
                // Fetched from the factory on every call rather than kept in a field.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Uses the same session key as the call that just completed.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e)
        {
            if (profile != null)
                profile.setException(e);
            // RemoteException is checked and absent from the throws clause, so it is wrapped in
            // SfSystemException, which must therefore be unchecked.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            // The caller sees only a fresh InvalidUserSessionException with nothing attached. The
            // original exception is kept only on the profile, and only when profiling is on.
            throw new InvalidUserSessionException();
        } finally
        {
            // The flag is read again here. If profiling is switched off while the call runs, the
            // profile is never ended. If it is switched on mid-call, no profile exists, and the
            // null check prevents a NullPointerException.
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Same steps as setArtifactData. Locks are cleared under the same session key after the bulk
     * close-date update returns.
     */
    public void setCloseDateToArtifactsByStatus(UserSessionKey sessionKey, FieldValueKey fieldValueKey, Date closeDate)
            throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException, FieldValueLengthException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(TrackersRmiStub.class, "setCloseDateToArtifactsByStatus",
                    new Class[]{UserSessionKey.class, FieldValueKey.class, Date.class}, "Call through RMI API layer.");
        }
        try
        {
            impl.setCloseDateToArtifactsByStatus(sessionKey, fieldValueKey, closeDate);
            
            if (!"clearFinishedTransactionLocks".equals("setCloseDateToArtifactsByStatus"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        } finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Overload that adds a comment and attachments. Its profile reuses the name setArtifactData
     * and is told apart only by the four-entry class array.
     */
    public void setArtifactData(UserSessionKey userSessionKey,
                                ArtifactDO artifactDO,
                                String comment,
                                StoredFileDO[] files)
            throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException,
            InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(TrackersRmiStub.class, "setArtifactData",
                    new Class[]{UserSessionKey.class, ArtifactDO.class, String.class, StoredFileDO[].class},
                    "Call through RMI API layer.");
        }
        try
        {
            impl.setArtifactData(userSessionKey, artifactDO, comment, files);
            
            if (!"clearFinishedTransactionLocks".equals("setArtifactData"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        } finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * The three boolean flags are passed to the remote object unchanged; this stub does not
     * interpret them.
     */
    public void setArtifactDataNoALMCheck(UserSessionKey userSessionKey,
                                          ArtifactDO artifactDO, String comment,
                                          StoredFileDO[] files, boolean suppressMessaging,
                                          boolean suppressAutomonitoringAndRecentAccessUpdate,
                                          boolean verifyAssignedToPermission)
            throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException,
            InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(TrackersRmiStub.class, "setArtifactDataNoALMCheck",
                    new Class[]{UserSessionKey.class, ArtifactDO.class, String.class, StoredFileDO[].class,
                            boolean.class, boolean.class, boolean.class}, "Call through RMI API layer.");
        }
        try
        {
            impl.setArtifactDataNoALMCheck(userSessionKey, artifactDO, comment, files,
                    suppressMessaging, suppressAutomonitoringAndRecentAccessUpdate, verifyAssignedToPermission);
            
            if (!"clearFinishedTransactionLocks".equals("setArtifactDataNoALMCheck"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        } finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }
    
    /**
     * Another setArtifactData overload. Its class array ends in three boolean.class entries, which
     * is the only thing separating it in profiling output from the four-argument form. The flags
     * are passed on unchanged.
     */
    public void setArtifactData(UserSessionKey userSessionKey,
            ArtifactDO artifactDO,
            String comment,
            StoredFileDO[] files, boolean suppressMessaging, boolean suppressAutomonitoringAndRecentAccessUpdate, boolean verifyAssignedToPermission)
			throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException,
			InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException {
			MethodProfile profile = null;
			if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(TrackersRmiStub.class, "setArtifactData",
			new Class[]{UserSessionKey.class, ArtifactDO.class, String.class, StoredFileDO[].class, boolean.class, boolean.class, boolean.class},
			"Call through RMI API layer.");
			}
			try {
			impl.setArtifactData(userSessionKey, artifactDO, comment, files, suppressMessaging, suppressAutomonitoringAndRecentAccessUpdate, verifyAssignedToPermission);
			
			if (!"clearFinishedTransactionLocks".equals("setArtifactData"))
			{
			SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
			sfMain.clearFinishedTransactionLocks(userSessionKey);
			}
			} catch (RemoteException e) {
			if (profile != null)
			profile.setException(e);
			throw new SfSystemException(e);
			} catch (InvalidSessionKeyException e) {
			if (profile != null)
			profile.setException(e);
			throw new InvalidUserSessionException();
			} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
			profile.end();
			}
			}
			}

    /**
     * Only NoSuchObjectException is declared, so the remote method can throw no other checked
     * exception apart from those caught below.
     */
    public void setArtifactCommentAndAttachments(UserSessionKey userSessionKey,
                                                 ArtifactKey artifactKey,
                                                 String comment,
                                                 StoredFileDO[] attachments
                                                 )
            throws  NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(TrackersRmiStub.class, "setArtifactCommentAndAttachments",
                    new Class[]{UserSessionKey.class, ArtifactKey.class, String.class, StoredFileDO[].class},
                    "Call through RMI API layer.");
        }
        try
        {
            impl.setArtifactCommentAndAttachments(userSessionKey, artifactKey, comment, attachments);
            
            if (!"clearFinishedTransactionLocks".equals("setArtifactCommentAndAttachments"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        } finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }        
    }

    /**
     * Change the planning folder to which the artifact belongs
     *
     * @param sessionKey         User session key
     * @param artifactKey        Artifact key
     * @param planningFolderKey  The key of the new planning folder
     * @throws VersionMismatchException  If changed by someone else in the meantime
     * @throws NoSuchObjectException     if artifact doesn't exist
     * @throws FieldValueLengthException if a field value is too long
     * @throws PlanningFolderRuleViolationException
     *                                   If the change violates planning folder rules
     */
    @Override
    public void changePlanningFolder(UserSessionKey sessionKey, ArtifactKey artifactKey, PlanningFolderKey planningFolderKey) throws VersionMismatchException, NoSuchObjectException, FieldValueLengthException, PlanningFolderRuleViolationException
    {
        // Same steps as the other wrappers. Locks are cleared only after the folder change returns
        // normally.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(TrackersRmiStub.class, "changePlanningFolder",
                    new Class[]{UserSessionKey.class, ArtifactKey.class, PlanningFolderKey.class},
                    "Call through RMI API layer.");
        }
        try
        {
            impl.changePlanningFolder(sessionKey, artifactKey, planningFolderKey);

            if (!"clearFinishedTransactionLocks".equals("changePlanningFolder"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        } finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    public TrackerList listTrackers(UserSessionKey userSessionKey, ProjectKey projectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(TrackersRmiStub.class, "listTrackers",
                    new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through RMI API layer.");
        }
        try
        {
            // Read calls clear locks too. The result is held so that it reaches the caller only
            // after the lock clear for the session has returned.
            TrackerList trackerList = impl.listTrackers(userSessionKey, projectKey);
            
            if (!"clearFinishedTransactionLocks".equals("listTrackers"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }            
            return trackerList;
        } catch (RemoteException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        } finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }
    

    /**
     * Return a list of tracker summaries belonging to a project
     *
     * @param userSessionKey Identifies the call's user session
     * @param projectKey     Identifies the project
     * @throws RBACPermissionDeniedException
     *                                  If the caller does not have permission.
     * @throws NoSuchObjectException    If the object does not exist.
     */
    public TrackerSummaryList listTrackerSummary(UserSessionKey userSessionKey, ProjectKey projectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "listTrackerSummary",
                    new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through RMI API layer.");
        }
        try {
            // Both listTrackerSummary overloads share one profile name and differ only in the
            // second class entry, ProjectKey or TrackerKey.
            TrackerSummaryList trackerList = impl.listTrackerSummary(userSessionKey, projectKey);
            if (!"clearFinishedTransactionLocks".equals("listTrackerSummary")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return trackerList;
        } catch (RemoteException e) {
            if (profile != null)
                profile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
    
    /**
     * Returns a tracker summary belonging to a tracker
     *
     * @param trackerKey Identifies the associated tracker
     * @throws RBACPermissionDeniedException If the caller does not have permission.
     * @throws NoSuchObjectException If the tracker does not exist.
     */
    public TrackerSummaryList listTrackerSummary(UserSessionKey userSessionKey, TrackerKey trackerKey)
            throws RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersRmiStub.class, "listTrackerSummary",
                    new Class[]{UserSessionKey.class, TrackerKey.class}, "Call through RMI API layer.");
        }
        try {
            TrackerSummaryList trackerList = impl.listTrackerSummary(userSessionKey, trackerKey);
            if (!"clearFinishedTransactionLocks".equals("listTrackerSummary")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return trackerList;
        } catch (RemoteException e) {
            if (profile != null)
                profile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The filter is passed on unchanged; this stub does no checking of it.
     */
    public ArtifactList listArtifacts(UserSessionKey userSessionKey, TrackerKey trackerKey, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(TrackersRmiStub.class, "listArtifacts",
		        new Class[]{UserSessionKey.class, TrackerKey.class, Filter.class}, "Call through RMI API layer.");		        
        }
        try
        {
            ArtifactList artifactList = impl.listArtifacts(userSessionKey, trackerKey, filter);
            
            if (!"clearFinishedTransactionLocks".equals("listArtifacts"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }            
            return artifactList;
        } catch (RemoteException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        } finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Return the list of artifacts in a tracker filtered using a user-supplied filter and limited to a specified
     * maximum number of results.
     *
     * @param userSessionKey    Identifies the call's user session.
     * @param trackerKey        Identifies the tracker.
     * @param filter            A search filter.
     * @param rowCountLimit     The maximum number of entries to return.
     * @return The list of matching artifacts.
     * @throws RBACPermissionDeniedException
     *                                 if the user doesn't have permission.
     * @throws SearchQuerySyntaxException
     *                                 if the filter is not a valid search query.
     * @throws NoSuchObjectException   if the tracker doesn't exist.
     */
    public ArtifactList listArtifacts(UserSessionKey userSessionKey, TrackerKey trackerKey, Filter filter, int rowCountLimit)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // Integer.TYPE is int.class, which matches the primitive rowCountLimit parameter.
            // Integer.class would not match.
            profile = new MethodProfile(TrackersRmiStub.class, "listArtifacts",
		        new Class[]{UserSessionKey.class, TrackerKey.class, Filter.class, Integer.TYPE}, "Call through RMI API layer.");
        }
        try
        {
            // rowCountLimit is forwarded as is. Nothing here checks its range, so zero or negative
            // values reach the remote object unchanged.
            ArtifactList artifactList = impl.listArtifacts(userSessionKey, trackerKey, filter, rowCountLimit);
            
            if (!"clearFinishedTransactionLocks".equals("listArtifacts"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }            
            return artifactList;
        } catch (RemoteException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e)
        {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        } finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }


}
