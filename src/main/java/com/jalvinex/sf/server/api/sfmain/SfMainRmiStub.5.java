package com.jalvinex.sf.server.api.sfmain;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.monitoring.GroupMonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.MonitoringSubscriptionDO;
import com.jalvinex.sf.server.services.relationship.GenericRelationshipList;
import com.jalvinex.sf.server.services.relationship.InvalidRelationshipException;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.relationship.Relatable;
import com.jalvinex.sf.server.services.relationship.RelationshipDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;
import java.util.HashMap;

/**
 * This class defines the Remote Method Invocation (RMI) version of
 * the main API.
 */
public class SfMainRmiStub extends ClientSideRmiStub
        implements SfMain {

    // The RMI implementation to use for SfMainRmiStub.
    private SfMainRemote impl;

    
    /**
     * Forwards createGenericRelationship to the remote implementation. After a successful call it
     * asks the client-side SfMain stub to clear finished transaction locks for the same session.
     * Every method in this class follows the same sequence of profile setup, remote call, lock
     * clearing and exception translation.
     */
    public RelationshipDO createGenericRelationship(UserSessionKey sessionKey, Relatable originMember, Relatable targetMember, String description)
        throws NoSuchObjectException, InvalidRelationshipException {

        
        
        // Whether to profile is decided once on entry. A profile exists only if API profiling was
        // enabled when the call began, and every later use of it checks for null.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The types must follow the order of the signature, so the profile records this exact
            // signature together with the class and method name.
            Class[] parameterTypes = {
                UserSessionKey.class,
                Relatable.class,
                Relatable.class,
                String.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "createGenericRelationship", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        // Only RemoteException and InvalidSessionKeyException are caught. NoSuchObjectException
        // and InvalidRelationshipException reach the caller unchanged and are never recorded on
        // the profile.
        try {
            // If this call throws, nothing after it in the try block runs, so locks are cleared
            // only after a successful remote call.
            RelationshipDO returnValue = impl.createGenericRelationship(sessionKey, originMember, targetMember, description);
            
            // Both sides of this test are fixed string literals that differ here, so it is always
            // true and the locks are always cleared after success. It would be false only in a
            // method named clearFinishedTransactionLocks, where the call below would otherwise
            // call itself.
            if (!"clearFinishedTransactionLocks".equals("createGenericRelationship")) {
                // Lock clearing goes through the stub handed out by ClientSideApiStubFactory, not
                // through impl.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                // An exception thrown here reaches the caller even though the remote operation
                // above has already completed, and the return value is then never handed back.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        } catch (RemoteException e) {
            // The remote failure is recorded on the profile when one exists. It is then rethrown
            // wrapped in SfSystemException, so callers never see the checked RemoteException.
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            // The session key failure is recorded on the profile only when profiling is on.
            if (profile != null) {
                profile.setException(e);
            }
            // The caught exception is not passed to the new one, so its detail survives only on
            // the profile.
            throw new InvalidUserSessionException();
        } finally {
            // Profiling is checked again here. If it was switched off during the call, end() is
            // skipped and the profile is left unfinished. If it was switched on during the call,
            // profile is still null, and the inner check prevents a NullPointerException.
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * Same sequence as createGenericRelationship, but with no return value. NoSuchObjectException
     * and NoSuchRelationshipException pass through uncaught.
     */
    public void deleteGenericRelationship(UserSessionKey sessionKey, Relatable originMember, Relatable targetMember)
        throws NoSuchObjectException, NoSuchRelationshipException {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                Relatable.class,
                Relatable.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "deleteGenericRelationship", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            impl.deleteGenericRelationship(sessionKey, originMember, targetMember);
            
            if (!"clearFinishedTransactionLocks".equals("deleteGenericRelationship")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * Returns the list exactly as received from the remote call. Locks are cleared before it is
     * handed back, so a failure while clearing means the list is never returned.
     */
    public GenericRelationshipList listGenericRelationships(UserSessionKey sessionKey, Relatable member)
        throws NoSuchObjectException {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                Relatable.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "listGenericRelationships", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            GenericRelationshipList returnValue = impl.listGenericRelationships(sessionKey, member);
            
            if (!"clearFinishedTransactionLocks".equals("listGenericRelationships")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * Same sequence as listGenericRelationships with the same argument types. Only the method name
     * recorded in the profile and the remote method called differ.
     */
    public GenericRelationshipList getRelationshipsHistory(UserSessionKey sessionKey, Relatable member)
        throws NoSuchObjectException {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                Relatable.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "getRelationshipsHistory", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            GenericRelationshipList returnValue = impl.getRelationshipsHistory(sessionKey, member);
            
            if (!"clearFinishedTransactionLocks".equals("getRelationshipsHistory")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * Forwards all five arguments in signature order. NoSuchObjectException and
     * InvalidRelationshipException pass through without being recorded on the profile.
     */
    public RelationshipDO createIntegratedAppRelationship(UserSessionKey sessionKey,
                                                          Relatable originMember,
                                                          ObjectKey targetMember,
                                                          String relationshipType,
                                                          String serverUrl)
        throws NoSuchObjectException, InvalidRelationshipException {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                Relatable.class,
                ObjectKey.class,
                String.class,
                String.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "createIntegratedAppRelationship", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            RelationshipDO returnValue = impl.createIntegratedAppRelationship(sessionKey, originMember, targetMember, relationshipType, serverUrl);
            
            if (!"clearFinishedTransactionLocks".equals("createIntegratedAppRelationship")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * Seven arguments are forwarded in signature order. parameterTypes must keep the same seven
     * entries in the same order, with the two display titles in the third and fifth positions.
     */
    public RelationshipDO createIntegratedAppRelationshipWithTitles(UserSessionKey sessionKey,
                                                                    Relatable originMember,
                                                                    String originMemberDisplayTitle,
                                                                    ObjectKey targetMember,
                                                                    String targetMemberDisplayTitle,
                                                                    String relationshipType,
                                                                    String serverUrl)
        throws NoSuchObjectException, InvalidRelationshipException {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                Relatable.class,
                String.class,
                ObjectKey.class,
                String.class,
                String.class,
                String.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "createIntegratedAppRelationshipWithTitles", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            RelationshipDO returnValue = impl.createIntegratedAppRelationshipWithTitles(sessionKey, originMember, originMemberDisplayTitle, targetMember, targetMemberDisplayTitle, relationshipType, serverUrl);
            
            if (!"clearFinishedTransactionLocks".equals("createIntegratedAppRelationshipWithTitles")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * No value is returned. Lock clearing still runs after the remote update succeeds.
     */
    public void updateObjectTitleForIARelationship(UserSessionKey sessionKey, ObjectKey objectKey, String title)
        throws NoSuchObjectException {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                ObjectKey.class,
                String.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "updateObjectTitleForIARelationship", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            impl.updateObjectTitleForIARelationship(sessionKey, objectKey, title);
            
            if (!"clearFinishedTransactionLocks".equals("updateObjectTitleForIARelationship")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * Declares no checked exceptions, so failures reach the caller only as SfSystemException or
     * InvalidUserSessionException.
     */
    public String getApplicationRootFolderName(UserSessionKey sessionKey, String applicationId) {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                String.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "getApplicationRootFolderName", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            String returnValue = impl.getApplicationRootFolderName(sessionKey, applicationId);
            
            if (!"clearFinishedTransactionLocks".equals("getApplicationRootFolderName")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * Returns the HashMap exactly as received from the remote call. Like
     * getApplicationRootFolderName, it declares no checked exceptions.
     */
    public HashMap getAvailableResourceDescriptions(UserSessionKey sessionKey, Operation operation) {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                Operation.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "getAvailableResourceDescriptions", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            HashMap returnValue = impl.getAvailableResourceDescriptions(sessionKey, operation);
            
            if (!"clearFinishedTransactionLocks".equals("getAvailableResourceDescriptions")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * First of three createMonitoringSubscription overloads. All three give MethodProfile the same
     * method name, so only their parameterTypes arrays tell them apart: four types here, five in
     * the next overload and six in the last.
     */
    public void createMonitoringSubscription(UserSessionKey sessionKey, Path path, ObjectKey objectKey, String userName)
        throws InvalidUsernameException {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                Path.class,
                ObjectKey.class,
                String.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "createMonitoringSubscription", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            impl.createMonitoringSubscription(sessionKey, path, objectKey, userName);
            
            if (!"clearFinishedTransactionLocks".equals("createMonitoringSubscription")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * Adds notifyOnEvents. Its int.class entry in parameterTypes is what separates this overload's
     * profile from the four-argument one.
     */
    public void createMonitoringSubscription(UserSessionKey sessionKey, Path path, ObjectKey objectKey, String userName, int notifyOnEvents)
        throws InvalidUsernameException {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                Path.class,
                ObjectKey.class,
                String.class,
                int.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "createMonitoringSubscription", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            impl.createMonitoringSubscription(sessionKey, path, objectKey, userName, notifyOnEvents);
            
            if (!"clearFinishedTransactionLocks".equals("createMonitoringSubscription")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * Six-argument overload, and the only one of the three that returns the created
     * MonitoringSubscriptionDO.
     */
    public MonitoringSubscriptionDO createMonitoringSubscription(UserSessionKey sessionKey, Path path, ObjectKey objectKey, String userName, int notifyOnEvents, String fileCopiesLocation)
        throws InvalidUsernameException {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                Path.class,
                ObjectKey.class,
                String.class,
                int.class,
                String.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "createMonitoringSubscription", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            MonitoringSubscriptionDO returnValue = impl.createMonitoringSubscription(sessionKey, path, objectKey, userName, notifyOnEvents, fileCopiesLocation);
            
            // The literal compared here is the same in all three overloads, so locks are cleared
            // after each of them.
            if (!"clearFinishedTransactionLocks".equals("createMonitoringSubscription")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * NoSuchObjectException passes through uncaught. The subscription object is forwarded as
     * given.
     */
    public void setMonitoringSubscriptionData(UserSessionKey sessionKey, MonitoringSubscriptionDO monitoringSubscriptionDO)
        throws NoSuchObjectException {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                MonitoringSubscriptionDO.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "setMonitoringSubscriptionData", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            impl.setMonitoringSubscriptionData(sessionKey, monitoringSubscriptionDO);
            
            if (!"clearFinishedTransactionLocks".equals("setMonitoringSubscriptionData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }


    /**
     * The userGroupNames array is forwarded as given, and String[].class stands for it in
     * parameterTypes. No checked exceptions are declared, so failures reach the caller only as
     * SfSystemException or InvalidUserSessionException.
     */
    public void createGroupMonitoringSubscription(UserSessionKey sessionKey, Path path, ObjectKey objectKey, String[] userGroupNames) {



        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                    UserSessionKey.class,
                    Path.class,
                    ObjectKey.class,
                    String[].class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "createGroupMonitoringSubscription", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            impl.createGroupMonitoringSubscription(sessionKey, path, objectKey, userGroupNames);

            if (!"clearFinishedTransactionLocks".equals("createGroupMonitoringSubscription")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }

    }

    /**
     * Returns the list as received from the remote call, after locks for the session have been
     * cleared. No checked exceptions are declared.
     */
    public GroupMonitoringSubscriptionList getGroupMonitoringSubscriptions(UserSessionKey sessionKey, ObjectKey objectKey) {



        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                    UserSessionKey.class,
                    ObjectKey.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "getGroupMonitoringSubscriptions", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            GroupMonitoringSubscriptionList returnValue = impl.getGroupMonitoringSubscriptions(sessionKey, objectKey);

            if (!"clearFinishedTransactionLocks".equals("getGroupMonitoringSubscriptions")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }

    }
}
