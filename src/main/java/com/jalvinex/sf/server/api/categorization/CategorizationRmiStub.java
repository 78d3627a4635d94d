/*
 * Client-side stub for the categorization API that forwards each call to a remote bean reached
 * over RMI and adds profiling and lock cleanup around it. initConnection must run first: it looks
 * up the remote home through JNDI, creates the bean and stores it in impl, which every other
 * method uses without a null check. Each API method follows one pattern: start a MethodProfile
 * when API profiling is on, delegate to impl with its arguments unchanged, then ask the SfMain
 * stub to clear finished transaction locks for the same session key before returning.
 * RemoteException becomes SfSystemException, InvalidSessionKeyException becomes
 * InvalidUserSessionException, and the profile is ended in a finally block.
 */
package com.jalvinex.sf.server.api.categorization;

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
import com.jalvinex.sf.server.services.categorization.CategoryDO;
import com.jalvinex.sf.server.services.categorization.CategoryList;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.types.CategoryKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Only RemoteException and InvalidSessionKeyException are caught in each method. Other checked
 * exceptions from impl, such as NoSuchObjectException or VersionMismatchException, reach the
 * caller unchanged; the profile then records no exception but is still ended in finally.
 */
public class CategorizationRmiStub extends ClientSideRmiStub implements Categorization {
    /**
     * Remote bean reference shared by all API methods. It stays null until initConnection
     * succeeds, so calling any API method earlier throws a NullPointerException that neither catch
     * clause handles.
     */
    private CategorizationRemote impl;

    /**
     * Repeated calls do nothing once impl is set. If the lookup, narrow or create throws, impl
     * stays null and the exception propagates, so the next call repeats the whole lookup.
     */
    public void initConnection() throws Exception {
        if (impl == null) {
            // getInitialContext and getRemoteJndiName come from ClientSideRmiStub, so the context
            // settings and the name looked up are decided there.
            InitialContext jndiContext = getInitialContext();
            Object obj = jndiContext.lookup(getRemoteJndiName());
            // narrow converts the raw lookup result to the home interface as RMI-IIOP requires; a
            // plain cast of a remote reference is not guaranteed to succeed.
            Object objRef = PortableRemoteObject.narrow(obj, CategorizationRemoteHome.class);

            CategorizationRemoteHome home = (CategorizationRemoteHome) objRef;
            // impl is assigned only after create returns, so a failed create leaves the stub
            // unconnected and a later initConnection retries.
            impl = home.create();
        }
    }

    /**
     * The remote flag is held in returnValue until lock cleanup has run, so cleanup happens before
     * the caller sees the value.
     */
    public boolean isCategorizationEnabled(UserSessionKey usk) {
        // mp stays null when profiling is off at entry, and every later use checks for null, so
        // the profiling path costs only the flag checks.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array repeats this method's parameter types, letting the profile tell
            // overloads with the same name apart.
            mp = new MethodProfile(CategorizationRmiStub.class, "isCategorizationEnabled", new Class[] { UserSessionKey.class }, "Call through RMI API layer.");
        }
        try {
            boolean returnValue = impl.isCategorizationEnabled(usk);
            // The two string literals differ, so this test is true here and in every other method
            // of this class. Lock cleanup therefore always follows a successful remote call and is
            // skipped only when the remote call throws.
            if (!"clearFinishedTransactionLocks".equals("isCategorizationEnabled")) {
                // The SfMain stub is fetched from ClientSideApiStubFactory on each call rather
                // than kept in a field.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Cleanup is requested with the same session key the delegated call used.
                sfMain.clearFinishedTransactionLocks(usk);
            }
            return returnValue;
        } catch (RemoteException re) {
            // The exception is recorded on the profile before rethrowing, so the finally block
            // ends a profile that carries the failure.
            if (mp != null)
                mp.setException(re);
            // RemoteException is checked and absent from this method's signature, so it is wrapped
            // in SfSystemException, which needs no throws clause here.
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException(e);
            // The new InvalidUserSessionException is built without e, so the details of the
            // invalid key exception do not reach the caller.
            throw new InvalidUserSessionException();
        } finally {
            // The flag is read again here. If profiling is switched off while the call runs, end
            // is skipped for a profile already started; if it is switched on mid-call, mp is null
            // and nothing happens.
            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }

    /**
     * Nothing is returned, so success shows only as the absence of an exception, raised after lock
     * cleanup has run.
     */
    public void setCategorizationEnabled(UserSessionKey usk, boolean enabled) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // boolean.class, not Boolean.class, matches the primitive parameter in the profiled
            // signature.
            mp = new MethodProfile(CategorizationRmiStub.class, "setCategorizationEnabled", new Class[] { UserSessionKey.class, boolean.class }, "Call through RMI API layer.");
        }
        try {
            impl.setCategorizationEnabled(usk, enabled);
            if (!"clearFinishedTransactionLocks".equals("setCategorizationEnabled")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(usk);
            }
        } catch (RemoteException re) {
            if (mp != null)
                mp.setException(re);
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }

    /**
     * The four checked exceptions in the throws clause come straight from impl.createCategory and
     * pass through uncaught. parentId, name, title and description are sent as given, with no null
     * or format checks on this side.
     */
    public CategoryDO createCategory(UserSessionKey usk, CategoryKey parentId, String name, String title, String description) throws NoSuchObjectException, RBACPermissionDeniedException,
            ObjectAlreadyExistsException, InvalidNameException {

        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(CategorizationRmiStub.class, "createCategory", new Class[] { UserSessionKey.class, CategoryKey.class, String.class, String.class, String.class }, "Call through RMI API layer.");
        }
        try {
            // The CategoryDO is returned to the caller as received from the remote call; this stub
            // neither caches nor changes it.
            CategoryDO returnValue = impl.createCategory(usk, parentId, name, title, description);
            if (!"clearFinishedTransactionLocks".equals("createCategory")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(usk);
            }
            return returnValue;
        } catch (RemoteException re) {
            if (mp != null)
                mp.setException(re);
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }

    /**
     * A NoSuchObjectException raised remotely passes through uncaught, skipping lock cleanup.
     */
    public CategoryDO getCategoryData(UserSessionKey usk, CategoryKey key) throws NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(CategorizationRmiStub.class, "getCategoryData", new Class[] { UserSessionKey.class, CategoryKey.class }, "Call through RMI API layer.");
        }
        try {
            CategoryDO returnValue = impl.getCategoryData(usk, key);
            if (!"clearFinishedTransactionLocks".equals("getCategoryData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(usk);
            }
            return returnValue;
        } catch (RemoteException re) {
            if (mp != null)
                mp.setException(re);
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }

    /**
     * VersionMismatchException from the remote side reaches the caller unchanged. Because lock
     * cleanup follows only a successful call, a rejected update skips it.
     */
    public void setCategoryData(UserSessionKey usk, CategoryDO categoryDO) throws NoSuchObjectException, VersionMismatchException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(CategorizationRmiStub.class, "setCategoryData", new Class[] { UserSessionKey.class, CategoryDO.class }, "Call through RMI API layer.");
        }
        try {
            // categoryDO is passed as given; this stub does not inspect or change its fields
            // before sending it.
            impl.setCategoryData(usk, categoryDO);
            if (!"clearFinishedTransactionLocks".equals("setCategoryData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(usk);
            }
        } catch (RemoteException re) {
            if (mp != null)
                mp.setException(re);
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }

    /**
     * When the remote side throws NoSuchObjectException, cleanup is skipped and the profile is
     * ended without a recorded exception, since that exception is not caught here.
     */
    public void deleteCategory(UserSessionKey usk, CategoryKey categoryKey) throws NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(CategorizationRmiStub.class, "deleteCategory", new Class[] { UserSessionKey.class, CategoryKey.class }, "Call through RMI API layer.");
        }
        try {
            impl.deleteCategory(usk, categoryKey);
            if (!"clearFinishedTransactionLocks".equals("deleteCategory")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(usk);
            }
        } catch (RemoteException re) {
            if (mp != null)
                mp.setException(re);
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }

    /**
     * Unfiltered overload; it shares the profile label "listCategories" with the filtered overload
     * below.
     */
    public CategoryList listCategories(UserSessionKey usk) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(CategorizationRmiStub.class, "listCategories", new Class[] { UserSessionKey.class }, "Call through RMI API layer.");
        }
        try {
            CategoryList returnValue = impl.listCategories(usk);
            if (!"clearFinishedTransactionLocks".equals("listCategories")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(usk);
            }
            return returnValue;
        } catch (RemoteException re) {
            if (mp != null)
                mp.setException(re);
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }

    public CategoryList listCategories(UserSessionKey usk, Filter filter) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Only the Class array, which adds Filter, separates this overload from the unfiltered
            // one in profiles, since both use the same label.
            mp = new MethodProfile(CategorizationRmiStub.class, "listCategories", new Class[] { UserSessionKey.class, Filter.class }, "Call through RMI API layer.");
        }
        try {
            // filter is forwarded as given, null included; the stub applies no filtering of its
            // own.
            CategoryList returnValue = impl.listCategories(usk, filter);
            if (!"clearFinishedTransactionLocks".equals("listCategories")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(usk);
            }
            return returnValue;
        } catch (RemoteException re) {
            if (mp != null)
                mp.setException(re);
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }

    /**
     * recursive is passed through untouched; the stub neither interprets it nor walks the category
     * tree itself.
     */
    public CategoryList listSubcategories(UserSessionKey usk, CategoryKey key, boolean recursive) throws NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(CategorizationRmiStub.class, "listSubcategories", new Class[] { UserSessionKey.class, CategoryKey.class, boolean.class }, "Call through RMI API layer.");
        }
        try {
            CategoryList returnValue = impl.listSubcategories(usk, key, recursive);
            if (!"clearFinishedTransactionLocks".equals("listSubcategories")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(usk);
            }
            return returnValue;
        } catch (RemoteException re) {
            if (mp != null)
                mp.setException(re);
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }

    /**
     * Only RBACPermissionDeniedException is declared. categoryKey and parentKey share the type
     * CategoryKey, so the compiler cannot catch a swapped argument order between this call and the
     * remote interface.
     */
    public void moveCategory(UserSessionKey usk, CategoryKey categoryKey, CategoryKey parentKey) throws RBACPermissionDeniedException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(CategorizationRmiStub.class, "moveCategory", new Class[] { UserSessionKey.class, CategoryKey.class, CategoryKey.class }, "Call through RMI API layer.");
        }
        try {
            // The two keys are forwarded in the order received, categoryKey first, then parentKey.
            impl.moveCategory(usk, categoryKey, parentKey);
            if (!"clearFinishedTransactionLocks".equals("moveCategory")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(usk);
            }
        } catch (RemoteException re) {
            if (mp != null)
                mp.setException(re);
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }

    /**
     * ObjectAlreadyExistsException from the remote side passes through unchanged and skips lock
     * cleanup, as do the other uncaught exceptions.
     */
    public void addProjectToCategory(UserSessionKey usk, ProjectKey projectKey, CategoryKey categoryKey) throws NoSuchObjectException, ObjectAlreadyExistsException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(CategorizationRmiStub.class, "addProjectToCategory", new Class[] { UserSessionKey.class, ProjectKey.class, CategoryKey.class }, "Call through RMI API layer.");
        }
        try {
            // ProjectKey and CategoryKey are distinct types, so unlike moveCategory a swapped
            // argument order here fails to compile.
            impl.addProjectToCategory(usk, projectKey, categoryKey);
            if (!"clearFinishedTransactionLocks".equals("addProjectToCategory")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(usk);
            }
        } catch (RemoteException re) {
            if (mp != null)
                mp.setException(re);
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }

    /**
     * Mirrors addProjectToCategory but declares only NoSuchObjectException; the keys are forwarded
     * in the same project-then-category order.
     */
    public void removeProjectFromCategory(UserSessionKey usk, ProjectKey projectKey, CategoryKey categoryKey) throws NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(CategorizationRmiStub.class, "removeProjectFromCategory", new Class[] { UserSessionKey.class, ProjectKey.class, CategoryKey.class }, "Call through RMI API layer.");
        }
        try {
            impl.removeProjectFromCategory(usk, projectKey, categoryKey);
            if (!"clearFinishedTransactionLocks".equals("removeProjectFromCategory")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(usk);
            }
        } catch (RemoteException re) {
            if (mp != null)
                mp.setException(re);
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }

    /**
     * Returns the remote CategoryList for one project as received; this stub does no filtering or
     * sorting.
     */
    public CategoryList getProjectCategories(UserSessionKey usk, ProjectKey projectKey) throws NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(CategorizationRmiStub.class, "getProjectCategories", new Class[] { UserSessionKey.class, ProjectKey.class }, "Call through RMI API layer.");
        }
        try {
            CategoryList returnValue = impl.getProjectCategories(usk, projectKey);
            if (!"clearFinishedTransactionLocks".equals("getProjectCategories")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(usk);
            }
            return returnValue;
        } catch (RemoteException re) {
            if (mp != null)
                mp.setException(re);
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }

    /**
     * includeChildren is forwarded unchanged, and the result is a ProjectList rather than the
     * CategoryList the category queries return.
     */
    public ProjectList getCategoryProjects(UserSessionKey usk, CategoryKey categoryKey, boolean includeChildren) throws NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(CategorizationRmiStub.class, "getCategoryProjects", new Class[] { UserSessionKey.class, CategoryKey.class, boolean.class }, "Call through RMI API layer.");
        }
        try {
            ProjectList returnValue = impl.getCategoryProjects(usk, categoryKey, includeChildren);
            if (!"clearFinishedTransactionLocks".equals("getCategoryProjects")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(usk);
            }
            return returnValue;
        } catch (RemoteException re) {
            if (mp != null)
                mp.setException(re);
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }

    /**
     * Takes only the session key and declares no checked exceptions, so failures reach the caller
     * only as unchecked exceptions: the two translated ones or anything impl raises that is not
     * caught here.
     */
    public ProjectList getUncategorizedProjects(UserSessionKey usk) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(CategorizationRmiStub.class, "getUncategorizedProjects", new Class[] { UserSessionKey.class }, "Call through RMI API layer.");
        }
        try {
            ProjectList returnValue = impl.getUncategorizedProjects(usk);
            // As in every method here, this test passes, so the SfMain cleanup call runs after the
            // project list has been fetched and before it is returned.
            if (!"clearFinishedTransactionLocks".equals("getUncategorizedProjects")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(usk);
            }
            return returnValue;
        } catch (RemoteException re) {
            if (mp != null)
                mp.setException(re);
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (mp != null)
                mp.setException(e);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }
}
