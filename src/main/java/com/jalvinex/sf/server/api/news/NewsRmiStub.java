/*
 * Client-side proxy that forwards each News call over RMI to a remote session object, which
 * initConnection looks up once through JNDI and keeps in impl. initConnection must run before any
 * other method, or the call on the null impl throws NullPointerException. Each forwarding method
 * starts a MethodProfile when API profiling is on, then calls impl. After a successful call it
 * asks the SfMain client stub to clear the session's finished transaction locks. RemoteException
 * is rethrown as SfSystemException and InvalidSessionKeyException as InvalidUserSessionException,
 * and the profile is ended in finally.
 */
package com.jalvinex.sf.server.api.news;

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
import com.jalvinex.sf.server.services.news.NewsPostDO;
import com.jalvinex.sf.server.services.news.NewsPostList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * RMI client-side stub for the News API.  Routes all method calls to the remote implementation.  See {@link News}
 * for details.
 */
public class NewsRmiStub extends ClientSideRmiStub implements News {

    /**
     * Reference to remote object.
     */
    private NewsRemote impl;

    /**
     * Connects lazily: once impl is set, later calls do nothing. If the lookup, narrow or create
     * throws, the checked exception propagates and impl stays null, so the next call tries the
     * whole chain again.
     */
    public void initConnection() throws Exception {
        if (impl == null) {
            InitialContext jndiContext = getInitialContext();
            // The JNDI context and the name to look up both come from the ClientSideRmiStub
            // superclass, so this class holds no connection settings of its own.
            Object obj = jndiContext.lookup(getRemoteJndiName());
            // A remote lookup over RMI-IIOP can return a generic object reference that a plain
            // Java cast cannot convert, so PortableRemoteObject.narrow is used to get a typed home
            // interface.
            NewsRemoteHome home = (NewsRemoteHome) PortableRemoteObject.narrow(obj, NewsRemoteHome.class);
            // impl is assigned only after create() succeeds, so a failure earlier in the chain
            // never leaves a half-built connection.
            this.impl = home.create();
        }
    }


    /**
     * @see News#createNewsPost(UserSessionKey, ProjectPath, String, String)
     */
    public NewsPostDO createNewsPost(UserSessionKey userSessionKey, ProjectPath projectPath,
                                     String title, String text) {
        // Stays null when profiling is off, and each use below is guarded by a null check, so the
        // disabled path costs only the flag test.
        MethodProfile myProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The parameter-type array is what tells this profile apart from those of other News
            // methods that take different arguments.
            myProfile = new MethodProfile(NewsRmiStub.class, "createNewsPost", new Class[]{UserSessionKey.class, ProjectPath.class, String.class, String.class}, "Call through RMI API layer.");
        }

        try {
            // Any RBAC or other unchecked exception thrown here bypasses both catch blocks. It
            // reaches the caller without being recorded in the profile, though finally still ends
            // the profile.
            NewsPostDO retval = impl.createNewsPost(userSessionKey, projectPath, title, text);
            // The two string literals differ, so this test is always true and the lock clearing
            // below always runs after a successful call.
            if (!"clearFinishedTransactionLocks".equals("createNewsPost")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs only after impl returns normally. If the remote call throws, the session's
                // finished transaction locks are not cleared here.
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return retval;
        } catch (RemoteException re) {
            if (myProfile != null) {
                myProfile.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (myProfile != null) {
                myProfile.setException(isk);
            }
            // The new exception carries no cause, so the original InvalidSessionKeyException can
            // be seen only through the profile, and only when profiling was on.
            throw new InvalidUserSessionException();
        } finally {
            // The flag is read again here, so if profiling is switched off while the call runs,
            // the started profile is never ended.
            if (ProfileObject.isApiProfilingEnabled() && myProfile != null ) {
                myProfile.end();
            }
        }
    }

    /**
     * @see News#setNewsPost(UserSessionKey, ItemPath, String, String)
     */
    public void setNewsPost(UserSessionKey userSessionKey, ItemPath newsPostPath, String title, String text) {
        MethodProfile myProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            myProfile = new MethodProfile(NewsRmiStub.class, "setNewsPost", new Class[]{UserSessionKey.class, ItemPath.class, String.class, String.class}, "Call through RMI API layer.");
        }

        try {
            // Returns nothing, so lock clearing and the explicit return follow straight after the
            // remote update succeeds.
            impl.setNewsPost(userSessionKey, newsPostPath, title, text);
            if (!"clearFinishedTransactionLocks".equals("setNewsPost")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return;
        } catch (RemoteException re) {
            if (myProfile != null) {
                myProfile.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (myProfile != null) {
                myProfile.setException(isk);
            }
            // Same mapping as in every other method here: a bad session key always reaches the
            // caller as InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && myProfile != null ) {
                myProfile.end();
            }
        }
    }

    /**
     * @see News#getNewsPostData(UserSessionKey, ItemPath)
     */
    public NewsPostDO getNewsPostData(UserSessionKey userSessionKey, ItemPath newsPostPath) {
        MethodProfile myProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            myProfile = new MethodProfile(NewsRmiStub.class, "getNewsPostData", new Class[]{UserSessionKey.class, ItemPath.class}, "Call through RMI API layer.");
        }

        try {
            // Read-only fetch, yet finished transaction locks are still cleared afterwards,
            // exactly as for the writes.
            NewsPostDO retval = impl.getNewsPostData(userSessionKey, newsPostPath);
            if (!"clearFinishedTransactionLocks".equals("getNewsPostData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return retval;
        } catch (RemoteException re) {
            if (myProfile != null) {
                myProfile.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (myProfile != null) {
                myProfile.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && myProfile != null ) {
                myProfile.end();
            }
        }
    }

    /**
     * @see News#listNewsPosts(UserSessionKey, ProjectPath, Filter, boolean)
     */
    public NewsPostList listNewsPosts(UserSessionKey userSessionKey, ProjectPath itemPath, Filter filter, boolean recursive)
                throws SearchQuerySyntaxException {
        MethodProfile myProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            myProfile = new MethodProfile(NewsRmiStub.class, "listNewsPosts", new Class[]{UserSessionKey.class, ProjectPath.class, Filter.class, boolean.class}, "Call through RMI API layer.");
        }

        try {
            // Passes filter and recursive through untouched; their meaning is decided entirely on
            // the remote side.
            NewsPostList retval = impl.listNewsPosts(userSessionKey, itemPath, filter, recursive);
            if (!"clearFinishedTransactionLocks".equals("listNewsPosts")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return retval;
        } catch (RemoteException re) {
            if (myProfile != null) {
                myProfile.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (myProfile != null) {
                myProfile.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && myProfile != null ) {
                myProfile.end();
            }
        }
    }

    /**
     * @see News#listCommunityNews(com.jalvinex.sf.server.types.UserSessionKey)
     */
    public com.jalvinex.sf.server.services.news.NewsPostList listCommunityNews(
            com.jalvinex.sf.server.types.UserSessionKey userSessionKey)
                throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {
        MethodProfile myProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            myProfile = new MethodProfile(NewsRmiStub.class, "listCommunityNews", new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }

        try {
            // Takes only the session key, so its profile's parameter-type array holds just
            // UserSessionKey.class.
            NewsPostList retval = impl.listCommunityNews(userSessionKey);
            if (!"clearFinishedTransactionLocks".equals("listCommunityNews")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return retval;
        } catch (RemoteException re) {
            if (myProfile != null) {
                myProfile.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (myProfile != null) {
                myProfile.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && myProfile != null ) {
                myProfile.end();
            }
        }
    }

    /**
     * @see News#listFeedNewsPosts(UserSessionKey, ProjectPath[], int)
     */
    public NewsPostList listFeedNewsPosts(UserSessionKey userSessionKey, ProjectPath[] projectPaths, int maxRows)
                throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        MethodProfile myProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            myProfile = new MethodProfile(NewsRmiStub.class, "listFeedNewsPosts", new Class[]{UserSessionKey.class, ProjectPath[].class, int.class}, "Call through RMI API layer.");
        }

        try {
            // maxRows is forwarded as given, and any limit check on it happens remotely.
            NewsPostList retval = impl.listFeedNewsPosts(userSessionKey, projectPaths, maxRows);
            if (!"clearFinishedTransactionLocks".equals("listFeedNewsPosts")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return retval;
        } catch (RemoteException re) {
            if (myProfile != null) {
                myProfile.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (myProfile != null) {
                myProfile.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && myProfile != null ) {
                myProfile.end();
            }
        }
    }

    /**
     * @see News#getRecentNewsCount(UserSessionKey, ProjectPath[], int)
     */
    public int getRecentNewsCount(UserSessionKey userSessionKey, ProjectPath[] projectPaths, int days) {
        MethodProfile myProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            myProfile = new MethodProfile(NewsRmiStub.class, "getRecentNewsCount", new Class[]{UserSessionKey.class, ProjectPath[].class, int.class}, "Call through RMI API layer.");
        }

        try {
            // Returns a primitive int, so there is no null result to guard against. A failure
            // surfaces only as one of the exceptions handled below.
            int retval = impl.getRecentNewsCount(userSessionKey, projectPaths, days);
            if (!"clearFinishedTransactionLocks".equals("getRecentNewsCount")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return retval;
        } catch (RemoteException re) {
            if (myProfile != null) {
                myProfile.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (myProfile != null) {
                myProfile.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && myProfile != null ) {
                myProfile.end();
            }
        }
    }

    /**
     * @see News#listNewsPosts(UserSessionKey, ProjectPath[], Filter, boolean)
     */
    public NewsPostList listNewsPosts(UserSessionKey userSessionKey, ProjectPath[] itemPaths, Filter filter,
                                       boolean recursive) throws SearchQuerySyntaxException {
        MethodProfile myProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            myProfile = new MethodProfile(NewsRmiStub.class, "listNewsPosts", new Class[]{UserSessionKey.class, ProjectPath[].class, Filter.class, boolean.class}, "Call through RMI API layer.");
        }

        try {
            // The array is passed to impl as is, so an empty or null array is handled entirely on
            // the remote side.
            NewsPostList retval = impl.listNewsPosts(userSessionKey, itemPaths, filter, recursive);
            if (!"clearFinishedTransactionLocks".equals("listNewsPosts")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return retval;
        } catch (RemoteException re) {
            if (myProfile != null) {
                myProfile.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (myProfile != null) {
                myProfile.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && myProfile != null ) {
                myProfile.end();
            }
        }
    }

    /**
     * @see News#deleteNewsPost(UserSessionKey, ItemPath)
     */
    public void deleteNewsPost(UserSessionKey userSessionKey, ItemPath newsPostPath) {
        MethodProfile myProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            myProfile = new MethodProfile(NewsRmiStub.class, "deleteNewsPost", new Class[]{UserSessionKey.class, ItemPath.class}, "Call through RMI API layer.");
        }

        try {
            // Locks are cleared only after the delete returns. A delete that throws leaves the
            // session's finished transaction locks as they were.
            impl.deleteNewsPost(userSessionKey, newsPostPath);
            if (!"clearFinishedTransactionLocks".equals("deleteNewsPost")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionKey);
            }
            return;
        } catch (RemoteException re) {
            if (myProfile != null) {
                myProfile.setException(re);
            }
            throw new SfSystemException(re);
        } catch (InvalidSessionKeyException isk) {
            if (myProfile != null) {
                myProfile.setException(isk);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && myProfile != null ) {
                myProfile.end();
            }
        }
    }

}
