package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.auditing.RecentObjectList;
import com.jalvinex.sf.server.services.auditing.RecentProjectList;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.relationship.GenericRelationshipList;
import com.jalvinex.sf.server.services.relationship.InvalidRelationshipException;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.relationship.Relatable;
import com.jalvinex.sf.server.services.relationship.RelationshipDO;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * <p>A local stub for the SfMain interface.</p>
 *
 * @see com.jalvinex.sf.server.api.ClientSideLocalStub
 * @see com.jalvinex.sf.server.api.ClientSideApiStubFactory
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    /**
     * Every method delegates to this field, so it must be set before any call. If it is null, the
     * delegate call throws a NullPointerException that no catch block handles, though the finally
     * block still runs.
     */
    private SfMainLocal impl = null;

    /**
     * Every method here has the same shape: optional profiling, a delegate call to impl,
     * translation of EJBException and InvalidSessionKeyException, then clearing of finished
     * transaction locks and ending of the profile. A change to that shape has to be made in every
     * method, or calls will behave differently depending on which one is used.
     */
    public RecentObjectList listRecentObjects(UserSessionKey sessionKey)  {
        MethodProfile methodProfile = null;
        // A profile is created only if profiling is on when the call starts. Otherwise
        // methodProfile stays null, and every later use checks for that.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The name and Class[] must be kept in step with this method's signature so the
            // profile is recorded against the right method.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "listRecentObjects", new Class[] {UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            return impl.listRecentObjects(sessionKey);
            
        } catch (EJBException e) {
            
            // Unwrap any caused by exception and rethrow
            EJBException fe = e;
            int count=0;
            // This follows nested EJBException causes. Because ++count < 10 is tested, at most
            // nine layers are unwrapped. With twelve nested EJBExceptions, fe stops at the tenth,
            // whose cause is the eleventh. That cause is still an EJBException, so it ends up
            // wrapped in SfSystemException below. The bound also stops the loop if a cause chain
            // points back on itself.
            while (fe.getCausedByException() != null && ++count < 10 && fe.getCausedByException() instanceof EJBException) {
                fe = (EJBException)fe.getCausedByException();
            }
            
            // These two causes are rethrown as they are, without the EJBException wrapper, so
            // callers can catch them directly. This method declares neither one, so both must stay
            // unchecked exceptions or the throws below will not compile.
            if (fe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(fe.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)fe.getCausedByException();
            }
            
            if (fe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(fe.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException)fe.getCausedByException();
            }

            // Any other cause, including none, is handled by wrapping the whole exception. The
            // profile and SfSystemException get the outer e, not the unwrapped fe, so the full
            // chain is kept.
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) methodProfile.setException(e);
            // The new exception carries nothing from e. Only the profile, when enabled, records
            // the original.
            throw new InvalidUserSessionException();
        } finally {
            // Release finished transaction locks unless this call is the lock clearing itself
            if (!"clearFinishedTransactionLocks".equals("listRecentObjects")) {
                // The two fixed strings compared above differ, so locks are cleared after every
                // call. This happens on success, on failure and after an invalid session key,
                // always with the caller's sessionKey. The call goes through the client-side stub,
                // not through impl.
                SfMain clientStub = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // If this call throws, Java discards the pending return value or exception, and
                // the profile below is never ended.
                clientStub.clearFinishedTransactionLocks(sessionKey);  
            }
            // Locks are cleared before the profile ends, so the recorded time includes the lock
            // clearing. The flag is read again here, so a profile started while profiling was on
            // is not ended if profiling is switched off during the call.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) methodProfile.end();
        }   
    }

    /**
     * Same wrapping as listRecentObjects. No checked exceptions are declared, so every failure
     * from impl reaches the caller as an unchecked exception.
     */
    public RecentProjectList listRecentProjects(UserSessionKey sessionKey) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "listRecentProjects", new Class[] {UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            // Only EJBException and InvalidSessionKeyException are translated. Any other unchecked
            // exception from impl passes through untouched, though locks are still cleared.
            return impl.listRecentProjects(sessionKey);
            
        } catch (EJBException e) {
            
            // Unwrap any caused by exception and rethrow
            EJBException fe = e;
            int count=0;
            while (fe.getCausedByException() != null && ++count < 10 && fe.getCausedByException() instanceof EJBException) {
                fe = (EJBException)fe.getCausedByException();
            }
            
            if (fe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(fe.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)fe.getCausedByException();
            }
            
            if (fe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(fe.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException)fe.getCausedByException();
            }

            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            // Release finished transaction locks unless this call is the lock clearing itself
            if (!"clearFinishedTransactionLocks".equals("listRecentProjects")) {
                SfMain clientStub = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                clientStub.clearFinishedTransactionLocks(sessionKey);  
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) methodProfile.end();
        }    
    }

    /**
     * NoSuchObjectException and InvalidRelationshipException are not caught here. They reach the
     * caller unchanged and do not go through the EJBException unwrapping.
     */
    public RelationshipDO createGenericRelationship(UserSessionKey sessionKey, Relatable originMember, Relatable targetMember, String description)
            throws NoSuchObjectException, InvalidRelationshipException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "createGenericRelationship", new Class[] {UserSessionKey.class, Relatable.class, Relatable.class, String.class}, "Call through local API layer.");
        }
        try {
            // The four arguments are passed on in the same order, with no null checks at this
            // layer.
            return impl.createGenericRelationship(sessionKey, originMember, targetMember, description);
            
        } catch (EJBException e) {
            
            // Unwrap any caused by exception and rethrow
            EJBException fe = e;
            int count=0;
            while (fe.getCausedByException() != null && ++count < 10 && fe.getCausedByException() instanceof EJBException) {
                fe = (EJBException)fe.getCausedByException();
            }
            
            if (fe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(fe.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)fe.getCausedByException();
            }
            
            if (fe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(fe.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException)fe.getCausedByException();
            }

            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            // Release finished transaction locks unless this call is the lock clearing itself
            if (!"clearFinishedTransactionLocks".equals("createGenericRelationship")) {
                SfMain clientStub = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                clientStub.clearFinishedTransactionLocks(sessionKey);  
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) methodProfile.end();
        }    
    }

    /**
     * This returns nothing. NoSuchObjectException and NoSuchRelationshipException pass straight
     * through to the caller.
     */
    public void deleteGenericRelationship(UserSessionKey sessionKey, Relatable originMember, Relatable targetMember)
            throws NoSuchObjectException, NoSuchRelationshipException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "deleteGenericRelationship", new Class[] {UserSessionKey.class, Relatable.class, Relatable.class}, "Call through local API layer.");
        }
        try {
            // The relationship to delete is identified only by its origin and target members.
            impl.deleteGenericRelationship(sessionKey, originMember, targetMember);
            
        } catch (EJBException e) {
            
            // Unwrap any caused by exception and rethrow
            EJBException fe = e;
            int count=0;
            while (fe.getCausedByException() != null && ++count < 10 && fe.getCausedByException() instanceof EJBException) {
                fe = (EJBException)fe.getCausedByException();
            }
            
            if (fe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(fe.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)fe.getCausedByException();
            }
            
            if (fe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(fe.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException)fe.getCausedByException();
            }

            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            // Release finished transaction locks unless this call is the lock clearing itself
            if (!"clearFinishedTransactionLocks".equals("deleteGenericRelationship")) {
                SfMain clientStub = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                clientStub.clearFinishedTransactionLocks(sessionKey);  
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) methodProfile.end();
        }    
    }

    /**
     * NoSuchObjectException passes straight through. The other failures are translated as in the
     * methods above.
     */
    public GenericRelationshipList listGenericRelationships(UserSessionKey sessionKey, Relatable member) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "listGenericRelationships", new Class[] {UserSessionKey.class, Relatable.class}, "Call through local API layer.");
        }
        try {
            return impl.listGenericRelationships(sessionKey, member);
            
        } catch (EJBException e) {
            
            // Unwrap any caused by exception and rethrow
            EJBException fe = e;
            int count=0;
            while (fe.getCausedByException() != null && ++count < 10 && fe.getCausedByException() instanceof EJBException) {
                fe = (EJBException)fe.getCausedByException();
            }
            
            if (fe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(fe.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)fe.getCausedByException();
            }
            
            if (fe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(fe.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException)fe.getCausedByException();
            }

            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            // Release finished transaction locks unless this call is the lock clearing itself
            if (!"clearFinishedTransactionLocks".equals("listGenericRelationships")) {
                SfMain clientStub = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                clientStub.clearFinishedTransactionLocks(sessionKey);  
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) methodProfile.end();
        }    
    }

    /**
     * Same wrapping as listGenericRelationships, with the same Relatable argument.
     */
    public GenericRelationshipList getRelationshipsHistory(UserSessionKey sessionKey, Relatable member) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getRelationshipsHistory", new Class[] {UserSessionKey.class, Relatable.class}, "Call through local API layer.");
        }
        try {
            return impl.getRelationshipsHistory(sessionKey, member);
            
        } catch (EJBException e) {
            
            // Unwrap any caused by exception and rethrow
            EJBException fe = e;
            int count=0;
            while (fe.getCausedByException() != null && ++count < 10 && fe.getCausedByException() instanceof EJBException) {
                fe = (EJBException)fe.getCausedByException();
            }
            
            if (fe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(fe.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)fe.getCausedByException();
            }
            
            if (fe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(fe.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException)fe.getCausedByException();
            }

            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            // Release finished transaction locks unless this call is the lock clearing itself
            if (!"clearFinishedTransactionLocks".equals("getRelationshipsHistory")) {
                SfMain clientStub = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                clientStub.clearFinishedTransactionLocks(sessionKey);  
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) methodProfile.end();
        }    
    }

    /**
     * Unlike createGenericRelationship, the target here is an ObjectKey rather than a Relatable.
     * Both checked exceptions pass straight through.
     */
    public RelationshipDO createIntegratedAppRelationship(UserSessionKey sessionKey, Relatable originMember, ObjectKey targetMember, String description, String linkId)
            throws NoSuchObjectException, InvalidRelationshipException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "createIntegratedAppRelationship", new Class[] {UserSessionKey.class, Relatable.class, ObjectKey.class, String.class, String.class}, "Call through local API layer.");
        }
        try {
            // linkId is passed on as given, with no check at this layer.
            return impl.createIntegratedAppRelationship(sessionKey, originMember, targetMember, description, linkId);
            
        } catch (EJBException e) {
            
            // Unwrap any caused by exception and rethrow
            EJBException fe = e;
            int count=0;
            while (fe.getCausedByException() != null && ++count < 10 && fe.getCausedByException() instanceof EJBException) {
                fe = (EJBException)fe.getCausedByException();
            }
            
            if (fe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(fe.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)fe.getCausedByException();
            }
            
            if (fe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(fe.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException)fe.getCausedByException();
            }

            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            // Release finished transaction locks unless this call is the lock clearing itself
            if (!"clearFinishedTransactionLocks".equals("createIntegratedAppRelationship")) {
                SfMain clientStub = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                clientStub.clearFinishedTransactionLocks(sessionKey);  
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) methodProfile.end();
        }    
    }

    /**
     * This takes the same arguments as createIntegratedAppRelationship plus two title strings. The
     * Class[] in the profile must list all seven parameter types in order.
     */
    public RelationshipDO createIntegratedAppRelationshipWithTitles(UserSessionKey sessionKey, Relatable originMember, String originTitle, ObjectKey targetMember, String targetTitle, String description, String linkId) throws NoSuchObjectException, InvalidRelationshipException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "createIntegratedAppRelationshipWithTitles", new Class[] {UserSessionKey.class, Relatable.class, String.class, ObjectKey.class, String.class, String.class, String.class}, "Call through local API layer.");
        }
        try {
            // The argument order differs from the other create method: each title follows its
            // member.
            return impl.createIntegratedAppRelationshipWithTitles(sessionKey, originMember, originTitle, targetMember, targetTitle, description, linkId);
            
        } catch (EJBException e) {
            
            // Unwrap any caused by exception and rethrow
            EJBException fe = e;
            int count=0;
            while (fe.getCausedByException() != null && ++count < 10 && fe.getCausedByException() instanceof EJBException) {
                fe = (EJBException)fe.getCausedByException();
            }
            
            if (fe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(fe.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)fe.getCausedByException();
            }
            
            if (fe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(fe.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException)fe.getCausedByException();
            }

            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            // Release finished transaction locks unless this call is the lock clearing itself
            if (!"clearFinishedTransactionLocks".equals("createIntegratedAppRelationshipWithTitles")) {
                SfMain clientStub = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                clientStub.clearFinishedTransactionLocks(sessionKey);  
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) methodProfile.end();
        }    
    }

    /**
     * This returns nothing. NoSuchObjectException passes straight through.
     */
    public void updateObjectTitleForIARelationship(UserSessionKey sessionKey, ObjectKey objectKey, String title) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "updateObjectTitleForIARelationship", new Class[] {UserSessionKey.class, ObjectKey.class, String.class}, "Call through local API layer.");
        }
        try {
            impl.updateObjectTitleForIARelationship(sessionKey, objectKey, title);
            
        } catch (EJBException e) {
            
            // Unwrap any caused by exception and rethrow
            EJBException fe = e;
            int count=0;
            while (fe.getCausedByException() != null && ++count < 10 && fe.getCausedByException() instanceof EJBException) {
                fe = (EJBException)fe.getCausedByException();
            }
            
            if (fe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(fe.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)fe.getCausedByException();
            }
            
            if (fe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(fe.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException)fe.getCausedByException();
            }

            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            // Release finished transaction locks unless this call is the lock clearing itself
            if (!"clearFinishedTransactionLocks".equals("updateObjectTitleForIARelationship")) {
                SfMain clientStub = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                clientStub.clearFinishedTransactionLocks(sessionKey);  
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) methodProfile.end();
        }    
    }

    /**
     * No checked exceptions are declared, so lookup failures arrive only as unchecked exceptions.
     * The returned name comes straight from impl, null included.
     */
    public String getApplicationRootFolderName(UserSessionKey sessionKey, String applicationName) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getApplicationRootFolderName", new Class[] {UserSessionKey.class, String.class}, "Call through local API layer.");
        }
        try {
            return impl.getApplicationRootFolderName(sessionKey, applicationName);
            
        } catch (EJBException e) {
            
            // Unwrap any caused by exception and rethrow
            EJBException fe = e;
            int count=0;
            while (fe.getCausedByException() != null && ++count < 10 && fe.getCausedByException() instanceof EJBException) {
                fe = (EJBException)fe.getCausedByException();
            }
            
            if (fe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(fe.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)fe.getCausedByException();
            }
            
            if (fe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(fe.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException)fe.getCausedByException();
            }

            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            // Release finished transaction locks unless this call is the lock clearing itself
            if (!"clearFinishedTransactionLocks".equals("getApplicationRootFolderName")) {
                SfMain clientStub = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                clientStub.clearFinishedTransactionLocks(sessionKey);  
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) methodProfile.end();
        }    
    }
}
