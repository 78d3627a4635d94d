package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.authentication.InvalidPasswordException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.comment.CommentList;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.List;

import javax.ejb.EJBException;

/**
 * Local Client-side Facade for the Main API.
 *
 * @see SfMain
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {
    /**
     * Every method delegates to this local interface. Each one also wraps the call in optional
     * profiling, translates EJB failures, and clears finished transaction locks on every exit.
     */
    private SfMainLocal impl;

    @Override
    public void migrateRemotePublishingData(UserSessionKey userSessionKey) {
        // A profile exists only when API profiling is enabled at entry. Otherwise it stays null,
        // and every later use is guarded by a null check.
        final MethodProfile methodProfile;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The parameter class array must match the SfMain signature. It is what tells apart
            // overloads that share a name in the profile.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "migrateRemotePublishingData",
                    new Class[]{UserSessionKey.class}, "Call through local API layer.");
        } else {
            methodProfile = null;
        }

        try {
            // Only EJBException and InvalidSessionKeyException are translated. Any other exception
            // from impl reaches the caller unchanged, after the finally block has run.
            impl.migrateRemotePublishingData(userSessionKey);
        } catch (EJBException ejbe) {
            EJBException currentException = ejbe;
            // This is kept apart from currentException because the loop below moves
            // currentException down the chain. The fallback branch still needs the exception as it
            // was caught.
            final EJBException originalException = ejbe;
            // The counter is pre-incremented, so the loop moves currentException down the chain at
            // most nine times. For example, with ten nested EJBExceptions around an
            // InvalidPathException, the cause left after the loop is still an EJBException, and
            // the call ends in SfSystemException.
            int ejbCount = 0;
            // unwrap nested EJBExceptions, at most ten levels deep
            for (Exception cause = currentException.getCausedByException(); cause != null && ++ejbCount < 10
                    && cause instanceof EJBException; cause = currentException.getCausedByException()) {
                currentException = (EJBException) cause;
            }
            // Only the cause of the innermost EJBException reached is tested. For example,
            // EJBException(EJBException(InvalidPathException)) is unwrapped once, and the
            // InvalidPathException is then rethrown as is. A null cause fails both instanceof
            // tests and falls through to the SfSystemException branch.
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(currentException.getCausedByException());
                // Throwing this without a throws clause compiles only because InvalidPathException
                // is unchecked, and the same holds for AbortEventException below. The wrapping
                // EJBExceptions are dropped, so the caller sees the server-side exception
                // directly.
                throw (InvalidPathException) currentException.getCausedByException();
            } else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) methodProfile.setException(currentException.getCausedByException());
                throw (AbortEventException) currentException.getCausedByException();
            } else {
                // Every other failure is reported with the outermost EJBException, not the
                // unwrapped one. This way the profile and the SfSystemException keep the whole
                // cause chain.
                if (methodProfile != null) methodProfile.setException(originalException);
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException ike) {
            // The session-key failure is replaced by a new InvalidUserSessionException with no
            // cause attached. The original exception survives only in the profile, and only when
            // profiling was on at entry.
            if (methodProfile != null) methodProfile.setException(ike);
            throw new InvalidUserSessionException();
        } finally {
            // Both operands are literals, so the test has a fixed result in each method. Here it
            // is always true, so locks are cleared on every exit. Only a method named
            // clearFinishedTransactionLocks would skip the call, which keeps that call out of its
            // own finally block.
            if (!"clearFinishedTransactionLocks".equals(
                    "migrateRemotePublishingData")) {
                // The stub is looked up on every call rather than held in a field.
                final SfMain sfMain = (SfMain)
                        ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // This runs after success and after every exception above, including the rethrown
                // ones. If it throws, its exception replaces the pending exception or return
                // value, and methodProfile.end() below is skipped.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            // Profiling is checked again here. A profile started while profiling was on is not
            // ended if profiling is switched off before the call returns. methodProfile is null
            // whenever profiling was off at entry.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public List getAllParents(UserSessionKey userSessionKey, String projectID, boolean includeBranchProject) {
        final MethodProfile methodProfile;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Boolean.TYPE, not Boolean.class, matches the primitive boolean parameter.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getAllParents",
                    new Class[]{UserSessionKey.class, String.class, Boolean.TYPE}, "Call through local API layer.");
        } else {
            methodProfile = null;
        }

        try {
            // The value is computed before the finally block runs, so locks are cleared and the
            // profile ended before the caller receives the list. A throw in the finally block
            // discards the value.
            List retval = impl.getAllParents(userSessionKey, projectID, includeBranchProject);
            return retval;
        } catch (EJBException ejbe) {
            EJBException currentException = ejbe;
            final EJBException originalException = ejbe;
            int ejbCount = 0;
            // unwrap nested EJBExceptions, at most ten levels deep
            for (Exception cause = currentException.getCausedByException(); cause != null && ++ejbCount < 10
                    && cause instanceof EJBException; cause = currentException.getCausedByException()) {
                currentException = (EJBException) cause;
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(currentException.getCausedByException());
                throw (InvalidPathException) currentException.getCausedByException();
            } else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) methodProfile.setException(currentException.getCausedByException());
                throw (AbortEventException) currentException.getCausedByException();
            } else {
                if (methodProfile != null) methodProfile.setException(originalException);
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException ike) {
            if (methodProfile != null) methodProfile.setException(ike);
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getAllParents")) {
                final SfMain sfMain = (SfMain)
                        ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public CommentList listComments(UserSessionKey userSessionKey, ObjectKey artifactKey) {
        final MethodProfile methodProfile;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "listComments",
                    new Class[]{UserSessionKey.class, ObjectKey.class}, "Call through local API layer.");
        } else {
            methodProfile = null;
        }

        try {
            CommentList retval = impl.listComments(userSessionKey, artifactKey);
            return retval;
        } catch (EJBException ejbe) {
            EJBException currentException = ejbe;
            final EJBException originalException = ejbe;
            int ejbCount = 0;
            // unwrap nested EJBExceptions, at most ten levels deep
            for (Exception cause = currentException.getCausedByException(); cause != null && ++ejbCount < 10
                    && cause instanceof EJBException; cause = currentException.getCausedByException()) {
                currentException = (EJBException) cause;
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(currentException.getCausedByException());
                throw (InvalidPathException) currentException.getCausedByException();
            } else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) methodProfile.setException(currentException.getCausedByException());
                throw (AbortEventException) currentException.getCausedByException();
            } else {
                if (methodProfile != null) methodProfile.setException(originalException);
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException ike) {
            if (methodProfile != null) methodProfile.setException(ike);
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listComments")) {
                final SfMain sfMain = (SfMain)
                        ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public String getComment(UserSessionKey userSessionKey, String commentRevisionId) {
        final MethodProfile methodProfile;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getComment",
                    new Class[]{UserSessionKey.class, String.class}, "Call through local API layer.");
        } else {
            methodProfile = null;
        }

        try {
            String retval = impl.getComment(userSessionKey, commentRevisionId);
            return retval;
        } catch (EJBException ejbe) {
            EJBException currentException = ejbe;
            final EJBException originalException = ejbe;
            int ejbCount = 0;
            // unwrap nested EJBExceptions, at most ten levels deep
            for (Exception cause = currentException.getCausedByException(); cause != null && ++ejbCount < 10
                    && cause instanceof EJBException; cause = currentException.getCausedByException()) {
                currentException = (EJBException) cause;
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(currentException.getCausedByException());
                throw (InvalidPathException) currentException.getCausedByException();
            } else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) methodProfile.setException(currentException.getCausedByException());
                throw (AbortEventException) currentException.getCausedByException();
            } else {
                if (methodProfile != null) methodProfile.setException(originalException);
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException ike) {
            if (methodProfile != null) methodProfile.setException(ike);
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getComment")) {
                final SfMain sfMain = (SfMain)
                        ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public UserDO getCreatedByUserData(UserSessionKey userSessionKey) {
        final MethodProfile methodProfile;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getCreatedByUserData",
                    new Class[]{UserSessionKey.class}, "Call through local API layer.");
        } else {
            methodProfile = null;
        }

        try {
            UserDO retval = impl.getCreatedByUserData(userSessionKey);
            return retval;
        } catch (EJBException ejbe) {
            EJBException currentException = ejbe;
            final EJBException originalException = ejbe;
            int ejbCount = 0;
            // unwrap nested EJBExceptions, at most ten levels deep
            for (Exception cause = currentException.getCausedByException(); cause != null && ++ejbCount < 10
                    && cause instanceof EJBException; cause = currentException.getCausedByException()) {
                currentException = (EJBException) cause;
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(currentException.getCausedByException());
                throw (InvalidPathException) currentException.getCausedByException();
            } else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) methodProfile.setException(currentException.getCausedByException());
                throw (AbortEventException) currentException.getCausedByException();
            } else {
                if (methodProfile != null) methodProfile.setException(originalException);
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException ike) {
            if (methodProfile != null) methodProfile.setException(ike);
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getCreatedByUserData")) {
                final SfMain sfMain = (SfMain)
                        ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public UserDO getCurrentUserData(UserSessionKey userSessionKey) {
        final MethodProfile methodProfile;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getCurrentUserData",
                    new Class[]{UserSessionKey.class}, "Call through local API layer.");
        } else {
            methodProfile = null;
        }

        try {
            UserDO retval = impl.getCurrentUserData(userSessionKey);
            return retval;
        } catch (EJBException ejbe) {
            EJBException currentException = ejbe;
            final EJBException originalException = ejbe;
            int ejbCount = 0;
            // unwrap nested EJBExceptions, at most ten levels deep
            for (Exception cause = currentException.getCausedByException(); cause != null && ++ejbCount < 10
                    && cause instanceof EJBException; cause = currentException.getCausedByException()) {
                currentException = (EJBException) cause;
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(currentException.getCausedByException());
                throw (InvalidPathException) currentException.getCausedByException();
            } else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) methodProfile.setException(currentException.getCausedByException());
                throw (AbortEventException) currentException.getCausedByException();
            } else {
                if (methodProfile != null) methodProfile.setException(originalException);
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException ike) {
            if (methodProfile != null) methodProfile.setException(ike);
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getCurrentUserData")) {
                final SfMain sfMain = (SfMain)
                        ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public void setPassword(UserSessionKey userSessionKey, String username, char[] newPassword)
            throws InvalidUsernameException, InvalidPasswordException {
        final MethodProfile methodProfile;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This profile has the same name as the four-argument setPassword. Only the class
            // array, with one char[] instead of two, tells the two apart.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "setPassword",
                    new Class[]{UserSessionKey.class, String.class, char[].class}, "Call through local API layer.");
        } else {
            methodProfile = null;
        }

        try {
            // InvalidUsernameException and InvalidPasswordException are not caught here and reach
            // the caller unchanged, and the finally block still clears locks. The password array
            // is passed through as given, and this stub neither copies nor clears it.
            impl.setPassword(userSessionKey, username, newPassword);
        } catch (EJBException ejbe) {
            EJBException currentException = ejbe;
            final EJBException originalException = ejbe;
            int ejbCount = 0;
            // unwrap nested EJBExceptions, at most ten levels deep
            for (Exception cause = currentException.getCausedByException(); cause != null && ++ejbCount < 10
                    && cause instanceof EJBException; cause = currentException.getCausedByException()) {
                currentException = (EJBException) cause;
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(currentException.getCausedByException());
                throw (InvalidPathException) currentException.getCausedByException();
            } else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) methodProfile.setException(currentException.getCausedByException());
                throw (AbortEventException) currentException.getCausedByException();
            } else {
                if (methodProfile != null) methodProfile.setException(originalException);
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException ike) {
            if (methodProfile != null) methodProfile.setException(ike);
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("setPassword")) {
                final SfMain sfMain = (SfMain)
                        ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public boolean isValidHistoryPassword(UserSessionKey userSessionKey, final String username,
                                          final char[] password) throws InvalidUsernameException, InvalidPasswordException {
        final MethodProfile methodProfile;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "isValidHistoryPassword",
                    new Class[]{UserSessionKey.class, String.class, char[].class}, "Call through local API layer.");
        } else {
            methodProfile = null;
        }

        try {
            boolean retval = impl.isValidHistoryPassword(userSessionKey, username, password);
            return retval;
        } catch (EJBException ejbe) {
            EJBException currentException = ejbe;
            final EJBException originalException = ejbe;
            int ejbCount = 0;
            // unwrap nested EJBExceptions, at most ten levels deep
            for (Exception cause = currentException.getCausedByException(); cause != null && ++ejbCount < 10
                    && cause instanceof EJBException; cause = currentException.getCausedByException()) {
                currentException = (EJBException) cause;
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(currentException.getCausedByException());
                throw (InvalidPathException) currentException.getCausedByException();
            } else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) methodProfile.setException(currentException.getCausedByException());
                throw (AbortEventException) currentException.getCausedByException();
            } else {
                if (methodProfile != null) methodProfile.setException(originalException);
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException ike) {
            if (methodProfile != null) methodProfile.setException(ike);
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("isValidHistoryPassword")) {
                final SfMain sfMain = (SfMain)
                        ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public boolean verifyUserPassword(UserSessionKey userSessionKey, char[] username, char[] password) {
        final MethodProfile methodProfile;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Here both username and password are char[], unlike the String username of the other
            // password methods, so the class array lists char[] twice.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "verifyUserPassword",
                    new Class[]{UserSessionKey.class, char[].class, char[].class}, "Call through local API layer.");
        } else {
            methodProfile = null;
        }

        try {
            // Both arrays are handed on as given. A false result returns normally, and only
            // exceptions go through the translation below.
            boolean retval = impl.verifyUserPassword(userSessionKey, username, password);
            return retval;
        } catch (EJBException ejbe) {
            EJBException currentException = ejbe;
            final EJBException originalException = ejbe;
            int ejbCount = 0;
            // unwrap nested EJBExceptions, at most ten levels deep
            for (Exception cause = currentException.getCausedByException(); cause != null && ++ejbCount < 10
                    && cause instanceof EJBException; cause = currentException.getCausedByException()) {
                currentException = (EJBException) cause;
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(currentException.getCausedByException());
                throw (InvalidPathException) currentException.getCausedByException();
            } else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) methodProfile.setException(currentException.getCausedByException());
                throw (AbortEventException) currentException.getCausedByException();
            } else {
                if (methodProfile != null) methodProfile.setException(originalException);
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException ike) {
            if (methodProfile != null) methodProfile.setException(ike);
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("verifyUserPassword")) {
                final SfMain sfMain = (SfMain)
                        ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    @Override
    public void setPassword(UserSessionKey userSessionKey, String username,
                            char[] newPassword, char[] oldPassword) throws InvalidUsernameException, InvalidPasswordException {
        final MethodProfile methodProfile;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The four-entry class array separates this overload from the three-argument
            // setPassword in profiling output.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "setPassword",
                    new Class[]{UserSessionKey.class, String.class, char[].class, char[].class},
                    "Call through local API layer.");
        } else {
            methodProfile = null;
        }

        try {
            // Both password arrays pass through unchanged. The declared checked exceptions
            // propagate without translation, after locks are cleared.
            impl.setPassword(userSessionKey, username, newPassword, oldPassword);
        } catch (EJBException ejbe) {
            EJBException currentException = ejbe;
            final EJBException originalException = ejbe;
            int ejbCount = 0;
            // unwrap nested EJBExceptions, at most ten levels deep
            for (Exception cause = currentException.getCausedByException(); cause != null && ++ejbCount < 10
                    && cause instanceof EJBException; cause = currentException.getCausedByException()) {
                currentException = (EJBException) cause;
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(currentException.getCausedByException());
                throw (InvalidPathException) currentException.getCausedByException();
            } else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) methodProfile.setException(currentException.getCausedByException());
                throw (AbortEventException) currentException.getCausedByException();
            } else {
                if (methodProfile != null) methodProfile.setException(originalException);
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException ike) {
            if (methodProfile != null) methodProfile.setException(ike);
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("setPassword")) {
                final SfMain sfMain = (SfMain)
                        ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }
}
