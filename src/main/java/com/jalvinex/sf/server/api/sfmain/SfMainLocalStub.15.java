package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.group.GroupMemberList;
import com.jalvinex.sf.server.services.group.IlLegalGroupMemberAddException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.IllegalUserModificationException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.List;

import javax.ejb.EJBException;

// Forwards SfMain API calls to a local implementation. Each call is wrapped with profiling,
// exception unwrapping and a transaction lock cleanup in its finally block.
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {
    /**
     * The SfMainLocal reference this class is wrapping.
     */
    private SfMainLocal impl;

    /**
     * Forwards deleteGroup to the local implementation. Checked exceptions declared in the
     * signature pass straight through; only EJBException and InvalidSessionKeyException are
     * translated. Every method below follows this same pattern.
     */
    @Override
    public void deleteGroup(UserSessionKey sessionKey, GroupKey groupId) throws NoSuchObjectException, RBACPermissionDeniedException, IllegalUserModificationException {
        // This stays null when API profiling is off, which is why every later use checks it first.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "deleteGroup",
                    new Class[]{UserSessionKey.class, GroupKey.class}, "Call through local API layer.");
        }
        try {
            impl.deleteGroup(sessionKey, groupId);
        } catch (EJBException e) {
            //unwrap multiple levels of EJB exceptions to discover the real exception
            EJBException outerException = e;
            EJBException topException = e;
            int counter = 0;
            Exception causedByException = topException.getCausedByException();
            // The counter caps the descent at nine nested EJBException levels. The loop stops
            // earlier at a null cause or at a cause that is not an EJBException. Example: an
            // EJBException wrapping an EJBException wrapping an InvalidPathException takes one
            // step and leaves topException on the inner EJBException.
            while ((causedByException != null) && (++counter < 10) && (causedByException instanceof EJBException)) {
                topException = (EJBException) topException.getCausedByException();
                causedByException = topException.getCausedByException();
            }
            // Only an InvalidPathException or AbortEventException directly under the deepest
            // wrapper reached is rethrown as itself. Any other cause goes to the else branch,
            // including one still buried when the nine-level cap stops the loop.
            if (topException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(topException.getCausedByException());
                }
                throw (InvalidPathException) topException.getCausedByException();
            } else if (topException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(topException.getCausedByException());
                }
                throw (AbortEventException) topException.getCausedByException();
            } else {
                if (methodProfile != null) {
                    // The profile records the same outermost exception that is wrapped below.
                    methodProfile.setException(outerException);
                }
                // This wraps the outermost exception, not the unwrapped cause, so the whole chain
                // stays attached.
                throw new SfSystemException(outerException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            // The caller gets a fresh InvalidUserSessionException with no cause chained. The
            // original session-key exception is kept only in the profile, and only when profiling
            // was on.
            throw new InvalidUserSessionException();
        } finally {
            // The guard compares two fixed names that differ, so this session's finished
            // transaction locks are cleared after every call, whether it returned or threw. With
            // equal names the call would be skipped, which keeps clearFinishedTransactionLocks
            // from calling itself.
            if (!"clearFinishedTransactionLocks".equals("deleteGroup")) {
                SfMain stub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // This runs inside finally, so an exception thrown here replaces whatever the try
                // or catch block was throwing.
                stub.clearFinishedTransactionLocks(sessionKey);
            }
            // Profiling is checked again here, so a profile started before profiling was switched
            // off mid-call is never ended.
            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    // The profile ends after the lock clearing above, so the measured time
                    // includes that call.
                    methodProfile.end();
                }
            }
        }
    }

    /**
     * Returns the implementation's result unchanged, including null. The locks are cleared in
     * finally after the result is computed but before the caller receives it.
     */
    @Override
    public GroupList listGroups(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "listGroups",
                    new Class[]{UserSessionKey.class, Filter.class}, "Call through local API layer.");
        }
        try {
            GroupList returnValue = impl.listGroups(sessionKey, filter);
            return returnValue;
        } catch (EJBException e) {
            //unwrap multiple levels of EJB exceptions to discover the real exception
            EJBException outerException = e;
            EJBException topException = e;
            int counter = 0;
            Exception causedByException = topException.getCausedByException();
            // The same nine-level cap on unwrapping nested EJBException causes applies here.
            while ((causedByException != null) && (++counter < 10) && (causedByException instanceof EJBException)) {
                topException = (EJBException) topException.getCausedByException();
                causedByException = topException.getCausedByException();
            }
            if (topException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(topException.getCausedByException());
                }
                throw (InvalidPathException) topException.getCausedByException();
            } else if (topException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(topException.getCausedByException());
                }
                throw (AbortEventException) topException.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(outerException);
                }
                // The outermost exception is wrapped, as in deleteGroup.
                throw new SfSystemException(outerException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            // The original exception is not chained into the new one.
            throw new InvalidUserSessionException();
        } finally {
            // The names differ, so the locks are always cleared.
            if (!"clearFinishedTransactionLocks".equals("listGroups")) {
                SfMain stub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }

    /**
     * Forwards a single-member add; the error handling matches deleteGroup.
     */
    @Override
    public void addGroupMember(UserSessionKey sessionKey, GroupKey groupKey, String username) throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException, IlLegalGroupMemberAddException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "addGroupMember",
                    new Class[]{UserSessionKey.class, GroupKey.class, String.class}, "Call through local API layer.");
        }
        try {
            impl.addGroupMember(sessionKey, groupKey, username);
        } catch (EJBException e) {
            //unwrap multiple levels of EJB exceptions to discover the real exception
            EJBException outerException = e;
            EJBException topException = e;
            int counter = 0;
            Exception causedByException = topException.getCausedByException();
            // The unwrapping stops at a null cause, a non-EJBException cause, or after nine
            // levels.
            while ((causedByException != null) && (++counter < 10) && (causedByException instanceof EJBException)) {
                topException = (EJBException) topException.getCausedByException();
                causedByException = topException.getCausedByException();
            }
            if (topException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(topException.getCausedByException());
                }
                throw (InvalidPathException) topException.getCausedByException();
            } else if (topException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(topException.getCausedByException());
                }
                throw (AbortEventException) topException.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(outerException);
                }
                // Causes other than the two rethrown types surface only inside this wrapper.
                throw new SfSystemException(outerException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // The names differ, so the locks are always cleared, even after a failed add.
            if (!"clearFinishedTransactionLocks".equals("addGroupMember")) {
                SfMain stub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }

    /**
     * The list is handed to the implementation as given, with no null, empty or duplicate checks
     * at this layer.
     */
    @Override
    public void addGroupMembers(UserSessionKey sessionKey, GroupKey groupKey, List groupMembers) throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException, IlLegalGroupMemberAddException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "addGroupMembers",
                    new Class[]{UserSessionKey.class, GroupKey.class, List.class}, "Call through local API layer.");
        }
        try {
            impl.addGroupMembers(sessionKey, groupKey, groupMembers);
        } catch (EJBException e) {
            //unwrap multiple levels of EJB exceptions to discover the real exception
            EJBException outerException = e;
            EJBException topException = e;
            int counter = 0;
            Exception causedByException = topException.getCausedByException();
            // The same nine-level cap on unwrapping applies here.
            while ((causedByException != null) && (++counter < 10) && (causedByException instanceof EJBException)) {
                topException = (EJBException) topException.getCausedByException();
                causedByException = topException.getCausedByException();
            }
            if (topException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(topException.getCausedByException());
                }
                throw (InvalidPathException) topException.getCausedByException();
            } else if (topException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(topException.getCausedByException());
                }
                throw (AbortEventException) topException.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(outerException);
                }
                throw new SfSystemException(outerException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // The names differ, so the locks are always cleared.
            if (!"clearFinishedTransactionLocks".equals("addGroupMembers")) {
                SfMain stub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }

    /**
     * Forwards a single-member removal; the error handling matches deleteGroup.
     */
    @Override
    public void removeGroupMember(UserSessionKey sessionKey, GroupKey groupKey, String username) throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "removeGroupMember",
                    new Class[]{UserSessionKey.class, GroupKey.class, String.class}, "Call through local API layer.");
        }
        try {
            impl.removeGroupMember(sessionKey, groupKey, username);
        } catch (EJBException e) {
            //unwrap multiple levels of EJB exceptions to discover the real exception
            EJBException outerException = e;
            EJBException topException = e;
            int counter = 0;
            Exception causedByException = topException.getCausedByException();
            // The same nine-level cap on unwrapping applies here.
            while ((causedByException != null) && (++counter < 10) && (causedByException instanceof EJBException)) {
                topException = (EJBException) topException.getCausedByException();
                causedByException = topException.getCausedByException();
            }
            if (topException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(topException.getCausedByException());
                }
                throw (InvalidPathException) topException.getCausedByException();
            } else if (topException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(topException.getCausedByException());
                }
                throw (AbortEventException) topException.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(outerException);
                }
                throw new SfSystemException(outerException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // The names differ, so the locks are always cleared.
            if (!"clearFinishedTransactionLocks".equals("removeGroupMember")) {
                SfMain stub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }

    /**
     * The list is passed through unchanged; any checks on its contents happen in the
     * implementation.
     */
    @Override
    public void removeGroupMembers(UserSessionKey sessionKey, GroupKey groupKey, List groupMembers) throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "removeGroupMembers",
                    new Class[]{UserSessionKey.class, GroupKey.class, List.class}, "Call through local API layer.");
        }
        try {
            impl.removeGroupMembers(sessionKey, groupKey, groupMembers);
        } catch (EJBException e) {
            //unwrap multiple levels of EJB exceptions to discover the real exception
            EJBException outerException = e;
            EJBException topException = e;
            int counter = 0;
            Exception causedByException = topException.getCausedByException();
            // The same nine-level cap on unwrapping applies here.
            while ((causedByException != null) && (++counter < 10) && (causedByException instanceof EJBException)) {
                topException = (EJBException) topException.getCausedByException();
                causedByException = topException.getCausedByException();
            }
            if (topException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(topException.getCausedByException());
                }
                throw (InvalidPathException) topException.getCausedByException();
            } else if (topException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(topException.getCausedByException());
                }
                throw (AbortEventException) topException.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(outerException);
                }
                throw new SfSystemException(outerException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // The names differ, so the locks are always cleared.
            if (!"clearFinishedTransactionLocks".equals("removeGroupMembers")) {
                SfMain stub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }

    /**
     * Forwards by username alone, with no group key.
     */
    @Override
    public void removeUserFromAllGroups(UserSessionKey sessionKey, String username) throws InvalidUsernameException, RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "removeUserFromAllGroups",
                    new Class[]{UserSessionKey.class, String.class}, "Call through local API layer.");
        }
        try {
            impl.removeUserFromAllGroups(sessionKey, username);
        } catch (EJBException e) {
            //unwrap multiple levels of EJB exceptions to discover the real exception
            EJBException outerException = e;
            EJBException topException = e;
            int counter = 0;
            Exception causedByException = topException.getCausedByException();
            // The same nine-level cap on unwrapping applies here.
            while ((causedByException != null) && (++counter < 10) && (causedByException instanceof EJBException)) {
                topException = (EJBException) topException.getCausedByException();
                causedByException = topException.getCausedByException();
            }
            if (topException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(topException.getCausedByException());
                }
                throw (InvalidPathException) topException.getCausedByException();
            } else if (topException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(topException.getCausedByException());
                }
                throw (AbortEventException) topException.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(outerException);
                }
                throw new SfSystemException(outerException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // The names differ, so the locks are always cleared.
            if (!"clearFinishedTransactionLocks".equals("removeUserFromAllGroups")) {
                SfMain stub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }

    /**
     * Returns the implementation's result unchanged. This profile shares its method name with the
     * three-argument overload below.
     */
    @Override
    public GroupMemberList getActiveGroupMembers(UserSessionKey sessionKey, GroupKey groupId) throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getActiveGroupMembers",
                    new Class[]{UserSessionKey.class, GroupKey.class}, "Call through local API layer.");
        }
        try {
            GroupMemberList returnValue = impl.getActiveGroupMembers(sessionKey, groupId);
            return returnValue;
        } catch (EJBException e) {
            //unwrap multiple levels of EJB exceptions to discover the real exception
            EJBException outerException = e;
            EJBException topException = e;
            int counter = 0;
            Exception causedByException = topException.getCausedByException();
            // The same nine-level cap on unwrapping applies here.
            while ((causedByException != null) && (++counter < 10) && (causedByException instanceof EJBException)) {
                topException = (EJBException) topException.getCausedByException();
                causedByException = topException.getCausedByException();
            }
            if (topException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(topException.getCausedByException());
                }
                throw (InvalidPathException) topException.getCausedByException();
            } else if (topException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(topException.getCausedByException());
                }
                throw (AbortEventException) topException.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(outerException);
                }
                throw new SfSystemException(outerException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // The names differ, so the locks are always cleared.
            if (!"clearFinishedTransactionLocks".equals("getActiveGroupMembers")) {
                SfMain stub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }

    /**
     * The profile name is the same as the two-argument overload; only the parameter type array
     * below tells the two apart.
     */
    @Override
    public GroupMemberList getActiveGroupMembers(UserSessionKey sessionKey, GroupKey groupId, Filter filter) throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Filter.class in this array must match the signature for the profile to describe this
            // overload.
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getActiveGroupMembers",
                    new Class[]{UserSessionKey.class, GroupKey.class, Filter.class}, "Call through local API layer.");
        }
        try {
            GroupMemberList returnValue = impl.getActiveGroupMembers(sessionKey, groupId, filter);
            return returnValue;
        } catch (EJBException e) {
            //unwrap multiple levels of EJB exceptions to discover the real exception
            EJBException outerException = e;
            EJBException topException = e;
            int counter = 0;
            Exception causedByException = topException.getCausedByException();
            // The same nine-level cap on unwrapping applies here.
            while ((causedByException != null) && (++counter < 10) && (causedByException instanceof EJBException)) {
                topException = (EJBException) topException.getCausedByException();
                causedByException = topException.getCausedByException();
            }
            if (topException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(topException.getCausedByException());
                }
                throw (InvalidPathException) topException.getCausedByException();
            } else if (topException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(topException.getCausedByException());
                }
                throw (AbortEventException) topException.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(outerException);
                }
                throw new SfSystemException(outerException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // The names differ, so the locks are always cleared.
            if (!"clearFinishedTransactionLocks".equals("getActiveGroupMembers")) {
                SfMain stub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }

    /**
     * Returns the implementation's result unchanged; the error handling matches deleteGroup.
     */
    @Override
    public GroupMemberList getGroupMembers(UserSessionKey sessionKey, GroupKey groupId) throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainLocalStub.class, "getGroupMembers",
                    new Class[]{UserSessionKey.class, GroupKey.class}, "Call through local API layer.");
        }
        try {
            GroupMemberList returnValue = impl.getGroupMembers(sessionKey, groupId);
            return returnValue;
        } catch (EJBException e) {
            //unwrap multiple levels of EJB exceptions to discover the real exception
            EJBException outerException = e;
            EJBException topException = e;
            int counter = 0;
            Exception causedByException = topException.getCausedByException();
            // The same nine-level cap on unwrapping applies here.
            while ((causedByException != null) && (++counter < 10) && (causedByException instanceof EJBException)) {
                topException = (EJBException) topException.getCausedByException();
                causedByException = topException.getCausedByException();
            }
            if (topException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(topException.getCausedByException());
                }
                throw (InvalidPathException) topException.getCausedByException();
            } else if (topException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(topException.getCausedByException());
                }
                throw (AbortEventException) topException.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(outerException);
                }
                throw new SfSystemException(outerException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // The names differ, so the locks are always cleared.
            if (!"clearFinishedTransactionLocks".equals("getGroupMembers")) {
                SfMain stub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled()) {
                if (methodProfile != null) {
                    methodProfile.end();
                }
            }
        }
    }

}
