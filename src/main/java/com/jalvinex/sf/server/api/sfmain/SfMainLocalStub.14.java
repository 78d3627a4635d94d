package com.jalvinex.sf.server.api.sfmain;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.group.GroupDO;
import com.jalvinex.sf.server.services.user.NameAlreadyExistsException;
import com.jalvinex.sf.server.types.AttachmentKey;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.UserSessionKey;

/**
 * Implementation of the SfMainLocal stub.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    /**
     * Every method in this class forwards to this delegate and wraps the call the same way. It
     * optionally profiles the call, turns container exceptions into API exceptions, and clears
     * finished transaction locks whether the delegate returned or threw.
     */
    private SfMainLocal impl;

    @Override
    public int getAttachmentCount(UserSessionKey userSessionKey, ObjectKey objectId) {

        // Stays null when profiling is off at entry, and every later use checks for that. A
        // disabled profiler then costs only the flag checks.
        MethodProfile mp = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // The parameter-type array records the exact signature, which is what tells same-named
            // overloads apart in the profile.
            mp = new MethodProfile(SfMainLocalStub.class,
                                   "getAttachmentCount",
                                   new Class[] { UserSessionKey.class,
                                                 ObjectKey.class },
                                   "Call through local API layer.");
        }

        // Only EJBException and InvalidSessionKeyException are translated. Any other exception
        // from the delegate, including declared checked ones, passes through unchanged, and the
        // finally block still runs.
        try {
            return impl.getAttachmentCount(userSessionKey, objectId);
        } catch (javax.ejb.EJBException e) {

            Exception revised = null;
            // Kept because e is reassigned during the walk, and the generic path below must still
            // reach what the container actually threw.
            Exception original = e;
            int i = 0;
            // Walks down getCausedByException through directly nested EJBExceptions. It stops at a
            // null cause, at the first cause that is not an EJBException, or when the counter
            // reaches 10. In that last case e has moved at most nine levels below the caught
            // exception, so even a chain that loops back on itself ends the walk.
            do {
                revised = e.getCausedByException();
                if (revised != null) {
                    // The count is taken before the type test, so the tenth cause found is never
                    // followed, even if it is an EJBException.
                    if (++i >= 10)
                        break;
                    if (revised instanceof javax.ejb.EJBException) {
                        e = (javax.ejb.EJBException) revised;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            } while (true);
            // Only the cause of the innermost EJBException reached is inspected. A matching
            // exception further down, or one wrapped in some other exception type, falls through
            // to the generic case. This method declares no checked exceptions, so both types
            // rethrown here must be unchecked.
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (mp != null)
                    mp.setException(e.getCausedByException());
                // Rethrown unwrapped so the caller sees the service's own exception rather than
                // the container wrapper.
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof AbortEventException) {
                if (mp != null)
                    mp.setException(e.getCausedByException());
                throw (AbortEventException) e.getCausedByException();
            }

            // Every other failure records and wraps the caught, outermost exception, not the
            // unwrapped one. The whole cause chain therefore stays attached to the
            // SfSystemException.
            if (mp != null)
                mp.setException((Throwable) original);
            throw new SfSystemException((Throwable) original);

        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException((Throwable) e);
            // The replacement carries no cause. The session-key exception survives only in the
            // profile record, and only when profiling was on at entry.
            throw new InvalidUserSessionException();
        } finally {

            // If we are not performing the clearFinishedTransactionLocks operation,
            // call it.

            if (!"clearFinishedTransactionLocks".equals("getAttachmentCount")) {
                // This runs on normal return and on every exception path. The two literals always
                // differ, so the branch is taken on every call to this method. The stub is looked
                // up again on each call rather than kept in a field. If
                // clearFinishedTransactionLocks itself throws, that exception replaces the return
                // value or the exception already in flight.
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(userSessionKey);
            }

            // Lock clearing happens before mp.end(), so the recorded time includes it. mp is ended
            // only if profiling is still enabled here. A profile started while the flag was on is
            // left unended if the flag was switched off during the call. The null check covers the
            // flag being switched on mid-call.
            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null)
                    mp.end();
            }
        }

    }

    /**
     * Same wrapping as getAttachmentCount; includeDeleted is passed to the delegate as given.
     */
    @Override
    public AttachmentList listAttachments(UserSessionKey userSessionKey, ObjectKey objectId, boolean includeDeleted) {

        MethodProfile mp = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // The primitive parameter is recorded as Boolean.TYPE, the class of boolean, not
            // Boolean.class.
            mp = new MethodProfile(SfMainLocalStub.class,
                                   "listAttachments",
                                   new Class[] { UserSessionKey.class,
                                                 ObjectKey.class,
                                                 Boolean.TYPE },
                                   "Call through local API layer.");
        }

        try {
            return impl.listAttachments(userSessionKey, objectId, includeDeleted);
        } catch (javax.ejb.EJBException e) {

            Exception revised = null;
            Exception original = e;
            int i = 0;
            do {
                revised = e.getCausedByException();
                if (revised != null) {
                    if (++i >= 10)
                        break;
                    if (revised instanceof javax.ejb.EJBException) {
                        e = (javax.ejb.EJBException) revised;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            } while (true);
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (mp != null)
                    mp.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof AbortEventException) {
                if (mp != null)
                    mp.setException(e.getCausedByException());
                throw (AbortEventException) e.getCausedByException();
            }

            if (mp != null)
                mp.setException((Throwable) original);
            throw new SfSystemException((Throwable) original);

        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException((Throwable) e);
            throw new InvalidUserSessionException();
        } finally {

            // If we are not performing the clearFinishedTransactionLocks operation,
            // call it.

            if (!"clearFinishedTransactionLocks".equals("listAttachments")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(userSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null)
                    mp.end();
            }
        }

    }

    /**
     * Path-keyed overload. Its profile entry shares the name getAttachmentData with the
     * String-keyed overload below, and only the parameter-type array separates the two.
     */
    @Override
    public AttachmentDO getAttachmentData(UserSessionKey userSessionKey, Path path, AttachmentKey attachmentId) throws NoSuchObjectException {

        MethodProfile mp = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainLocalStub.class,
                                   "getAttachmentData",
                                   new Class[] { UserSessionKey.class,
                                                 Path.class,
                                                 AttachmentKey.class },
                                   "Call through local API layer.");
        }

        try {
            return impl.getAttachmentData(userSessionKey, path, attachmentId);
        } catch (javax.ejb.EJBException e) {

            Exception revised = null;
            Exception original = e;
            int i = 0;
            do {
                revised = e.getCausedByException();
                if (revised != null) {
                    if (++i >= 10)
                        break;
                    if (revised instanceof javax.ejb.EJBException) {
                        e = (javax.ejb.EJBException) revised;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            } while (true);
            // A NoSuchObjectException reaching this point inside an EJBException is wrapped in
            // SfSystemException, not rethrown as the declared type. Only one thrown directly by
            // the delegate reaches the caller as itself.
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (mp != null)
                    mp.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof AbortEventException) {
                if (mp != null)
                    mp.setException(e.getCausedByException());
                throw (AbortEventException) e.getCausedByException();
            }

            if (mp != null)
                mp.setException((Throwable) original);
            throw new SfSystemException((Throwable) original);

        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException((Throwable) e);
            throw new InvalidUserSessionException();
        } finally {

            // If we are not performing the clearFinishedTransactionLocks operation,
            // call it.

            if (!"clearFinishedTransactionLocks".equals("getAttachmentData")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(userSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null)
                    mp.end();
            }
        }

    }

    /**
     * String-keyed overload; see the Path-keyed one above for how the two are told apart in the
     * profile.
     */
    @Override
    public AttachmentDO getAttachmentData(UserSessionKey userSessionKey, String objectId, AttachmentKey attachmentId) throws NoSuchObjectException {

        MethodProfile mp = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainLocalStub.class,
                                   "getAttachmentData",
                                   new Class[] { UserSessionKey.class,
                                                 String.class,
                                                 AttachmentKey.class },
                                   "Call through local API layer.");
        }

        try {
            return impl.getAttachmentData(userSessionKey, objectId, attachmentId);
        } catch (javax.ejb.EJBException e) {

            Exception revised = null;
            Exception original = e;
            int i = 0;
            do {
                revised = e.getCausedByException();
                if (revised != null) {
                    if (++i >= 10)
                        break;
                    if (revised instanceof javax.ejb.EJBException) {
                        e = (javax.ejb.EJBException) revised;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            } while (true);
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (mp != null)
                    mp.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof AbortEventException) {
                if (mp != null)
                    mp.setException(e.getCausedByException());
                throw (AbortEventException) e.getCausedByException();
            }

            if (mp != null)
                mp.setException((Throwable) original);
            throw new SfSystemException((Throwable) original);

        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException((Throwable) e);
            throw new InvalidUserSessionException();
        } finally {

            // If we are not performing the clearFinishedTransactionLocks operation,
            // call it.

            if (!"clearFinishedTransactionLocks".equals("getAttachmentData")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(userSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null)
                    mp.end();
            }
        }

    }

    /**
     * Same wrapping as getAttachmentCount. The array and application name go to the delegate as
     * given, and the boolean result is returned only when no exception occurs.
     */
    @Override
    public boolean checkAttachSizeRule(UserSessionKey userSessionKey, StoredFileDO[] attachmentFiles, String applicationName) {

        MethodProfile mp = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainLocalStub.class,
                                   "checkAttachSizeRule",
                                   new Class[] { UserSessionKey.class,
                                                 StoredFileDO[].class,
                                                 String.class },
                                   "Call through local API layer.");
        }

        try {
            return impl.checkAttachSizeRule(userSessionKey, attachmentFiles, applicationName);
        } catch (javax.ejb.EJBException e) {

            Exception revised = null;
            Exception original = e;
            int i = 0;
            do {
                revised = e.getCausedByException();
                if (revised != null) {
                    if (++i >= 10)
                        break;
                    if (revised instanceof javax.ejb.EJBException) {
                        e = (javax.ejb.EJBException) revised;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            } while (true);
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (mp != null)
                    mp.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof AbortEventException) {
                if (mp != null)
                    mp.setException(e.getCausedByException());
                throw (AbortEventException) e.getCausedByException();
            }

            if (mp != null)
                mp.setException((Throwable) original);
            throw new SfSystemException((Throwable) original);

        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException((Throwable) e);
            throw new InvalidUserSessionException();
        } finally {

            // If we are not performing the clearFinishedTransactionLocks operation,
            // call it.

            if (!"clearFinishedTransactionLocks".equals("checkAttachSizeRule")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(userSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null)
                    mp.end();
            }
        }

    }

    /**
     * Same wrapping as getAttachmentCount. InvalidGroupnameException from the delegate reaches the
     * caller as itself only when it is not wrapped in an EJBException.
     */
    @Override
    public GroupKey getGroupKey(UserSessionKey userSessionKey, String fullName) throws com.jalvinex.sf.server.services.group.InvalidGroupnameException {

        MethodProfile mp = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainLocalStub.class,
                                   "getGroupKey",
                                   new Class[] { UserSessionKey.class,
                                                 String.class },
                                   "Call through local API layer.");
        }

        try {
            return impl.getGroupKey(userSessionKey, fullName);
        } catch (javax.ejb.EJBException e) {

            Exception revised = null;
            Exception original = e;
            int i = 0;
            do {
                revised = e.getCausedByException();
                if (revised != null) {
                    if (++i >= 10)
                        break;
                    if (revised instanceof javax.ejb.EJBException) {
                        e = (javax.ejb.EJBException) revised;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            } while (true);
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (mp != null)
                    mp.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof AbortEventException) {
                if (mp != null)
                    mp.setException(e.getCausedByException());
                throw (AbortEventException) e.getCausedByException();
            }

            if (mp != null)
                mp.setException((Throwable) original);
            throw new SfSystemException((Throwable) original);

        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException((Throwable) e);
            throw new InvalidUserSessionException();
        } finally {

            // If we are not performing the clearFinishedTransactionLocks operation,
            // call it.

            if (!"clearFinishedTransactionLocks".equals("getGroupKey")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(userSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null)
                    mp.end();
            }
        }

    }

    /**
     * Name-keyed overload of getGroupData. Its profile entry is told apart from the GroupKey
     * overload below only by the parameter-type array.
     */
    @Override
    public GroupDO getGroupData(UserSessionKey userSessionKey, String fullName) throws com.jalvinex.sf.server.services.group.InvalidGroupnameException {

        MethodProfile mp = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainLocalStub.class,
                                   "getGroupData",
                                   new Class[] { UserSessionKey.class,
                                                 String.class },
                                   "Call through local API layer.");
        }

        try {
            return impl.getGroupData(userSessionKey, fullName);
        } catch (javax.ejb.EJBException e) {

            Exception revised = null;
            Exception original = e;
            int i = 0;
            do {
                revised = e.getCausedByException();
                if (revised != null) {
                    if (++i >= 10)
                        break;
                    if (revised instanceof javax.ejb.EJBException) {
                        e = (javax.ejb.EJBException) revised;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            } while (true);
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (mp != null)
                    mp.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof AbortEventException) {
                if (mp != null)
                    mp.setException(e.getCausedByException());
                throw (AbortEventException) e.getCausedByException();
            }

            if (mp != null)
                mp.setException((Throwable) original);
            throw new SfSystemException((Throwable) original);

        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException((Throwable) e);
            throw new InvalidUserSessionException();
        } finally {

            // If we are not performing the clearFinishedTransactionLocks operation,
            // call it.

            if (!"clearFinishedTransactionLocks".equals("getGroupData")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(userSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null)
                    mp.end();
            }
        }

    }

    /**
     * GroupKey-keyed overload of getGroupData; same wrapping as the name-keyed one above.
     */
    @Override
    public GroupDO getGroupData(UserSessionKey userSessionKey, GroupKey groupId) throws NoSuchObjectException {

        MethodProfile mp = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainLocalStub.class,
                                   "getGroupData",
                                   new Class[] { UserSessionKey.class,
                                                 GroupKey.class },
                                   "Call through local API layer.");
        }

        try {
            return impl.getGroupData(userSessionKey, groupId);
        } catch (javax.ejb.EJBException e) {

            Exception revised = null;
            Exception original = e;
            int i = 0;
            do {
                revised = e.getCausedByException();
                if (revised != null) {
                    if (++i >= 10)
                        break;
                    if (revised instanceof javax.ejb.EJBException) {
                        e = (javax.ejb.EJBException) revised;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            } while (true);
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (mp != null)
                    mp.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof AbortEventException) {
                if (mp != null)
                    mp.setException(e.getCausedByException());
                throw (AbortEventException) e.getCausedByException();
            }

            if (mp != null)
                mp.setException((Throwable) original);
            throw new SfSystemException((Throwable) original);

        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException((Throwable) e);
            throw new InvalidUserSessionException();
        } finally {

            // If we are not performing the clearFinishedTransactionLocks operation,
            // call it.

            if (!"clearFinishedTransactionLocks".equals("getGroupData")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(userSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null)
                    mp.end();
            }
        }

    }

    /**
     * Has no result, so a successful call ends once the finally block completes. Every declared
     * checked exception passes through untouched when the delegate throws it directly. When one
     * arrives wrapped in an EJBException it becomes an SfSystemException instead.
     */
    @Override
    public void setGroupData(UserSessionKey userSessionKey, GroupDO groupData) throws VersionMismatchException, com.jalvinex.sf.server.services.group.InvalidGroupnameException, NameAlreadyExistsException, RBACPermissionDeniedException, NoSuchObjectException {

        MethodProfile mp = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainLocalStub.class,
                                   "setGroupData",
                                   new Class[] { UserSessionKey.class,
                                                 GroupDO.class },
                                   "Call through local API layer.");
        }

        try {
            // If this throws, the lock clearing below still runs before the exception leaves the
            // method.
            impl.setGroupData(userSessionKey, groupData);
        } catch (javax.ejb.EJBException e) {

            Exception revised = null;
            Exception original = e;
            int i = 0;
            do {
                revised = e.getCausedByException();
                if (revised != null) {
                    if (++i >= 10)
                        break;
                    if (revised instanceof javax.ejb.EJBException) {
                        e = (javax.ejb.EJBException) revised;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            } while (true);
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (mp != null)
                    mp.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof AbortEventException) {
                if (mp != null)
                    mp.setException(e.getCausedByException());
                throw (AbortEventException) e.getCausedByException();
            }

            if (mp != null)
                mp.setException((Throwable) original);
            throw new SfSystemException((Throwable) original);

        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException((Throwable) e);
            throw new InvalidUserSessionException();
        } finally {

            // If we are not performing the clearFinishedTransactionLocks operation,
            // call it.

            if (!"clearFinishedTransactionLocks".equals("setGroupData")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(userSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null)
                    mp.end();
            }
        }

    }

    /**
     * Same wrapping as getAttachmentCount. Locks are cleared even when the delegate fails partway
     * through creating the group, because the finally block runs on every path.
     */
    @Override
    public GroupDO createGroup(UserSessionKey userSessionKey, String fullName, String description) throws com.jalvinex.sf.server.services.group.InvalidGroupnameException, NameAlreadyExistsException, RBACPermissionDeniedException {

        MethodProfile mp = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainLocalStub.class,
                                   "createGroup",
                                   new Class[] { UserSessionKey.class,
                                                 String.class,
                                                 String.class },
                                   "Call through local API layer.");
        }

        try {
            return impl.createGroup(userSessionKey, fullName, description);
        } catch (javax.ejb.EJBException e) {

            Exception revised = null;
            Exception original = e;
            int i = 0;
            do {
                revised = e.getCausedByException();
                if (revised != null) {
                    if (++i >= 10)
                        break;
                    if (revised instanceof javax.ejb.EJBException) {
                        e = (javax.ejb.EJBException) revised;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            } while (true);
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (mp != null)
                    mp.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof AbortEventException) {
                if (mp != null)
                    mp.setException(e.getCausedByException());
                throw (AbortEventException) e.getCausedByException();
            }

            if (mp != null)
                mp.setException((Throwable) original);
            throw new SfSystemException((Throwable) original);

        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException((Throwable) e);
            throw new InvalidUserSessionException();
        } finally {

            // If we are not performing the clearFinishedTransactionLocks operation,
            // call it.

            if (!"clearFinishedTransactionLocks".equals("createGroup")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // As in every method here, this runs after the delegate, so a failure in
                // clearFinishedTransactionLocks can replace a successfully created group's return
                // value with an exception.
                api.clearFinishedTransactionLocks(userSessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null)
                    mp.end();
            }
        }

    }

}
