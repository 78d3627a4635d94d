/*
 * Forwards Frs operations to a remote bean reached over RMI, wrapping each call in optional
 * profiling, session lock cleanup and exception translation. initConnection looks up a home object
 * through JNDI and creates the remote instance once, storing it in impl. Every forwarding method
 * dereferences impl, so initConnection must have run before any of them. Each forwarding method
 * may open a MethodProfile, passes its arguments unchanged to the same-named method on impl, then
 * asks the SfMain stub to clear finished transaction locks for the session key before returning.
 * RemoteException becomes SfSystemException and InvalidSessionKeyException becomes
 * InvalidUserSessionException. Every other exception passes through unchanged, and the profile is
 * ended in a finally block.
 */
package com.jalvinex.sf.server.api.frs;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.frs.FrsFileDO;
import com.jalvinex.sf.server.services.frs.FrsFileList;
import com.jalvinex.sf.server.services.frs.PackageDO;
import com.jalvinex.sf.server.services.frs.PackageList;
import com.jalvinex.sf.server.services.frs.RelatedReleaseArtifactList;
import com.jalvinex.sf.server.services.frs.ReleaseDO;
import com.jalvinex.sf.server.services.frs.ReleaseList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.Set;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Client-side stub which forwards Frs calls to the remote bean through RMI.
 */
public class FrsRmiStub extends ClientSideRmiStub implements Frs {

    /**
     * Remote bean instance created by initConnection. It is null until then, and the forwarding
     * methods call through it with no null check. A call made before initConnection therefore
     * fails with a NullPointerException from the impl call, which no catch clause handles; the
     * finally block still ends the profile.
     */
    private FrsRemote impl;

    /**
     * Creates the remote instance at most once per stub: when impl is already set the body is
     * skipped, so repeated calls reuse the same bean. A failure in the lookup, narrow or create
     * step propagates as the declared Exception before impl is assigned, so impl stays null and a
     * later call repeats the whole sequence.
     */
    public void initConnection() throws Exception {
        if (this.impl == null) {
            // The naming context and the JNDI name below both come from inherited
            // ClientSideRmiStub methods, so which bean is reached is decided outside this class.
            InitialContext jndiContext = getInitialContext();
            Object ref = jndiContext.lookup(getRemoteJndiName());
            // PortableRemoteObject.narrow is the RMI-IIOP cast for a looked-up remote reference,
            // where a plain Java cast may fail. It throws ClassCastException when the reference
            // cannot be narrowed to FrsRemoteHome.
            FrsRemoteHome home = (FrsRemoteHome) PortableRemoteObject.narrow(ref, FrsRemoteHome.class);
            // Assigned last, so impl only becomes non-null once lookup, narrow and create have all
            // succeeded.
            this.impl = home.create();

        }
    }

    /**
     * Creates a package under projectPath. ObjectAlreadyExistsException and InvalidNameException
     * from the bean are not caught here. They reach the caller unchanged and are not recorded on
     * the profile, although the finally block still ends it.
     */
    public PackageDO createPackage(UserSessionKey sessionKey, ProjectPath projectPath, String packageName, String packageTitle, String packageDescription, String packageStatus, boolean packageIsPublished) throws ObjectAlreadyExistsException, InvalidNameException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        // The profile exists only while API profiling is enabled. Otherwise methodProfile stays
        // null, and every later profiling step is skipped by its null check.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array lists the parameter types in declaration order, with boolean.class
            // for the primitive flag, so the profile names this exact signature and not just the
            // method name.
            methodProfile = new MethodProfile(FrsRmiStub.class, "createPackage",
                new Class[] {UserSessionKey.class, ProjectPath.class, String.class, String.class, String.class, String.class, boolean.class},
                "Call through RMI API layer.");
        }

        try {
            // The result is held in a local so the lock clearing below can run after the remote
            // call and before the value is returned.
            PackageDO retVal = impl.createPackage(sessionKey, projectPath, packageName, packageTitle, packageDescription, packageStatus, packageIsPublished);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("createPackage")) {
                // The condition above compares two fixed literals, "clearFinishedTransactionLocks"
                // and "createPackage". They differ, so clearing runs on every successful call; the
                // test would be false only in a method whose literal was
                // clearFinishedTransactionLocks. The SfMain stub is fetched from the factory on
                // each call, and this class keeps no reference to it.
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Reached only after impl returned normally. When impl throws, control leaves the
                // try at once and this stub clears no locks. If this call itself throws an
                // unchecked exception, the already fetched retVal is discarded and that exception
                // reaches the caller.
                main.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException re) {
            // Records the transport failure on the profile before translating it. The profile
            // keeps the original RemoteException even though the caller only ever sees
            // SfSystemException.
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            // SfSystemException must be unchecked, since methods here with no throws clause, such
            // as incrementDownloadCount, also throw it. The RemoteException is passed to its
            // constructor.
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            // InvalidUserSessionException is built with no arguments. The original
            // InvalidSessionKeyException therefore survives only on the profile, and only when
            // profiling was enabled at the start of the call.
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                // The finally block runs on success, on both translated failures and on exceptions
                // that pass through, so each created profile is ended exactly once. The enabled
                // flag is read again here rather than reused from the start of the call.
                methodProfile.end();
            }
        }
    }

    /**
     * Creates a release in the package at packagePath. Besides the two naming exceptions,
     * NoSuchObjectException and InvalidFieldValueException from the bean pass through uncaught.
     * The three status-like strings are forwarded without any checks here.
     */
    public ReleaseDO createRelease(UserSessionKey sessionKey, FolderPath packagePath, String releaseName, String releaseTitle, String releaseDescription, String releaseStatus, String releaseMaturity) throws ObjectAlreadyExistsException, InvalidNameException, NoSuchObjectException, InvalidFieldValueException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Five String.class entries follow FolderPath.class, one each for releaseName through
            // releaseMaturity. The first parameter type is FolderPath, where createPackage uses
            // ProjectPath, so the two profiles differ in signature as well as name.
            methodProfile = new MethodProfile(FrsRmiStub.class, "createRelease",
                new Class[] {UserSessionKey.class, FolderPath.class, String.class, String.class, String.class, String.class, String.class},
                "Call through RMI API layer.");
        }

        try {
            // Arguments reach the bean in the same order as this method's parameters. Swapping two
            // String parameters here would compile and silently store values in the wrong fields.
            ReleaseDO retVal = impl.createRelease(sessionKey, packagePath, releaseName, releaseTitle, releaseDescription, releaseStatus, releaseMaturity);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("createRelease")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            // Same translation as in every method: the RemoteException from the bean call, or from
            // anything else in the try, becomes SfSystemException with the RemoteException as its
            // argument.
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Lists published packages for the session alone, with no project path.
     * RBACPermissionDeniedException from the bean reaches the caller untranslated.
     */
    public PackageList listPublishedPackages(UserSessionKey sessionKey) throws RBACPermissionDeniedException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // A single-entry Class array, since the session key is the only parameter.
            methodProfile = new MethodProfile(FrsRmiStub.class, "listPublishedPackages",
                new Class[] {UserSessionKey.class},
                "Call through RMI API layer.");
        }

        try {
            PackageList retVal = impl.listPublishedPackages(sessionKey);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("listPublishedPackages")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Locks are cleared after this read-only listing too. The clearing does not depend
                // on whether the forwarded operation changed anything.
                main.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Declares no checked exceptions, so only unchecked ones leave it: the two translated
     * exceptions and anything unchecked from the bean or the lock clearing.
     */
    public void incrementDownloadCount(UserSessionKey sessionKey, ReleaseKey key) {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(FrsRmiStub.class, "incrementDownloadCount",
                new Class[] {UserSessionKey.class, ReleaseKey.class},
                "Call through RMI API layer.");
        }

        try {
            // Void call, so there is no retVal. On success, control runs past the lock clearing
            // and through the finally block, then returns.
            impl.incrementDownloadCount(sessionKey, key);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("incrementDownloadCount")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Two-argument overload of listPackages; the three-argument form below adds a Filter. The two
     * share the method name and differ only in their parameters.
     */
    public PackageList listPackages(UserSessionKey sessionKey, ProjectPath projectPath) throws RBACPermissionDeniedException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The name "listPackages" is the same in both overloads. Only this two-entry Class
            // array, against the three-entry one below, tells their profiles apart.
            methodProfile = new MethodProfile(FrsRmiStub.class, "listPackages",
                new Class[] {UserSessionKey.class, ProjectPath.class},
                "Call through RMI API layer.");
        }

        try {
            // Forwards to the two-argument listPackages on impl. Overload resolution picks the
            // remote method by argument count and types, so the Filter form is never reached from
            // here.
            PackageList retVal = impl.listPackages(sessionKey, projectPath);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("listPackages")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Filtered overload. SearchQuerySyntaxException from the bean passes through as well as
     * RBACPermissionDeniedException. filters is forwarded as given, and this stub does not check
     * it for null.
     */
    public PackageList listPackages(UserSessionKey sessionKey, ProjectPath projectPath, Filter filters) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Filter.class as the third entry separates this profile from the two-argument
            // listPackages above.
            methodProfile = new MethodProfile(FrsRmiStub.class, "listPackages",
                new Class[] {UserSessionKey.class, ProjectPath.class, Filter.class},
                "Call through RMI API layer.");
        }

        try {
            PackageList retVal = impl.listPackages(sessionKey, projectPath, filters);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("listPackages")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Unfiltered form of listPackagesWithMonitoring, with the same parameters as the two-argument
     * listPackages. Only the remote method invoked differs.
     */
    public PackageList listPackagesWithMonitoring(UserSessionKey sessionKey, ProjectPath projectPath) throws RBACPermissionDeniedException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(FrsRmiStub.class, "listPackagesWithMonitoring",
                new Class[] {UserSessionKey.class, ProjectPath.class},
                "Call through RMI API layer.");
        }

        try {
            // The returned PackageList is passed back to the caller as received from the bean.
            PackageList retVal = impl.listPackagesWithMonitoring(sessionKey, projectPath);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("listPackagesWithMonitoring")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Filtered form of listPackagesWithMonitoring. Both declared checked exceptions come straight
     * from the bean, because neither is caught in this stub.
     */
    public PackageList listPackagesWithMonitoring(UserSessionKey sessionKey, ProjectPath projectPath, Filter filters) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Shares the name "listPackagesWithMonitoring" with the overload above, so the
            // three-entry Class array is what identifies this signature in the profile.
            methodProfile = new MethodProfile(FrsRmiStub.class, "listPackagesWithMonitoring",
                new Class[] {UserSessionKey.class, ProjectPath.class, Filter.class},
                "Call through RMI API layer.");
        }

        try {
            PackageList retVal = impl.listPackagesWithMonitoring(sessionKey, projectPath, filters);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("listPackagesWithMonitoring")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Lists releases of the package at packagePath with a filter. The includeMappedPlanningFolders
     * flag is passed through unchanged, and its effect is decided by the bean.
     */
    public ReleaseList listReleases(UserSessionKey sessionKey, FolderPath packagePath, Filter filters, boolean includeMappedPlanningFolders) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // boolean.class, not Boolean.class, matches the primitive last parameter, so the
            // recorded signature equals the declared one.
            methodProfile = new MethodProfile(FrsRmiStub.class, "listReleases",
                new Class[] {UserSessionKey.class, FolderPath.class, Filter.class, boolean.class},
                "Call through RMI API layer.");
        }

        try {
            // All four arguments are forwarded in declaration order. Only the result and the
            // exceptions are handled here.
            ReleaseList retVal = impl.listReleases(sessionKey, packagePath, filters, includeMappedPlanningFolders);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("listReleases")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns a RelatedReleaseArtifactList for the package at packagePath. The single filter
     * argument is forwarded unchanged, and SearchQuerySyntaxException and
     * RBACPermissionDeniedException pass through.
     */
    public RelatedReleaseArtifactList listFoundOrResolvedArtifacts(UserSessionKey sessionKey, FolderPath packagePath, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(FrsRmiStub.class, "listFoundOrResolvedArtifacts",
                new Class[] {UserSessionKey.class, FolderPath.class, Filter.class},
                "Call through RMI API layer.");
        }

        try {
            // The result type differs from the other listings, but the wrapping is the same: keep
            // the value, clear locks, then return it.
            RelatedReleaseArtifactList retVal = impl.listFoundOrResolvedArtifacts(sessionKey, packagePath, filter);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("listFoundOrResolvedArtifacts")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Project-wide release listing with no filter. Compare the four-argument overload below, which
     * adds a filter and a recursive flag.
     */
    public ReleaseList listProjectReleases(UserSessionKey sessionKey, ProjectPath projectPath) throws RBACPermissionDeniedException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(FrsRmiStub.class, "listProjectReleases",
                new Class[] {UserSessionKey.class, ProjectPath.class},
                "Call through RMI API layer.");
        }

        try {
            // Chooses the two-argument listProjectReleases on the bean. The recursive form is not
            // reached through this method.
            ReleaseList retVal = impl.listProjectReleases(sessionKey, projectPath);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("listProjectReleases")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Four-argument overload of listProjectReleases. The filter and the recursive flag go to the
     * bean unchanged, and SearchQuerySyntaxException joins the declared pass-through exceptions.
     */
    public ReleaseList listProjectReleases(UserSessionKey sessionKey, ProjectPath projectPath, Filter filters, boolean recursive) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Entries for Filter and the primitive boolean separate this profile from the
            // two-argument listProjectReleases.
            methodProfile = new MethodProfile(FrsRmiStub.class, "listProjectReleases",
                new Class[] {UserSessionKey.class, ProjectPath.class, Filter.class, boolean.class},
                "Call through RMI API layer.");
        }

        try {
            ReleaseList retVal = impl.listProjectReleases(sessionKey, projectPath, filters, recursive);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("listProjectReleases")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Lists the files of the release at releasePath, with no filter. RBACPermissionDeniedException
     * is the only declared checked exception, and it passes through.
     */
    public FrsFileList listFrsFiles(UserSessionKey sessionKey, FolderPath releasePath) throws RBACPermissionDeniedException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(FrsRmiStub.class, "listFrsFiles",
                new Class[] {UserSessionKey.class, FolderPath.class},
                "Call through RMI API layer.");
        }

        try {
            // Goes to the two-argument listFrsFiles on the bean. The filtered overload further
            // down reaches the three-argument one.
            FrsFileList retVal = impl.listFrsFiles(sessionKey, releasePath);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("listFrsFiles")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns a raw Map straight from the bean. Key and value types are not visible at this layer,
     * and the stub does not inspect or alter the map.
     */
    public Map getCachedProjectFrsFileLastestModDateMap(UserSessionKey sessionKey) {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(FrsRmiStub.class, "getCachedProjectFrsFileLastestModDateMap",
                new Class[] {UserSessionKey.class},
                "Call through RMI API layer.");
        }

        try {
            // This stub holds no cache of its own. Every call makes a fresh remote request, and
            // any caching happens behind impl.
            Map retVal = impl.getCachedProjectFrsFileLastestModDateMap(sessionKey);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("getCachedProjectFrsFileLastestModDateMap")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Void and free of checked exceptions, like incrementDownloadCount. It forwards the
     * invalidation request and then clears locks, and nothing in the stub itself is reset.
     */
    public void invalidateCachedProjectFrsFileLastestModDateMap(UserSessionKey sessionKey) {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(FrsRmiStub.class, "invalidateCachedProjectFrsFileLastestModDateMap",
                new Class[] {UserSessionKey.class},
                "Call through RMI API layer.");
        }

        try {
            // Only the session key is sent, so which cached data is invalidated is decided by the
            // bean from that key.
            impl.invalidateCachedProjectFrsFileLastestModDateMap(sessionKey);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("invalidateCachedProjectFrsFileLastestModDateMap")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Filtered overload of listFrsFiles. SearchQuerySyntaxException from the bean passes through
     * next to RBACPermissionDeniedException.
     */
    public FrsFileList listFrsFiles(UserSessionKey sessionKey, FolderPath releasePath, Filter filters) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The three-entry Class array ending in Filter.class marks this as the filtered
            // listFrsFiles in profile output.
            methodProfile = new MethodProfile(FrsRmiStub.class, "listFrsFiles",
                new Class[] {UserSessionKey.class, FolderPath.class, Filter.class},
                "Call through RMI API layer.");
        }

        try {
            FrsFileList retVal = impl.listFrsFiles(sessionKey, releasePath, filters);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("listFrsFiles")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Registers a file in the release at releasePath from metadata and a content key. Only
     * ObjectAlreadyExistsException is declared as a pass-through; every argument, including size
     * and contentKey, reaches the bean unchanged.
     */
    public FrsFileDO createFrsFile(UserSessionKey sessionKey, FolderPath releasePath, String title, String description, String mimeType, String fileName, long size, GuidKey contentKey, String status) throws ObjectAlreadyExistsException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Nine entries match the nine parameters. long.class records the primitive size and
            // GuidKey.class the content key, so adding or reordering a parameter also means
            // updating this array.
            methodProfile = new MethodProfile(FrsRmiStub.class, "createFrsFile",
                new Class[] {UserSessionKey.class, FolderPath.class, String.class, String.class, String.class, String.class, long.class, GuidKey.class, String.class},
                "Call through RMI API layer.");
        }

        try {
            // The FrsFileDO returned by the bean is handed back as is, after the lock clearing.
            FrsFileDO retVal = impl.createFrsFile(sessionKey, releasePath, title, description, mimeType, fileName, size, contentKey, status);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("createFrsFile")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Fetches package data by FolderPath. No checked exceptions are declared, so a bean-side
     * failure can reach the caller only as an unchecked exception.
     */
    public PackageDO getPackageData(UserSessionKey sessionKey, FolderPath packagePath) {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(FrsRmiStub.class, "getPackageData",
                new Class[] {UserSessionKey.class, FolderPath.class},
                "Call through RMI API layer.");
        }

        try {
            // Same flow as the other getters: remote fetch, lock clearing, then return of the
            // fetched object.
            PackageDO retVal = impl.getPackageData(sessionKey, packagePath);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("getPackageData")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Two-argument release fetch. NoSuchObjectException from the bean passes through untranslated.
     */
    public ReleaseDO getReleaseData(UserSessionKey sessionKey, FolderPath releasePath) throws NoSuchObjectException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(FrsRmiStub.class, "getReleaseData",
                new Class[] {UserSessionKey.class, FolderPath.class},
                "Call through RMI API layer.");
        }

        try {
            // Invokes the two-argument getReleaseData on the bean. The planning-folder variant
            // below is a separate remote method.
            ReleaseDO retVal = impl.getReleaseData(sessionKey, releasePath);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("getReleaseData")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Adds the includePlanningFolders flag to the two-argument form and forwards it unchanged.
     * NoSuchObjectException still passes through.
     */
    public ReleaseDO getReleaseData(UserSessionKey sessionKey, FolderPath releasePath, boolean includePlanningFolders) throws NoSuchObjectException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The three-entry Class array, ending in boolean.class, separates this profile from
            // the two-argument getReleaseData, whose name string is identical.
            methodProfile = new MethodProfile(FrsRmiStub.class, "getReleaseData",
                new Class[] {UserSessionKey.class, FolderPath.class, boolean.class},
                "Call through RMI API layer.");
        }

        try {
            ReleaseDO retVal = impl.getReleaseData(sessionKey, releasePath, includePlanningFolders);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("getReleaseData")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Looks up a single file by ItemPath rather than FolderPath. No checked exceptions are
     * declared.
     */
    public FrsFileDO getFrsFileData(UserSessionKey sessionKey, ItemPath frsFilePath) {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(FrsRmiStub.class, "getFrsFileData",
                new Class[] {UserSessionKey.class, ItemPath.class},
                "Call through RMI API layer.");
        }

        try {
            // The FrsFileDO comes back from the bean and is returned after the session's locks
            // have been cleared.
            FrsFileDO retVal = impl.getFrsFileData(sessionKey, frsFilePath);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("getFrsFileData")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Deletes the package at packagePath. The method is void, and RBACPermissionDeniedException
     * from the bean reaches the caller unchanged.
     */
    public void deletePackage(UserSessionKey sessionKey, FolderPath packagePath) throws RBACPermissionDeniedException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(FrsRmiStub.class, "deletePackage",
                new Class[] {UserSessionKey.class, FolderPath.class},
                "Call through RMI API layer.");
        }

        try {
            // Lock clearing follows only when the delete returns normally. A failed delete skips
            // it in this stub.
            impl.deletePackage(sessionKey, packagePath);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("deletePackage")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Deletes the release at releasePath and has the same shape as deletePackage: a void call,
     * RBAC denial passed through, locks cleared after success.
     */
    public void deleteRelease(UserSessionKey sessionKey, FolderPath releasePath) throws RBACPermissionDeniedException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(FrsRmiStub.class, "deleteRelease",
                new Class[] {UserSessionKey.class, FolderPath.class},
                "Call through RMI API layer.");
        }

        try {
            // Forwards releasePath as given. Whether the path exists is checked by the bean, not
            // here.
            impl.deleteRelease(sessionKey, releasePath);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("deleteRelease")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Deletes a file by ItemPath and declares no checked exceptions. Only the translated
     * exceptions and unchecked ones from the bean can leave it.
     */
    public void deleteFrsFile(UserSessionKey sessionKey, ItemPath frsFilePath) {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(FrsRmiStub.class, "deleteFrsFile",
                new Class[] {UserSessionKey.class, ItemPath.class},
                "Call through RMI API layer.");
        }

        try {
            // Void call with no result to keep. On success, the lock clearing below is the last
            // step before the finally block.
            impl.deleteFrsFile(sessionKey, frsFilePath);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("deleteFrsFile")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Writes back a modified FrsFileDO. ObjectAlreadyExistsException, NoSuchObjectException,
     * VersionMismatchException and FieldValueLengthException are all raised by the bean and pass
     * through unchanged and unrecorded on the profile.
     */
    public void setFrsFileData(UserSessionKey sessionKey, FrsFileDO frsFileData) throws ObjectAlreadyExistsException, NoSuchObjectException, VersionMismatchException, FieldValueLengthException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(FrsRmiStub.class, "setFrsFileData",
                new Class[] {UserSessionKey.class, FrsFileDO.class},
                "Call through RMI API layer.");
        }

        try {
            // The whole data object goes across in one call, so every field is handed to the bean
            // together.
            impl.setFrsFileData(sessionKey, frsFileData);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("setFrsFileData")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Writes back package data. VersionMismatchException and NoSuchObjectException from the bean
     * pass through untranslated.
     */
    public void setPackageData(UserSessionKey sessionKey, PackageDO packageDO) throws VersionMismatchException, NoSuchObjectException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(FrsRmiStub.class, "setPackageData",
                new Class[] {UserSessionKey.class, PackageDO.class},
                "Call through RMI API layer.");
        }

        try {
            // No result is returned, so the caller learns of success only from the absence of an
            // exception.
            impl.setPackageData(sessionKey, packageDO);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("setPackageData")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Writes back release data. VersionMismatchException, NoSuchObjectException, FieldException
     * and InvalidFieldValueException all come straight from the bean and are not recorded on the
     * profile.
     */
    public void setReleaseData(UserSessionKey sessionKey, ReleaseDO releaseDO) throws VersionMismatchException, NoSuchObjectException, FieldException, InvalidFieldValueException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(FrsRmiStub.class, "setReleaseData",
                new Class[] {UserSessionKey.class, ReleaseDO.class},
                "Call through RMI API layer.");
        }

        try {
            // Field validation failures surface here as FieldException or
            // InvalidFieldValueException thrown by the bean, since this stub checks nothing
            // itself.
            impl.setReleaseData(sessionKey, releaseDO);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("setReleaseData")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Lists artifacts recorded as found in the release identified by key within projectPath.
     * RBACPermissionDeniedException passes through.
     */
    public ArtifactList listArtifactsFound(UserSessionKey sessionKey, ProjectPath projectPath, ReleaseKey key) throws RBACPermissionDeniedException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(FrsRmiStub.class, "listArtifactsFound",
                new Class[] {UserSessionKey.class, ProjectPath.class, ReleaseKey.class},
                "Call through RMI API layer.");
        }

        try {
            // Both the project path and the ReleaseKey are forwarded, and the ArtifactList is
            // returned after the lock clearing.
            ArtifactList retVal = impl.listArtifactsFound(sessionKey, projectPath, key);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("listArtifactsFound")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Counterpart to listArtifactsFound with the same parameters and exception; it only calls
     * listArtifactsResolved on the bean instead.
     */
    public ArtifactList listArtifactsResolved(UserSessionKey sessionKey, ProjectPath projectPath, ReleaseKey key) throws RBACPermissionDeniedException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Its Class array matches listArtifactsFound exactly, so the name string is what
            // separates their profiles.
            methodProfile = new MethodProfile(FrsRmiStub.class, "listArtifactsResolved",
                new Class[] {UserSessionKey.class, ProjectPath.class, ReleaseKey.class},
                "Call through RMI API layer.");
        }

        try {
            ArtifactList retVal = impl.listArtifactsResolved(sessionKey, projectPath, key);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("listArtifactsResolved")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Lists planned artifacts for a release. The raw Set selectedColumns is forwarded unchanged,
     * and NoSuchObjectException, SearchQuerySyntaxException and RBACPermissionDeniedException pass
     * through.
     */
    public ArtifactList listPlannedArtifacts(UserSessionKey sessionKey, ProjectPath projectPath, ReleaseKey key, Set selectedColumns) throws RBACPermissionDeniedException, NoSuchObjectException, SearchQuerySyntaxException {
        // Set up api profiling
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Set.class records the declared interface type of selectedColumns, not the runtime
            // class of the set the caller passes in.
            methodProfile = new MethodProfile(FrsRmiStub.class, "listPlannedArtifacts",
                new Class[] {UserSessionKey.class, ProjectPath.class, ReleaseKey.class, Set.class},
                "Call through RMI API layer.");
        }

        try {
            // The last forwarding method. Like the rest, it relies on impl having been set by
            // initConnection and adds nothing beyond profiling, lock clearing and exception
            // translation.
            ArtifactList retVal = impl.listPlannedArtifacts(sessionKey, projectPath, key, selectedColumns);
            // Clear any transaction locks associated with this session key
            if (!"clearFinishedTransactionLocks".equals("listPlannedArtifacts")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException re) {
            if (methodProfile != null) {
                methodProfile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException se) {
            if (methodProfile != null) {
                methodProfile.setException(se);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            // End api profiling
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

}
