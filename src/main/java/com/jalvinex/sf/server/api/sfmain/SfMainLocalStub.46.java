package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * Provides a local interface to the SfMain service.
 *
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    /**
     * Every public method calls through to this object and wraps the call the same way. It starts
     * an optional profile and turns nested EJBException causes into the exception the caller sees.
     * A bad session key becomes InvalidUserSessionException. After the call ends, however it ends,
     * clearFinishedTransactionLocks runs.
     */
    private SfMainLocal impl;

    /**
     * Iterates through the userIds and returns the userKey for each one.
     *
     * @param sessionKey client session key
     * @param userIds userIds to be converted to keys
     * @return an array of keys corresponding to the array of userIds
     * @throws NoSuchObjectException if no object could be found given the userId provided
     */
    public UserKey[] assertAndConvertToUserKey(UserSessionKey sessionKey, String[] userIds)
            throws NoSuchObjectException {

        // Setup for profiling
        MethodProfile methodProfile = null;
        // The profile exists only when API profiling is enabled at the start of the call.
        // Otherwise it stays null, so every use below checks for null first.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The method name and parameter types together identify the method in the profile.
            // This keeps overloads apart, such as the two listNonRemovedUsers variants.
            methodProfile = new MethodProfile(
                SfMainLocalStub.class,
                "assertAndConvertToUserKey",
                new Class[] {UserSessionKey.class, String[].class},
                "Call through local API layer.");
        }

        try {
            // The result comes back unchanged. Only EJBException and InvalidSessionKeyException
            // are translated; any other exception reaches the caller as is, after the finally
            // block has run.
            return impl.assertAndConvertToUserKey(sessionKey, userIds);
        }

        // Catch EJB exceptions
        catch (EJBException ejbException) {
            // The outermost exception is kept so the fallback branch can wrap the whole chain, not
            // just the innermost layer.
            EJBException currentException = ejbException;
            EJBException originalException = currentException;
            // getCausedByException gives the wrapped exception, or null when there is none.
            Exception causedByException = currentException.getCausedByException();
            // The counter caps the walk at nine unwraps: i runs from 1 to 9, and the loop stops
            // when ++i reaches 10. Without it, a chain that refers back to itself would loop
            // forever. When the cap is hit, the cause left in currentException may still be an
            // EJBException, and the checks below then fall to the generic branch.
            int i = 0;
            // Example: for EJBException(EJBException(InvalidPathException)) the loop takes one
            // step. currentException is then the inner EJBException, and its cause is the
            // InvalidPathException.
            while ((causedByException != null) && (++i < 10) &&
                   (causedByException instanceof EJBException)) {
                currentException = (EJBException)causedByException;
                causedByException = currentException.getCausedByException();
            }
            // After the loop the cause is the first non-EJBException in the chain, or null.
            // instanceof is false for null, so an EJBException with no cause goes to the final
            // branch.
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentException.getCausedByException());
                }
                // The cause is rethrown unwrapped so callers can catch the domain exception
                // directly. This method does not declare InvalidPathException or
                // AbortEventException, so both must be unchecked for these throws to compile.
                throw (InvalidPathException)currentException.getCausedByException();
            }
            else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentException.getCausedByException());
                }
                throw (AbortEventException)currentException.getCausedByException();
            }
            else {
                if (methodProfile != null) {
                    // Here the profile records the outermost exception, while the two branches
                    // above record the unwrapped cause.
                    methodProfile.setException(originalException);
                }
                // Wrapping originalException rather than currentException keeps every EJB layer in
                // the cause chain of the SfSystemException.
                throw new SfSystemException(originalException);
            }
        }

        // Catch valid application exceptions
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            // The incoming exception is kept only on the profile. The InvalidUserSessionException
            // thrown below carries no cause, so none of its detail reaches the caller.
            if (methodProfile != null) {
                methodProfile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }

        // Do any clean up
        finally {
            // This test compares two literals and is true in every method here, so the locks are
            // cleared after every call, whether it returned or threw. It would be false only in a
            // method named clearFinishedTransactionLocks, where calling that method again would
            // recurse.
            if (!"clearFinishedTransactionLocks".equals("assertAndConvertToUserKey")) {
                // If this call throws, its exception replaces the return value, or the exception,
                // from the try and catch blocks. In that case the profile below is never ended.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(
                    SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // Profiling is checked again here. A profile created while profiling was on is left
            // unended if profiling is switched off during the call. Because the profile ends after
            // the lock clearing, the measured time includes it.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Lists the users for the specified array of usernames.
     *
     * @param sessionKey client session key
     * @param usernames usernames of the users to retrieve
     * @param includeRemoved if true, removed users will be included in the search
     * @return UserList a list with the specified users
     */
    public UserList listUsersByUsernames(UserSessionKey sessionKey,
                                         String[] usernames,
                                         boolean includeRemoved) {

        // Setup for profiling
        MethodProfile methodProfile = null;
        // This method has the same wrapping as assertAndConvertToUserKey. includeRemoved is passed
        // through unchanged; this layer does no filtering of removed users.
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(
                SfMainLocalStub.class,
                "listUsersByUsernames",
                new Class[] {UserSessionKey.class, String[].class, boolean.class},
                "Call through local API layer.");
        }

        try {
            return impl.listUsersByUsernames(sessionKey, usernames, includeRemoved);
        }

        // Catch EJB exceptions
        catch (EJBException ejbException) {
            EJBException currentException = ejbException;
            EJBException originalException = currentException;
            Exception causedByException = currentException.getCausedByException();
            int i = 0;
            while ((causedByException != null) && (++i < 10) &&
                   (causedByException instanceof EJBException)) {
                currentException = (EJBException)causedByException;
                causedByException = currentException.getCausedByException();
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentException.getCausedByException());
                }
                throw (InvalidPathException)currentException.getCausedByException();
            }
            else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentException.getCausedByException());
                }
                throw (AbortEventException)currentException.getCausedByException();
            }
            else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        }

        // Catch valid application exceptions
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (methodProfile != null) {
                methodProfile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }

        // Do any clean up
        finally {
            if (!"clearFinishedTransactionLocks".equals("listUsersByUsernames")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(
                    SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Returns the user count
     * @param sessionKey client session key
     * @return int the user count
     */


    public int getUserCount(UserSessionKey sessionKey) {

        // Setup for profiling
        MethodProfile methodProfile = null;
        // The count comes straight from impl. On failure no value is returned; the caller gets one
        // of the translated exceptions rather than a default such as zero.
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(
                SfMainLocalStub.class,
                "getUserCount",
                new Class[] {UserSessionKey.class},
                "Call through local API layer.");
        }

        try {
            return impl.getUserCount(sessionKey);
        }

        // Catch EJB exceptions
        catch (EJBException ejbException) {
            EJBException currentException = ejbException;
            EJBException originalException = currentException;
            Exception causedByException = currentException.getCausedByException();
            int i = 0;
            while ((causedByException != null) && (++i < 10) &&
                   (causedByException instanceof EJBException)) {
                currentException = (EJBException)causedByException;
                causedByException = currentException.getCausedByException();
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentException.getCausedByException());
                }
                throw (InvalidPathException)currentException.getCausedByException();
            }
            else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentException.getCausedByException());
                }
                throw (AbortEventException)currentException.getCausedByException();
            }
            else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        }

        // Catch valid application exceptions
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (methodProfile != null) {
                methodProfile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }

        // Do any clean up
        finally {
            if (!"clearFinishedTransactionLocks".equals("getUserCount")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(
                    SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Returns the number of active alm users
     * @param sessionKey client session key
     * @return int The number of active alm users
     */
    public int getAlmUserCount(UserSessionKey sessionKey) {

        // Setup for profiling
        MethodProfile methodProfile = null;
        // This method has the same wrapping as getUserCount. A failure surfaces as an exception,
        // never as a zero count.
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(
                SfMainLocalStub.class,
                "getAlmUserCount",
                new Class[] {UserSessionKey.class},
                "Call through local API layer.");
        }

        try {
            return impl.getAlmUserCount(sessionKey);
        }

        // Catch EJB exceptions
        catch (EJBException ejbException) {
            EJBException currentException = ejbException;
            EJBException originalException = currentException;
            Exception causedByException = currentException.getCausedByException();
            int i = 0;
            while ((causedByException != null) && (++i < 10) &&
                   (causedByException instanceof EJBException)) {
                currentException = (EJBException)causedByException;
                causedByException = currentException.getCausedByException();
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentException.getCausedByException());
                }
                throw (InvalidPathException)currentException.getCausedByException();
            }
            else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentException.getCausedByException());
                }
                throw (AbortEventException)currentException.getCausedByException();
            }
            else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        }

        // Catch valid application exceptions
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (methodProfile != null) {
                methodProfile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }

        // Do any clean up
        finally {
            if (!"clearFinishedTransactionLocks".equals("getAlmUserCount")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(
                    SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Returns the count from impl.getScmUserCount. It has the same profiling, exception
     * translation and lock clearing as the other methods.
     */
    public int getScmUserCount(UserSessionKey sessionKey)
    {
        // Setup for profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class,
                                              "getScmUserCount",
                                              new Class[] {UserSessionKey.class},
                                              "Call through local API layer.");
        }

        try {
            return impl.getScmUserCount(sessionKey);
        }

        // Catch EJB exceptions
        catch (EJBException ejbException) {
            EJBException currentException = ejbException;
            EJBException originalException = currentException;
            Exception causedByException = currentException.getCausedByException();
            int i = 0;
            while ((causedByException != null) && (++i < 10) &&
                   (causedByException instanceof EJBException)) {
                currentException = (EJBException)causedByException;
                causedByException = currentException.getCausedByException();
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentException.getCausedByException());
                }
                throw (InvalidPathException)currentException.getCausedByException();
            }
            else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentException.getCausedByException());
                }
                throw (AbortEventException)currentException.getCausedByException();
            }
            else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        }

        // Catch valid application exceptions
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (methodProfile != null) {
                methodProfile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }

        // Do any clean up
        finally {
            if (!"clearFinishedTransactionLocks".equals("getScmUserCount")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(
                    SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Gets a non-removed users matching a set of criteria
     * @param sessionKey client session key
     * @param filter the filter to be applied to the users list.
     * @return UserList
     * @throws SearchQuerySyntaxException
     */
    public UserList listNonRemovedUsers(UserSessionKey sessionKey, Filter filter)
            throws SearchQuerySyntaxException {

        // Setup for profiling
        MethodProfile methodProfile = null;
        // SearchQuerySyntaxException is declared but not caught here. If impl throws it directly,
        // it reaches the caller unchanged. If it arrives inside an EJBException, it ends up in
        // SfSystemException, because only InvalidPathException and AbortEventException are
        // unwrapped.
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(
                SfMainLocalStub.class,
                "listNonRemovedUsers",
                new Class[] {UserSessionKey.class, Filter.class},
                "Call through local API layer.");
        }

        try {
            return impl.listNonRemovedUsers(sessionKey, filter);
        }

        // Catch EJB exceptions
        catch (EJBException ejbException) {
            EJBException currentException = ejbException;
            EJBException originalException = currentException;
            Exception causedByException = currentException.getCausedByException();
            int i = 0;
            while ((causedByException != null) && (++i < 10) &&
                   (causedByException instanceof EJBException)) {
                currentException = (EJBException)causedByException;
                causedByException = currentException.getCausedByException();
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentException.getCausedByException());
                }
                throw (InvalidPathException)currentException.getCausedByException();
            }
            else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentException.getCausedByException());
                }
                throw (AbortEventException)currentException.getCausedByException();
            }
            else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        }

        // Catch valid application exceptions
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (methodProfile != null) {
                methodProfile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }

        // Do any clean up
        finally {
            if (!"clearFinishedTransactionLocks".equals("listNonRemovedUsers")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(
                    SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Gets a non-removed users matching a set of criteria
     * @param sessionKey client session key
     * @param filter the filter to be applied to the users list.
     * @param startWith index of first item to be returned
     * @param endAt index of last item to be returned
     * @return UserList
     * @throws SearchQuerySyntaxException
     */
    public UserList listNonRemovedUsers(UserSessionKey sessionKey, Filter filter,
                                        int startWith, int endAt) throws SearchQuerySyntaxException {

        // Setup for profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The two int parameter types keep this profile apart from the unpaged overload with
            // the same name. This layer does no range check on startWith and endAt.
            methodProfile = new MethodProfile(
                SfMainLocalStub.class,
                "listNonRemovedUsers",
                new Class[] {UserSessionKey.class, Filter.class, int.class, int.class},
                "Call through local API layer.");
        }

        try {
            // Both bounds go to impl exactly as given.
            return impl.listNonRemovedUsers(sessionKey, filter, startWith, endAt);
        }

        // Catch EJB exceptions
        catch (EJBException ejbException) {
            EJBException currentException = ejbException;
            EJBException originalException = currentException;
            Exception causedByException = currentException.getCausedByException();
            int i = 0;
            while ((causedByException != null) && (++i < 10) &&
                   (causedByException instanceof EJBException)) {
                currentException = (EJBException)causedByException;
                causedByException = currentException.getCausedByException();
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentException.getCausedByException());
                }
                throw (InvalidPathException)currentException.getCausedByException();
            }
            else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentException.getCausedByException());
                }
                throw (AbortEventException)currentException.getCausedByException();
            }
            else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        }

        // Catch valid application exceptions
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (methodProfile != null) {
                methodProfile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }

        // Do any clean up
        finally {
            if (!"clearFinishedTransactionLocks".equals("listNonRemovedUsers")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(
                    SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Increments the login failure counter for the provided username
     * @param sessionKey the session key
     * @param username the username whose counter is incremented
     * @return the total number of times that the login counter has been incremented for the provided username
     */
    public int incrementLoginCounter(UserSessionKey sessionKey, String username) {

        // Setup for profiling
        MethodProfile methodProfile = null;
        // This method has the same wrapping as the others. If clearFinishedTransactionLocks throws
        // in the finally block, the caller gets that exception instead of the count, even though
        // impl has already returned it.
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(
                SfMainLocalStub.class,
                "incrementLoginCounter",
                new Class[] {UserSessionKey.class, String.class},
                "Call through local API layer.");
        }

        try {
            return impl.incrementLoginCounter(sessionKey, username);
        }

        // Catch EJB exceptions
        catch (EJBException ejbException) {
            EJBException currentException = ejbException;
            EJBException originalException = currentException;
            Exception causedByException = currentException.getCausedByException();
            int i = 0;
            while ((causedByException != null) && (++i < 10) &&
                   (causedByException instanceof EJBException)) {
                currentException = (EJBException)causedByException;
                causedByException = currentException.getCausedByException();
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentException.getCausedByException());
                }
                throw (InvalidPathException)currentException.getCausedByException();
            }
            else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentException.getCausedByException());
                }
                throw (AbortEventException)currentException.getCausedByException();
            }
            else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        }

        // Catch valid application exceptions
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (methodProfile != null) {
                methodProfile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }

        // Do any clean up
        finally {
            if (!"clearFinishedTransactionLocks".equals("incrementLoginCounter")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(
                    SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Resets the login failure counter for the provided username
     * @param sessionKey the session key
     * @param username the username whose counter is reset
     */
    public void resetLoginCounter(UserSessionKey sessionKey, String username) {

        // Setup for profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(
                SfMainLocalStub.class,
                "resetLoginCounter",
                new Class[] {UserSessionKey.class, String.class},
                "Call through local API layer.");
        }

        try {
            // Nothing is returned, so success is known only by the absence of an exception. As in
            // incrementLoginCounter, an exception from the lock clearing can reach the caller
            // after impl has already returned.
            impl.resetLoginCounter(sessionKey, username);
        }

        // Catch EJB exceptions
        catch (EJBException ejbException) {
            EJBException currentException = ejbException;
            EJBException originalException = currentException;
            Exception causedByException = currentException.getCausedByException();
            int i = 0;
            while ((causedByException != null) && (++i < 10) &&
                   (causedByException instanceof EJBException)) {
                currentException = (EJBException)causedByException;
                causedByException = currentException.getCausedByException();
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentException.getCausedByException());
                }
                throw (InvalidPathException)currentException.getCausedByException();
            }
            else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentException.getCausedByException());
                }
                throw (AbortEventException)currentException.getCausedByException();
            }
            else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        }

        // Catch valid application exceptions
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (methodProfile != null) {
                methodProfile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }

        // Do any clean up
        finally {
            if (!"clearFinishedTransactionLocks".equals("resetLoginCounter")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(
                    SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Returns whether or not a user is locked
     * @param sessionKey the session key
     * @param username the username of the user to test
     * @return the lock indicator
     */
    public boolean isUserLocked(UserSessionKey sessionKey, String username) {

        // Setup for profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(
                SfMainLocalStub.class,
                "isUserLocked",
                new Class[] {UserSessionKey.class, String.class},
                "Call through local API layer.");
        }

        try {
            // No default is returned on failure. An error surfaces as an exception, never as
            // false, so callers cannot mistake a failed lookup for an unlocked user.
            return impl.isUserLocked(sessionKey, username);
        }

        // Catch EJB exceptions
        catch (EJBException ejbException) {
            EJBException currentException = ejbException;
            EJBException originalException = currentException;
            Exception causedByException = currentException.getCausedByException();
            int i = 0;
            while ((causedByException != null) && (++i < 10) &&
                   (causedByException instanceof EJBException)) {
                currentException = (EJBException)causedByException;
                causedByException = currentException.getCausedByException();
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentException.getCausedByException());
                }
                throw (InvalidPathException)currentException.getCausedByException();
            }
            else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentException.getCausedByException());
                }
                throw (AbortEventException)currentException.getCausedByException();
            }
            else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        }

        // Catch valid application exceptions
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (methodProfile != null) {
                methodProfile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }

        // Do any clean up
        finally {
            if (!"clearFinishedTransactionLocks".equals("isUserLocked")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(
                    SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Returns whether or not a user is internal.
     * @param sessionKey the session key
     * @param username the username of the user to test
     * @return true if the user is internal
     */
    public boolean isUserInternal(UserSessionKey sessionKey, String username) {

        // Setup for profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(
                SfMainLocalStub.class,
                "isUserInternal",
                new Class[] {UserSessionKey.class, String.class},
                "Call through local API layer.");
        }

        try {
            // As in isUserLocked, an error surfaces as an exception, never as false.
            return impl.isUserInternal(sessionKey, username);
        }

        // Catch EJB exceptions
        catch (EJBException ejbException) {
            EJBException currentException = ejbException;
            EJBException originalException = currentException;
            Exception causedByException = currentException.getCausedByException();
            int i = 0;
            while ((causedByException != null) && (++i < 10) &&
                   (causedByException instanceof EJBException)) {
                currentException = (EJBException)causedByException;
                causedByException = currentException.getCausedByException();
            }
            if (currentException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentException.getCausedByException());
                }
                throw (InvalidPathException)currentException.getCausedByException();
            }
            else if (currentException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentException.getCausedByException());
                }
                throw (AbortEventException)currentException.getCausedByException();
            }
            else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        }

        // Catch valid application exceptions
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (methodProfile != null) {
                methodProfile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }

        // Do any clean up
        finally {
            if (!"clearFinishedTransactionLocks".equals("isUserInternal")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(
                    SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

}
