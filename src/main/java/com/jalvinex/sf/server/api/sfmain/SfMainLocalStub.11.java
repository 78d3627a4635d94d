package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.types.MonitoringTemplateLinkKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * Client-side local stub for the SfMain API.
 *
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    /**
     * The implementation class that this stub wraps.
     */
    private SfMainLocal impl;


    /**
     * Runs the call on impl with the caller's session key and maps container failures to API
     * exceptions. Every method in this stub follows the same steps. It starts a profile when API
     * profiling is on, delegates, and translates exceptions. Then it always clears finished
     * transaction locks and ends the profile.
     */
    public void deleteMonitoringTemplateLink(UserSessionKey clientKey,
                                             MonitoringTemplateLinkKey templateLinkKey) {
        // Stays null when profiling is off, so every later use checks for null first.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The name and parameter-type array must match this method's signature so the profile
            // can tell overloads apart.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "deleteMonitoringTemplateLink",
                new Class[] {UserSessionKey.class, MonitoringTemplateLinkKey.class},
                "Call through local API layer.");
        }

        try {
            impl.deleteMonitoringTemplateLink(clientKey, templateLinkKey);
        } catch (EJBException caught) {
            /* Process EJB Exceptions. Drill in to the cause until we reach a non-EJB cause. */

            EJBException exception = (EJBException)caught;
            // Kept so the fallback path wraps and records the outermost exception, not the
            // innermost one reached by the walk below.
            EJBException originalException = exception;
            int count = 0;
            int maxLevels = 10;
            Exception tmp = exception.getCausedByException();
            // count is pre-incremented against maxLevels, so at most nine nested EJBExceptions are
            // stepped into. With a chain of twelve, the walk stops on the tenth from the top. That
            // exception's cause, the eleventh, is then tested below even though it is itself an
            // EJBException, so it falls through to the wrapping branch.
            while (tmp != null && ++count < maxLevels) {
                if (tmp instanceof EJBException) {
                    exception = (EJBException)tmp;
                    tmp = exception.getCausedByException();
                } else {
                    // A non-EJB cause ends the walk. exception then holds the innermost
                    // EJBException, and its own cause is the one tested below.
                    break;
                }
            }

            // Only these two cause types reach the caller unwrapped. This method declares no
            // checked exceptions, so both must be unchecked for these throws to compile.
            if (exception.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(exception.getCausedByException());
                }
                throw (InvalidPathException)exception.getCausedByException();
            } else if (exception.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(exception.getCausedByException());
                }
                throw (AbortEventException)exception.getCausedByException();
            } else {
                // Any other cause, including a null one, is reported as a system failure. The
                // wrapper holds the original outer exception, so the full chain stays available to
                // whoever handles it.
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            // Records the session-key failure before it is replaced. The
            // InvalidUserSessionException thrown next is built without e, so the profile is the
            // only place here where the original survives.
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Both operands are literals, so this is always true here. It would only skip the call
            // in a method named clearFinishedTransactionLocks, where calling the stub again would
            // recurse. The cleanup runs after success and after every exception above, with the
            // same session key.
            if (!"clearFinishedTransactionLocks".equals("deleteMonitoringTemplateLink")) {
                // Lock cleanup goes through a stub from the factory rather than through impl
                // directly.
                SfMain stub =
                    (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // If this throws, its exception replaces any result or exception already
                // propagating, and the profile below is not ended.
                stub.clearFinishedTransactionLocks(clientKey);
            }

            // Profiling may have been switched on after the start check, which leaves
            // methodProfile null, hence the inner check. If it was switched off meanwhile, end()
            // is skipped for a profile that was started.
            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }

    /**
     * Same flow as deleteMonitoringTemplateLink. The trailing int parameter is part of the
     * profiled signature, which distinguishes this overload from the four-argument one.
     */
    public boolean isObjectMonitoredByUser(UserSessionKey clientKey, String userId, Path pathToPerform,
                                          ObjectKey trackorKey, int monitor_type)
            throws com.jalvinex.sf.server.services.user.InvalidUsernameException {
        // Every catch below throws, so the return after the finally block is reached only when
        // impl returned normally and result is set.
        boolean result;
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "isObjectMonitoredByUser",
                new Class[] {UserSessionKey.class, String.class, Path.class, ObjectKey.class, int.class},
                "Call through local API layer.");
        }

        try {
            // An InvalidUsernameException from impl is not caught here and passes to the caller
            // unchanged; the finally block still runs first.
            result = impl.isObjectMonitoredByUser(clientKey, userId, pathToPerform, trackorKey, monitor_type);
        } catch (EJBException caught) {
            /* Process EJB Exceptions. Drill in to the cause until we reach a non-EJB cause. */

            EJBException exception = (EJBException)caught;
            EJBException originalException = exception;
            int count = 0;
            int maxLevels = 10;
            Exception tmp = exception.getCausedByException();
            // Same bound as elsewhere: at most nine nested EJBExceptions are stepped into.
            while (tmp != null && ++count < maxLevels) {
                if (tmp instanceof EJBException) {
                    exception = (EJBException)tmp;
                    tmp = exception.getCausedByException();
                } else {
                    break;
                }
            }

            if (exception.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(exception.getCausedByException());
                }
                throw (InvalidPathException)exception.getCausedByException();
            } else if (exception.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(exception.getCausedByException());
                }
                throw (AbortEventException)exception.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                // Wraps the outer exception, not the innermost one the walk reached.
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true here, so lock cleanup runs on every exit.
            if (!"clearFinishedTransactionLocks".equals("isObjectMonitoredByUser")) {
                SfMain stub =
                    (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(clientKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }

        return result;
    }

    /**
     * Same flow, but the key comes before userId here, unlike the isObjectMonitoredByUser
     * overloads.
     */
    public boolean isObjectMonitoredByUserIndividual(UserSessionKey clientKey, ObjectKey trackorKey,
                                                     String userId, int monitor_type)
            throws com.jalvinex.sf.server.services.user.InvalidUsernameException {
        boolean result;
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "isObjectMonitoredByUserIndividual",
                new Class[] {UserSessionKey.class, ObjectKey.class, String.class, int.class},
                "Call through local API layer.");
        }

        try {
            // An InvalidUsernameException from impl passes through untranslated, like the other
            // declared exceptions in this stub.
            result = impl.isObjectMonitoredByUserIndividual(clientKey, trackorKey, userId, monitor_type);
        } catch (EJBException caught) {
            /* Process EJB Exceptions. Drill in to the cause until we reach a non-EJB cause. */

            EJBException exception = (EJBException)caught;
            EJBException originalException = exception;
            int count = 0;
            int maxLevels = 10;
            Exception tmp = exception.getCausedByException();
            while (tmp != null && ++count < maxLevels) {
                if (tmp instanceof EJBException) {
                    exception = (EJBException)tmp;
                    tmp = exception.getCausedByException();
                } else {
                    break;
                }
            }

            if (exception.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(exception.getCausedByException());
                }
                throw (InvalidPathException)exception.getCausedByException();
            } else if (exception.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(exception.getCausedByException());
                }
                throw (AbortEventException)exception.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("isObjectMonitoredByUserIndividual")) {
                SfMain stub =
                    (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(clientKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }

        return result;
    }

    /**
     * Four-argument overload, profiled under the same name as the five-argument one. Only its
     * parameter-type array tells the two apart.
     */
    public boolean isObjectMonitoredByUser(UserSessionKey clientKey, String userId, Path pathToPerform,
                                          ObjectKey trackorKey)
            throws com.jalvinex.sf.server.services.user.InvalidUsernameException {
        boolean result;
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "isObjectMonitoredByUser",
                new Class[] {UserSessionKey.class, String.class, Path.class, ObjectKey.class},
                "Call through local API layer.");
        }

        try {
            // result is set only on this success path; all failure paths below throw.
            result = impl.isObjectMonitoredByUser(clientKey, userId, pathToPerform, trackorKey);
        } catch (EJBException caught) {
            /* Process EJB Exceptions. Drill in to the cause until we reach a non-EJB cause. */

            EJBException exception = (EJBException)caught;
            EJBException originalException = exception;
            int count = 0;
            int maxLevels = 10;
            Exception tmp = exception.getCausedByException();
            while (tmp != null && ++count < maxLevels) {
                if (tmp instanceof EJBException) {
                    exception = (EJBException)tmp;
                    tmp = exception.getCausedByException();
                } else {
                    break;
                }
            }

            if (exception.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(exception.getCausedByException());
                }
                throw (InvalidPathException)exception.getCausedByException();
            } else if (exception.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(exception.getCausedByException());
                }
                throw (AbortEventException)exception.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("isObjectMonitoredByUser")) {
                SfMain stub =
                    (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(clientKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }

        return result;
    }

    /**
     * Same flow, with no checked exceptions declared. Any failure reaches the caller as one of the
     * unchecked types thrown below.
     */
    public boolean shouldCcSelf(UserSessionKey clientKey, String userId) {
        boolean result;
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "shouldCcSelf",
                new Class[] {UserSessionKey.class, String.class},
                "Call through local API layer.");
        }

        try {
            // result is set only when impl returns normally.
            result = impl.shouldCcSelf(clientKey, userId);
        } catch (EJBException caught) {
            /* Process EJB Exceptions. Drill in to the cause until we reach a non-EJB cause. */

            EJBException exception = (EJBException)caught;
            EJBException originalException = exception;
            int count = 0;
            int maxLevels = 10;
            Exception tmp = exception.getCausedByException();
            while (tmp != null && ++count < maxLevels) {
                if (tmp instanceof EJBException) {
                    exception = (EJBException)tmp;
                    tmp = exception.getCausedByException();
                } else {
                    break;
                }
            }

            if (exception.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(exception.getCausedByException());
                }
                throw (InvalidPathException)exception.getCausedByException();
            } else if (exception.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(exception.getCausedByException());
                }
                throw (AbortEventException)exception.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("shouldCcSelf")) {
                SfMain stub =
                    (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(clientKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }

        return result;
    }

    /**
     * Void call. Besides delegating, its only effects here are the usual exception mapping and
     * lock cleanup.
     */
    public void cleanOrphanedMntringSubscriptions(UserSessionKey clientKey) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "cleanOrphanedMntringSubscriptions",
                new Class[] {UserSessionKey.class},
                "Call through local API layer.");
        }

        try {
            impl.cleanOrphanedMntringSubscriptions(clientKey);
        } catch (EJBException caught) {
            /* Process EJB Exceptions. Drill in to the cause until we reach a non-EJB cause. */

            EJBException exception = (EJBException)caught;
            EJBException originalException = exception;
            int count = 0;
            int maxLevels = 10;
            Exception tmp = exception.getCausedByException();
            while (tmp != null && ++count < maxLevels) {
                if (tmp instanceof EJBException) {
                    exception = (EJBException)tmp;
                    tmp = exception.getCausedByException();
                } else {
                    break;
                }
            }

            if (exception.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(exception.getCausedByException());
                }
                throw (InvalidPathException)exception.getCausedByException();
            } else if (exception.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(exception.getCausedByException());
                }
                throw (AbortEventException)exception.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true here, so cleanup runs even when impl failed.
            if (!"clearFinishedTransactionLocks".equals("cleanOrphanedMntringSubscriptions")) {
                SfMain stub =
                    (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(clientKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }


    /**
     * A ChangeApprovalException from impl passes through unchanged. Only EJB and session-key
     * failures are translated.
     */
    public void setApprovalFields(UserSessionKey clientKey, ObjectType objectType,
                                  String event, String[] fields)
            throws ChangeApprovalException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "setApprovalFields",
                new Class[] {UserSessionKey.class, ObjectType.class, String.class, String[].class},
                "Call through local API layer.");
        }

        try {
            // fields is handed to impl as given; nothing here checks it for null or empty.
            impl.setApprovalFields(clientKey, objectType, event, fields);
        } catch (EJBException caught) {
            /* Process EJB Exceptions. Drill in to the cause until we reach a non-EJB cause. */

            EJBException exception = (EJBException)caught;
            EJBException originalException = exception;
            int count = 0;
            int maxLevels = 10;
            Exception tmp = exception.getCausedByException();
            while (tmp != null && ++count < maxLevels) {
                if (tmp instanceof EJBException) {
                    exception = (EJBException)tmp;
                    tmp = exception.getCausedByException();
                } else {
                    break;
                }
            }

            if (exception.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(exception.getCausedByException());
                }
                throw (InvalidPathException)exception.getCausedByException();
            } else if (exception.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(exception.getCausedByException());
                }
                throw (AbortEventException)exception.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("setApprovalFields")) {
                SfMain stub =
                    (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(clientKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }


    /**
     * No checked exceptions declared, so every failure reaches the caller unchecked.
     */
    public String[] getApprovalFields(UserSessionKey clientKey, ObjectType objectType, String eventType) {
        String[] result;
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getApprovalFields",
                new Class[] {UserSessionKey.class, ObjectType.class, String.class},
                "Call through local API layer.");
        }

        try {
            // The return below is reached only when this assignment completed, since every catch
            // throws.
            result = impl.getApprovalFields(clientKey, objectType, eventType);
        } catch (EJBException caught) {
            /* Process EJB Exceptions. Drill in to the cause until we reach a non-EJB cause. */

            EJBException exception = (EJBException)caught;
            EJBException originalException = exception;
            int count = 0;
            int maxLevels = 10;
            Exception tmp = exception.getCausedByException();
            while (tmp != null && ++count < maxLevels) {
                if (tmp instanceof EJBException) {
                    exception = (EJBException)tmp;
                    tmp = exception.getCausedByException();
                } else {
                    break;
                }
            }

            if (exception.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(exception.getCausedByException());
                }
                throw (InvalidPathException)exception.getCausedByException();
            } else if (exception.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(exception.getCausedByException());
                }
                throw (AbortEventException)exception.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getApprovalFields")) {
                SfMain stub =
                    (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(clientKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }

        return result;
    }


    /**
     * A ChangeApprovalException from impl passes through unchanged. This overload checks the node
     * without a field id.
     */
    public boolean isPendingApproval(UserSessionKey clientKey, ObjectKey nodeKey)
            throws ChangeApprovalException {
        boolean result;
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "isPendingApproval",
                new Class[] {UserSessionKey.class, ObjectKey.class},
                "Call through local API layer.");
        }

        try {
            // result is set only when impl returns normally.
            result = impl.isPendingApproval(clientKey, nodeKey);
        } catch (EJBException caught) {
            /* Process EJB Exceptions. Drill in to the cause until we reach a non-EJB cause. */

            EJBException exception = (EJBException)caught;
            EJBException originalException = exception;
            int count = 0;
            int maxLevels = 10;
            Exception tmp = exception.getCausedByException();
            while (tmp != null && ++count < maxLevels) {
                if (tmp instanceof EJBException) {
                    exception = (EJBException)tmp;
                    tmp = exception.getCausedByException();
                } else {
                    break;
                }
            }

            if (exception.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(exception.getCausedByException());
                }
                throw (InvalidPathException)exception.getCausedByException();
            } else if (exception.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(exception.getCausedByException());
                }
                throw (AbortEventException)exception.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("isPendingApproval")) {
                SfMain stub =
                    (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(clientKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }

        return result;
    }

    /**
     * Unlike the two-argument overload, this one declares no checked exception. Both profile under
     * the name isPendingApproval, so only the parameter-type array separates them.
     */
    public boolean isPendingApproval(UserSessionKey clientKey, ObjectKey nodeKey, String fieldId) {
        boolean result;
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "isPendingApproval",
                new Class[] {UserSessionKey.class, ObjectKey.class, String.class},
                "Call through local API layer.");
        }

        try {
            result = impl.isPendingApproval(clientKey, nodeKey, fieldId);
        } catch (EJBException caught) {
            /* Process EJB Exceptions. Drill in to the cause until we reach a non-EJB cause. */

            EJBException exception = (EJBException)caught;
            EJBException originalException = exception;
            int count = 0;
            int maxLevels = 10;
            Exception tmp = exception.getCausedByException();
            while (tmp != null && ++count < maxLevels) {
                if (tmp instanceof EJBException) {
                    exception = (EJBException)tmp;
                    tmp = exception.getCausedByException();
                } else {
                    break;
                }
            }

            if (exception.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(exception.getCausedByException());
                }
                throw (InvalidPathException)exception.getCausedByException();
            } else if (exception.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(exception.getCausedByException());
                }
                throw (AbortEventException)exception.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true here, so lock cleanup runs on every exit from this overload too.
            if (!"clearFinishedTransactionLocks".equals("isPendingApproval")) {
                SfMain stub =
                    (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(clientKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }

        return result;
    }
}
