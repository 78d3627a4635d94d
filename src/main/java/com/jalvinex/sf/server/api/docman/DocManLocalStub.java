/*
 * Adapts the DocMan interface to a local DocManLocal bean. initConnection looks the bean up once
 * through JNDI and its home, and every other method passes its arguments unchanged to the bean
 * method of the same name, returning that result. Each forwarding method wraps the call in the
 * same frame: an optional MethodProfile when API profiling is on, and translation of EJBException
 * chains and session-key failures into the exceptions DocMan callers see. A finally step then asks
 * the SfMain stub to clear finished transaction locks for the session. The impl field is the only
 * shared state, so initConnection has to run before any forwarding call.
 */
package com.jalvinex.sf.server.api.docman;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.common.util.NoSuchVersionedObjectException;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.docman.CreatedReviewList;
import com.jalvinex.sf.server.services.docman.DocumentDO;
import com.jalvinex.sf.server.services.docman.DocumentFolderDO;
import com.jalvinex.sf.server.services.docman.DocumentFolderList;
import com.jalvinex.sf.server.services.docman.DocumentList;
import com.jalvinex.sf.server.services.docman.DocumentReviewDO;
import com.jalvinex.sf.server.services.docman.DocumentReviewList;
import com.jalvinex.sf.server.services.docman.InvalidDocumentAssociationException;
import com.jalvinex.sf.server.services.docman.InvalidDocumentAssociationStatusException;
import com.jalvinex.sf.server.services.docman.InvalidDocumentContentException;
import com.jalvinex.sf.server.services.docman.InvalidDocumentStatusException;
import com.jalvinex.sf.server.services.docman.InvalidDueDateException;
import com.jalvinex.sf.server.services.docman.InvalidOptionalReviewerException;
import com.jalvinex.sf.server.services.docman.OutstandingReviewList;
import com.jalvinex.sf.server.services.docman.ReviewResponseList;
import com.jalvinex.sf.server.services.docman.ReviewerRequiredException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.DocumentFolderKey;
import com.jalvinex.sf.server.types.DocumentReviewKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

/**
 * Holds no state besides the delegate. Overloads such as the four getDocumentData methods each
 * forward to the matching overload on the delegate. Each forwarding method repeats the whole
 * frame, including its own parameter-type array for the profile.
 */
public class DocManLocalStub extends ClientSideLocalStub implements DocMan {
    /**
     * Set only by initConnection and never reset. Because it is private, nothing outside this
     * class can assign it. Until initConnection succeeds, every forwarding method fails with a
     * NullPointerException at the delegate call. Neither catch clause handles that exception,
     * although the finally block still runs.
     */
    private DocManLocal impl;

    /**
     * Caps the unwrapping loops. The counter is incremented before the comparison, so at most nine
     * nested EJBException layers below the caught one are stepped through. A deeper chain leaves e
     * on an EJBException whose cause is still an EJBException, and that case ends in the
     * SfSystemException branch.
     */
    private static final int MAX_EXCEPTION_DEPTH = 10;

    /**
     * Looks up the local home under the stub's local JNDI name and creates the bean only when impl
     * is still null. Later calls do nothing, so one delegate serves every forwarding call on this
     * instance. A naming or creation failure propagates through the throws Exception clause and
     * leaves impl null, so a later call tries again.
     */
    public void initConnection() throws Exception {
        if (this.impl == null) {
            InitialContext jndiContext = getInitialContext();
            // The cast requires the name to be bound to a DocManLocalHome; any other binding makes
            // initConnection throw ClassCastException before impl is assigned.
            DocManLocalHome implHome = (DocManLocalHome) jndiContext.lookup(getLocalJndiName());
            this.impl = implHome.create();
        }
    }

    /**
     * Forwards the session key and folder path to the delegate's deleteDocumentFolder. Any
     * exception that is neither an EJBException nor an InvalidSessionKeyException leaves this
     * method untouched and is not recorded on the profile. The finally block still runs in that
     * case.
     */
    public void deleteDocumentFolder(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath folderPath) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        MethodProfile profile = null;
        // Profiling is checked once at entry. When it is off, profile stays null and every
        // setException and end call below is skipped, while the exception translation itself
        // behaves the same.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array repeats this method's parameter types; together with the name it
            // identifies the call in the profile. The label string is the same for every method in
            // this stub.
            profile = new MethodProfile(DocManLocalStub.class, "deleteDocumentFolder",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class}
                    , "Call through local API layer.");
        }

        try {
            this.impl.deleteDocumentFolder(sessionKey, folderPath);
        } catch (javax.ejb.EJBException e1) {
            // Walks down getCausedByException links while each cause is itself an EJBException,
            // leaving e on the deepest one reached. Example: caught A wraps EJBException B, which
            // wraps InvalidPathException P. On pass 1, e becomes B and e2 becomes P. On pass 2, P
            // is not an EJBException, so the loop breaks. e is B, and P is what gets rethrown
            // below.
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            // Kept apart from e because e moves down the chain. This outermost exception is what
            // the profile records and what the SfSystemException receives when no recognised cause
            // is found.
            EJBException originalEJBEx = e;
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            // The cause of the deepest EJBException reached decides the outcome. An
            // InvalidPathException or AbortEventException is rethrown as the same object, not
            // wrapped. This method declares neither type, so both must be unchecked exceptions for
            // the throw to compile.
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    // The profile records the cause that is actually thrown, not the EJBException
                    // that carried it.
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                // Any other cause ends up here, including no cause at all. With a bare
                // EJBException whose getCausedByException is null, the loop never runs and e stays
                // the caught exception. Both instanceof tests are then false on null.
                if (profile != null) {
                    // Records the outermost EJBException rather than the deepest one the loop
                    // reached, matching the argument given to SfSystemException on the next line.
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            // A session-key failure from the delegate becomes a fresh InvalidUserSessionException
            // built with no arguments, so the thrown exception carries no link to the original.
            // The profile, when present, is the only place that keeps it.
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Both operands are different string literals, so this test is always true. The lock
            // clearing below runs after every call of this method, whether the delegate returned
            // normally or an exception is leaving.
            if (!"clearFinishedTransactionLocks".equals("deleteDocumentFolder")) {
                // The SfMain stub is fetched from the factory on each call and cast to SfMain;
                // this class keeps no reference to it between calls.
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Runs before profile.end, so the recorded time includes it. If this call throws,
                // its exception replaces whatever was leaving the method, and the profile is never
                // ended.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            // The global flag is read again here. A profile started while profiling was on stays
            // unended if profiling is switched off during the call. The null test covers calls
            // that began with profiling off.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Passes the session key, the source folder path and the destination folder path, in that
     * order, to the delegate's moveDocumentFolder. Neither path is checked here, so null or
     * identical paths reach the delegate as given.
     */
    public void moveDocumentFolder(com.jalvinex.sf.server.types.UserSessionKey sessionKey, FolderPath folderPath, FolderPath destinationFolderPath) throws RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "moveDocumentFolder",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, FolderPath.class, FolderPath.class}
                    , "Call through local API layer.");
        }

        try {
            // The delegate receives the two FolderPath arguments in the same order. Swapping them
            // at a call site still compiles because both have the same type.
            this.impl.moveDocumentFolder(sessionKey, folderPath, destinationFolderPath);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            // Trace with three layers: caught A wraps B, which wraps C, and C has no cause. Pass 1
            // sets e to B. Pass 2 sets e to C and e2 to null, which ends the loop. C's cause is
            // null, so the result is an SfSystemException built from A.
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            // The instanceof test guards the cast on the throw line, so the cast cannot fail. The
            // thrown object is the cause itself, and its stack trace points to where it was
            // created, not to this stub.
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Callers of moveDocumentFolder therefore never see InvalidSessionKeyException; a
            // rejected session arrives as InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // For equals, the comparison of two fixed, different literals is always false, so the
            // negation makes clearFinishedTransactionLocks unconditional for this method.
            if (!"clearFinishedTransactionLocks".equals("moveDocumentFolder")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Hands all thirteen arguments to the delegate's createDocument in declaration order and
     * returns its DocumentDO. fileSize and createLocked are primitives, so they can never be null.
     * The strings, locale, folder and fileKey are passed on without any check.
     */
    public DocumentDO createDocument(com.jalvinex.sf.server.types.UserSessionKey sessionKey, FolderPath folder, String title, String description, String versionComment, java.util.Locale locale, String mimeType, String fileName, GuidKey fileKey, long fileSize, String fileUrl, String status, boolean createLocked) throws com.jalvinex.sf.server.services.docman.InvalidDocumentContentException, InvalidDocumentAssociationException, InvalidDocumentAssociationStatusException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Primitive parameters appear in the Class array as long.class and boolean.class,
            // matching the declared signature rather than the wrapper classes.
            profile = new MethodProfile(DocManLocalStub.class, "createDocument",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, FolderPath.class, String.class, String.class, String.class, java.util.Locale.class, String.class, String.class, GuidKey.class, long.class, String.class, String.class, boolean.class}
                    , "Call through local API layer.");
        }

        try {
            // The returned object reaches the caller after the finally block finishes. Only an
            // exception thrown from the finally block can stop it.
            return this.impl.createDocument(sessionKey, folder, title, description, versionComment, locale, mimeType, fileName, fileKey, fileSize, fileUrl, status, createLocked);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            // Example at the cap: the caught exception followed by ten more nested EJBExceptions.
            // After nine passes, exceptionDepth becomes 10 on the next check and the loop stops
            // with e on the tenth layer, whose cause is the eleventh EJBException. Neither
            // recognised type matches, so the else branch wraps the caught exception.
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                // Rethrowing the cause itself drops the EJBException layers around it. From the
                // thrown object alone, the caller cannot tell that the failure came wrapped by the
                // container.
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                // InvalidDocumentContentException and the two association exceptions declared
                // above get no special handling. If one arrives only as the cause of an
                // EJBException, it is reported as SfSystemException rather than as itself.
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("createDocument")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            // profile.end is the last step. It runs on success and after every exception path
            // above, unless the lock clearing just before it throws.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same argument order as createDocument with associationKey and associationDescription
     * appended. All fifteen are forwarded to the delegate's createDocumentWithAssociation, and its
     * DocumentDO comes back unchanged.
     */
    public DocumentDO createDocumentWithAssociation(UserSessionKey sessionKey, FolderPath folder, String title, String description, String versionComment, java.util.Locale locale, String mimeType, String fileName, GuidKey fileKey, long fileSize, String fileUrl, String status, boolean createLocked, ObjectKey associationKey, String associationDescription) throws InvalidDocumentContentException, InvalidDocumentAssociationException, InvalidDocumentAssociationStatusException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Recorded under its own method name, so its profile entries differ from
            // createDocument's even though the first thirteen parameter types match.
            profile = new MethodProfile(DocManLocalStub.class, "createDocumentWithAssociation",
                    new Class[]{UserSessionKey.class, FolderPath.class, String.class, String.class, String.class, java.util.Locale.class, String.class, String.class, GuidKey.class, long.class, String.class, String.class, boolean.class, ObjectKey.class, String.class}
                    , "Call through local API layer.");
        }

        try {
            // The stub does not look at the association arguments; how they are combined with the
            // new document depends on the delegate alone.
            return this.impl.createDocumentWithAssociation(sessionKey, folder, title, description, versionComment, locale, mimeType, fileName, fileKey, fileSize, fileUrl, status, createLocked, associationKey, associationDescription);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            // Trace with the recognised cause one layer down: caught A wraps AbortEventException
            // X. The first pass finds that X is not an EJBException and breaks with e still A. X
            // itself is then thrown, and the profile records X.
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            // The InvalidSessionKeyException is only recorded here; it is never rethrown or
            // chained to the new exception.
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Lock clearing is requested even when creation failed or was aborted, because this
            // guard sits in the finally block.
            if (!"clearFinishedTransactionLocks".equals("createDocumentWithAssociation")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * First of four getDocumentData overloads; this one takes an item path and returns the
     * delegate's DocumentDO. It declares no checked exceptions, so every failure it lets through
     * is unchecked.
     */
    public DocumentDO getDocumentData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ItemPath documentPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // All four overloads are recorded under the name getDocumentData. Only the Class array
            // differs; here it holds UserSessionKey and ItemPath.
            profile = new MethodProfile(DocManLocalStub.class, "getDocumentData",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ItemPath.class}
                    , "Call through local API layer.");
        }

        try {
            // The DocumentDO reference comes straight from the delegate. The finally block runs
            // before the caller receives it but does not touch it.
            return this.impl.getDocumentData(sessionKey, documentPath);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            // Shallow case: caught A whose cause is a NullPointerException. The single pass breaks
            // at once and e stays A. The cause is neither recognised type, so the caller gets an
            // SfSystemException built from A.
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                // This overload declares no exceptions, so SfSystemException, like
                // InvalidUserSessionException further down, must be unchecked for the throw to
                // compile.
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Every catch clause ends in a throw. The method either returns the delegate's value
            // or throws, and never returns null in place of a failure.
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getDocumentData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Adds an int version to the item-path form and forwards it to the delegate's matching
     * overload. No range check is applied, so zero or negative versions reach the delegate. A
     * NoSuchVersionedObjectException thrown directly by the delegate passes through; one arriving
     * only as an EJBException cause ends up wrapped.
     */
    public DocumentDO getDocumentData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ItemPath documentPath, int version) throws NoSuchVersionedObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // int.class stands for the primitive version parameter in the profile signature.
            profile = new MethodProfile(DocManLocalStub.class, "getDocumentData",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ItemPath.class, int.class}
                    , "Call through local API layer.");
        }

        try {
            return this.impl.getDocumentData(sessionKey, documentPath, version);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            // Trace: the delegate's EJBException wraps a second EJBException that has no cause.
            // Pass 1 moves e to the inner one and sets e2 to null, which ends the loop. The null
            // cause sends control to the SfSystemException branch, built from the outer exception.
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // The method name compared here is the same in all four overloads and never matches,
            // so each of them clears locks.
            if (!"clearFinishedTransactionLocks".equals("getDocumentData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Looks the document up by a DocumentVersionKey rather than a path and passes checkForALM
     * through unchanged. This stub neither reads nor defaults the flag; its meaning is up to the
     * delegate.
     */
    public DocumentDO getDocumentData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.DocumentVersionKey versionKey, boolean checkForALM) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "getDocumentData",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.DocumentVersionKey.class, boolean.class}
                    , "Call through local API layer.");
        }

        try {
            // checkForALM is the third argument to the delegate, after the version key, matching
            // this method's own order.
            return this.impl.getDocumentData(sessionKey, versionKey, checkForALM);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            // The counter starts at 0 and is incremented before each comparison, so the first pass
            // runs with exceptionDepth 1 and the last permitted pass with 9.
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            // A key-based lookup is still handled by the InvalidPathException test. If the deepest
            // cause has that type, it is rethrown exactly as in the path-based overloads.
            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            // profile.setException receives the InvalidSessionKeyException, while the caller
            // receives an InvalidUserSessionException.
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getDocumentData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Two-argument key overload: forwards the session and the DocumentVersionKey to the delegate
     * without any checkForALM flag, leaving that case entirely to the delegate's overload.
     */
    public DocumentDO getDocumentData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.DocumentVersionKey versionKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "getDocumentData",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.DocumentVersionKey.class}
                    , "Call through local API layer.");
        }

        try {
            return this.impl.getDocumentData(sessionKey, versionKey);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            // Example: the delegate's EJBException wraps another EJBException, which wraps an
            // AbortEventException. The loop stops on the inner EJBException, and the abort is
            // rethrown unchanged.
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                // An AbortEventException leaving here keeps its own type, so callers can tell it
                // apart from the SfSystemException used for other causes.
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getDocumentData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Called with the same sessionKey the caller passed, including null if that is
                // what was given.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Sends a DocumentDO to the delegate's setDocumentData together with the session key and
     * returns nothing. When the delegate throws one of the seven declared exceptions directly,
     * such as VersionMismatchException or FieldValueLengthException, it reaches the caller
     * unchanged.
     */
    public void setDocumentData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, DocumentDO documentData) throws VersionMismatchException, NoSuchObjectException, com.jalvinex.sf.server.services.user.InvalidUsernameException, com.jalvinex.sf.server.services.field.FieldValueLengthException, com.jalvinex.sf.server.services.docman.InvalidDocumentContentException, InvalidDocumentAssociationException, InvalidDocumentAssociationStatusException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "setDocumentData",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, DocumentDO.class}
                    , "Call through local API layer.");
        }

        try {
            // documentData is handed over as is. The stub reads none of its fields, so any version
            // or content check happens in the delegate.
            this.impl.setDocumentData(sessionKey, documentData);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            // Trace near the cap: eight nested EJBExceptions under the caught one, the last with
            // an InvalidPathException cause. Eight passes reach the innermost layer. The ninth
            // pass, with exceptionDepth at 9, breaks on the InvalidPathException, which is then
            // thrown.
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // The clearing runs even when the update was rejected, for example with a
            // VersionMismatchException thrown straight from the delegate, because finally also
            // covers exceptions that no catch clause handles.
            if (!"clearFinishedTransactionLocks".equals("setDocumentData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards the DocumentDO together with an association key and an associationDescriptionPrefix
     * to the delegate's method of the same name. The stub neither inspects nor combines the
     * prefix.
     */
    public void setDocumentDataWithAssociation(UserSessionKey sessionKey, DocumentDO documentData, ObjectKey associationKey, String associationDescriptionPrefix) throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException, FieldValueLengthException, InvalidDocumentContentException, InvalidDocumentAssociationException, InvalidDocumentAssociationStatusException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "setDocumentDataWithAssociation",
                    new Class[]{UserSessionKey.class, DocumentDO.class, ObjectKey.class, String.class}
                    , "Call through local API layer.");
        }

        try {
            this.impl.setDocumentDataWithAssociation(sessionKey, documentData, associationKey, associationDescriptionPrefix);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            // Loop invariant: at the start of each pass, e2 is the cause of e. When the loop
            // breaks or hits the cap, e2 and e.getCausedByException() are the same object, which
            // is what the tests below read again.
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // No argument is passed to the new exception, so any message or detail of the
            // session-key failure is unavailable to the caller.
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("setDocumentDataWithAssociation")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Receives only the caller's session key; neither the document nor the association
                // key takes part in the lock clearing.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Folder counterpart of setDocumentData: forwards a DocumentFolderDO to the delegate and
     * returns nothing. VersionMismatchException and NoSuchObjectException reach the caller
     * unchanged when the delegate throws them directly.
     */
    public void setDocumentFolderData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, DocumentFolderDO documentFolderData) throws VersionMismatchException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "setDocumentFolderData",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, DocumentFolderDO.class}
                    , "Call through local API layer.");
        }

        try {
            this.impl.setDocumentFolderData(sessionKey, documentFolderData);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            // Worked case with an unrecognised cause: an IllegalStateException under one
            // intermediate EJBException. Pass 1 moves e to the intermediate, and pass 2 breaks.
            // The IllegalStateException is not rethrown; it stays inside the chain of the
            // SfSystemException built from the caught exception.
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // The compared literal differs from this method's name, so the clearing step is never
            // skipped here.
            if (!"clearFinishedTransactionLocks".equals("setDocumentFolderData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards the folder path and a Filter to the delegate's listDocuments and returns its
     * DocumentList. A null filter is passed on without substitution.
     */
    public DocumentList listDocuments(com.jalvinex.sf.server.types.UserSessionKey sessionKey, FolderPath folderPath, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "listDocuments",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class, Filter.class}
                    , "Call through local API layer.");
        }

        try {
            return this.impl.listDocuments(sessionKey, folderPath, filter);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            // A SearchQuerySyntaxException that reaches this stub only as the cause of an
            // EJBException matches neither test. The caller then gets SfSystemException instead of
            // the declared type.
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                // Only one SfSystemException layer is added, however many EJBException layers the
                // loop stepped through.
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listDocuments")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Lists versions for one item path through the delegate's listDocumentVersions, passing the
     * Filter unchanged. The delegate's DocumentList reference is returned directly.
     */
    public DocumentList listDocumentVersions(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ItemPath itemPath, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "listDocumentVersions",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ItemPath.class, Filter.class}
                    , "Call through local API layer.");
        }

        try {
            // Nothing is done with the result before returning; any paging or ordering comes from
            // the delegate and the filter.
            return this.impl.listDocumentVersions(sessionKey, itemPath, filter);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            // Each pass reads one cause into e2, so the chain is walked one layer per pass. A
            // chain that loops back on itself is still stopped by the cap after nine passes.
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listDocumentVersions")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards the folder path, the currentVersionsOnly flag and filterSet to the delegate's
     * searchDocuments. The flag is a primitive boolean and arrives exactly as passed.
     */
    public DocumentList searchDocuments(com.jalvinex.sf.server.types.UserSessionKey sessionKey, FolderPath folderPath, boolean currentVersionsOnly, Filter filterSet) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // When profiling is disabled, the unwrapping and translation below run the same way; only
        // the recording steps depend on profile.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "searchDocuments",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class, boolean.class, Filter.class}
                    , "Call through local API layer.");
        }

        try {
            return this.impl.searchDocuments(sessionKey, folderPath, currentVersionsOnly, filterSet);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                // Every exit from this catch is a throw, so a search that failed inside the
                // container never yields a DocumentList from this stub.
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("searchDocuments")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards one item path to the delegate's deleteDocument and returns nothing. Like the
     * item-path getDocumentData overload, it declares no checked exceptions.
     */
    public void deleteDocument(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ItemPath documentPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "deleteDocument",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ItemPath.class}
                    , "Call through local API layer.");
        }

        try {
            // Nothing follows the call inside the try, so a normal return goes straight to the
            // finally block.
            this.impl.deleteDocument(sessionKey, documentPath);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                // A deletion failure is reported as SfSystemException for every cause except the
                // two tested types, at whatever depth within the cap the cause sits.
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("deleteDocument")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards an item path and a destination FolderPath to the delegate's moveDocument. The
     * declared InvalidDocumentStatusException and RBACPermissionDeniedException are not translated
     * here.
     */
    public void moveDocument(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ItemPath documentPath, FolderPath destinationPath) throws InvalidDocumentStatusException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "moveDocument",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ItemPath.class, FolderPath.class}
                    , "Call through local API layer.");
        }

        try {
            this.impl.moveDocument(sessionKey, documentPath, destinationPath);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            // Trace with an abort one layer down: caught A has cause AbortEventException X. The
            // first pass breaks with e still A, X is thrown, and the profile records X.
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("moveDocument")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // The destination path plays no part in lock clearing; only the session key is
                // passed.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Asks the delegate to create a folder under parentFolderPath with the given name, title and
     * description, and returns the DocumentFolderDO the delegate builds. The strings are not
     * validated here, so InvalidNameException can only come from the delegate.
     */
    public DocumentFolderDO createDocumentFolder(com.jalvinex.sf.server.types.UserSessionKey sessionKey, FolderPath parentFolderPath, String name, String title, String description) throws ObjectAlreadyExistsException, NoSuchObjectException, InvalidNameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "createDocumentFolder",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, FolderPath.class, String.class, String.class, String.class}
                    , "Call through local API layer.");
        }

        try {
            // The three strings go in the order name, title, description. Mixing them up at a call
            // site still compiles, since all three are String.
            return this.impl.createDocumentFolder(sessionKey, parentFolderPath, name, title, description);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            // If the delegate wraps an ObjectAlreadyExistsException in an EJBException, the loop
            // breaks on it as a non-EJBException cause. It is then reported through
            // SfSystemException because it is neither tested type.
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("createDocumentFolder")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Four-argument form: the folder path, Filter and recursive flag go to the delegate's
     * listDocumentFolders. The five-argument overload below adds excludeFolderPath.
     */
    public DocumentFolderList listDocumentFolders(com.jalvinex.sf.server.types.UserSessionKey sessionKey, FolderPath folderPath, Filter filters, boolean recursive) throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Recorded under the same name as the five-argument form; the two Class arrays differ
            // only by the trailing boolean.class.
            profile = new MethodProfile(DocManLocalStub.class, "listDocumentFolders",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, FolderPath.class, Filter.class, boolean.class}
                    , "Call through local API layer.");
        }

        try {
            // recursive is forwarded as the fourth argument, with no default applied here.
            return this.impl.listDocumentFolders(sessionKey, folderPath, filters, recursive);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listDocumentFolders")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Adds excludeFolderPath to the folder listing. Both booleans are forwarded in the order
     * recursive, then excludeFolderPath. Swapping them at a call site still compiles but sends a
     * different request.
     */
    public DocumentFolderList listDocumentFolders(com.jalvinex.sf.server.types.UserSessionKey sessionKey, FolderPath folderPath, Filter filters, boolean recursive, boolean excludeFolderPath) throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "listDocumentFolders",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, FolderPath.class, Filter.class, boolean.class, boolean.class}
                    , "Call through local API layer.");
        }

        try {
            // The delegate's five-argument overload is chosen at compile time by the extra
            // boolean.
            return this.impl.listDocumentFolders(sessionKey, folderPath, filters, recursive, excludeFolderPath);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            // Trace through two intermediates: A wraps B, which wraps C, which wraps
            // SearchQuerySyntaxException S. Passes one and two move e to B and then C, and pass
            // three breaks on S. S is neither tested type, so the caller gets an SfSystemException
            // built from A.
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listDocumentFolders")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes a ProjectPath instead of a FolderPath and forwards it with the filters to the
     * delegate's listDocumentFoldersBasic. There is no recursive flag in this form.
     */
    public DocumentFolderList listDocumentFoldersBasic(com.jalvinex.sf.server.types.UserSessionKey sessionKey, ProjectPath projectPath, Filter filters) throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "listDocumentFoldersBasic",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, ProjectPath.class, Filter.class}
                    , "Call through local API layer.");
        }

        try {
            // The ProjectPath is passed as received, and the delegate's list comes back unchanged.
            return this.impl.listDocumentFoldersBasic(sessionKey, projectPath, filters);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listDocumentFoldersBasic")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same parameters as listDocumentFoldersBasic, forwarded to the delegate's
     * listDocumentFoldersNoRbacCheck. The stub performs no access checks in either method, so any
     * difference between them lies in the delegate.
     */
    public DocumentFolderList listDocumentFoldersNoRbacCheck(com.jalvinex.sf.server.types.UserSessionKey sessionKey, ProjectPath projectPath, Filter filters) throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "listDocumentFoldersNoRbacCheck",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, ProjectPath.class, Filter.class}
                    , "Call through local API layer.");
        }

        try {
            // Exception translation and lock clearing around this call are identical to
            // listDocumentFoldersBasic.
            return this.impl.listDocumentFoldersNoRbacCheck(sessionKey, projectPath, filters);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listDocumentFoldersNoRbacCheck")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the delegate's DocumentFolderDO for a folder path. No checked exceptions are
     * declared, so any failure the caller sees is unchecked, such as an InvalidPathException
     * unwrapped below or the SfSystemException fallback.
     */
    public DocumentFolderDO getDocumentFolderData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, FolderPath folderPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "getDocumentFolderData",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, FolderPath.class}
                    , "Call through local API layer.");
        }

        try {
            return this.impl.getDocumentFolderData(sessionKey, folderPath);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                // When profiling is on, each catch path makes exactly one setException call before
                // its throw. A successful call makes none, and the profile is simply ended.
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getDocumentFolderData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards nine arguments to the delegate's createReview and returns its DocumentReviewDO.
     * They include the current version number, a due date and two String arrays of reviewer names.
     * The arrays are passed as the same references, and null or empty arrays are not rejected
     * here.
     */
    public DocumentReviewDO createReview(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ItemPath path, int currentVersion, String title, String description, java.util.Date dueDate, String[] requiredReviewers, String[] optionalReviewers, boolean attachDocument) throws ReviewerRequiredException, com.jalvinex.sf.server.services.user.InvalidUsernameException, ObjectAlreadyExistsException, InvalidOptionalReviewerException, InvalidDueDateException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Array parameter types appear as String[].class in the profile signature.
            profile = new MethodProfile(DocManLocalStub.class, "createReview",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ItemPath.class, int.class, String.class, String.class, java.util.Date.class, String[].class, String[].class, boolean.class}
                    , "Call through local API layer.");
        }

        try {
            // dueDate is passed as a java.util.Date reference; a null date is not replaced or
            // checked by the stub.
            return this.impl.createReview(sessionKey, path, currentVersion, title, description, dueDate, requiredReviewers, optionalReviewers, attachDocument);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            // Trace: the delegate's EJBException carries a ReviewerRequiredException directly. The
            // first pass breaks on it, and because it is neither tested type, it is reported
            // inside an SfSystemException rather than as the declared exception.
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("createReview")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the delegate's DocumentReviewDO for a DocumentReviewKey. This method declares
     * InvalidPathException, the same type the unwrapping branch rethrows, so here the rethrow
     * matches a declared exception.
     */
    public DocumentReviewDO getDocumentReviewData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, DocumentReviewKey documentReviewKey) throws NoSuchObjectException, com.jalvinex.sf.server.services.core.InvalidPathException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "getDocumentReviewData",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, DocumentReviewKey.class}
                    , "Call through local API layer.");
        }

        try {
            // The key is passed unchanged; a null key reaches the delegate.
            return this.impl.getDocumentReviewData(sessionKey, documentReviewKey);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                // The cast target is the imported InvalidPathException, the same type named fully
                // qualified in this method's throws clause.
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getDocumentReviewData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Adds checkForALM and forwards it unchanged to the delegate's three-argument
     * getDocumentReviewData. The two-argument form above passes no flag at all.
     */
    public DocumentReviewDO getDocumentReviewData(UserSessionKey sessionKey, DocumentReviewKey documentReviewKey, boolean checkForALM) throws NoSuchObjectException, InvalidPathException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "getDocumentReviewData",
                    new Class[]{UserSessionKey.class, DocumentReviewKey.class, boolean.class}
                    , "Call through local API layer.");
        }

        try {
            return this.impl.getDocumentReviewData(sessionKey, documentReviewKey, checkForALM);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            // Mixed chain: caught A wraps InvalidPathException P, which itself has a cause. The
            // loop stops at P on the first pass because P is not an EJBException, so P's own
            // causes are never examined.
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getDocumentReviewData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the delegate's UserList for the review key named id. The key is passed exactly as
     * the other review methods pass theirs.
     */
    public UserList getRequiredReviewers(com.jalvinex.sf.server.types.UserSessionKey sessionKey, DocumentReviewKey id) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "getRequiredReviewers",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, DocumentReviewKey.class}
                    , "Call through local API layer.");
        }

        try {
            // Both the list and any exception come straight from the delegate call on this line.
            return this.impl.getRequiredReviewers(sessionKey, id);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getRequiredReviewers")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Counterpart of getRequiredReviewers that calls the delegate's getOptionalReviewers with the
     * same two arguments. The two methods differ only in the delegate method called and the
     * profile name.
     */
    public UserList getOptionalReviewers(com.jalvinex.sf.server.types.UserSessionKey sessionKey, DocumentReviewKey id) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "getOptionalReviewers",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, DocumentReviewKey.class}
                    , "Call through local API layer.");
        }

        try {
            return this.impl.getOptionalReviewers(sessionKey, id);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getOptionalReviewers")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards the review key to the delegate's getOutstandingRequiredReviewers and returns its
     * UserList unmodified. It declares no checked exceptions.
     */
    public UserList getOutstandingRequiredReviewers(com.jalvinex.sf.server.types.UserSessionKey sessionKey, DocumentReviewKey id) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "getOutstandingRequiredReviewers",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, DocumentReviewKey.class}
                    , "Call through local API layer.");
        }

        try {
            return this.impl.getOutstandingRequiredReviewers(sessionKey, id);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            // The loop exits in one of three ways: the cause chain ends, a non-EJBException cause
            // is found, or exceptionDepth reaches 10. In every case e is an EJBException, so the
            // tests below can always call getCausedByException on it.
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getOutstandingRequiredReviewers")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Optional-reviewer twin of the method above, forwarding the same arguments to the delegate's
     * getOutstandingOptionalReviewers.
     */
    public UserList getOutstandingOptionalReviewers(com.jalvinex.sf.server.types.UserSessionKey sessionKey, DocumentReviewKey id) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "getOutstandingOptionalReviewers",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, DocumentReviewKey.class}
                    , "Call through local API layer.");
        }

        try {
            return this.impl.getOutstandingOptionalReviewers(sessionKey, id);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    // Even when the loop moved e several layers down, the profile receives the
                    // outermost EJBException, the same one given to SfSystemException.
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getOutstandingOptionalReviewers")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the delegate's boolean for an item path. As a primitive result it cannot be null. On
     * any translated failure the method throws instead of returning false.
     */
    public boolean hasActiveReviews(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ItemPath path) throws RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "hasActiveReviews",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ItemPath.class}
                    , "Call through local API layer.");
        }

        try {
            return this.impl.hasActiveReviews(sessionKey, path);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("hasActiveReviews")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the delegate's DocumentReviewList for an item path. A declared
     * RBACPermissionDeniedException thrown directly by the delegate passes through unchanged.
     */
    public DocumentReviewList listReviews(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ItemPath path) throws RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "listReviews",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ItemPath.class}
                    , "Call through local API layer.");
        }

        try {
            // The list is returned as received, with no filtering by this stub.
            return this.impl.listReviews(sessionKey, path);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listReviews")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards the document path, review key, message body and attachDocument flag to the
     * delegate's sendReviewReminderEmail. The body string is passed without formatting, escaping
     * or a length check.
     */
    public void sendReviewReminderEmail(UserSessionKey sessionKey, ItemPath documentPath, DocumentReviewKey key, String body, boolean attachDocument) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "sendReviewReminderEmail",
                    new Class[]{UserSessionKey.class, ItemPath.class, DocumentReviewKey.class, String.class, boolean.class}
                    , "Call through local API layer.");
        }

        try {
            this.impl.sendReviewReminderEmail(sessionKey, documentPath, key, body, attachDocument);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("sendReviewReminderEmail")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // If the delegate completed its work and this lock-clearing call then throws, the
                // caller sees that exception even though the delegate call itself succeeded.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards the review key as id and a newStatus string to the delegate's closeReview. The
     * status value is not checked here, so InvalidDocumentStatusException can only come from the
     * delegate.
     */
    public void closeReview(com.jalvinex.sf.server.types.UserSessionKey sessionKey, DocumentReviewKey id, String newStatus) throws NoSuchObjectException, InvalidDocumentStatusException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "closeReview",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, DocumentReviewKey.class, String.class}
                    , "Call through local API layer.");
        }

        try {
            // Nothing is returned, so the caller learns the outcome only from whether an exception
            // is thrown.
            this.impl.closeReview(sessionKey, id, newStatus);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("closeReview")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Four-argument isReviewer: passes the review key, a username and the checkForALM flag to the
     * delegate and returns its boolean. The three-argument overload below omits the flag.
     */
    public boolean isReviewer(UserSessionKey sessionKey, DocumentReviewKey documentReviewKey, String username, boolean checkForALM) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Both isReviewer overloads are recorded under one name; the trailing boolean.class
            // distinguishes this one.
            profile = new MethodProfile(DocManLocalStub.class, "isReviewer",
                    new Class[]{UserSessionKey.class, DocumentReviewKey.class, String.class, boolean.class}
                    , "Call through local API layer.");
        }

        try {
            return this.impl.isReviewer(sessionKey, documentReviewKey, username, checkForALM);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("isReviewer")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Three-argument isReviewer, forwarding the session key, review key and username to the
     * delegate's overload without a flag and returning its boolean as is.
     */
    public boolean isReviewer(com.jalvinex.sf.server.types.UserSessionKey sessionKey, DocumentReviewKey documentReviewKey, String username) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "isReviewer",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, DocumentReviewKey.class, String.class}
                    , "Call through local API layer.");
        }

        try {
            return this.impl.isReviewer(sessionKey, documentReviewKey, username);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            // The translation depends only on the chain. Example: an EJBException wrapping an
            // EJBException wrapping NoSuchObjectException yields SfSystemException, not the
            // declared NoSuchObjectException.
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("isReviewer")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Single-file form: forwards the comment and one StoredFileDO to the delegate. A null
     * storedFile reaches the delegate as is. The array form below calls a separate delegate
     * overload.
     */
    public void submitReviewResponse(com.jalvinex.sf.server.types.UserSessionKey sessionKey, DocumentReviewKey documentReviewKey, String comment, StoredFileDO storedFile) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // StoredFileDO.class here and StoredFileDO[].class in the next method are what
            // separate the two overloads in the profile.
            profile = new MethodProfile(DocManLocalStub.class, "submitReviewResponse",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, DocumentReviewKey.class, String.class, StoredFileDO.class}
                    , "Call through local API layer.");
        }

        try {
            this.impl.submitReviewResponse(sessionKey, documentReviewKey, comment, storedFile);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("submitReviewResponse")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Array form of submitReviewResponse. The stub passes the array reference on without iterating
     * it, so an empty or null array is handled, or rejected, only by the delegate.
     */
    public void submitReviewResponse(com.jalvinex.sf.server.types.UserSessionKey sessionKey, DocumentReviewKey documentReviewKey, String comment, StoredFileDO[] storedFiles) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "submitReviewResponse",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, DocumentReviewKey.class, String.class, StoredFileDO[].class}
                    , "Call through local API layer.");
        }

        try {
            // The comment string and files reach the delegate in the same positions as in the
            // single-file form.
            this.impl.submitReviewResponse(sessionKey, documentReviewKey, comment, storedFiles);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("submitReviewResponse")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the delegate's ReviewResponseList for a review key. No checked exceptions are
     * declared.
     */
    public ReviewResponseList listReviewResponses(com.jalvinex.sf.server.types.UserSessionKey sessionKey, DocumentReviewKey documentReviewKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "listReviewResponses",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, DocumentReviewKey.class}
                    , "Call through local API layer.");
        }

        try {
            return this.impl.listReviewResponses(sessionKey, documentReviewKey);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Like every method here, a bad session surfaces as InvalidUserSessionException even
            // for this read-only listing.
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listReviewResponses")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards the review key, a new title, both reviewer arrays and a due date to the delegate's
     * editReview. The order differs from createReview, with dueDate last, so callers have to
     * follow this signature.
     */
    public void editReview(com.jalvinex.sf.server.types.UserSessionKey sessionKey, DocumentReviewKey reviewKey, String title, String[] requiredReviewers, String[] optionalReviewers, java.util.Date dueDate) throws NoSuchObjectException, InvalidOptionalReviewerException, com.jalvinex.sf.server.services.user.InvalidUsernameException, InvalidDueDateException, VersionMismatchException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "editReview",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, DocumentReviewKey.class, String.class, String[].class, String[].class, java.util.Date.class}
                    , "Call through local API layer.");
        }

        try {
            // Argument order here is title, required reviewers, optional reviewers, dueDate. Both
            // arrays share a type, so swapping them compiles.
            this.impl.editReview(sessionKey, reviewKey, title, requiredReviewers, optionalReviewers, dueDate);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            // Example: caught A wraps VersionMismatchException V. The first pass breaks on V,
            // which is neither tested type, so the caller gets SfSystemException built from A
            // instead of the declared VersionMismatchException.
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("editReview")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards the project path, username, filters and numRows to the delegate's
     * listCreatedReviews. numRows is not bounded here, so zero or negative values go to the
     * delegate as given.
     */
    public CreatedReviewList listCreatedReviews(com.jalvinex.sf.server.types.UserSessionKey sessionKey, ProjectPath projectPath, String username, Filter filters, int numRows) throws SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "listCreatedReviews",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, ProjectPath.class, String.class, Filter.class, int.class}
                    , "Call through local API layer.");
        }

        try {
            // username and filters follow projectPath in this order; a null username reaches the
            // delegate unchanged.
            return this.impl.listCreatedReviews(sessionKey, projectPath, username, filters, numRows);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listCreatedReviews")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same argument shape as listCreatedReviews, sent to the delegate's listOutstandingReviews.
     * This one also declares InvalidUsernameException, which passes through untouched when the
     * delegate throws it directly.
     */
    public OutstandingReviewList listOutstandingReviews(com.jalvinex.sf.server.types.UserSessionKey sessionKey, ProjectPath projectPath, String username, Filter filter, int numRows) throws SearchQuerySyntaxException, com.jalvinex.sf.server.services.user.InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "listOutstandingReviews",
                    new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, ProjectPath.class, String.class, Filter.class, int.class}
                    , "Call through local API layer.");
        }

        try {
            return this.impl.listOutstandingReviews(sessionKey, projectPath, username, filter, numRows);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            // An InvalidUsernameException that reaches the stub only as an EJBException cause is
            // not among the tested types and ends up wrapped in SfSystemException.
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listOutstandingReviews")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards a parent folder path and an array of DocumentFolderKey to the delegate. The array's
     * order and contents are left as given, so duplicate or missing keys are for the delegate to
     * handle.
     */
    public void setDocumentFolderDisplayOrder(UserSessionKey sessionKey, FolderPath parentFolderPath, DocumentFolderKey[] documentFolderKeys) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(DocManLocalStub.class, "setDocumentFolderDisplayOrder",
                    new Class[]{UserSessionKey.class, FolderPath.class, DocumentFolderKey[].class}
                    , "Call through local API layer.");
        }

        try {
            // The array reference is passed on without being read; an empty array reaches the
            // delegate unchanged.
            this.impl.setDocumentFolderDisplayOrder(sessionKey, parentFolderPath, documentFolderKeys);
        } catch (javax.ejb.EJBException e1) {
            int exceptionDepth = 0;
            Exception e2 = e1.getCausedByException();
            EJBException e = e1;
            EJBException originalEJBEx = e;
            while (e2 != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH) {
                if (e2 instanceof EJBException) {
                    e = (EJBException) e2;
                    e2 = e.getCausedByException();
                } else {
                    // pop the loop when the exception is non-EJBException
                    break;
                }
            }

            if (e.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (InvalidPathException) e.getCausedByException();
            } else if (e.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(e.getCausedByException());
                }
                throw (AbortEventException) e.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(originalEJBEx);
                }
                throw new SfSystemException(originalEJBEx);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("setDocumentFolderDisplayOrder")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            // The profile for this call ends only after the lock clearing above has returned.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

}
