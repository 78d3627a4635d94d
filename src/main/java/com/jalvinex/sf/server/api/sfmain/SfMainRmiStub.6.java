package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionDO;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.MonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.MonitoringTemplateLinkDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.MessagingTemplateKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Client-side SfMain that forwards every call to the remote impl. Each call is optionally
 * profiled, turns the checked RMI and session-key exceptions into unchecked ones, and after a
 * successful call asks SfMain to clear finished transaction locks for the same session.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain {

    /**
     * Must be set before any call. If it is null, the NullPointerException is not caught by either
     * catch block, although the finally block still runs.
     */
    private SfMainRemote impl;

    /**
     * Returns the list exactly as the remote side gives it, and only after the lock clear has also
     * succeeded.
     */
    public List removeGroupMonitoringSubscriptions(final UserSessionKey sessionKey, final String[] groups, final String eventOperation, final ObjectKey objectKey) {
        MethodProfile profile = null;
        // A profile exists only if profiling was enabled when the call started. Otherwise it stays
        // null, so every later use checks for null.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array must match this method's parameter list. Together with the name, it
            // is what identifies the method in profiling output.
            profile = new MethodProfile(SfMainRmiStub.class, "removeGroupMonitoringSubscriptions",
                    new Class[]{UserSessionKey.class, String[].class, String.class, ObjectKey.class}, "Call through RMI API layer.");
        }
        try {
            List rval = impl.removeGroupMonitoringSubscriptions(sessionKey, groups, eventOperation, objectKey);
            // Both sides are different literals, so this test is always true in this method and
            // the lock clear runs after every successful call.
            if (!"clearFinishedTransactionLocks".equals("removeGroupMonitoringSubscriptions")) {
                // The clear goes through a stub obtained from the factory, not through impl. It is
                // a separate SfMain call with its own handling.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // If the lock clear throws, this result is never returned, even though the remote
            // change has already been made.
            return rval;
        } catch (RemoteException remoteException) {
            // The cast goes through Object so it compiles whatever the static types are. It fails
            // at run time only if a MethodProfile is not a ProfileObject.
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            // Wraps the remote failure in an unchecked SfSystemException, so SfMain callers need
            // not declare RemoteException.
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            // The new exception is built without the original. That original is kept only on the
            // profile, and only when profiling is on.
            throw new InvalidUserSessionException();
        } finally {
            // The flag is read again here, so a profile started while profiling was on is not
            // ended if profiling was switched off during the call.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * InvalidUsernameException from impl passes through unchanged. It is not recorded on the
     * profile, but the finally block still ends the profile.
     */
    public void removeUsersMonitoringSubscriptions(final UserSessionKey sessionKey, final String[] users, final String eventOperation, final ObjectKey objectKey) throws InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "removeUsersMonitoringSubscriptions",
                    new Class[]{UserSessionKey.class, String[].class, String.class, ObjectKey.class}, "Call through RMI API layer.");
        }
        try {
            // The lock clear below runs only if this call returns normally. Any exception skips
            // it.
            impl.removeUsersMonitoringSubscriptions(sessionKey, users, eventOperation, objectKey);
            if (!"clearFinishedTransactionLocks".equals("removeUsersMonitoringSubscriptions")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Same forwarding pattern with a single group name. Nothing comes back, so the only visible
     * outcome is an exception or none.
     */
    public void removeGroupSubscription(final UserSessionKey sessionKey, final String group) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "removeGroupSubscription",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            impl.removeGroupSubscription(sessionKey, group);
            if (!"clearFinishedTransactionLocks".equals("removeGroupSubscription")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * subscriptionType is a primitive int, so the profile records it as int.class, not
     * Integer.class.
     */
    public GuestMonitoringSubscriptionDO createGuestMonitoringSubscription(final UserSessionKey sessionKey, final Path path, final ObjectKey objectKey, final String guestEmail, final int subscriptionType, final String status) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "createGuestMonitoringSubscription",
                    new Class[]{UserSessionKey.class, Path.class, ObjectKey.class, String.class, int.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // The created subscription is returned only after the lock clear has also completed.
            GuestMonitoringSubscriptionDO rval = impl.createGuestMonitoringSubscription(sessionKey, path, objectKey, guestEmail, subscriptionType, status);
            if (!"clearFinishedTransactionLocks".equals("createGuestMonitoringSubscription")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return rval;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * All guest addresses go to the remote side in one call, and the locks are cleared once for
     * the whole batch, not once per address.
     */
    public void createGuestMonitoringSubscriptions(final UserSessionKey sessionKey, final Path path, final ObjectKey objectKey, final String[] guestEmails, final int subscriptionType, final String status) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "createGuestMonitoringSubscriptions",
                    new Class[]{UserSessionKey.class, Path.class, ObjectKey.class, String[].class, int.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // An empty or null array is passed through unchanged. This stub does not check it.
            impl.createGuestMonitoringSubscriptions(sessionKey, path, objectKey, guestEmails, subscriptionType, status);
            if (!"clearFinishedTransactionLocks".equals("createGuestMonitoringSubscriptions")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * NoSuchObjectException from impl is not caught here. It reaches the caller unwrapped and is
     * not recorded on the profile.
     */
    public void setGuestMonitoringSubscriptionData(final UserSessionKey sessionKey, final GuestMonitoringSubscriptionDO subscriptionDO) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "setGuestMonitoringSubscriptionData",
                    new Class[]{UserSessionKey.class, GuestMonitoringSubscriptionDO.class}, "Call through RMI API layer.");
        }
        try {
            impl.setGuestMonitoringSubscriptionData(sessionKey, subscriptionDO);
            if (!"clearFinishedTransactionLocks".equals("setGuestMonitoringSubscriptionData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Even this read clears finished transaction locks afterwards, so it costs two remote round
     * trips.
     */
    public GuestMonitoringSubscriptionDO getGuestMonitoringSubscriptionData(final UserSessionKey sessionKey, final ObjectKey objectKey, final String guestEmail) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getGuestMonitoringSubscriptionData",
                    new Class[]{UserSessionKey.class, ObjectKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Whatever impl returns, including null, is returned as is.
            GuestMonitoringSubscriptionDO rval = impl.getGuestMonitoringSubscriptionData(sessionKey, objectKey, guestEmail);
            if (!"clearFinishedTransactionLocks".equals("getGuestMonitoringSubscriptionData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return rval;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Same read pattern: one remote fetch, then one lock-clear call for the session.
     */
    public GuestMonitoringSubscriptionList getGuestMonitoringSubscriptions(final UserSessionKey sessionKey, final ObjectKey objectKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getGuestMonitoringSubscriptions",
                    new Class[]{UserSessionKey.class, ObjectKey.class}, "Call through RMI API layer.");
        }
        try {
            GuestMonitoringSubscriptionList rval = impl.getGuestMonitoringSubscriptions(sessionKey, objectKey);
            if (!"clearFinishedTransactionLocks".equals("getGuestMonitoringSubscriptions")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return rval;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Single-address removal. The batch version takes an array and makes one remote call for all
     * addresses.
     */
    public void removeGuestMonitoringSubscription(final UserSessionKey sessionKey, final String guestEmail, final String eventOperation, final ObjectKey objectKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "removeGuestMonitoringSubscription",
                    new Class[]{UserSessionKey.class, String.class, String.class, ObjectKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.removeGuestMonitoringSubscription(sessionKey, guestEmail, eventOperation, objectKey);
            if (!"clearFinishedTransactionLocks".equals("removeGuestMonitoringSubscription")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * One remote call for every address, followed by one lock clear.
     */
    public void removeGuestMonitoringSubscriptions(final UserSessionKey sessionKey, final String[] guestEmails, final String eventOperation, final ObjectKey objectKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "removeGuestMonitoringSubscriptions",
                    new Class[]{UserSessionKey.class, String[].class, String.class, ObjectKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.removeGuestMonitoringSubscriptions(sessionKey, guestEmails, eventOperation, objectKey);
            if (!"clearFinishedTransactionLocks".equals("removeGuestMonitoringSubscriptions")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Removes guest subscriptions by object key only; no event operation or address narrows the
     * removal.
     */
    public void deleteGuestSubscriptionsByObject(final UserSessionKey sessionKey, final ObjectKey objectKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "deleteGuestSubscriptionsByObject",
                    new Class[]{UserSessionKey.class, ObjectKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.deleteGuestSubscriptionsByObject(sessionKey, objectKey);
            if (!"clearFinishedTransactionLocks".equals("deleteGuestSubscriptionsByObject")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Returns the link object created on the remote side. A failure in the later lock clear means
     * the link exists but the caller never receives it.
     */
    public MonitoringTemplateLinkDO createMonitoringTemplateLink(final UserSessionKey sessionKey, final MessagingTemplateKey templateKey, final String eventOperation, final String eventCategory) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "createMonitoringTemplateLink",
                    new Class[]{UserSessionKey.class, MessagingTemplateKey.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            MonitoringTemplateLinkDO rval = impl.createMonitoringTemplateLink(sessionKey, templateKey, eventOperation, eventCategory);
            if (!"clearFinishedTransactionLocks".equals("createMonitoringTemplateLink")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return rval;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Overload that narrows by an object key prefix. SearchQuerySyntaxException passes through
     * unwrapped.
     */
    public MonitoringSubscriptionList getMonitoringSubscriptionsByUser(final UserSessionKey sessionKey, final String username, final String objectKeyPrefix) throws SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Both overloads of this method are profiled under the same name. Only the Class array
            // tells them apart.
            profile = new MethodProfile(SfMainRmiStub.class, "getMonitoringSubscriptionsByUser",
                    new Class[]{UserSessionKey.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            MonitoringSubscriptionList rval = impl.getMonitoringSubscriptionsByUser(sessionKey, username, objectKeyPrefix);
            if (!"clearFinishedTransactionLocks".equals("getMonitoringSubscriptionsByUser")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return rval;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Overload that narrows by a Filter. InvalidUsernameException and SearchQuerySyntaxException
     * both pass through unwrapped, and neither is recorded on the profile.
     */
    public MonitoringSubscriptionList getMonitoringSubscriptionsByUser(final UserSessionKey sessionKey, final String username, final Filter filter, final boolean includeAppFolders) throws InvalidUsernameException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The boolean is recorded as boolean.class, which keeps this profile distinct from the
            // three-argument overload.
            profile = new MethodProfile(SfMainRmiStub.class, "getMonitoringSubscriptionsByUser",
                    new Class[]{UserSessionKey.class, String.class, Filter.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            MonitoringSubscriptionList rval = impl.getMonitoringSubscriptionsByUser(sessionKey, username, filter, includeAppFolders);
            if (!"clearFinishedTransactionLocks".equals("getMonitoringSubscriptionsByUser")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return rval;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Returns a UserList for the object and event operation. NoSuchObjectException passes through
     * unwrapped.
     */
    public UserList getMonitoringSubscriptionsByObject(final UserSessionKey sessionKey, final ObjectKey objectKey, final String eventOperation) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getMonitoringSubscriptionsByObject",
                    new Class[]{UserSessionKey.class, ObjectKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            UserList rval = impl.getMonitoringSubscriptionsByObject(sessionKey, objectKey, eventOperation);
            if (!"clearFinishedTransactionLocks".equals("getMonitoringSubscriptionsByObject")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return rval;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

}
