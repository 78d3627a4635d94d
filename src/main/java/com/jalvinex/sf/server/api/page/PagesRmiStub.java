/*
 * Forwards each page and page-component operation of the Pages interface over RMI to a remote EJB
 * reference held in one field. initConnection looks that reference up through JNDI and creates it
 * on first use. Each Pages method runs the same sequence: optionally open a MethodProfile keyed by
 * method name and parameter types, call the same-named method on the remote reference, ask the
 * SfMain stub from ClientSideApiStubFactory to clear finished transaction locks for the caller's
 * session, then return the remote result. RemoteException becomes SfSystemException and
 * InvalidSessionKeyException becomes InvalidUserSessionException, while the other declared checked
 * exceptions pass through unchanged. initConnection must succeed before any other method runs,
 * because none of them check the remote reference for null.
 */
package com.jalvinex.sf.server.api.page;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.common.pce.ComponentVisibility;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.page.CannotDeleteHomePageException;
import com.jalvinex.sf.server.services.page.PageComponentDO;
import com.jalvinex.sf.server.services.page.PageDO;
import com.jalvinex.sf.server.services.page.PageList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.PageComponentKey;
import com.jalvinex.sf.server.types.PageKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * The JNDI context and remote name come from the inherited getInitialContext and
 * getRemoteJndiName, so this class adds only the remote reference and the forwarding methods.
 * getPageComponentDataWithVersionCheck throws SfSystemException and InvalidUserSessionException
 * without declaring either, so both must be unchecked exceptions; callers are not forced by the
 * compiler to handle them.
 */
public class PagesRmiStub extends ClientSideRmiStub implements Pages {
    /**
     * This is a reference to the remote EJB.
     */
    private PagesRemote impl;

    /**
     * Creates a page from a session, a project, a title and a menu flag. NoSuchObjectException and
     * ObjectAlreadyExistsException raised remotely reach the caller unchanged, because only
     * RemoteException and InvalidSessionKeyException are caught. Its profile carries four
     * parameter types ending in boolean, which separates it from the three other createPage
     * overloads that share the same profile name.
     */
    public PageDO createPage(UserSessionKey userSessionKey, ProjectKey projectId, String title, boolean addToMenu) throws NoSuchObjectException, ObjectAlreadyExistsException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        // The profiling flag is checked on each call, so switching it takes effect at the next
        // invocation. When it is off, mp stays null and each later profiling step below is skipped
        // by its null check.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The type array mirrors this overload's parameter list in order, so the primitive
            // flag is boolean.class, not Boolean.class. If a parameter is added or reordered, this
            // array has to change with it, or the profile will name a different signature from the
            // one that actually ran.
            Class classArray[] = new Class[]{UserSessionKey.class, ProjectKey.class, String.class, boolean.class};
            mp = new MethodProfile(PagesRmiStub.class, "createPage", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            // The remote call comes first, and the lock clearing below runs only if it returns
            // normally. If the remote side throws, control jumps straight to a catch or out of the
            // method, and no clearing is requested for this session on that path.
            PageDO returnData = impl.createPage(userSessionKey, projectId, title, addToMenu);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("createPage")) {
                // The guard above compares two different string literals, so it is true here and
                // the locks are cleared after every successful call. The same guard would skip
                // clearing only in a method named clearFinishedTransactionLocks itself. The SfMain
                // stub is fetched from the factory on each call rather than kept in a field.
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs inside the same try block as the remote call. An exception thrown here goes
                // through the same catch and finally handling, and the caller then sees a failure
                // even though the remote createPage has already returned its page.
                main.clearFinishedTransactionLocks(userSessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            // The original RemoteException is recorded on the profile before it is replaced. The
            // profile therefore holds the transport failure itself, not the SfSystemException that
            // the caller receives.
            if (mp != null) {
                mp.setException(e);
            }

            // The RemoteException is passed to the constructor, so its cause chain stays reachable
            // from the SfSystemException that leaves this method.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            // The new exception is built without the caught one as its argument. The details of
            // the InvalidSessionKeyException therefore survive only in the profile, and only when
            // profiling was on for this call.
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                // The flag is read again here rather than relying on mp alone. If profiling was
                // switched off during the call, end is not called on the open profile; if it was
                // switched on during the call, mp is still null, so end is skipped as well.
                mp.end();
            }
        }
    }


    /**
     * Adds an isFreeform flag to the four-argument createPage and forwards all five values in the
     * same order. The profile array {UserSessionKey, ProjectKey, String, boolean, boolean} tells
     * this overload apart from the FolderPath overload, which also takes five parameters but has
     * FolderPath third and a single boolean.
     */
    public PageDO createPage(UserSessionKey userSessionKey,
                             ProjectKey projectId,
                             String title, boolean addToMenu,
                             boolean isFreeform) throws NoSuchObjectException, ObjectAlreadyExistsException {

        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, ProjectKey.class, String.class, boolean.class, boolean.class};
            mp = new MethodProfile(PagesRmiStub.class, "createPage", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageDO returnData = impl.createPage(userSessionKey, projectId, title, addToMenu, isFreeform);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("createPage")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(userSessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Sends an edited PageDO to the server and returns nothing, so on success the lock clearing is
     * the last step. VersionMismatchException and NoSuchObjectException from the remote side reach
     * the caller unchanged. This stub neither retries nor reloads the page, so handling a version
     * conflict is left to the caller.
     */
    public void setPageData(UserSessionKey sessionKey, PageDO pageInfo) throws NoSuchObjectException, VersionMismatchException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, PageDO.class};
            mp = new MethodProfile(PagesRmiStub.class, "setPageData", classArray, "Call through RMI API layer.");
        }
        try {
            impl.setPageData(sessionKey, pageInfo);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("setPageData")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Creates a page under a parent folder given as a FolderPath. This stub does not check any
     * argument, so a null path or title is sent to the server as it is. Its profile array is
     * {UserSessionKey, ProjectKey, FolderPath, String, boolean}.
     */
    public PageDO createPage(UserSessionKey userSessionKey,
                             ProjectKey projectId, FolderPath parentFolderPath, String title, boolean addToMenu)
            throws NoSuchObjectException, ObjectAlreadyExistsException {

        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, ProjectKey.class, FolderPath.class, String.class, boolean.class};
            mp = new MethodProfile(PagesRmiStub.class, "createPage", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageDO returnData = impl.createPage(userSessionKey, projectId, parentFolderPath, title, addToMenu);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("createPage")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(userSessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Six-argument overload that combines a parent folder path with the freeform flag. The last
     * parameter is spelled isFreeForm here and isFreeform in the other overload; both are simply
     * forwarded in last position. Its profile array has six entries ending in two boolean types.
     */
    public PageDO createPage(UserSessionKey userSessionKey,
                             ProjectKey projectId, FolderPath parentFolderPath, String title, boolean addToMenu, boolean isFreeForm)
            throws NoSuchObjectException, ObjectAlreadyExistsException {

        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, ProjectKey.class, FolderPath.class, String.class, boolean.class, boolean.class};
            mp = new MethodProfile(PagesRmiStub.class, "createPage", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageDO returnData = impl.createPage(userSessionKey, projectId, parentFolderPath, title, addToMenu, isFreeForm);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("createPage")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(userSessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Moves the page found at pageFolderPath to destPath. RBACPermissionDeniedException is its
     * only declared checked exception, so it is the only one besides the two translated types that
     * a caller can expect from this stub. The call returns nothing, so a successful move ends
     * after the lock clearing.
     */
    public void movePage(UserSessionKey sessionKey, FolderPath pageFolderPath, FolderPath destPath)
            throws RBACPermissionDeniedException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, FolderPath.class, FolderPath.class};
            mp = new MethodProfile(PagesRmiStub.class, "movePage", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            impl.movePage(sessionKey, pageFolderPath, destPath);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("movePage")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Returns the PageList for a project as received from the remote call; this stub adds no
     * filtering or checks. Although the call only reads data, the lock clearing still runs
     * afterwards, because the guard holds for this method name too.
     */
    public PageList getProjectPages(UserSessionKey sessionKey, ProjectKey projectId)
            throws NoSuchObjectException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, ProjectKey.class};
            mp = new MethodProfile(PagesRmiStub.class, "getProjectPages", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageList returnData = impl.getProjectPages(sessionKey, projectId);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("getProjectPages")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Has the same parameters, profile types and exception handling as getProjectPages. Which
     * pages count as top level is decided entirely on the remote side, since this stub only
     * forwards the two keys and returns the list it receives.
     */
    public PageList getTopLevelProjectPages(UserSessionKey sessionKey, ProjectKey projectId)
            throws NoSuchObjectException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, ProjectKey.class};
            mp = new MethodProfile(PagesRmiStub.class, "getTopLevelProjectPages", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageList returnData = impl.getTopLevelProjectPages(sessionKey, projectId);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("getTopLevelProjectPages")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Unlike the project listing methods, this one is keyed by a PageKey and not a ProjectKey, so
     * its profile array is {UserSessionKey, PageKey}. The returned PageList is passed back exactly
     * as the remote side produced it.
     */
    public PageList getFreeformPages(UserSessionKey sessionKey, PageKey pageId)
            throws NoSuchObjectException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, PageKey.class};
            mp = new MethodProfile(PagesRmiStub.class, "getFreeformPages", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageList returnData = impl.getFreeformPages(sessionKey, pageId);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("getFreeformPages")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Fetches one PageDO by key. A missing page surfaces as NoSuchObjectException from the remote
     * side, which this method lets through unchanged. The value is held in returnData until the
     * lock clearing has finished, so it is returned only if that step also succeeds.
     */
    public PageDO getPageData(UserSessionKey sessionKey, PageKey pageId)
            throws NoSuchObjectException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, PageKey.class};
            mp = new MethodProfile(PagesRmiStub.class, "getPageData", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageDO returnData = impl.getPageData(sessionKey, pageId);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("getPageData")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Declares no checked exceptions at all. From this stub a caller can therefore only receive
     * unchecked ones, such as the two translated exceptions or whatever runtime exception the
     * remote call or the lock clearing raises. The component array comes back as received.
     */
    public PageComponentDO[] getPageComponentDataWithVersionCheck(UserSessionKey sessionKey, PageKey pageKey) {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, PageKey.class};
            mp = new MethodProfile(PagesRmiStub.class, "getPageComponentDataWithVersionCheck", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageComponentDO[] returnData = impl.getPageComponentDataWithVersionCheck(sessionKey, pageKey);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("getPageComponentDataWithVersionCheck")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Returns a primitive boolean. The remote answer is held in returnData until after the lock
     * clearing, so a failure in that step replaces a valid answer with an exception rather than
     * returning it.
     */
    public boolean isHomePage(UserSessionKey sessionKey, PageKey pageKey) throws NoSuchObjectException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, PageKey.class};
            mp = new MethodProfile(PagesRmiStub.class, "isHomePage", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            // A primitive result cannot be null, so returnData always holds true or false by the
            // time the return below runs.
            boolean returnData = impl.isHomePage(sessionKey, pageKey);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("isHomePage")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Resolves the key of a project's home page by forwarding the ProjectKey.
     * NoSuchObjectException from the server passes through unchanged. The PageKey is returned
     * after the lock clearing, as in the other value-returning methods.
     */
    public PageKey getProjectHomeKey(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, ProjectKey.class};
            mp = new MethodProfile(PagesRmiStub.class, "getProjectHomeKey", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageKey returnData = impl.getProjectHomeKey(sessionKey, projectKey);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("getProjectHomeKey")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Creates an HTML component on a page from a title, content, a side flag and a visibility
     * setting. The profile array has two String entries, for title and content, and matches
     * createDocumentsComponent, createSubprojectsComponent and createWikiComponent; only the
     * profile name tells those four apart.
     */
    public PageComponentDO createHtmlComponent(UserSessionKey userSessionKey, PageKey pageKey, String title, String content, boolean onLeft, ComponentVisibility visibility) throws NoSuchObjectException, ObjectAlreadyExistsException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, PageKey.class, String.class, String.class, boolean.class, ComponentVisibility.class};
            mp = new MethodProfile(PagesRmiStub.class, "createHtmlComponent", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageComponentDO returnData = impl.createHtmlComponent(userSessionKey, pageKey, title, content, onLeft, visibility);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("createHtmlComponent")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(userSessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }


    /**
     * The seven parameters, including a NamedValues set of metric properties, are forwarded in the
     * order declared here. The profile array lists NamedValues fifth, matching that order.
     * ObjectAlreadyExistsException and NoSuchObjectException pass through unchanged.
     */
    public PageComponentDO createLifeCycleMetricComponent(
            UserSessionKey userSessionKey,
            PageKey pageKey,
            String title,
            String content,
            NamedValues metricProperties,
            boolean onLeft,
            ComponentVisibility visibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException {

        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, PageKey.class, String.class, String.class, NamedValues.class, boolean.class, ComponentVisibility.class};
            mp = new MethodProfile(PagesRmiStub.class, "createLifeCycleMetricComponent", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageComponentDO returnData = impl.createLifeCycleMetricComponent(userSessionKey, pageKey, title, content, metricProperties, onLeft, visibility);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("createLifeCycleMetricComponent")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(userSessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Takes no content string, only a title, the onLeft flag and a visibility. Its profile array
     * {UserSessionKey, PageKey, String, boolean, ComponentVisibility} is identical in types to
     * createGraphComponent's, so the profile name is what separates the two in profiling output.
     */
    public PageComponentDO createNewsComponent(UserSessionKey userSessionKey, PageKey pageKey, String title, boolean onLeft,
                                               ComponentVisibility visibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException {

        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, PageKey.class, String.class, boolean.class, ComponentVisibility.class};
            mp = new MethodProfile(PagesRmiStub.class, "createNewsComponent", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageComponentDO returnData = impl.createNewsComponent(userSessionKey, pageKey, title, onLeft, visibility);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("createNewsComponent")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(userSessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }


    /**
     * Same parameter types, profile array and exception handling as createNewsComponent. The kind
     * of component created is decided by which remote method is called, not by any argument.
     */
    public PageComponentDO createGraphComponent(UserSessionKey userSessionKey, PageKey pageKey, String title, boolean onLeft,
                                                ComponentVisibility visibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException {

        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, PageKey.class, String.class, boolean.class, ComponentVisibility.class};
            mp = new MethodProfile(PagesRmiStub.class, "createGraphComponent", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageComponentDO returnData = impl.createGraphComponent(userSessionKey, pageKey, title, onLeft, visibility);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("createGraphComponent")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(userSessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * The folderId is passed as a plain String and is not checked here, so its format is left to
     * the server. Apart from that, the method follows the shared forwarding sequence, and its two
     * checked exceptions come through unchanged.
     */
    public PageComponentDO createDocumentsComponent(UserSessionKey userSessionKey, PageKey pageKey, String title, String folderId, boolean onLeft, ComponentVisibility visibility) throws NoSuchObjectException, ObjectAlreadyExistsException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, PageKey.class, String.class, String.class, boolean.class, ComponentVisibility.class};
            mp = new MethodProfile(PagesRmiStub.class, "createDocumentsComponent", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageComponentDO returnData = impl.createDocumentsComponent(userSessionKey, pageKey, title, folderId, onLeft, visibility);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("createDocumentsComponent")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(userSessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * searchNames is an array and maxRows is a String, not a number, and both are forwarded
     * without conversion or checks. The profile array therefore lists String[].class fourth and
     * String.class fifth, in the same order as the parameters.
     */
    public PageComponentDO createTrackerComponent(UserSessionKey userSessionKey, PageKey pageKey, String title, String[] searchNames, String maxRows, boolean onLeft, ComponentVisibility visibility) throws NoSuchObjectException, ObjectAlreadyExistsException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, PageKey.class, String.class, String[].class, String.class, boolean.class, ComponentVisibility.class};
            mp = new MethodProfile(PagesRmiStub.class, "createTrackerComponent", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageComponentDO returnData = impl.createTrackerComponent(userSessionKey, pageKey, title, searchNames, maxRows, onLeft, visibility);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("createTrackerComponent")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(userSessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * projectLinkId is forwarded as a String in fourth position, after the title. Like the other
     * component creators, the method returns the PageComponentDO built by the server only after
     * the session's finished transaction locks have been cleared.
     */
    public PageComponentDO createSubprojectsComponent(UserSessionKey userSessionKey, PageKey pageKey, String title, String projectLinkId, boolean onLeft, ComponentVisibility visibility) throws NoSuchObjectException, ObjectAlreadyExistsException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, PageKey.class, String.class, String.class, boolean.class, ComponentVisibility.class};
            mp = new MethodProfile(PagesRmiStub.class, "createSubprojectsComponent", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageComponentDO returnData = impl.createSubprojectsComponent(userSessionKey, pageKey, title, projectLinkId, onLeft, visibility);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("createSubprojectsComponent")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(userSessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * wikiTopics is a single String and is not split or checked here. The profile array has the
     * same types as createHtmlComponent's, so only the name createWikiComponent identifies this
     * call in profiling output.
     */
    public PageComponentDO createWikiComponent(UserSessionKey userSessionKey, PageKey pageKey, String title, String wikiTopics, boolean onLeft, ComponentVisibility visibility) throws NoSuchObjectException, ObjectAlreadyExistsException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, PageKey.class, String.class, String.class, boolean.class, ComponentVisibility.class};
            mp = new MethodProfile(PagesRmiStub.class, "createWikiComponent", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageComponentDO returnData = impl.createWikiComponent(userSessionKey, pageKey, title, wikiTopics, onLeft, visibility);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("createWikiComponent")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(userSessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Overload that takes a PageComponentKey and returns one PageComponentDO. It shares the
     * profile name getPageComponentData with the PageKey overload below and is distinguished from
     * it by the type array {UserSessionKey, PageComponentKey}.
     */
    public PageComponentDO getPageComponentData(UserSessionKey userSessionKey, PageComponentKey componentKey) throws NoSuchObjectException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, PageComponentKey.class};
            mp = new MethodProfile(PagesRmiStub.class, "getPageComponentData", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageComponentDO returnData = impl.getPageComponentData(userSessionKey, componentKey);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("getPageComponentData")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(userSessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Overload that takes a PageKey and returns every component the server reports for that page
     * as an array. The Java overload is chosen at compile time by the key's static type, so a
     * PageComponentKey argument selects the single-component version above.
     */
    public PageComponentDO[] getPageComponentData(UserSessionKey sessionKey, PageKey pageKey) throws NoSuchObjectException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, PageKey.class};
            mp = new MethodProfile(PagesRmiStub.class, "getPageComponentData", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageComponentDO[] returnData = impl.getPageComponentData(sessionKey, pageKey);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("getPageComponentData")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Sends the folder key and the page keys in the order the caller supplied; the array is
     * forwarded without checking its length, duplicates or nulls. The boolean result comes from
     * the remote side unchanged and is returned after the lock clearing.
     */
    public boolean setPageDisplayOrder(UserSessionKey sessionKey, FolderKey folderKey, PageKey[] pageKeys) throws NoSuchObjectException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, FolderKey.class, PageKey[].class};
            mp = new MethodProfile(PagesRmiStub.class, "setPageDisplayOrder", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            // The boolean is stored before the lock clearing runs, so the value returned below is
            // the remote answer regardless of what the clearing does, provided the clearing does
            // not throw.
            boolean returnData = impl.setPageDisplayOrder(sessionKey, folderKey, pageKeys);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("setPageDisplayOrder")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Forwards a PageComponentDO array to set the component order on a page and returns nothing.
     * The array order is passed through exactly as given, so the caller decides the resulting
     * order.
     */
    public void setComponentDisplayOrder(UserSessionKey userSessionKey, PageKey pageKey, PageComponentDO[] componentList) throws NoSuchObjectException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, PageKey.class, PageComponentDO[].class};
            mp = new MethodProfile(PagesRmiStub.class, "setComponentDisplayOrder", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            impl.setComponentDisplayOrder(userSessionKey, pageKey, componentList);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("setComponentDisplayOrder")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(userSessionKey);
            }

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Writes one component back to the server. VersionMismatchException, FieldValueLengthException
     * and NoSuchObjectException are not caught here and reach the caller unchanged, so value
     * length checks and version checks happen remotely and only surface after the round trip.
     */
    public void setPageComponentData(UserSessionKey sessionKey, PageComponentDO pageData)
            throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, PageComponentDO.class};
            mp = new MethodProfile(PagesRmiStub.class, "setPageComponentData", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            impl.setPageComponentData(sessionKey, pageData);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("setPageComponentData")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * CannotDeleteHomePageException is declared and not caught, so a refusal to delete a home page
     * reaches the caller as that exact type. This stub does not test isHomePage first; the check
     * is left entirely to the remote side.
     */
    public void deletePage(UserSessionKey userSessionKey, PageKey pageKey) throws NoSuchObjectException, CannotDeleteHomePageException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, PageKey.class};
            mp = new MethodProfile(PagesRmiStub.class, "deletePage", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            // If the remote delete throws, the lock clearing below is skipped, as it is on any
            // failing path in these methods.
            impl.deletePage(userSessionKey, pageKey);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("deletePage")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(userSessionKey);
            }

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Removes one component by its PageComponentKey and returns nothing. A key the server cannot
     * find surfaces as NoSuchObjectException, which this method lets through unchanged.
     */
    public void deletePageComponent(UserSessionKey userSessionKey, PageComponentKey componentKey) throws NoSuchObjectException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, PageComponentKey.class};
            mp = new MethodProfile(PagesRmiStub.class, "deletePageComponent", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            impl.deletePageComponent(userSessionKey, componentKey);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("deletePageComponent")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(userSessionKey);
            }

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Forwards only the session and the ProjectKey; no page or content is passed, so whatever is
     * updated is derived on the server from the project alone. Returns nothing, and clears locks
     * on success.
     */
    public void updateProjectHome(UserSessionKey userSessionKey, ProjectKey projectKey) throws NoSuchObjectException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, ProjectKey.class};
            mp = new MethodProfile(PagesRmiStub.class, "updateProjectHome", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            impl.updateProjectHome(userSessionKey, projectKey);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("updateProjectHome")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(userSessionKey);
            }

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Uploads a StoredFileDO for a project and returns the AttachmentDO the server creates for it.
     * The file object is sent through the RMI call as given, with no size or type check in this
     * stub.
     */
    public AttachmentDO addImage(UserSessionKey sessionKey, ProjectKey projectKey, StoredFileDO data) throws NoSuchObjectException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, ProjectKey.class, StoredFileDO.class};
            mp = new MethodProfile(PagesRmiStub.class, "addImage", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            AttachmentDO returnData = impl.addImage(sessionKey, projectKey, data);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("addImage")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Returns the AttachmentList for a project's images exactly as the remote side produces it. As
     * in the other read methods, the lock clearing still runs after the read succeeds.
     */
    public AttachmentList listImages(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, ProjectKey.class};
            mp = new MethodProfile(PagesRmiStub.class, "listImages", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            AttachmentList returnData = impl.listImages(sessionKey, projectKey);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("listImages")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Has the same parameters as getProjectPages but declares RBACPermissionDeniedException
     * instead of NoSuchObjectException. A caller switching between the two therefore has to handle
     * a different checked exception.
     */
    public PageList listProjectPages(UserSessionKey sessionKey, ProjectKey projectKey) throws RBACPermissionDeniedException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, ProjectKey.class};
            mp = new MethodProfile(PagesRmiStub.class, "listProjectPages", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageList returnData = impl.listProjectPages(sessionKey, projectKey);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("listProjectPages")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * The method name is used exactly as spelled, both for the remote call and for the profile
     * name, so renaming it here alone would break the Pages contract and change the profiling key.
     */
    public PageComponentDO[] listPageComponets(UserSessionKey sessionKey, PageKey pageKey) throws RBACPermissionDeniedException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, PageKey.class};
            mp = new MethodProfile(PagesRmiStub.class, "listPageComponets", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageComponentDO[] returnData = impl.listPageComponets(sessionKey, pageKey);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("listPageComponets")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Forwards a Filter and returns the matching PageList. SearchQuerySyntaxException and
     * RBACPermissionDeniedException reach the caller unchanged, so a bad query is reported by the
     * server only after the round trip.
     */
    public PageList listPages(UserSessionKey sessionKey, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{UserSessionKey.class, Filter.class};
            mp = new MethodProfile(PagesRmiStub.class, "listPages", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageList returnData = impl.listPages(sessionKey, filter);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("listPages")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Declares only NoSuchObjectException, unlike the other component creators, which also declare
     * ObjectAlreadyExistsException. itemsPerPage comes last, after onLeft and visibility, and is a
     * String forwarded without parsing.
     */
    public PageComponentDO createIntegratedAppPageComponent(UserSessionKey userSessionKey, PageKey pageKey, String title, String appId, String[] fieldIds, boolean onLeft, ComponentVisibility visibility, String itemsPerPage)
            throws NoSuchObjectException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // One entry per line, in parameter order. itemsPerPage is the final String.class,
            // which distinguishes this array from createChartComponent's, where the last entries
            // are boolean and ComponentVisibility.
            Class classArray[] = new Class[]{
                    UserSessionKey.class,
                    PageKey.class,
                    String.class,
                    String.class,
                    String[].class,
                    boolean.class,
                    ComponentVisibility.class,
                    String.class};

            mp = new MethodProfile(PagesRmiStub.class, "createIntegratedAppPageComponent", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageComponentDO returnData =
                    impl.createIntegratedAppPageComponent(userSessionKey, pageKey, title, appId, fieldIds, onLeft, visibility, itemsPerPage);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("createIntegratedAppPageComponent")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(userSessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Takes three String arrays (folderIds, chartTypes, chartLabels) and forwards them without
     * checking their lengths against one another. Any pairing of entries across the arrays is left
     * to the server.
     */
    public PageComponentDO createChartComponent(UserSessionKey userSessionKey, PageKey pageKey, String title, String[] folderIds, String[] chartTypes, String[] chartLabels, boolean onLeft, ComponentVisibility visibility)
            throws NoSuchObjectException, ObjectAlreadyExistsException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class classArray[] = new Class[]{
                    UserSessionKey.class,
                    PageKey.class,
                    String.class,
                    String[].class,
                    String[].class,
                    String[].class,
                    boolean.class,
                    ComponentVisibility.class};

            mp = new MethodProfile(PagesRmiStub.class, "createChartComponent", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            PageComponentDO returnData =
                    impl.createChartComponent(userSessionKey, pageKey, title, folderIds, chartTypes, chartLabels, onLeft, visibility);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("createChartComponent")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(userSessionKey);
            }

            return returnData;

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    public void setChartComponentData(UserSessionKey sessionKey,
                                      PageComponentDO pageData,
                                      String[] folderIds,
                                      String[] queryIds,
                                      String[] chartLabels)
            throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException {
        //Create profile if in profiling mode
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Lists the PageComponentDO followed by three String[] types, matching the order of
            // pageData, folderIds, queryIds and chartLabels in the signature.
            Class classArray[] = new Class[]{
                    UserSessionKey.class,
                    PageComponentDO.class,
                    String[].class,
                    String[].class,
                    String[].class};

            mp = new MethodProfile(PagesRmiStub.class, "setChartComponentData", classArray, "Call through RMI API layer.");
        }
        //Call method in implementation
        try {
            // Passes the component and its three arrays in one remote call. Unlike
            // setPageComponentData, this method also sends folder, query and label data alongside
            // the component, but it declares the same three checked exceptions and lets them
            // through unchanged.
            impl.setChartComponentData(sessionKey, pageData, folderIds, queryIds, chartLabels);

            //clear finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("setChartComponentData")) {
                SfMain main = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                main.clearFinishedTransactionLocks(sessionKey);
            }

        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException ex) {
            if (mp != null) {
                mp.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            //In profiling mode finish profile
            if (ProfileObject.isApiProfilingEnabled() && (mp != null)) {
                mp.end();
            }
        }
    }

    /**
     * Binds the remote reference that each other method depends on. It declares throws Exception,
     * so lookup, narrowing and creation failures all reach the caller unwrapped, unlike the
     * forwarding methods, which translate RemoteException.
     */
    public void initConnection() throws Exception {
        // Once impl is set, repeat calls do nothing. If any step below throws, impl stays null, so
        // the next call attempts the whole lookup again.
        if (impl == null) {
            //Implementation is not yet bound - get EjbHome object from JNDI
            InitialContext jndiContext = getInitialContext();
            // Looks up the home object under the name supplied by the inherited getRemoteJndiName,
            // using the context from getInitialContext.
            Object objref = jndiContext.lookup(getRemoteJndiName());
            // PortableRemoteObject.narrow is used instead of a plain cast because a remote lookup
            // can return a generic stub that must be narrowed to the home interface. narrow throws
            // ClassCastException if the object is not of that type.
            PagesRemoteHome pagesHome =
                    (PagesRemoteHome) PortableRemoteObject.narrow(objref, PagesRemoteHome.class);

            // The field is assigned only after lookup, narrowing and create have all succeeded, so
            // a failure part-way through leaves impl null rather than partly set.
            this.impl = pagesHome.create();
        }
    }
}
