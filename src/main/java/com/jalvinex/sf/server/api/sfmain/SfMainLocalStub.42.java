package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.user.InvalidUserEmailException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * Implements SfMain by handing every call to the local implementation in impl. Around each call it
 * adds optional profiling and translation of EJB exceptions, and it clears the session's finished
 * transaction locks afterwards.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {


    /**
     * Direct reference to the actual local implementation class
     */
    private SfMainLocal impl;

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#deleteCustomEventHandler
     */
    @Override
    public void deleteCustomEventHandler(UserSessionKey sessionKey, java.lang.String eventHandlerKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // A profile exists only while API profiling is enabled; otherwise it stays null, which
            // is why every later use checks for null. The Class array lists the parameter types,
            // so overloaded methods are kept apart in the profile.
            profile = new MethodProfile(SfMainLocalStub.class, "deleteCustomEventHandler", new Class[] {UserSessionKey.class, java.lang.String.class}, "Call through local API layer.");
        }
        try {
            // The work itself is done by impl; everything else in this method only wraps the call.
            impl.deleteCustomEventHandler(sessionKey, eventHandlerKey);
        }
        catch (EJBException ejbe) {
            EJBException currentEjbe = ejbe;
            EJBException originalEjbe = ejbe;
            // counter caps the unwrapping. It is incremented before the comparison, so at most
            // nine nested levels are stepped through. For example, with twelve EJBExceptions
            // nested inside one another, currentEjbe stops at the tenth and that one's cause is
            // what gets tested below. The cap also ends the loop if a cause chain leads back to
            // itself.
            int counter = 0;
            // Check for nested EJBExceptions
            while (((currentEjbe.getCausedByException() != null) && (++counter < 10)) && (currentEjbe.getCausedByException() instanceof EJBException)) {
                // After the loop, currentEjbe's cause is null or not an EJBException, unless the
                // cap stopped the loop first.
                currentEjbe = (EJBException)currentEjbe.getCausedByException();
            }
            // Now unwrap any encapsulated exceptions

            // InvalidPathException
            if (currentEjbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                // The profile records the unwrapped cause, which is the same object the caller
                // receives.
                if (profile != null) profile.setException(currentEjbe.getCausedByException());
                // InvalidPathException is thrown from a method whose throws clause does not list
                // it, so it has to stay an unchecked exception for this to compile. The same holds
                // for AbortEventException below.
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbe.getCausedByException();
            }
            // AbortEventException
            else if (currentEjbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) profile.setException(currentEjbe.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbe.getCausedByException();
            }
            else {
                // Any other cause is wrapped whole. originalEjbe, not currentEjbe, is passed on,
                // so the caller sees the full chain from the outermost EJBException down.
                if (profile != null) profile.setException(originalEjbe);
                throw new SfSystemException(originalEjbe);
            }
        }
        catch (InvalidSessionKeyException sessionKeyException) {
            if (profile != null) profile.setException(sessionKeyException);
            // The new exception carries no cause. The session key exception is kept only in the
            // profile, and only when profiling is on.
            throw new InvalidUserSessionException();
        }
        finally {
            // The condition compares two fixed strings and is true in every method of this class.
            // So the session's finished transaction locks are cleared after every call, whether
            // the call returned or threw. Because this runs in finally, an exception from
            // clearFinishedTransactionLocks replaces whatever the try or catch was throwing, and
            // profile.end() below is then skipped.
            if (!"clearFinishedTransactionLocks".equals("deleteCustomEventHandler")) {

                // Lock clearing goes through the SfMain stub handed out by
                // ClientSideApiStubFactory, not through impl, and uses the same session key the
                // caller passed in.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // Profiling is checked again here, so if it was switched off while the call ran, a
            // profile started at entry is not ended.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getUserKey
     */
    @Override
    public UserKey getUserKey(UserSessionKey sessionKey, java.lang.String username) throws InvalidUsernameException {
        // Same wrapping as deleteCustomEventHandler: profiling, EJB exception unwrapping, session
        // exception translation and lock clearing.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getUserKey", new Class[] {UserSessionKey.class, java.lang.String.class}, "Call through local API layer.");
        }
        try {
            // The finally block still runs after this return value is computed, so locks are
            // cleared before the caller receives the key. An exception thrown while clearing would
            // replace the return value.
            return impl.getUserKey(sessionKey, username);
        }
        catch (EJBException ejbe) {
            EJBException currentEjbe = ejbe;
            EJBException originalEjbe = ejbe;
            // At most nine nested EJBExceptions are stepped through before the cause is tested.
            int counter = 0;
            // Check for nested EJBExceptions
            while (((currentEjbe.getCausedByException() != null) && (++counter < 10)) && (currentEjbe.getCausedByException() instanceof EJBException)) {
                currentEjbe = (EJBException)currentEjbe.getCausedByException();
            }
            // Now unwrap any encapsulated exceptions

            // InvalidPathException
            if (currentEjbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) profile.setException(currentEjbe.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbe.getCausedByException();
            }
            // AbortEventException
            else if (currentEjbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) profile.setException(currentEjbe.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbe.getCausedByException();
            }
            else {
                if (profile != null) profile.setException(originalEjbe);
                // Causes other than the two unwrapped types reach the caller as SfSystemException
                // around the outermost EJBException.
                throw new SfSystemException(originalEjbe);
            }
        }
        catch (InvalidSessionKeyException sessionKeyException) {
            if (profile != null) profile.setException(sessionKeyException);
            throw new InvalidUserSessionException();
        }
        finally {
            // True here as in every method, so locks are cleared after each getUserKey call.
            if (!"clearFinishedTransactionLocks".equals("getUserKey")) {

                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getUserData
     */
    @Override
    public com.jalvinex.sf.server.services.user.UserDO getUserData(UserSessionKey sessionKey, java.lang.String username) throws InvalidUsernameException {
        // Same wrapping as deleteCustomEventHandler; the username is passed to impl as given.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This getUserData takes a username as a String. The Class array is what tells it
            // apart in the profile from the overload that takes a UserKey.
            profile = new MethodProfile(SfMainLocalStub.class, "getUserData", new Class[] {UserSessionKey.class, java.lang.String.class}, "Call through local API layer.");
        }
        try {
            return impl.getUserData(sessionKey, username);
        }
        catch (EJBException ejbe) {
            EJBException currentEjbe = ejbe;
            EJBException originalEjbe = ejbe;
            int counter = 0;
            // Check for nested EJBExceptions
            while (((currentEjbe.getCausedByException() != null) && (++counter < 10)) && (currentEjbe.getCausedByException() instanceof EJBException)) {
                currentEjbe = (EJBException)currentEjbe.getCausedByException();
            }
            // Now unwrap any encapsulated exceptions

            // InvalidPathException
            if (currentEjbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) profile.setException(currentEjbe.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbe.getCausedByException();
            }
            // AbortEventException
            else if (currentEjbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) profile.setException(currentEjbe.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbe.getCausedByException();
            }
            else {
                if (profile != null) profile.setException(originalEjbe);
                throw new SfSystemException(originalEjbe);
            }
        }
        catch (InvalidSessionKeyException sessionKeyException) {
            if (profile != null) profile.setException(sessionKeyException);
            throw new InvalidUserSessionException();
        }
        finally {
            // Locks are cleared after each call, whether it returned data or threw.
            if (!"clearFinishedTransactionLocks".equals("getUserData")) {

                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getUserDataForEmail
     */
    @Override
    public com.jalvinex.sf.server.services.user.UserDO getUserDataForEmail(UserSessionKey sessionKey, java.lang.String email) throws InvalidUserEmailException {
        // Same wrapping as deleteCustomEventHandler; the email is passed to impl as given.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getUserDataForEmail", new Class[] {UserSessionKey.class, java.lang.String.class}, "Call through local API layer.");
        }
        try {
            return impl.getUserDataForEmail(sessionKey, email);
        }
        catch (EJBException ejbe) {
            EJBException currentEjbe = ejbe;
            EJBException originalEjbe = ejbe;
            int counter = 0;
            // Check for nested EJBExceptions
            while (((currentEjbe.getCausedByException() != null) && (++counter < 10)) && (currentEjbe.getCausedByException() instanceof EJBException)) {
                currentEjbe = (EJBException)currentEjbe.getCausedByException();
            }
            // Now unwrap any encapsulated exceptions

            // InvalidPathException
            if (currentEjbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) profile.setException(currentEjbe.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbe.getCausedByException();
            }
            // AbortEventException
            else if (currentEjbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) profile.setException(currentEjbe.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbe.getCausedByException();
            }
            else {
                if (profile != null) profile.setException(originalEjbe);
                // Exceptions the throws clause lists, such as InvalidUserEmailException, are not
                // caught here and pass through from impl unchanged. Only EJBException and
                // InvalidSessionKeyException are translated.
                throw new SfSystemException(originalEjbe);
            }
        }
        catch (InvalidSessionKeyException sessionKeyException) {
            if (profile != null) profile.setException(sessionKeyException);
            throw new InvalidUserSessionException();
        }
        finally {
            // Locks are cleared after each call, whether it returned data or threw.
            if (!"clearFinishedTransactionLocks".equals("getUserDataForEmail")) {

                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getActiveUserDataForEmail
     */
    @Override
    public com.jalvinex.sf.server.services.user.UserDO getActiveUserDataForEmail(UserSessionKey sessionKey, java.lang.String email) throws InvalidUserEmailException {
        // Same wrapping as deleteCustomEventHandler; the email is passed to impl as given.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getActiveUserDataForEmail", new Class[] {UserSessionKey.class, java.lang.String.class}, "Call through local API layer.");
        }
        try {
            return impl.getActiveUserDataForEmail(sessionKey, email);
        }
        catch (EJBException ejbe) {
            EJBException currentEjbe = ejbe;
            EJBException originalEjbe = ejbe;
            int counter = 0;
            // Check for nested EJBExceptions
            while (((currentEjbe.getCausedByException() != null) && (++counter < 10)) && (currentEjbe.getCausedByException() instanceof EJBException)) {
                currentEjbe = (EJBException)currentEjbe.getCausedByException();
            }
            // Now unwrap any encapsulated exceptions

            // InvalidPathException
            if (currentEjbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) profile.setException(currentEjbe.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbe.getCausedByException();
            }
            // AbortEventException
            else if (currentEjbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) profile.setException(currentEjbe.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbe.getCausedByException();
            }
            else {
                if (profile != null) profile.setException(originalEjbe);
                throw new SfSystemException(originalEjbe);
            }
        }
        catch (InvalidSessionKeyException sessionKeyException) {
            if (profile != null) profile.setException(sessionKeyException);
            throw new InvalidUserSessionException();
        }
        finally {
            // Locks are cleared after each call, whether it returned data or threw.
            if (!"clearFinishedTransactionLocks".equals("getActiveUserDataForEmail")) {

                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getUserDataForFullnameAndEmail
     */
    @Override
    public com.jalvinex.sf.server.services.user.UserDO getUserDataForFullnameAndEmail(UserSessionKey sessionKey, java.lang.String fullname, java.lang.String email) throws InvalidUserEmailException {
        // Same wrapping as deleteCustomEventHandler, with two String parameters. The Class array
        // lists three types so the profile matches this signature.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getUserDataForFullnameAndEmail", new Class[] {UserSessionKey.class, java.lang.String.class, java.lang.String.class}, "Call through local API layer.");
        }
        try {
            return impl.getUserDataForFullnameAndEmail(sessionKey, fullname, email);
        }
        catch (EJBException ejbe) {
            EJBException currentEjbe = ejbe;
            EJBException originalEjbe = ejbe;
            int counter = 0;
            // Check for nested EJBExceptions
            while (((currentEjbe.getCausedByException() != null) && (++counter < 10)) && (currentEjbe.getCausedByException() instanceof EJBException)) {
                currentEjbe = (EJBException)currentEjbe.getCausedByException();
            }
            // Now unwrap any encapsulated exceptions

            // InvalidPathException
            if (currentEjbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) profile.setException(currentEjbe.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbe.getCausedByException();
            }
            // AbortEventException
            else if (currentEjbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) profile.setException(currentEjbe.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbe.getCausedByException();
            }
            else {
                if (profile != null) profile.setException(originalEjbe);
                throw new SfSystemException(originalEjbe);
            }
        }
        catch (InvalidSessionKeyException sessionKeyException) {
            if (profile != null) profile.setException(sessionKeyException);
            throw new InvalidUserSessionException();
        }
        finally {
            // Locks are cleared after each call, whether it returned data or threw.
            if (!"clearFinishedTransactionLocks".equals("getUserDataForFullnameAndEmail")) {

                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getUserDataForFullname
     */
    @Override
    public com.jalvinex.sf.server.services.user.UserDO getUserDataForFullname(UserSessionKey sessionKey, java.lang.String fullname) throws InvalidUsernameException {
        // Same wrapping as deleteCustomEventHandler; the full name is passed to impl as given.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getUserDataForFullname", new Class[] {UserSessionKey.class, java.lang.String.class}, "Call through local API layer.");
        }
        try {
            return impl.getUserDataForFullname(sessionKey, fullname);
        }
        catch (EJBException ejbe) {
            EJBException currentEjbe = ejbe;
            EJBException originalEjbe = ejbe;
            int counter = 0;
            // Check for nested EJBExceptions
            while (((currentEjbe.getCausedByException() != null) && (++counter < 10)) && (currentEjbe.getCausedByException() instanceof EJBException)) {
                currentEjbe = (EJBException)currentEjbe.getCausedByException();
            }
            // Now unwrap any encapsulated exceptions

            // InvalidPathException
            if (currentEjbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) profile.setException(currentEjbe.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbe.getCausedByException();
            }
            // AbortEventException
            else if (currentEjbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) profile.setException(currentEjbe.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbe.getCausedByException();
            }
            else {
                if (profile != null) profile.setException(originalEjbe);
                throw new SfSystemException(originalEjbe);
            }
        }
        catch (InvalidSessionKeyException sessionKeyException) {
            if (profile != null) profile.setException(sessionKeyException);
            throw new InvalidUserSessionException();
        }
        finally {
            // Locks are cleared after each call, whether it returned data or threw.
            if (!"clearFinishedTransactionLocks".equals("getUserDataForFullname")) {

                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getUsername
     */
    @Override
    public java.lang.String getUsername(UserSessionKey sessionKey, java.lang.String userid) throws NoSuchObjectException {
        // Same wrapping as deleteCustomEventHandler; the user id is passed to impl as given.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getUsername", new Class[] {UserSessionKey.class, java.lang.String.class}, "Call through local API layer.");
        }
        try {
            return impl.getUsername(sessionKey, userid);
        }
        catch (EJBException ejbe) {
            EJBException currentEjbe = ejbe;
            EJBException originalEjbe = ejbe;
            int counter = 0;
            // Check for nested EJBExceptions
            while (((currentEjbe.getCausedByException() != null) && (++counter < 10)) && (currentEjbe.getCausedByException() instanceof EJBException)) {
                currentEjbe = (EJBException)currentEjbe.getCausedByException();
            }
            // Now unwrap any encapsulated exceptions

            // InvalidPathException
            if (currentEjbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) profile.setException(currentEjbe.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbe.getCausedByException();
            }
            // AbortEventException
            else if (currentEjbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) profile.setException(currentEjbe.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbe.getCausedByException();
            }
            else {
                if (profile != null) profile.setException(originalEjbe);
                throw new SfSystemException(originalEjbe);
            }
        }
        catch (InvalidSessionKeyException sessionKeyException) {
            if (profile != null) profile.setException(sessionKeyException);
            throw new InvalidUserSessionException();
        }
        finally {
            // Locks are cleared after each call, whether it returned a name or threw.
            if (!"clearFinishedTransactionLocks".equals("getUsername")) {

                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getUsernames
     */
    @Override
    public java.lang.String[] getUsernames(UserSessionKey sessionKey, java.lang.String[] userids) {
        // Same wrapping as deleteCustomEventHandler. The profile records the parameter type as
        // String[], and the userids array is passed to impl as the same reference.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getUsernames", new Class[] {UserSessionKey.class, java.lang.String[].class}, "Call through local API layer.");
        }
        try {
            // This method declares no checked exceptions, so every failure reaching the caller
            // from this stub is unchecked: the two unwrapped types, SfSystemException or
            // InvalidUserSessionException.
            return impl.getUsernames(sessionKey, userids);
        }
        catch (EJBException ejbe) {
            EJBException currentEjbe = ejbe;
            EJBException originalEjbe = ejbe;
            int counter = 0;
            // Check for nested EJBExceptions
            while (((currentEjbe.getCausedByException() != null) && (++counter < 10)) && (currentEjbe.getCausedByException() instanceof EJBException)) {
                currentEjbe = (EJBException)currentEjbe.getCausedByException();
            }
            // Now unwrap any encapsulated exceptions

            // InvalidPathException
            if (currentEjbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) profile.setException(currentEjbe.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbe.getCausedByException();
            }
            // AbortEventException
            else if (currentEjbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) profile.setException(currentEjbe.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbe.getCausedByException();
            }
            else {
                if (profile != null) profile.setException(originalEjbe);
                throw new SfSystemException(originalEjbe);
            }
        }
        catch (InvalidSessionKeyException sessionKeyException) {
            if (profile != null) profile.setException(sessionKeyException);
            throw new InvalidUserSessionException();
        }
        finally {
            // Locks are cleared once per call, not once per entry in userids.
            if (!"clearFinishedTransactionLocks".equals("getUsernames")) {

                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getUserData
     */
    @Override
    public com.jalvinex.sf.server.services.user.UserDO getUserData(UserSessionKey sessionKey, UserKey userId) throws NoSuchObjectException {
        // Same wrapping as deleteCustomEventHandler, for the overload that looks a user up by
        // UserKey.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The method name matches the getUserData that takes a username. Only the Class array,
            // with UserKey as the second type, separates the two in the profile.
            profile = new MethodProfile(SfMainLocalStub.class, "getUserData", new Class[] {UserSessionKey.class, UserKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getUserData(sessionKey, userId);
        }
        catch (EJBException ejbe) {
            EJBException currentEjbe = ejbe;
            EJBException originalEjbe = ejbe;
            int counter = 0;
            // Check for nested EJBExceptions
            while (((currentEjbe.getCausedByException() != null) && (++counter < 10)) && (currentEjbe.getCausedByException() instanceof EJBException)) {
                currentEjbe = (EJBException)currentEjbe.getCausedByException();
            }
            // Now unwrap any encapsulated exceptions

            // InvalidPathException
            if (currentEjbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) profile.setException(currentEjbe.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbe.getCausedByException();
            }
            // AbortEventException
            else if (currentEjbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) profile.setException(currentEjbe.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbe.getCausedByException();
            }
            else {
                if (profile != null) profile.setException(originalEjbe);
                throw new SfSystemException(originalEjbe);
            }
        }
        catch (InvalidSessionKeyException sessionKeyException) {
            if (profile != null) profile.setException(sessionKeyException);
            throw new InvalidUserSessionException();
        }
        finally {
            // Locks are cleared after each call, whether it returned data or threw.
            if (!"clearFinishedTransactionLocks".equals("getUserData")) {

                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

}
