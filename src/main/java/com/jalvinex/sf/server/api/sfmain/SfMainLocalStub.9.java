package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionDO;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.MonitoringTemplateLinkDO;
import com.jalvinex.sf.server.types.MessagingTemplateKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * Local stub for the Api on the Sfmain object.
 * Delegates to the local SessionBean.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {
    /**
     * Every method in this stub forwards to this bean and then maps its failures. An EJBException
     * becomes either its unwrapped InvalidPathException or AbortEventException, or an
     * SfSystemException. An InvalidSessionKeyException becomes an InvalidUserSessionException. The
     * field must be set before any API method is called.
     */
    private SfMainLocal impl;

    /**
        * Removes a guest subscription.
        * @param sessionKey The session on behalf of which the subscription
        * is being removed.
        * @param email The guest's e-mail address
        * @param eventOperation The eventOperation which would be monitored by the
        * guest
        * @param objectKey   The ObjectKey for the object to be monitored
        */
    @Override
    public void removeGuestMonitoringSubscription(UserSessionKey sessionKey, String email, String eventOperation, ObjectKey objectKey) {
        // The profile exists only if profiling was enabled when the call began. Every later use
        // checks it for null.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The class, method name and parameter types identify the profiled method. Keep the
            // Class array in step with the signature if parameters change.
            profile = new MethodProfile(SfMainLocalStub.class, "removeGuestMonitoringSubscription", new Class[]{UserSessionKey.class, String.class, String.class, ObjectKey.class}, "Call through local API layer.");
        }
        try {
            // A null or empty email is passed to the bean unchecked. This stub applies no
            // validation of its own.
            impl.removeGuestMonitoringSubscription(sessionKey, email, eventOperation, objectKey);
        } catch (EJBException e) {
            // Unwrap nested EJBExceptions (at most 10 levels)
            Exception parent = null;
            EJBException cause = e;
            int depth = 0;
            // The assignment to parent runs before the depth test, and ++depth < 10 allows at most
            // nine steps down. For example, with twelve EJBExceptions nested inside each other,
            // cause stops at the tenth one. Its own caused-by exception is then still an
            // EJBException, so it falls through to the SfSystemException branch below.
            while (((parent = cause.getCausedByException()) != null) && (++depth < 10) && (parent instanceof EJBException)) {
                cause = (EJBException) parent;
            }
            // This test reads the caused-by exception of the innermost EJBException that was
            // reached. If the chain ended in null, neither instanceof test matches and the error
            // is treated as a system failure.
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                // The instanceof test above guarantees the cast. The inner exception is thrown
                // as-is, without its EJB wrappers, so callers see the type the bean raised. The
                // method declares no throws clause for it, so it must be unchecked.
                throw (InvalidPathException) cause.getCausedByException();
            } else if (cause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (AbortEventException) cause.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // This wraps the outermost exception rather than the unwrapped one, so the whole
                // nested chain is kept as the cause. The profile also records the outer exception
                // here, unlike the two rethrow branches, which record the inner one.
                throw new SfSystemException(e);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // The new exception carries neither the original exception nor its message. Only the
            // profile, when it is active, keeps the InvalidSessionKeyException.
            throw new InvalidUserSessionException();
        } finally {
                // Clear the transaction locks held for this session
                if (!"clearFinishedTransactionLocks".equals("removeGuestMonitoringSubscription"))
                {
                        // The guard compares two fixed strings, so it is always true in this
                        // method and locks are cleared on every exit, whether by normal return or
                        // by any exception. It would be false only in a method named
                        // clearFinishedTransactionLocks, where clearing would call itself.
                        SfMain tempStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                        // This runs before profile.end(), so lock clearing counts toward the
                        // profiled time. If it throws, that exception replaces any exception
                        // already on its way out, and profile.end() is skipped.
                        tempStub.clearFinishedTransactionLocks(sessionKey);
                }

            // The profiling flag is read again here. If profiling is switched off during the call,
            // a profile that was started is never ended. If it is switched on during the call,
            // profile is null and nothing is recorded.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
        * Removes guest subscriptions.
        * @param sessionKey The session on behalf of which the subscriptions
        * are being removed.
        * @param emails An array of emails
        * @param eventOperation The eventOperation which would be monitored by the
        * guests
        * @param objectKey   The ObjectKey for the object to be monitored
        */
    @Override
    public void removeGuestMonitoringSubscriptions(UserSessionKey sessionKey, String[] emails, String eventOperation, ObjectKey objectKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // String[].class must match the array parameter. Using String.class would describe a
            // different signature.
            profile = new MethodProfile(SfMainLocalStub.class, "removeGuestMonitoringSubscriptions", new Class[]{UserSessionKey.class, String[].class, String.class, ObjectKey.class}, "Call through local API layer.");
        }
        try {
            // The emails array is passed through as given. A null or empty array, and any
            // duplicates, are left for the bean to handle.
            impl.removeGuestMonitoringSubscriptions(sessionKey, emails, eventOperation, objectKey);
        } catch (EJBException e) {
            // Unwrap nested EJBExceptions (at most 10 levels)
            Exception parent = null;
            EJBException cause = e;
            int depth = 0;
            // This is the same unwrapping as in the other methods: at most nine steps down the
            // chain of nested EJBExceptions.
            while (((parent = cause.getCausedByException()) != null) && (++depth < 10) && (parent instanceof EJBException)) {
                cause = (EJBException) parent;
            }
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (InvalidPathException) cause.getCausedByException();
            } else if (cause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (AbortEventException) cause.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
                // Clear the transaction locks held for this session
                if (!"clearFinishedTransactionLocks".equals("removeGuestMonitoringSubscriptions"))
                {
                        SfMain tempStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                        // Locks are cleared once for the whole batch, after the bean call, not
                        // once per email.
                        tempStub.clearFinishedTransactionLocks(sessionKey);
                }

            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
        * Removes all subscriptions which guests have on the object.
        * @param sessionKey The session on behalf of which the subscriptions
        * are being removed.
        * @param objectKey The ObjectKey for the object having all guest
        * subcriptions removed.
        */
    @Override
    public void deleteGuestSubscriptionsByObject(UserSessionKey sessionKey, ObjectKey objectKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "deleteGuestSubscriptionsByObject", new Class[]{UserSessionKey.class, ObjectKey.class}, "Call through local API layer.");
        }
        try {
            // All guest subscriptions on the object are removed in one bean call. Lock clearing
            // then follows once, even when the bean fails.
            impl.deleteGuestSubscriptionsByObject(sessionKey, objectKey);
        } catch (EJBException e) {
            // Unwrap nested EJBExceptions (at most 10 levels)
            Exception parent = null;
            EJBException cause = e;
            int depth = 0;
            while (((parent = cause.getCausedByException()) != null) && (++depth < 10) && (parent instanceof EJBException)) {
                cause = (EJBException) parent;
            }
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (InvalidPathException) cause.getCausedByException();
            } else if (cause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (AbortEventException) cause.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
                // Clear the transaction locks held for this session
                if (!"clearFinishedTransactionLocks".equals("deleteGuestSubscriptionsByObject"))
                {
                        SfMain tempStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                        tempStub.clearFinishedTransactionLocks(sessionKey);
                }

            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
        * Creates a single new guest subscription.
        * @param sessionKey The session on behalf of which the subscription
        * is being created.
        * @param path The path to the object that
        * guest would like to receive event notifications on.
        * @param objectKey The ObjectKey for the object that
        * guest would like to receive event notifications on.
        * @param guestEmail The email to which notifications should be sent.
        * @param subscriptionType The subscription type
        * @param status The subscription status
        */
    @Override
    public GuestMonitoringSubscriptionDO createGuestMonitoringSubscription(UserSessionKey sessionKey, Path path, ObjectKey objectKey, String guestEmail, int subscriptionType, String status) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // int.class is used for the primitive subscriptionType, and it must stay int.class
            // unless the parameter becomes Integer.
            profile = new MethodProfile(SfMainLocalStub.class, "createGuestMonitoringSubscription", new Class[]{UserSessionKey.class, Path.class, ObjectKey.class, String.class, int.class, String.class}, "Call through local API layer.");
        }
        try {
            // The value is computed before the finally block clears locks. If lock clearing
            // throws, the caller gets that exception and not the created subscription.
            return impl.createGuestMonitoringSubscription(sessionKey, path, objectKey, guestEmail, subscriptionType, status);
        } catch (EJBException e) {
            // Unwrap nested EJBExceptions (at most 10 levels)
            Exception parent = null;
            EJBException cause = e;
            int depth = 0;
            while (((parent = cause.getCausedByException()) != null) && (++depth < 10) && (parent instanceof EJBException)) {
                cause = (EJBException) parent;
            }
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (InvalidPathException) cause.getCausedByException();
            } else if (cause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (AbortEventException) cause.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
                // Clear the transaction locks held for this session
                if (!"clearFinishedTransactionLocks".equals("createGuestMonitoringSubscription"))
                {
                        SfMain tempStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                        tempStub.clearFinishedTransactionLocks(sessionKey);
                }

            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
        * Creates new guest subscriptions for a list of guest users.
        * @param sessionKey The session on behalf of which the subscriptions
        * are being created.
        * @param path The path to the object that
        * guests would like to receive event notifications on.
        * @param objectKey The ObjectKey for the object that
        * guests would like to receive event notifications on.
        * @param guestEmails A list of e-mail addresses to which notifications
        * should be sent.
        * @param subscriptionType The subscription type
        * @param status The subscription status
        */
    @Override
    public void createGuestMonitoringSubscriptions(UserSessionKey sessionKey, Path path, ObjectKey objectKey, String[] guestEmails, int subscriptionType, String status) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "createGuestMonitoringSubscriptions", new Class[]{UserSessionKey.class, Path.class, ObjectKey.class, String[].class, int.class, String.class}, "Call through local API layer.");
        }
        try {
            // guestEmails is passed through unchecked. Unlike the single-guest variant, nothing is
            // returned for the subscriptions that were created.
            impl.createGuestMonitoringSubscriptions(sessionKey, path, objectKey, guestEmails, subscriptionType, status);
        } catch (EJBException e) {
            // Unwrap nested EJBExceptions (at most 10 levels)
            Exception parent = null;
            EJBException cause = e;
            int depth = 0;
            while (((parent = cause.getCausedByException()) != null) && (++depth < 10) && (parent instanceof EJBException)) {
                cause = (EJBException) parent;
            }
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (InvalidPathException) cause.getCausedByException();
            } else if (cause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (AbortEventException) cause.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
                // Clear the transaction locks held for this session
                if (!"clearFinishedTransactionLocks".equals("createGuestMonitoringSubscriptions"))
                {
                        SfMain tempStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                        tempStub.clearFinishedTransactionLocks(sessionKey);
                }

            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
        * Sets the information for a guest subscription.
        * @param sessionKey The session on behalf of which the guest
        * subscription data is being set.
        * @param msDO The GuestMonitoringSubscriptionDO object
        * to set subscription data from.
        * @throws NoSuchObjectException Thrown when the subscription
        * is not found
        */
    @Override
    public void setGuestMonitoringSubscriptionData(UserSessionKey sessionKey, GuestMonitoringSubscriptionDO msDO)
            throws NoSuchObjectException {
        // NoSuchObjectException is declared and caught by no clause here. It reaches the caller
        // unchanged and is not recorded on the profile, although the profile is still ended.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "setGuestMonitoringSubscriptionData", new Class[]{UserSessionKey.class, GuestMonitoringSubscriptionDO.class}, "Call through local API layer.");
        }
        try {
            // Only a NoSuchObjectException thrown directly passes through. One wrapped inside an
            // EJBException is turned into an SfSystemException by the branch below.
            impl.setGuestMonitoringSubscriptionData(sessionKey, msDO);
        } catch (EJBException e) {
            // Unwrap nested EJBExceptions (at most 10 levels)
            Exception parent = null;
            EJBException cause = e;
            int depth = 0;
            while (((parent = cause.getCausedByException()) != null) && (++depth < 10) && (parent instanceof EJBException)) {
                cause = (EJBException) parent;
            }
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (InvalidPathException) cause.getCausedByException();
            } else if (cause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (AbortEventException) cause.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
                // Clear the transaction locks held for this session
                if (!"clearFinishedTransactionLocks".equals("setGuestMonitoringSubscriptionData"))
                {
                        SfMain tempStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                        tempStub.clearFinishedTransactionLocks(sessionKey);
                }

            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
        * Method getGuestMonitoringSubscriptionData.
        * @param sessionKey The session on whose behalf the information
        * is being retrieved
        * @param objectKey The object being monitored
        * @param email The email address for the guest
        * @return returns a GuestMonitoringSubscription
        * guests subscription.
        */
    @Override
    public GuestMonitoringSubscriptionDO getGuestMonitoringSubscriptionData(UserSessionKey sessionKey, ObjectKey objectKey, String email) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getGuestMonitoringSubscriptionData", new Class[]{UserSessionKey.class, ObjectKey.class, String.class}, "Call through local API layer.");
        }
        try {
            // The bean's result is returned as-is. This stub never replaces or checks a null
            // result.
            return impl.getGuestMonitoringSubscriptionData(sessionKey, objectKey, email);
        } catch (EJBException e) {
            // Unwrap nested EJBExceptions (at most 10 levels)
            Exception parent = null;
            EJBException cause = e;
            int depth = 0;
            while (((parent = cause.getCausedByException()) != null) && (++depth < 10) && (parent instanceof EJBException)) {
                cause = (EJBException) parent;
            }
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (InvalidPathException) cause.getCausedByException();
            } else if (cause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (AbortEventException) cause.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
                // Clear the transaction locks held for this session
                if (!"clearFinishedTransactionLocks".equals("getGuestMonitoringSubscriptionData"))
                {
                        SfMain tempStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                        tempStub.clearFinishedTransactionLocks(sessionKey);
                }

            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
 * Method getGuestMonitoringSubscriptions.
 * @param sessionKey The session on whose behalf the information is
 * being retrieved
 * @param objectKey The object being monitored
 * @return returns a GuestMonitoringSubscriptionList
 */
    @Override
    public GuestMonitoringSubscriptionList getGuestMonitoringSubscriptions(UserSessionKey sessionKey, ObjectKey objectKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getGuestMonitoringSubscriptions", new Class[]{UserSessionKey.class, ObjectKey.class}, "Call through local API layer.");
        }
        try {
            // The returned list comes straight from the bean, with no copy made here. Lock
            // clearing still runs after it has been obtained.
            return impl.getGuestMonitoringSubscriptions(sessionKey, objectKey);
        } catch (EJBException e) {
            // Unwrap nested EJBExceptions (at most 10 levels)
            Exception parent = null;
            EJBException cause = e;
            int depth = 0;
            while (((parent = cause.getCausedByException()) != null) && (++depth < 10) && (parent instanceof EJBException)) {
                cause = (EJBException) parent;
            }
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (InvalidPathException) cause.getCausedByException();
            } else if (cause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (AbortEventException) cause.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
                // Clear the transaction locks held for this session
                if (!"clearFinishedTransactionLocks".equals("getGuestMonitoringSubscriptions"))
                {
                        SfMain tempStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                        tempStub.clearFinishedTransactionLocks(sessionKey);
                }

            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
        * Method createMonitoringTemplateLink.
        * @param sessionKey The session on whose behalf the template link
        * is being created
        * @param templateKey The template to be linked
        * @param eventOperation The event operation of the link
        * @param eventCategory The event category of the link
        * @return returns the newly created MonitoringTemplateLinkDO object
        */
    @Override
    public MonitoringTemplateLinkDO createMonitoringTemplateLink(UserSessionKey sessionKey, MessagingTemplateKey templateKey, String eventOperation, String eventCategory) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "createMonitoringTemplateLink", new Class[]{UserSessionKey.class, MessagingTemplateKey.class, String.class, String.class}, "Call through local API layer.");
        }
        try {
            // Although this call creates a template link rather than a guest subscription, it uses
            // the same exception mapping and lock clearing as the other methods.
            return impl.createMonitoringTemplateLink(sessionKey, templateKey, eventOperation, eventCategory);
        } catch (EJBException e) {
            // Unwrap nested EJBExceptions (at most 10 levels)
            Exception parent = null;
            EJBException cause = e;
            int depth = 0;
            // The depth limit works as above. A chain deeper than the limit ends up as an
            // SfSystemException.
            while (((parent = cause.getCausedByException()) != null) && (++depth < 10) && (parent instanceof EJBException)) {
                cause = (EJBException) parent;
            }
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (InvalidPathException) cause.getCausedByException();
            } else if (cause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(cause.getCausedByException());
                }
                throw (AbortEventException) cause.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
                // Clear the transaction locks held for this session
                if (!"clearFinishedTransactionLocks".equals("createMonitoringTemplateLink"))
                {
                        SfMain tempStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                        // Lock clearing uses the same session key as the call itself. A session
                        // rejected as invalid above is still passed here.
                        tempStub.clearFinishedTransactionLocks(sessionKey);
                }

            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

}
