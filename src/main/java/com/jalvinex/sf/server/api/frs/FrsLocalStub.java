/*
 * Adapts the Frs operations on packages, releases, release files, a cached map of latest file
 * modification dates, and artifacts found in, resolved in or planned for a release onto a local
 * EJB object, which initConnection looks up once and keeps in impl. Every operation method follows
 * the same path: it opens a MethodProfile if profiling is on, forwards its arguments unchanged to
 * impl, and returns any result of impl unchanged. An EJBException is unwrapped to surface an
 * InvalidPathException or AbortEventException and is otherwise wrapped in SfSystemException, while
 * an InvalidSessionKeyException becomes InvalidUserSessionException. A finally block then clears
 * finished transaction locks for the caller's session through the SfMain stub and ends the
 * profile.
 */
package com.jalvinex.sf.server.api.frs;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;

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
import com.jalvinex.sf.server.services.frs.FrsFileDO;
import com.jalvinex.sf.server.services.frs.FrsFileList;
import com.jalvinex.sf.server.services.frs.PackageDO;
import com.jalvinex.sf.server.services.frs.PackageList;
import com.jalvinex.sf.server.services.frs.RelatedReleaseArtifactList;
import com.jalvinex.sf.server.services.frs.ReleaseDO;
import com.jalvinex.sf.server.services.frs.ReleaseList;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Map;
import java.util.Set;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

/**
 * Nothing except initConnection assigns impl, so initConnection must complete before any operation
 * is called; otherwise the first use of impl fails with a NullPointerException. Per call, the
 * profile, the exception walk and the SfMain stub live only in locals, and impl is the only field
 * the methods share.
 */
public class FrsLocalStub extends ClientSideLocalStub implements Frs {

    /**
     * Local EJB object created by initConnection and null until then. Every operation calls
     * straight through it, and nothing here resets it, so one instance serves all later calls on
     * this stub.
     */
    private FrsLocal impl;

    /**
     * Cap on the EJBException unwrapping loops. The loop tests ++count < MAX_EXCEPTION_DEPTH, so
     * it descends at most 9 levels. A chain of the caught exception plus nine inner EJBExceptions
     * is examined in full. A tenth inner one stops the walk, and the call ends in
     * SfSystemException.
     */
    private static final int MAX_EXCEPTION_DEPTH = 10;

    /**
     * Creates the local object only on the first call. A later call finds impl set and does
     * nothing, so it keeps the same instance. A failed lookup or create propagates as the declared
     * Exception and leaves impl null, so the next call tries again from scratch.
     */
    public void initConnection() throws Exception {
        if (this.impl == null) {
            InitialContext jndiContext = this.getInitialContext();
            // The cast to the local home throws ClassCastException if the JNDI name is bound to an
            // object of another type.
            FrsLocalHome implHome = (FrsLocalHome) jndiContext.lookup(this.getLocalJndiName());
            // create() on the local home gives the object that all operation methods delegate to.
            // The result is assigned only after create() returns, so impl never holds a value from
            // a failed attempt.
            this.impl = implHome.create();
        }
    }

    /**
     * Creates a package under a project by passing all seven arguments to impl and returning its
     * PackageDO. ObjectAlreadyExistsException and InvalidNameException are checked exceptions. The
     * EJBException handler cannot intercept them, because EJBException is a RuntimeException.
     */
    public PackageDO createPackage(UserSessionKey userSessionKey, ProjectPath projectPath, String packageItemName, String packageTitle, String packageDescription, String packageStatus, boolean packageIsPublished) throws com.jalvinex.sf.common.ObjectAlreadyExistsException, com.jalvinex.sf.common.InvalidNameException {
        // Stays null unless profiling is on at entry. Every later use checks for null, so with
        // profiling off the call does no profile work at all.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array lists the declared parameter types in order, with boolean.class for
            // the primitive flag, so the profile names this exact signature. It has to be changed
            // together with the parameter list.
            methodProfile = new MethodProfile(FrsLocalStub.class, "createPackage", new Class[]  {UserSessionKey.class, ProjectPath.class, String.class, String.class, String.class, String.class, boolean.class}, "Call through local API layer.");
        }
        try {
            // The only real work of the method. Names, title, status and the published flag go to
            // impl with no checks here, so null or empty strings reach impl as given.
            return this.impl.createPackage(userSessionKey, projectPath, packageItemName, packageTitle, packageDescription, packageStatus, packageIsPublished);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            // Keeps the outermost EJBException, because ejbException is reassigned during the walk
            // down. The final wrap and the profile both use this saved exception.
            EJBException savedEjbException = ejbException;
            // The pre-increment sits before the type check in the loop test. So count grows on
            // every test that finds a non-null cause, even the test that then ends the loop, not
            // only on actual descents.
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Walks down while the cause is itself an EJBException. Example: e wraps E1, which
            // wraps an InvalidPathException P. The first test raises count to 1 and moves to E1.
            // The second raises count to 2 and stops, because P is not an EJBException.
            // ejbException is left as E1, with cause P.
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            // Only the cause of the deepest EJBException reached is inspected. In the example
            // above, E1's cause P matches, so P itself is thrown and the caller sees
            // InvalidPathException instead of a container wrapper. A null cause matches neither
            // test and falls through to the wrap.
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    // The profile records the unwrapped cause, not the EJBException around it.
                    methodProfile.setException(ejbException.getCausedByException());
                }
                // The cause object itself is rethrown, so its message and stack trace are those of
                // the original failure, not of the wrapper.
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            // Reached for any other cause, for a null cause, and when the depth cap stops the walk
            // on an EJBException. The profile then records the saved outer exception.
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // Built from the outer EJBException rather than the deepest one reached, so the whole
            // nesting is handed to SfSystemException.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            // The original InvalidSessionKeyException is only recorded on the profile. The new
            // InvalidUserSessionException is built without arguments, so it carries no message or
            // cause from the original.
            throw new InvalidUserSessionException();
        } finally {
            // Both operands are differing string literals, so the test is always true here. The
            // locks are cleared on every exit: normal return, a rethrown cause, a wrapped failure
            // or the session error.
            if (!"clearFinishedTransactionLocks".equals("createPackage")) {
                // The SfMain stub is fetched from the factory on each call rather than held in a
                // field, and is cast from the factory's return type.
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Runs after impl returns or throws and before the result or exception reaches the
                // caller. It always uses the same session key that was passed to impl.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            // Tests the global flag again, so a profile opened at entry is not ended if profiling
            // was switched off during the call. end() comes after the lock clearing.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Creates a release in a package folder and returns impl's ReleaseDO. The four declared
     * checked exceptions, including InvalidFieldValueException from the field services, pass by
     * the EJBException handler untouched.
     */
    public ReleaseDO createRelease(UserSessionKey userSessionKey, FolderPath packagePath, String releaseItemName, String releaseTitle, String releaseDescription, String releaseStatus, String releaseMaturity) throws com.jalvinex.sf.common.ObjectAlreadyExistsException, com.jalvinex.sf.common.InvalidNameException, com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.field.InvalidFieldValueException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Seven entries: the package is addressed by FolderPath here, where createPackage
            // takes a ProjectPath, and the five text arguments are Strings.
            methodProfile = new MethodProfile(FrsLocalStub.class, "createRelease", new Class[]  {UserSessionKey.class, FolderPath.class, String.class, String.class, String.class, String.class, String.class}, "Call through local API layer.");
        }
        try {
            // releaseStatus and releaseMaturity go to impl as raw strings. This method does not
            // check them against any set of allowed values.
            return this.impl.createRelease(userSessionKey, packagePath, releaseItemName, releaseTitle, releaseDescription, releaseStatus, releaseMaturity);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example with no nesting: e's cause is an IllegalStateException. The first test
            // raises count to 1 but fails the type check, so ejbException stays e. Neither branch
            // matches, and the call ends in SfSystemException(e).
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // Every failure that is neither an unwrapped path error nor an abort, such as the
            // IllegalStateException example, reaches the caller as this one system exception type.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            // Only an InvalidSessionKeyException thrown directly is translated here. One that
            // arrives as the cause of an EJBException takes the EJBException path and ends as
            // SfSystemException.
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("createRelease")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Called even when creating the release failed, so lock clearing for the session
                // does not depend on whether a release was created.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Lists published packages with the session key as the only input. Unlike listPackages it
     * takes no project path, so any scoping comes from impl.
     */
    public PackageList listPublishedPackages(UserSessionKey userSessionKey) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // A one-entry signature array, since the session key is the only parameter.
            methodProfile = new MethodProfile(FrsLocalStub.class, "listPublishedPackages", new Class[]  {UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            // The PackageList is returned exactly as impl produced it. This method neither filters
            // it nor checks it for null.
            return this.impl.listPublishedPackages(userSessionKey);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example at the depth cap: e wraps E1 through E10, each an EJBException. Tests one to
            // nine raise count to 9 and descend to E9. The tenth test makes count 10, fails the
            // cap and stops with ejbException set to E9. E9's cause, E10, matches neither branch,
            // so SfSystemException(e) is thrown.
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // The declared RBACPermissionDeniedException is checked, so it never reaches this
            // handler. Only runtime EJB failures arrive here.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listPublishedPackages")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Lock clearing runs for this listing just as for the create and delete methods,
                // because the finally block does not depend on what the call did.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Forwards a download count increment for one release. The method declares no checked
     * exceptions, yet it throws InvalidPathException, AbortEventException, SfSystemException and
     * InvalidUserSessionException. All four must therefore be unchecked for the class to compile.
     */
    public void incrementDownloadCount(UserSessionKey userSessionKey, ReleaseKey releaseKey) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The ReleaseKey type appears in the signature array, so the profile names the
            // release-key form of the call.
            methodProfile = new MethodProfile(FrsLocalStub.class, "incrementDownloadCount", new Class[]  {UserSessionKey.class, ReleaseKey.class}, "Call through local API layer.");
        }
        try {
            // A void call: success simply means impl returned. Nothing is read back or returned to
            // the caller.
            this.impl.incrementDownloadCount(userSessionKey, releaseKey);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example with a null cause: e.getCausedByException() returns null, so the first
            // operand of the test fails and count is never incremented. count stays 0, and the
            // call ends in SfSystemException(e).
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // A failed increment is reported like any other system failure. The stub makes no
            // second attempt.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("incrementDownloadCount")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Only the session key goes to the lock clearing. The release key plays no part in
                // it.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Lists the packages of one project without a filter. This overload and the filtered one share
     * a name, and each is forwarded to the impl method with the matching parameters.
     */
    public PackageList listPackages(UserSessionKey reqSessionKey, ProjectPath projectPath) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Recorded under the name listPackages with two entries. The filtered overload records
            // three, which is what separates the two in the profile.
            methodProfile = new MethodProfile(FrsLocalStub.class, "listPackages", new Class[]  {UserSessionKey.class, ProjectPath.class}, "Call through local API layer.");
        }
        try {
            // The session parameter is named reqSessionKey here. The same key goes to impl and to
            // the lock clearing below.
            return this.impl.listPackages(reqSessionKey, projectPath);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example with the cause at the first level: e's cause is an AbortEventException A.
            // The test raises count to 1, fails the type check and leaves ejbException as e. The
            // abort branch then throws A itself.
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // Reached for a cause other than the two rethrown types. Permission denial is declared
            // as a checked exception, so it never takes this route.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listPackages")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Clears locks with reqSessionKey, the key used for the listing, even when the
                // listing itself failed.
                sfMain.clearFinishedTransactionLocks(reqSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Filtered variant of listPackages. It also declares SearchQuerySyntaxException, which is
     * checked and so passes by the EJBException handler.
     */
    public PackageList listPackages(UserSessionKey reqSessionKey, ProjectPath projectPath, Filter filters) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries, ending with Filter.class, to match the extra parameter.
            methodProfile = new MethodProfile(FrsLocalStub.class, "listPackages", new Class[]  {UserSessionKey.class, ProjectPath.class, Filter.class}, "Call through local API layer.");
        }
        try {
            // The Filter goes to impl as given. A null filters argument is neither replaced nor
            // checked here.
            return this.impl.listPackages(reqSessionKey, projectPath, filters);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example with a two-level wrap: e wraps E1, E1 wraps E2, and E2 wraps an
            // AbortEventException A. count reaches 1 and 2 while the walk descends to E1 and then
            // E2. The third test raises it to 3 and stops on A, and the abort branch throws A.
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // Whatever the depth of the walk, the exception handed to SfSystemException is still
            // e, the exception first caught.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listPackages")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Runs before any SearchQuerySyntaxException or permission exception from impl
                // reaches the caller, because the finally block precedes propagation.
                sfMain.clearFinishedTransactionLocks(reqSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same parameters as the unfiltered listPackages, but forwarded to impl's
     * listPackagesWithMonitoring. Whatever the monitoring variant changes is decided by impl, not
     * here.
     */
    public PackageList listPackagesWithMonitoring(UserSessionKey reqSessionKey, ProjectPath projectPath) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Uses a different profile name from listPackages, so the two calls are recorded
            // separately even though their parameter types match.
            methodProfile = new MethodProfile(FrsLocalStub.class, "listPackagesWithMonitoring", new Class[]  {UserSessionKey.class, ProjectPath.class}, "Call through local API layer.");
        }
        try {
            // The PackageList comes back from impl untouched.
            return this.impl.listPackagesWithMonitoring(reqSessionKey, projectPath);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example where the inner EJBException has no cause: e wraps E1, and E1's cause is
            // null. The first test moves to E1, and the second stops on the null. E1's cause then
            // matches neither branch, so SfSystemException(e) is thrown.
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // The example above ends here, since a null cause is neither an InvalidPathException
            // nor an AbortEventException.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listPackagesWithMonitoring")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Session cleanup happens whether or not the monitoring listing succeeded.
                sfMain.clearFinishedTransactionLocks(reqSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Filtered form of listPackagesWithMonitoring. Like the filtered listPackages, it declares
     * SearchQuerySyntaxException next to the permission exception.
     */
    public PackageList listPackagesWithMonitoring(UserSessionKey reqSessionKey, ProjectPath projectPath, Filter filters) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(FrsLocalStub.class, "listPackagesWithMonitoring", new Class[]  {UserSessionKey.class, ProjectPath.class, Filter.class}, "Call through local API layer.");
        }
        try {
            // The filter goes to impl unchanged. The stub adds no default filter of its own.
            return this.impl.listPackagesWithMonitoring(reqSessionKey, projectPath, filters);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example: e wraps E1, E1 wraps E2, and E2's cause is an
            // UnsupportedOperationException. The walk reaches E2 with count at 3. Neither branch
            // matches, and the call ends in SfSystemException(e).
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // In the example above, the profile, when active, records e, and the SfSystemException
            // is built from e. Neither the deeper E2 nor its UnsupportedOperationException is
            // passed on its own.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listPackagesWithMonitoring")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // The finally block also runs when the filter is rejected, so locks are cleared
                // even after a failed search.
                sfMain.clearFinishedTransactionLocks(reqSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Lists releases in one package folder, taking a filter and a recursive flag, both passed
     * through unchanged.
     */
    public ReleaseList listReleases(UserSessionKey userSessionKey, FolderPath packagePath, Filter filter, boolean recursive) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // boolean.class, not Boolean.class, matches the primitive recursive parameter. The
            // wrapper class would describe a different signature.
            methodProfile = new MethodProfile(FrsLocalStub.class, "listReleases", new Class[]  {UserSessionKey.class, FolderPath.class, Filter.class, boolean.class}, "Call through local API layer.");
        }
        try {
            // recursive is forwarded as is. The stub does not branch on it, so both settings take
            // the same path through this method.
            return this.impl.listReleases(userSessionKey, packagePath, filter, recursive);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example with the most nesting that can still be unwrapped: e wraps E1 through E9,
            // and E9 wraps an InvalidPathException P. Tests one to nine descend to E9 with count
            // at 9. The tenth test makes count 10 and stops. ejbException is E9, whose cause P is
            // thrown.
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // A filter that impl rejects by throwing the checked SearchQuerySyntaxException
            // directly does not come through here. Only an EJBException with some other cause ends
            // in this wrap.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listReleases")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Clears locks for the session that ran the listing, including after a recursive
                // listing.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns a RelatedReleaseArtifactList for a package folder and a filter. Unlike
     * listArtifactsFound and listArtifactsResolved, it takes a FolderPath rather than a project
     * path and a release key.
     */
    public RelatedReleaseArtifactList listFoundOrResolvedArtifacts(UserSessionKey userSessionKey, FolderPath packagePath, Filter filter) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(FrsLocalStub.class, "listFoundOrResolvedArtifacts", new Class[]  {UserSessionKey.class, FolderPath.class, Filter.class}, "Call through local API layer.");
        }
        try {
            // The related-artifact list is passed back as impl built it.
            return this.impl.listFoundOrResolvedArtifacts(userSessionKey, packagePath, filter);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example with no wrapping of the path error: e's cause is an InvalidPathException P.
            // The first test raises count to 1 and stops, since P is not an EJBException.
            // ejbException stays e, and the first branch throws P without any descent.
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                // With this unwrapping, callers get the same InvalidPathException whether the
                // container wrapped it in one EJBException or in up to ten nested ones.
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // Any cause beyond the two rethrown types, including an unexpected runtime failure in
            // impl, reaches callers only as SfSystemException.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listFoundOrResolvedArtifacts")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // The session key used for the artifact query is the one handed to the lock
                // clearing.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Lists releases across a whole project. It takes a ProjectPath where listReleases takes a
     * package FolderPath, and it has no filter or recursion flag.
     */
    public ReleaseList listProjectReleases(UserSessionKey reqSessionKey, ProjectPath projectPath) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries. The four-argument overload below records four under the same name.
            methodProfile = new MethodProfile(FrsLocalStub.class, "listProjectReleases", new Class[]  {UserSessionKey.class, ProjectPath.class}, "Call through local API layer.");
        }
        try {
            // The ReleaseList from impl is returned without changes.
            return this.impl.listProjectReleases(reqSessionKey, projectPath);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // count is not the number of descents. Example: e wraps E1, and E1 wraps an
            // AbortEventException A. count ends at 2 while the walk has descended once, to E1, and
            // A is then thrown.
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // Reached when the walk ends on a cause of another type, or on no cause at all.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listProjectReleases")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Locks for the session are cleared after the project-wide listing, whatever its
                // outcome.
                sfMain.clearFinishedTransactionLocks(reqSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Four-argument overload that adds a filter and a recursive flag. It shares the profile name
     * with the two-argument form and differs from it only in its four-entry signature array.
     */
    public ReleaseList listProjectReleases(UserSessionKey reqSessionKey, ProjectPath projectPath, Filter filters, boolean recursive) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(FrsLocalStub.class, "listProjectReleases", new Class[]  {UserSessionKey.class, ProjectPath.class, Filter.class, boolean.class}, "Call through local API layer.");
        }
        try {
            // filters and recursive go to impl unchanged, and neither is checked here.
            return this.impl.listProjectReleases(reqSessionKey, projectPath, filters, recursive);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example: e wraps E1 through E5, and E5 wraps an InvalidPathException P. The walk
            // reaches E5 with count at 5. The sixth test raises count to 6 and stops on P, which
            // the first branch throws.
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // Depth of nesting does not change the wrap: the SfSystemException is always built
            // from the first caught exception.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listProjectReleases")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Locks are cleared before a checked SearchQuerySyntaxException from impl leaves
                // the method.
                sfMain.clearFinishedTransactionLocks(reqSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Lists the files of one release, identified by a FolderPath named releasePath. The filtered
     * overload further down forwards to impl's three-argument form.
     */
    public FrsFileList listFrsFiles(UserSessionKey reqSessionKey, FolderPath releasePath) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries with FolderPath, matching this unfiltered form.
            methodProfile = new MethodProfile(FrsLocalStub.class, "listFrsFiles", new Class[]  {UserSessionKey.class, FolderPath.class}, "Call through local API layer.");
        }
        try {
            // The FrsFileList is returned as impl built it.
            return this.impl.listFrsFiles(reqSessionKey, releasePath);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example: e's cause is an InvalidSessionKeyException K. The first test stops on K,
            // since it is not an EJBException. Neither branch matches, so K inside an EJBException
            // ends as SfSystemException(e), not as InvalidUserSessionException.
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // The InvalidSessionKeyException example above ends here rather than in the session
            // handler below.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listFrsFiles")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // The release path plays no part in lock clearing; only reqSessionKey does.
                sfMain.clearFinishedTransactionLocks(reqSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns a raw Map from impl without type parameters, so callers have to cast its keys and
     * values. The stub neither inspects nor changes the map, and the method declares no checked
     * exceptions.
     */
    public Map getCachedProjectFrsFileLastestModDateMap(UserSessionKey userSessionKey) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(FrsLocalStub.class, "getCachedProjectFrsFileLastestModDateMap", new Class[]  {UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            // The name says cached, but no caching happens in this class: each call goes through
            // to impl.
            return this.impl.getCachedProjectFrsFileLastestModDateMap(userSessionKey);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example: e wraps E1, and E1's cause is a NullPointerException. The walk stops at E1
            // with count at 2, neither branch matches, and SfSystemException(e) is thrown.
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // With no checked exceptions declared, every failure reaches the caller unchecked,
            // most often as this wrap.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getCachedProjectFrsFileLastestModDateMap")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Even this read of the modification-date map ends with lock clearing for the
                // session.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Void companion to getCachedProjectFrsFileLastestModDateMap, taking only the session key. It
     * forwards the invalidation to impl and declares no checked exceptions.
     */
    public void invalidateCachedProjectFrsFileLastestModDateMap(UserSessionKey userSessionKey) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(FrsLocalStub.class, "invalidateCachedProjectFrsFileLastestModDateMap", new Class[]  {UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            // impl is the only field of this stub, so apart from the lock clearing, any effect of
            // the invalidation comes from impl.
            this.impl.invalidateCachedProjectFrsFileLastestModDateMap(userSessionKey);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example: e wraps E1, E1 wraps E2, E2 wraps E3, and E3's cause is null. The walk
            // reaches E3 with count at 3, stops on the null, and falls through to
            // SfSystemException(e).
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // A failed invalidation is not retried and not ignored. It surfaces as
            // SfSystemException.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("invalidateCachedProjectFrsFileLastestModDateMap")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Lock clearing runs after the invalidation, in the same order as for every other
                // operation here.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Filtered form of listFrsFiles. It adds SearchQuerySyntaxException to the permission
     * exception.
     */
    public FrsFileList listFrsFiles(UserSessionKey reqSessionKey, FolderPath releasePath, Filter filters) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries ending in Filter.class, separating this profile from the two-argument
            // listFrsFiles.
            methodProfile = new MethodProfile(FrsLocalStub.class, "listFrsFiles", new Class[]  {UserSessionKey.class, FolderPath.class, Filter.class}, "Call through local API layer.");
        }
        try {
            // The filter goes to impl as given. A null filter is passed on, not replaced with the
            // unfiltered call.
            return this.impl.listFrsFiles(reqSessionKey, releasePath, filters);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example: e wraps E1 through E8, and E8 wraps an AbortEventException A. The walk
            // reaches E8 with count at 8. The ninth test raises count to 9, still under the cap,
            // and stops on A, which the abort branch throws.
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // Only causes other than the two rethrown types end here, whatever the nesting depth
            // up to the cap.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listFrsFiles")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Locks are cleared for reqSessionKey before the filtered result or its failure
                // reaches the caller.
                sfMain.clearFinishedTransactionLocks(reqSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Creates a file record in a release from title, description, MIME type, file name, size,
     * content key and status. Only a GuidKey is passed for the content. The declared
     * ObjectAlreadyExistsException passes by the EJBException handler.
     */
    public FrsFileDO createFrsFile(UserSessionKey userSessionKey, FolderPath releasePath, String frsFileTitle, String frsFileDescription, String frsFileReleaseMimeType, String frsFileReleaseFileName, long packageFileSize, GuidKey packageFileContentKey, String frsFileReleaseStatus) throws com.jalvinex.sf.common.ObjectAlreadyExistsException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Nine entries, with long.class for the primitive size, in the same order as the
            // declaration.
            methodProfile = new MethodProfile(FrsLocalStub.class, "createFrsFile", new Class[]  {UserSessionKey.class, FolderPath.class, String.class, String.class, String.class, String.class, long.class, GuidKey.class, String.class}, "Call through local API layer.");
        }
        try {
            // packageFileSize is forwarded with no range check, so zero or negative sizes reach
            // impl unchanged. A null content key or null strings are not rejected here either.
            return this.impl.createFrsFile(userSessionKey, releasePath, frsFileTitle, frsFileDescription, frsFileReleaseMimeType, frsFileReleaseFileName, packageFileSize, packageFileContentKey, frsFileReleaseStatus);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example: e wraps E1, and E1 wraps an InvalidPathException P for a bad release path.
            // The walk stops at E1 with count at 2, and P is thrown by the first branch.
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // A create that fails for any other reason wrapped in an EJBException is reported as
            // SfSystemException. No partial FrsFileDO is returned.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("createFrsFile")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // The finally block runs after a successful create too, before the FrsFileDO
                // reaches the caller.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Fetches one package by its folder path. It declares no checked exceptions, so every failure
     * that leaves this stub is unchecked: an unwrapped path or abort error, SfSystemException,
     * InvalidUserSessionException, or another runtime exception from impl.
     */
    public PackageDO getPackageData(UserSessionKey reqSessionKey, FolderPath packagePath) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries, with FolderPath for the package path.
            methodProfile = new MethodProfile(FrsLocalStub.class, "getPackageData", new Class[]  {UserSessionKey.class, FolderPath.class}, "Call through local API layer.");
        }
        try {
            // The PackageDO is returned as impl gives it. A null result would be passed on
            // unchanged.
            return this.impl.getPackageData(reqSessionKey, packagePath);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example: e's cause is an AbortEventException A. The first test raises count to 1 and
            // stops, and A is thrown with ejbException still e.
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // Reached for any cause that is not one of the two rethrown types, since no
            // NoSuchObjectException path exists in this method.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getPackageData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Locks are cleared even after a plain read of package data.
                sfMain.clearFinishedTransactionLocks(reqSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Fetches a release by folder path. Unlike getPackageData, it declares NoSuchObjectException,
     * which is checked and so passes by the EJBException handler.
     */
    public ReleaseDO getReleaseData(UserSessionKey reqSessionKey, FolderPath releasePath) throws com.jalvinex.sf.common.NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries. The overload with isPlanned records three under the same name.
            methodProfile = new MethodProfile(FrsLocalStub.class, "getReleaseData", new Class[]  {UserSessionKey.class, FolderPath.class}, "Call through local API layer.");
        }
        try {
            // The ReleaseDO from impl is returned unchanged.
            return this.impl.getReleaseData(reqSessionKey, releasePath);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example: e wraps E1, E1 wraps E2, and E2 wraps an InvalidPathException P. The walk
            // stops at E2 with count at 3, and P is thrown.
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // A release that impl reports missing through the checked NoSuchObjectException never
            // comes here. Only EJB-wrapped failures of other types do.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getReleaseData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Cleanup for the session follows the lookup whether or not the release was found.
                sfMain.clearFinishedTransactionLocks(reqSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Overload with an isPlanned flag that goes straight to impl. The stub itself never reads the
     * flag.
     */
    public ReleaseDO getReleaseData(UserSessionKey reqSessionKey, FolderPath releasePath, boolean isPlanned) throws com.jalvinex.sf.common.NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries, including boolean.class for isPlanned, which separates this profile
            // from the two-argument getReleaseData.
            methodProfile = new MethodProfile(FrsLocalStub.class, "getReleaseData", new Class[]  {UserSessionKey.class, FolderPath.class, boolean.class}, "Call through local API layer.");
        }
        try {
            // Both values of isPlanned take the same path through the stub.
            return this.impl.getReleaseData(reqSessionKey, releasePath, isPlanned);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example: e's cause is a ClassCastException. The first test stops on it with count at
            // 1, and the call ends in SfSystemException(e).
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // The flag does not affect error handling: both overloads translate failures the same
            // way.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getReleaseData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Locks are cleared with reqSessionKey regardless of isPlanned.
                sfMain.clearFinishedTransactionLocks(reqSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Fetches one release file's data, addressed by an ItemPath rather than a FolderPath. It
     * declares no checked exceptions.
     */
    public FrsFileDO getFrsFileData(UserSessionKey reqSessionKey, ItemPath itemPath) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The ItemPath entry separates this signature from the FolderPath-based lookups.
            methodProfile = new MethodProfile(FrsLocalStub.class, "getFrsFileData", new Class[]  {UserSessionKey.class, ItemPath.class}, "Call through local API layer.");
        }
        try {
            // The FrsFileDO comes back exactly as impl returned it.
            return this.impl.getFrsFileData(reqSessionKey, itemPath);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example: e wraps E1, and E1's cause is null. The walk reaches E1 with count at 1,
            // then stops, because the null ends the test before count is incremented again.
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // The example above ends here, wrapped as SfSystemException(e).
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getFrsFileData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Locks are cleared for reqSessionKey after the file lookup.
                sfMain.clearFinishedTransactionLocks(reqSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Deletes a package. Its FolderPath parameter is named releasePath and is forwarded to impl's
     * deletePackage as is.
     */
    public void deletePackage(UserSessionKey reqSessionKey, FolderPath releasePath) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries: the session key and the FolderPath.
            methodProfile = new MethodProfile(FrsLocalStub.class, "deletePackage", new Class[]  {UserSessionKey.class, FolderPath.class}, "Call through local API layer.");
        }
        try {
            // Void call with no result to return. Success is impl returning without an exception.
            this.impl.deletePackage(reqSessionKey, releasePath);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example: e wraps E1, and E1 wraps an AbortEventException A raised during the delete.
            // The walk stops at E1 with count at 2, and A is thrown to the caller.
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // A delete failure of any other kind reaches the caller as SfSystemException built
            // from the first caught exception.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("deletePackage")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Lock clearing follows even a failed delete.
                sfMain.clearFinishedTransactionLocks(reqSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Deletes a release at the given folder path. The declared permission exception is checked and
     * passes by the EJBException handler.
     */
    public void deleteRelease(UserSessionKey reqSessionKey, FolderPath releasePath) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries, the same types as deletePackage, but recorded under the name
            // deleteRelease.
            methodProfile = new MethodProfile(FrsLocalStub.class, "deleteRelease", new Class[]  {UserSessionKey.class, FolderPath.class}, "Call through local API layer.");
        }
        try {
            // The path goes to impl unchanged. The stub does not check whether a release exists
            // there.
            this.impl.deleteRelease(reqSessionKey, releasePath);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example: e's cause is an InvalidPathException P. The walk stops at once with count
            // at 1, and P is thrown for the bad release path.
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // Reached for failures wrapped in EJBException other than path and abort errors.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("deleteRelease")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Runs whether or not the release was deleted.
                sfMain.clearFinishedTransactionLocks(reqSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Deletes one release file addressed by an ItemPath. It declares no checked exceptions.
     */
    public void deleteFrsFile(UserSessionKey reqSessionKey, ItemPath itemPath) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries, with ItemPath as in getFrsFileData.
            methodProfile = new MethodProfile(FrsLocalStub.class, "deleteFrsFile", new Class[]  {UserSessionKey.class, ItemPath.class}, "Call through local API layer.");
        }
        try {
            // Void call forwarded unchanged to impl.
            this.impl.deleteFrsFile(reqSessionKey, itemPath);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example: e wraps E1 through E3, and E3 wraps an AbortEventException A. count reaches
            // 4 on the test that stops on A, and the abort branch throws A.
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // Because nothing is declared, the caller must handle this runtime exception if it
            // wants to react to a failed file delete.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("deleteFrsFile")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Locks are cleared for reqSessionKey after the file delete.
                sfMain.clearFinishedTransactionLocks(reqSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Saves an FrsFileDO through impl. Four checked exceptions are declared, among them
     * VersionMismatchException and FieldValueLengthException, and they pass by the EJBException
     * handler untouched.
     */
    public void setFrsFileData(UserSessionKey userSessionKey, FrsFileDO frsFileData) throws com.jalvinex.sf.common.ObjectAlreadyExistsException, com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.core.VersionMismatchException, com.jalvinex.sf.server.services.field.FieldValueLengthException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries: the session key and FrsFileDO.
            methodProfile = new MethodProfile(FrsLocalStub.class, "setFrsFileData", new Class[]  {UserSessionKey.class, FrsFileDO.class}, "Call through local API layer.");
        }
        try {
            // frsFileData is forwarded as given. The stub checks none of its fields, lengths or
            // version.
            this.impl.setFrsFileData(userSessionKey, frsFileData);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example: e wraps E1, and E1 wraps E2 whose cause is an IllegalArgumentException. The
            // walk stops at E2 with count at 3, and the call ends in SfSystemException(e).
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // Field length and version problems reported through their checked types never come
            // here. Only EJB-wrapped failures of other kinds do.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("setFrsFileData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Locks are cleared after the save, whether it succeeded or failed.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Saves a PackageDO through impl. It declares VersionMismatchException and
     * NoSuchObjectException, which are checked and so bypass the EJBException handler.
     */
    public void setPackageData(UserSessionKey reqSessionKey, PackageDO packageData) throws com.jalvinex.sf.server.services.core.VersionMismatchException, com.jalvinex.sf.common.NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries: the session key and PackageDO.
            methodProfile = new MethodProfile(FrsLocalStub.class, "setPackageData", new Class[]  {UserSessionKey.class, PackageDO.class}, "Call through local API layer.");
        }
        try {
            // packageData goes to impl unchanged, with no checks in this stub.
            this.impl.setPackageData(reqSessionKey, packageData);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example: e's cause is an InvalidPathException P. The walk stops at once with count
            // at 1, and P is thrown.
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // Any other EJB-wrapped failure of the save becomes SfSystemException.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("setPackageData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Locks are cleared for reqSessionKey after the package save.
                sfMain.clearFinishedTransactionLocks(reqSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Saves a ReleaseDO through impl. It declares four checked exceptions, including
     * FieldException and InvalidFieldValueException, and none of them can reach the EJBException
     * handler.
     */
    public void setReleaseData(UserSessionKey userSessionKey, ReleaseDO releaseData) throws com.jalvinex.sf.server.services.core.VersionMismatchException, com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.field.FieldException, com.jalvinex.sf.server.services.field.InvalidFieldValueException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries: the session key and ReleaseDO.
            methodProfile = new MethodProfile(FrsLocalStub.class, "setReleaseData", new Class[]  {UserSessionKey.class, ReleaseDO.class}, "Call through local API layer.");
        }
        try {
            // releaseData is forwarded as given, without field validation here.
            this.impl.setReleaseData(userSessionKey, releaseData);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example: e wraps E1 and E2, and E2 wraps an AbortEventException A. The walk stops at
            // E2 with count at 3, and A is thrown.
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // An EJB-wrapped failure of any other kind during the save becomes SfSystemException.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("setReleaseData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Locks are cleared after the release save regardless of outcome.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Lists artifacts recorded as found in a release, given a project path and a release key.
     */
    public ArtifactList listArtifactsFound(UserSessionKey reqSessionKey, ProjectPath projectPath, ReleaseKey releaseKey) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries: the session key, ProjectPath and ReleaseKey.
            methodProfile = new MethodProfile(FrsLocalStub.class, "listArtifactsFound", new Class[]  {UserSessionKey.class, ProjectPath.class, ReleaseKey.class}, "Call through local API layer.");
        }
        try {
            // The ArtifactList from impl is returned unchanged.
            return this.impl.listArtifactsFound(reqSessionKey, projectPath, releaseKey);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example: e's cause is an IllegalStateException. The walk stops with count at 1, and
            // the call ends in SfSystemException(e).
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // The declared permission exception is checked and never lands here.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listArtifactsFound")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Locks are cleared for reqSessionKey after the listing.
                sfMain.clearFinishedTransactionLocks(reqSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same parameters as listArtifactsFound, but forwarded to impl's listArtifactsResolved.
     */
    public ArtifactList listArtifactsResolved(UserSessionKey reqSessionKey, ProjectPath projectPath, ReleaseKey releaseKey) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Recorded under its own name, so found and resolved listings are kept apart in the
            // profile despite their identical signature arrays.
            methodProfile = new MethodProfile(FrsLocalStub.class, "listArtifactsResolved", new Class[]  {UserSessionKey.class, ProjectPath.class, ReleaseKey.class}, "Call through local API layer.");
        }
        try {
            // Project path and release key go to impl as given.
            return this.impl.listArtifactsResolved(reqSessionKey, projectPath, releaseKey);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example: e wraps E1, and E1 wraps an InvalidPathException P. The walk stops at E1
            // with count at 2, and P is thrown.
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // Other EJB-wrapped failures of the listing become SfSystemException.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listArtifactsResolved")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Locks are cleared with reqSessionKey after the resolved listing.
                sfMain.clearFinishedTransactionLocks(reqSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Lists artifacts planned for a release. It also takes a raw Set of custom field key names to
     * retrieve and declares three checked exceptions.
     */
    public ArtifactList listPlannedArtifacts(UserSessionKey userSessionKey, ProjectPath projectPath, ReleaseKey releaseKey, Set customFieldKeyNamesToBeRetrieved) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four entries, with Set.class for the raw set parameter.
            methodProfile = new MethodProfile(FrsLocalStub.class, "listPlannedArtifacts", new Class[]  {UserSessionKey.class, ProjectPath.class, ReleaseKey.class, Set.class}, "Call through local API layer.");
        }
        try {
            // The set goes to impl as given. A null or empty set is not replaced or checked here.
            return this.impl.listPlannedArtifacts(userSessionKey, projectPath, releaseKey, customFieldKeyNamesToBeRetrieved);
        } catch (EJBException e) {
            // Dig down through multiple nestings of EJBExceptions
            EJBException ejbException = e;
            EJBException savedEjbException = ejbException;
            int count = 0;
            Exception causedByException = ejbException.getCausedByException();
            // Example: e wraps E1 through E4, and E4's cause is null. The walk reaches E4 with
            // count at 4 and stops, and the call ends in SfSystemException(e).
            while (causedByException != null && ++count < MAX_EXCEPTION_DEPTH && causedByException instanceof EJBException) {
                ejbException = (EJBException) causedByException;
                causedByException = ejbException.getCausedByException();
            }
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();
            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();
            }
            if (methodProfile != null) {
                methodProfile.setException(savedEjbException);
            }
            // A NoSuchObjectException or SearchQuerySyntaxException thrown directly by impl is
            // checked and passes by this handler. Only EJB-wrapped failures of other types end
            // here.
            throw new SfSystemException(savedEjbException);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listPlannedArtifacts")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Locks are cleared for the session after the planned-artifact listing, whatever
                // its outcome.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }
}
