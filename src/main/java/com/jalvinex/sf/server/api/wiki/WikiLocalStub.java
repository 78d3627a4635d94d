/*
 * Forwards each Wiki interface call to a local EJB that initConnection obtains once through a JNDI
 * home lookup, and wraps every forward in the same error-mapping and cleanup pattern. Each method
 * may open a MethodProfile, passes its arguments to impl unchanged and returns impl's result. When
 * the bean throws an EJBException, the stub walks down nested EJBExceptions: an
 * InvalidPathException or AbortEventException found underneath is rethrown as itself, and anything
 * else becomes an SfSystemException built from the outer exception. An InvalidSessionKeyException
 * becomes an InvalidUserSessionException. On every exit the finally block asks the SfMain client
 * stub to clear finished transaction locks for the caller's session, then closes the profile.
 */
package com.jalvinex.sf.server.api.wiki;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;

import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

/**
 * Stub for a client-side call through the Local (EJB) API.
 */
public class WikiLocalStub extends ClientSideLocalStub implements Wiki {

	/**
	 * Limits the depth of nested exceptions unwrapped when
	 * determining an exception to throw.
	 */
	private static final int MAX_EXCEPTION_DEPTH = 10;

	/**
	 * Local EJB implementation for this interface.
	 */
	private WikiLocal impl;

	/**
	 * By default, we use JNDI to initialize the Local stub (EJB).
	 */
	@Override
	public void initConnection() throws Exception {
		// The null check makes repeated calls reuse the bean created first, so only the first call
		// does a lookup and create(). Every other method dereferences impl without a check, so
		// calling one before this has run fails with a NullPointerException.
		if (impl == null) {
			InitialContext jndiContext = getInitialContext();
			// Whatever is bound under getLocalJndiName() is cast to the home interface, so a
			// binding of another type fails here with ClassCastException. A lookup failure
			// propagates as the declared Exception and leaves impl null, so a later call tries
			// again.
			WikiLocalHome home = (WikiLocalHome) jndiContext.lookup(getLocalJndiName());
			// impl is assigned only after create() returns, so a failed creation also leaves it
			// null.
			impl = home.create();
		}
	}
	/**
	 * Takes attachments as StoredFileDO objects, unlike the overload below, which takes
	 * StoredFileKey values plus a template flag. No catch clause names NoSuchObjectException or
	 * ObjectAlreadyExistsException, so when the bean throws either one it reaches the caller
	 * unchanged, after the finally block.
	 */
	@Override
	public com.jalvinex.sf.server.services.wiki.WikiPageDO createWikiPage(com.jalvinex.sf.server.types.UserSessionKey sessionKey,  com.jalvinex.sf.server.types.ProjectKey projectId,  java.lang.String wikiPageName,  java.lang.String title,  java.lang.String versionComment,  com.jalvinex.sf.server.types.GuidKey fileKey,  long fileSize,  com.jalvinex.sf.server.services.filestorage.StoredFileDO[] attachments) throws  com.jalvinex.sf.common.NoSuchObjectException ,  com.jalvinex.sf.common.ObjectAlreadyExistsException {
		// profile stays null when API profiling is off, and every later use of it is guarded by a
		// null check, so with profiling off the only profiling cost is the flag queries.
		MethodProfile profile = null;
		if ( ProfileObject.isApiProfilingEnabled() ) {
			// The Class array mirrors the parameter list, with long.class for fileSize and the
			// StoredFileDO array type, so this profile entry names this overload rather than the
			// other createWikiPage.
			profile = new MethodProfile(
				WikiLocalStub.class, "createWikiPage", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class,  com.jalvinex.sf.server.types.ProjectKey.class,  java.lang.String.class,  java.lang.String.class,  java.lang.String.class,  com.jalvinex.sf.server.types.GuidKey.class,  long.class,  com.jalvinex.sf.server.services.filestorage.StoredFileDO[].class}, "Call through local API layer.");
		}
		try {
			// The bean's WikiPageDO is returned as is. Because the finally block runs after the
			// return value has been computed, lock clearing happens after the page is created.
			return impl.createWikiPage(sessionKey, projectId, wikiPageName, title, versionComment, fileKey, fileSize, attachments);
		} catch (EJBException re) {
			// re is rebound as the chain is walked, so the outermost exception is saved here
			// first. Both the profile record and the SfSystemException fallback use this outer
			// exception, not the unwrapped one.
			EJBException origException = re;
			int depth = 0;
			// Steps down while each cause is itself an EJBException. Trace: outer A wraps
			// EJBException B, which wraps InvalidPathException P. First cause=B and depth becomes
			// 1; B is an EJBException, so re=B. Next cause=P and depth becomes 2; P is not an
			// EJBException, so the loop stops with re=B, whose cause P is tested below. A null
			// cause ends the loop before depth is incremented.
			for (Exception cause = re.getCausedByException(); cause!=null && ++depth<MAX_EXCEPTION_DEPTH && cause instanceof EJBException; cause = re.getCausedByException()) {
				re = (EJBException)cause;
			}
			// Only the cause of the innermost EJBException reached is tested. An
			// InvalidPathException sitting below some other wrapper type is not found and falls
			// through to the SfSystemException fallback.
			if (re.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				// The cause itself is thrown, not a wrapper, so callers can catch the path error
				// by its own type. The method's throws clause does not list it, so the language
				// requires this type to be unchecked.
				throw (com.jalvinex.sf.server.services.core.InvalidPathException) re.getCausedByException(); 
			} else if (re.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				// AbortEventException gets the same direct rethrow, after being recorded in the
				// profile.
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.common.events.AbortEventException) re.getCausedByException(); 
			}
			// Any other EJB failure is recorded here with the outer exception. This includes a
			// chain that ended in null and one that was cut off by the depth limit.
			if ( profile != null ) profile.setException(origException);
			// Example: an EJBException caused by an IllegalStateException makes the loop stop at
			// once, because that cause is not an EJBException. Neither test matches, so the caller
			// receives an SfSystemException constructed from the original EJBException.
			throw new com.jalvinex.sf.common.SfSystemException(origException);
		} catch (InvalidSessionKeyException xe) {
			// The profile records the session-key failure with its own type. The caller gets a
			// fresh InvalidUserSessionException built with no arguments, so the original exception
			// is not passed into it.
			if ( profile != null ) profile.setException(xe);
			throw new InvalidUserSessionException();
		} finally {
			// Two different string literals are compared, so the condition is true and the
			// lock-clearing call runs on every exit: normal return, direct rethrow or wrapped
			// throw. Each method repeats this test with its own name as the right-hand literal.
			if (!"clearFinishedTransactionLocks".equals("createWikiPage")) {
				// The SfMain stub is fetched from the factory on every call rather than kept in a
				// field.
				SfMain main = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Runs even after the session key was rejected above, with the same sessionKey
				// argument. An exception thrown here replaces the one already leaving the try or
				// catch block.
				main.clearFinishedTransactionLocks(sessionKey);
			}
			// Profiling is queried again here. A profile opened while profiling was on is not
			// ended if profiling is switched off before the call finishes.
			if ( ProfileObject.isApiProfilingEnabled() &&  profile != null ) profile.end();
		}
	}

	/**
	 * This overload takes StoredFileKey references instead of StoredFileDO objects, plus the
	 * isOrFromTemplate flag, and passes all of them to the bean unchanged. Its error mapping and
	 * cleanup match the other createWikiPage.
	 */
	@Override
	public com.jalvinex.sf.server.services.wiki.WikiPageDO createWikiPage(com.jalvinex.sf.server.types.UserSessionKey sessionKey,  com.jalvinex.sf.server.types.ProjectKey projectId,  java.lang.String wikiPageName,  java.lang.String title,  java.lang.String versionComment,  com.jalvinex.sf.server.types.GuidKey fileKey,  long fileSize,  com.jalvinex.sf.server.types.StoredFileKey[] attachments,  boolean isOrFromTemplate) throws  com.jalvinex.sf.common.NoSuchObjectException ,  com.jalvinex.sf.common.ObjectAlreadyExistsException {
		MethodProfile profile = null;
		if ( ProfileObject.isApiProfilingEnabled() ) {
			// boolean.class at the end of the Class array separates this profile entry from the
			// eight-parameter overload, since both use the name createWikiPage.
			profile = new MethodProfile(
				WikiLocalStub.class, "createWikiPage", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class,  com.jalvinex.sf.server.types.ProjectKey.class,  java.lang.String.class,  java.lang.String.class,  java.lang.String.class,  com.jalvinex.sf.server.types.GuidKey.class,  long.class,  com.jalvinex.sf.server.types.StoredFileKey[].class,  boolean.class}, "Call through local API layer.");
		}
		try {
			// sessionKey is also read in the finally block, so the same key, null or not, reaches
			// both the bean and clearFinishedTransactionLocks.
			return impl.createWikiPage(sessionKey, projectId, wikiPageName, title, versionComment, fileKey, fileSize, attachments, isOrFromTemplate);
		} catch (EJBException re) {
			EJBException origException = re;
			int depth = 0;
			for (Exception cause = re.getCausedByException(); cause!=null && ++depth<MAX_EXCEPTION_DEPTH && cause instanceof EJBException; cause = re.getCausedByException()) {
				re = (EJBException)cause;
			}
			if (re.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.server.services.core.InvalidPathException) re.getCausedByException(); 
			} else if (re.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.common.events.AbortEventException) re.getCausedByException(); 
			}
			if ( profile != null ) profile.setException(origException);
			throw new com.jalvinex.sf.common.SfSystemException(origException);
		} catch (InvalidSessionKeyException xe) {
			if ( profile != null ) profile.setException(xe);
			throw new InvalidUserSessionException();
		} finally {
			if (!"clearFinishedTransactionLocks".equals("createWikiPage")) {
				SfMain main = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				main.clearFinishedTransactionLocks(sessionKey);
			}
			if ( ProfileObject.isApiProfilingEnabled() &&  profile != null ) profile.end();
		}
	}

	/**
	 * Reads one page's data by its WikiPageKey and returns the bean's WikiPageDO unchanged. The
	 * overload below differs only in its extra int version.
	 */
	@Override
	public com.jalvinex.sf.server.services.wiki.WikiPageDO getWikiPageData(com.jalvinex.sf.server.types.UserSessionKey sessionKey,  com.jalvinex.sf.server.types.WikiPageKey id) throws  com.jalvinex.sf.common.NoSuchObjectException {
		MethodProfile profile = null;
		if ( ProfileObject.isApiProfilingEnabled() ) {
			profile = new MethodProfile(
				WikiLocalStub.class, "getWikiPageData", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class,  com.jalvinex.sf.server.types.WikiPageKey.class}, "Call through local API layer.");
		}
		try {
			// This is a read, yet the finally block still clears finished transaction locks, so
			// lock cleanup does not depend on whether the call changed anything.
			return impl.getWikiPageData(sessionKey, id);
		} catch (EJBException re) {
			EJBException origException = re;
			int depth = 0;
			// If the outer exception has no cause, the loop body never runs and re stays the outer
			// exception. Both instanceof tests below then see null, which matches neither type, so
			// the result is SfSystemException.
			for (Exception cause = re.getCausedByException(); cause!=null && ++depth<MAX_EXCEPTION_DEPTH && cause instanceof EJBException; cause = re.getCausedByException()) {
				re = (EJBException)cause;
			}
			if (re.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.server.services.core.InvalidPathException) re.getCausedByException(); 
			} else if (re.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.common.events.AbortEventException) re.getCausedByException(); 
			}
			if ( profile != null ) profile.setException(origException);
			throw new com.jalvinex.sf.common.SfSystemException(origException);
		} catch (InvalidSessionKeyException xe) {
			if ( profile != null ) profile.setException(xe);
			throw new InvalidUserSessionException();
		} finally {
			// The right-hand literal here is getWikiPageData, the same for both overloads.
			if (!"clearFinishedTransactionLocks".equals("getWikiPageData")) {
				SfMain main = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				main.clearFinishedTransactionLocks(sessionKey);
			}
			if ( ProfileObject.isApiProfilingEnabled() &&  profile != null ) profile.end();
		}
	}

	/**
	 * version is passed straight through with no range check in the stub, so only the bean decides
	 * what a zero or negative version means.
	 */
	@Override
	public com.jalvinex.sf.server.services.wiki.WikiPageDO getWikiPageData(com.jalvinex.sf.server.types.UserSessionKey sessionKey,  com.jalvinex.sf.server.types.WikiPageKey id,  int version) throws  com.jalvinex.sf.common.NoSuchObjectException {
		MethodProfile profile = null;
		if ( ProfileObject.isApiProfilingEnabled() ) {
			profile = new MethodProfile(
				WikiLocalStub.class, "getWikiPageData", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class,  com.jalvinex.sf.server.types.WikiPageKey.class,  int.class}, "Call through local API layer.");
		}
		try {
			// The profile signature ends with int.class, which separates this call from the
			// two-argument read in profiling output.
			return impl.getWikiPageData(sessionKey, id, version);
		} catch (EJBException re) {
			EJBException origException = re;
			int depth = 0;
			for (Exception cause = re.getCausedByException(); cause!=null && ++depth<MAX_EXCEPTION_DEPTH && cause instanceof EJBException; cause = re.getCausedByException()) {
				re = (EJBException)cause;
			}
			if (re.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.server.services.core.InvalidPathException) re.getCausedByException(); 
			} else if (re.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.common.events.AbortEventException) re.getCausedByException(); 
			}
			if ( profile != null ) profile.setException(origException);
			throw new com.jalvinex.sf.common.SfSystemException(origException);
		} catch (InvalidSessionKeyException xe) {
			if ( profile != null ) profile.setException(xe);
			throw new InvalidUserSessionException();
		} finally {
			if (!"clearFinishedTransactionLocks".equals("getWikiPageData")) {
				SfMain main = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				main.clearFinishedTransactionLocks(sessionKey);
			}
			if ( ProfileObject.isApiProfilingEnabled() &&  profile != null ) profile.end();
		}
	}

	/**
	 * Adds a single StoredFileDO attachment to the page identified by id. The method returns
	 * nothing, so success shows only as the absence of an exception.
	 */
	@Override
	public void addAttachment(com.jalvinex.sf.server.types.UserSessionKey sessionKey,  com.jalvinex.sf.server.types.WikiPageKey id,  com.jalvinex.sf.server.services.filestorage.StoredFileDO attachment) throws  com.jalvinex.sf.common.NoSuchObjectException {
		MethodProfile profile = null;
		if ( ProfileObject.isApiProfilingEnabled() ) {
			profile = new MethodProfile(
				WikiLocalStub.class, "addAttachment", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class,  com.jalvinex.sf.server.types.WikiPageKey.class,  com.jalvinex.sf.server.services.filestorage.StoredFileDO.class}, "Call through local API layer.");
		}
		try {
			// If this call throws, the finally block still clears locks before the exception
			// leaves the method.
			impl.addAttachment(sessionKey, id, attachment);
		} catch (EJBException re) {
			EJBException origException = re;
			int depth = 0;
			// Depth example: take a chain of EJBExceptions A0 through A10, where A10 wraps an
			// InvalidPathException. The loop moves re to A1 through A9 while depth rises to 9. At
			// A10, depth reaches 10, which fails the limit check, so re stays A9. A9's cause is
			// A10, which is not an InvalidPathException, so the caller gets SfSystemException.
			for (Exception cause = re.getCausedByException(); cause!=null && ++depth<MAX_EXCEPTION_DEPTH && cause instanceof EJBException; cause = re.getCausedByException()) {
				re = (EJBException)cause;
			}
			if (re.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.server.services.core.InvalidPathException) re.getCausedByException(); 
			} else if (re.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.common.events.AbortEventException) re.getCausedByException(); 
			}
			if ( profile != null ) profile.setException(origException);
			throw new com.jalvinex.sf.common.SfSystemException(origException);
		} catch (InvalidSessionKeyException xe) {
			if ( profile != null ) profile.setException(xe);
			throw new InvalidUserSessionException();
		} finally {
			if (!"clearFinishedTransactionLocks".equals("addAttachment")) {
				SfMain main = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				main.clearFinishedTransactionLocks(sessionKey);
			}
			if ( ProfileObject.isApiProfilingEnabled() &&  profile != null ) profile.end();
		}
	}

	/**
	 * Array overload of addAttachment. The whole array goes to the bean as one argument, so the
	 * bean alone handles an empty or null array.
	 */
	@Override
	public void addAttachment(com.jalvinex.sf.server.types.UserSessionKey sessionKey,  com.jalvinex.sf.server.types.WikiPageKey id,  com.jalvinex.sf.server.services.filestorage.StoredFileDO[] attachment) throws  com.jalvinex.sf.common.NoSuchObjectException {
		MethodProfile profile = null;
		if ( ProfileObject.isApiProfilingEnabled() ) {
			// StoredFileDO[].class in the profile signature separates this call from the
			// single-object overload above.
			profile = new MethodProfile(
				WikiLocalStub.class, "addAttachment", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class,  com.jalvinex.sf.server.types.WikiPageKey.class,  com.jalvinex.sf.server.services.filestorage.StoredFileDO[].class}, "Call through local API layer.");
		}
		try {
			impl.addAttachment(sessionKey, id, attachment);
		} catch (EJBException re) {
			EJBException origException = re;
			int depth = 0;
			for (Exception cause = re.getCausedByException(); cause!=null && ++depth<MAX_EXCEPTION_DEPTH && cause instanceof EJBException; cause = re.getCausedByException()) {
				re = (EJBException)cause;
			}
			if (re.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.server.services.core.InvalidPathException) re.getCausedByException(); 
			} else if (re.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.common.events.AbortEventException) re.getCausedByException(); 
			}
			if ( profile != null ) profile.setException(origException);
			throw new com.jalvinex.sf.common.SfSystemException(origException);
		} catch (InvalidSessionKeyException xe) {
			if ( profile != null ) profile.setException(xe);
			throw new InvalidUserSessionException();
		} finally {
			if (!"clearFinishedTransactionLocks".equals("addAttachment")) {
				SfMain main = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				main.clearFinishedTransactionLocks(sessionKey);
			}
			if ( ProfileObject.isApiProfilingEnabled() &&  profile != null ) profile.end();
		}
	}

	/**
	 * Updates a page from wikiPageData and an attachments array. VersionMismatchException,
	 * NoSuchObjectException, InvalidUsernameException and FieldValueLengthException are declared
	 * but not caught, so when the bean throws them they reach the caller as they are. Only
	 * EJBException and InvalidSessionKeyException are translated.
	 */
	@Override
	public void setWikiPageData(com.jalvinex.sf.server.types.UserSessionKey sessionKey,  com.jalvinex.sf.server.services.wiki.WikiPageDO wikiPageData,  com.jalvinex.sf.server.services.filestorage.StoredFileDO[] attachments) throws  com.jalvinex.sf.server.services.core.VersionMismatchException ,  com.jalvinex.sf.common.NoSuchObjectException ,  com.jalvinex.sf.server.services.user.InvalidUsernameException ,  com.jalvinex.sf.server.services.field.FieldValueLengthException {
		MethodProfile profile = null;
		if ( ProfileObject.isApiProfilingEnabled() ) {
			profile = new MethodProfile(
				WikiLocalStub.class, "setWikiPageData", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class,  com.jalvinex.sf.server.services.wiki.WikiPageDO.class,  com.jalvinex.sf.server.services.filestorage.StoredFileDO[].class}, "Call through local API layer.");
		}
		try {
			// The WikiPageDO is passed to the bean as given, with no check or copy in the stub.
			impl.setWikiPageData(sessionKey, wikiPageData, attachments);
		} catch (EJBException re) {
			EJBException origException = re;
			int depth = 0;
			for (Exception cause = re.getCausedByException(); cause!=null && ++depth<MAX_EXCEPTION_DEPTH && cause instanceof EJBException; cause = re.getCausedByException()) {
				re = (EJBException)cause;
			}
			if (re.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.server.services.core.InvalidPathException) re.getCausedByException(); 
			} else if (re.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.common.events.AbortEventException) re.getCausedByException(); 
			}
			if ( profile != null ) profile.setException(origException);
			throw new com.jalvinex.sf.common.SfSystemException(origException);
		} catch (InvalidSessionKeyException xe) {
			if ( profile != null ) profile.setException(xe);
			throw new InvalidUserSessionException();
		} finally {
			// Locks are cleared after a successful update and also while a version mismatch is
			// propagating.
			if (!"clearFinishedTransactionLocks".equals("setWikiPageData")) {
				SfMain main = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				main.clearFinishedTransactionLocks(sessionKey);
			}
			if ( ProfileObject.isApiProfilingEnabled() &&  profile != null ) profile.end();
		}
	}

	/**
	 * Lists pages under projectPath. selectedColumns is a raw Collection, and filter and the three
	 * flags are passed on in declared order; the stub neither checks nor copies any of them. The
	 * declared permission and search-syntax exceptions are not caught here.
	 */
	@Override
	public com.jalvinex.sf.server.services.wiki.WikiPageList listWikiPages(com.jalvinex.sf.server.types.UserSessionKey sessionKey,  com.jalvinex.sf.server.types.ProjectPath projectPath,  java.util.Collection selectedColumns,  com.jalvinex.sf.common.filter.Filter filter,  boolean recursive,  boolean currentVersions,  boolean includeEmptyPages) throws  com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException ,  com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {
		MethodProfile profile = null;
		if ( ProfileObject.isApiProfilingEnabled() ) {
			profile = new MethodProfile(
				WikiLocalStub.class, "listWikiPages", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class,  com.jalvinex.sf.server.types.ProjectPath.class,  java.util.Collection.class,  com.jalvinex.sf.common.filter.Filter.class,  boolean.class,  boolean.class,  boolean.class}, "Call through local API layer.");
		}
		try {
			// The three booleans are positional. A caller that swaps recursive and currentVersions
			// still compiles but asks the bean a different question.
			return impl.listWikiPages(sessionKey, projectPath, selectedColumns, filter, recursive, currentVersions, includeEmptyPages);
		} catch (EJBException re) {
			EJBException origException = re;
			int depth = 0;
			for (Exception cause = re.getCausedByException(); cause!=null && ++depth<MAX_EXCEPTION_DEPTH && cause instanceof EJBException; cause = re.getCausedByException()) {
				re = (EJBException)cause;
			}
			if (re.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.server.services.core.InvalidPathException) re.getCausedByException(); 
			} else if (re.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.common.events.AbortEventException) re.getCausedByException(); 
			}
			if ( profile != null ) profile.setException(origException);
			throw new com.jalvinex.sf.common.SfSystemException(origException);
		} catch (InvalidSessionKeyException xe) {
			if ( profile != null ) profile.setException(xe);
			throw new InvalidUserSessionException();
		} finally {
			// Lock cleanup runs after a listing just as after updates, keyed by the same session.
			if (!"clearFinishedTransactionLocks".equals("listWikiPages")) {
				SfMain main = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				main.clearFinishedTransactionLocks(sessionKey);
			}
			if ( ProfileObject.isApiProfilingEnabled() &&  profile != null ) profile.end();
		}
	}

	/**
	 * No checked exceptions are declared, so every failure the caller sees is unchecked. It can be
	 * a rethrown InvalidPathException or AbortEventException, SfSystemException,
	 * InvalidUserSessionException, or any other unchecked exception from the bean or from the
	 * finally block.
	 */
	@Override
	public com.jalvinex.sf.server.services.wiki.WikiPageList listOrphanedWikiPages(com.jalvinex.sf.server.types.UserSessionKey sessionKey,  com.jalvinex.sf.server.types.ProjectPath projectPath) {
		MethodProfile profile = null;
		if ( ProfileObject.isApiProfilingEnabled() ) {
			profile = new MethodProfile(
				WikiLocalStub.class, "listOrphanedWikiPages", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class,  com.jalvinex.sf.server.types.ProjectPath.class}, "Call through local API layer.");
		}
		try {
			// The bean's WikiPageList is returned without inspection, so whether an empty project
			// gives an empty list or null is up to the bean.
			return impl.listOrphanedWikiPages(sessionKey, projectPath);
		} catch (EJBException re) {
			EJBException origException = re;
			int depth = 0;
			for (Exception cause = re.getCausedByException(); cause!=null && ++depth<MAX_EXCEPTION_DEPTH && cause instanceof EJBException; cause = re.getCausedByException()) {
				re = (EJBException)cause;
			}
			if (re.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.server.services.core.InvalidPathException) re.getCausedByException(); 
			} else if (re.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.common.events.AbortEventException) re.getCausedByException(); 
			}
			if ( profile != null ) profile.setException(origException);
			throw new com.jalvinex.sf.common.SfSystemException(origException);
		} catch (InvalidSessionKeyException xe) {
			if ( profile != null ) profile.setException(xe);
			throw new InvalidUserSessionException();
		} finally {
			if (!"clearFinishedTransactionLocks".equals("listOrphanedWikiPages")) {
				SfMain main = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				main.clearFinishedTransactionLocks(sessionKey);
			}
			if ( ProfileObject.isApiProfilingEnabled() &&  profile != null ) profile.end();
		}
	}

	/**
	 * Returns the bean's raw Set of page names for projectId. The signature fixes no element type,
	 * and the set reaches the caller exactly as the bean returned it.
	 */
	@Override
	public java.util.Set getWikiPageNames(com.jalvinex.sf.server.types.UserSessionKey sessionKey,  com.jalvinex.sf.server.types.ProjectKey projectId) {
		MethodProfile profile = null;
		if ( ProfileObject.isApiProfilingEnabled() ) {
			profile = new MethodProfile(
				WikiLocalStub.class, "getWikiPageNames", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class,  com.jalvinex.sf.server.types.ProjectKey.class}, "Call through local API layer.");
		}
		try {
			// Returned without copying, so the caller holds the same Set object the bean produced.
			return impl.getWikiPageNames(sessionKey, projectId);
		} catch (EJBException re) {
			EJBException origException = re;
			int depth = 0;
			for (Exception cause = re.getCausedByException(); cause!=null && ++depth<MAX_EXCEPTION_DEPTH && cause instanceof EJBException; cause = re.getCausedByException()) {
				re = (EJBException)cause;
			}
			if (re.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.server.services.core.InvalidPathException) re.getCausedByException(); 
			} else if (re.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.common.events.AbortEventException) re.getCausedByException(); 
			}
			if ( profile != null ) profile.setException(origException);
			throw new com.jalvinex.sf.common.SfSystemException(origException);
		} catch (InvalidSessionKeyException xe) {
			if ( profile != null ) profile.setException(xe);
			throw new InvalidUserSessionException();
		} finally {
			if (!"clearFinishedTransactionLocks".equals("getWikiPageNames")) {
				SfMain main = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				main.clearFinishedTransactionLocks(sessionKey);
			}
			if ( ProfileObject.isApiProfilingEnabled() &&  profile != null ) profile.end();
		}
	}

	/**
	 * Delete returns void and declares no checked exception, so failures reach the caller only as
	 * unchecked exceptions, mapped by the catch blocks below or passed through.
	 */
	@Override
	public void deleteWikiPage(com.jalvinex.sf.server.types.UserSessionKey sessionKey,  com.jalvinex.sf.server.types.WikiPageKey id) {
		MethodProfile profile = null;
		if ( ProfileObject.isApiProfilingEnabled() ) {
			profile = new MethodProfile(
				WikiLocalStub.class, "deleteWikiPage", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class,  com.jalvinex.sf.server.types.WikiPageKey.class}, "Call through local API layer.");
		}
		try {
			impl.deleteWikiPage(sessionKey, id);
		} catch (EJBException re) {
			EJBException origException = re;
			int depth = 0;
			for (Exception cause = re.getCausedByException(); cause!=null && ++depth<MAX_EXCEPTION_DEPTH && cause instanceof EJBException; cause = re.getCausedByException()) {
				re = (EJBException)cause;
			}
			if (re.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.server.services.core.InvalidPathException) re.getCausedByException(); 
			} else if (re.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.common.events.AbortEventException) re.getCausedByException(); 
			}
			if ( profile != null ) profile.setException(origException);
			throw new com.jalvinex.sf.common.SfSystemException(origException);
		} catch (InvalidSessionKeyException xe) {
			if ( profile != null ) profile.setException(xe);
			throw new InvalidUserSessionException();
		} finally {
			// Locks are cleared after the delete whether or not it succeeded.
			if (!"clearFinishedTransactionLocks".equals("deleteWikiPage")) {
				SfMain main = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				main.clearFinishedTransactionLocks(sessionKey);
			}
			if ( ProfileObject.isApiProfilingEnabled() &&  profile != null ) profile.end();
		}
	}

	/**
	 * Returns a raw Collection from the bean for wikiPageKey. Which names count as existing, as
	 * opposed to those returned by getReferencedPageNames, is decided by the bean, not here.
	 */
	@Override
	public java.util.Collection getReferencedExistingPageNames(com.jalvinex.sf.server.types.UserSessionKey sessionKey,  com.jalvinex.sf.server.types.WikiPageKey wikiPageKey) {
		MethodProfile profile = null;
		if ( ProfileObject.isApiProfilingEnabled() ) {
			profile = new MethodProfile(
				WikiLocalStub.class, "getReferencedExistingPageNames", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class,  com.jalvinex.sf.server.types.WikiPageKey.class}, "Call through local API layer.");
		}
		try {
			// Result passed back as is; the stub does no filtering of its own.
			return impl.getReferencedExistingPageNames(sessionKey, wikiPageKey);
		} catch (EJBException re) {
			EJBException origException = re;
			int depth = 0;
			for (Exception cause = re.getCausedByException(); cause!=null && ++depth<MAX_EXCEPTION_DEPTH && cause instanceof EJBException; cause = re.getCausedByException()) {
				re = (EJBException)cause;
			}
			if (re.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.server.services.core.InvalidPathException) re.getCausedByException(); 
			} else if (re.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.common.events.AbortEventException) re.getCausedByException(); 
			}
			if ( profile != null ) profile.setException(origException);
			throw new com.jalvinex.sf.common.SfSystemException(origException);
		} catch (InvalidSessionKeyException xe) {
			if ( profile != null ) profile.setException(xe);
			throw new InvalidUserSessionException();
		} finally {
			if (!"clearFinishedTransactionLocks".equals("getReferencedExistingPageNames")) {
				SfMain main = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				main.clearFinishedTransactionLocks(sessionKey);
			}
			if ( ProfileObject.isApiProfilingEnabled() &&  profile != null ) profile.end();
		}
	}

	/**
	 * Same shape as the previous method; it forwards wikiPageKey to the bean's
	 * getReferencedPageNames.
	 */
	@Override
	public java.util.Collection getReferencedPageNames(com.jalvinex.sf.server.types.UserSessionKey sessionKey,  com.jalvinex.sf.server.types.WikiPageKey wikiPageKey) {
		MethodProfile profile = null;
		if ( ProfileObject.isApiProfilingEnabled() ) {
			profile = new MethodProfile(
				WikiLocalStub.class, "getReferencedPageNames", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class,  com.jalvinex.sf.server.types.WikiPageKey.class}, "Call through local API layer.");
		}
		try {
			return impl.getReferencedPageNames(sessionKey, wikiPageKey);
		} catch (EJBException re) {
			EJBException origException = re;
			int depth = 0;
			for (Exception cause = re.getCausedByException(); cause!=null && ++depth<MAX_EXCEPTION_DEPTH && cause instanceof EJBException; cause = re.getCausedByException()) {
				re = (EJBException)cause;
			}
			if (re.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.server.services.core.InvalidPathException) re.getCausedByException(); 
			} else if (re.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.common.events.AbortEventException) re.getCausedByException(); 
			}
			if ( profile != null ) profile.setException(origException);
			throw new com.jalvinex.sf.common.SfSystemException(origException);
		} catch (InvalidSessionKeyException xe) {
			if ( profile != null ) profile.setException(xe);
			throw new InvalidUserSessionException();
		} finally {
			if (!"clearFinishedTransactionLocks".equals("getReferencedPageNames")) {
				SfMain main = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				main.clearFinishedTransactionLocks(sessionKey);
			}
			if ( ProfileObject.isApiProfilingEnabled() &&  profile != null ) profile.end();
		}
	}

	/**
	 * Forwards wikiPageKey to getReferencedPageAttachments and returns the bean's raw Collection
	 * unchanged.
	 */
	@Override
	public java.util.Collection getReferencedPageAttachments(com.jalvinex.sf.server.types.UserSessionKey sessionKey,  com.jalvinex.sf.server.types.WikiPageKey wikiPageKey) {
		MethodProfile profile = null;
		if ( ProfileObject.isApiProfilingEnabled() ) {
			profile = new MethodProfile(
				WikiLocalStub.class, "getReferencedPageAttachments", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class,  com.jalvinex.sf.server.types.WikiPageKey.class}, "Call through local API layer.");
		}
		try {
			return impl.getReferencedPageAttachments(sessionKey, wikiPageKey);
		} catch (EJBException re) {
			EJBException origException = re;
			int depth = 0;
			for (Exception cause = re.getCausedByException(); cause!=null && ++depth<MAX_EXCEPTION_DEPTH && cause instanceof EJBException; cause = re.getCausedByException()) {
				re = (EJBException)cause;
			}
			if (re.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.server.services.core.InvalidPathException) re.getCausedByException(); 
			} else if (re.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.common.events.AbortEventException) re.getCausedByException(); 
			}
			if ( profile != null ) profile.setException(origException);
			throw new com.jalvinex.sf.common.SfSystemException(origException);
		} catch (InvalidSessionKeyException xe) {
			if ( profile != null ) profile.setException(xe);
			throw new InvalidUserSessionException();
		} finally {
			if (!"clearFinishedTransactionLocks".equals("getReferencedPageAttachments")) {
				SfMain main = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				main.clearFinishedTransactionLocks(sessionKey);
			}
			if ( ProfileObject.isApiProfilingEnabled() &&  profile != null ) profile.end();
		}
	}

	/**
	 * Identifies the page by projectKey and a page-name string rather than a WikiPageKey. The
	 * string is passed on unchanged, so name-matching rules such as case handling belong to the
	 * bean.
	 */
	@Override
	public java.util.Collection getAllPageAttachments(com.jalvinex.sf.server.types.UserSessionKey sessionKey,  com.jalvinex.sf.server.types.ProjectKey projectKey,  java.lang.String page) {
		MethodProfile profile = null;
		if ( ProfileObject.isApiProfilingEnabled() ) {
			profile = new MethodProfile(
				WikiLocalStub.class, "getAllPageAttachments", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class,  com.jalvinex.sf.server.types.ProjectKey.class,  java.lang.String.class}, "Call through local API layer.");
		}
		try {
			return impl.getAllPageAttachments(sessionKey, projectKey, page);
		} catch (EJBException re) {
			EJBException origException = re;
			int depth = 0;
			for (Exception cause = re.getCausedByException(); cause!=null && ++depth<MAX_EXCEPTION_DEPTH && cause instanceof EJBException; cause = re.getCausedByException()) {
				re = (EJBException)cause;
			}
			if (re.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.server.services.core.InvalidPathException) re.getCausedByException(); 
			} else if (re.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.common.events.AbortEventException) re.getCausedByException(); 
			}
			if ( profile != null ) profile.setException(origException);
			throw new com.jalvinex.sf.common.SfSystemException(origException);
		} catch (InvalidSessionKeyException xe) {
			if ( profile != null ) profile.setException(xe);
			throw new InvalidUserSessionException();
		} finally {
			if (!"clearFinishedTransactionLocks".equals("getAllPageAttachments")) {
				SfMain main = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				main.clearFinishedTransactionLocks(sessionKey);
			}
			if ( ProfileObject.isApiProfilingEnabled() &&  profile != null ) profile.end();
		}
	}

	/**
	 * Back links come back as a WikiPageList, the same type listWikiPages returns, straight from
	 * the bean.
	 */
	@Override
	public com.jalvinex.sf.server.services.wiki.WikiPageList getPageBackLinks(com.jalvinex.sf.server.types.UserSessionKey sessionKey,  com.jalvinex.sf.server.types.WikiPageKey wikiPageKey) {
		MethodProfile profile = null;
		if ( ProfileObject.isApiProfilingEnabled() ) {
			profile = new MethodProfile(
				WikiLocalStub.class, "getPageBackLinks", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class,  com.jalvinex.sf.server.types.WikiPageKey.class}, "Call through local API layer.");
		}
		try {
			return impl.getPageBackLinks(sessionKey, wikiPageKey);
		} catch (EJBException re) {
			EJBException origException = re;
			int depth = 0;
			for (Exception cause = re.getCausedByException(); cause!=null && ++depth<MAX_EXCEPTION_DEPTH && cause instanceof EJBException; cause = re.getCausedByException()) {
				re = (EJBException)cause;
			}
			if (re.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.server.services.core.InvalidPathException) re.getCausedByException(); 
			} else if (re.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.common.events.AbortEventException) re.getCausedByException(); 
			}
			if ( profile != null ) profile.setException(origException);
			throw new com.jalvinex.sf.common.SfSystemException(origException);
		} catch (InvalidSessionKeyException xe) {
			if ( profile != null ) profile.setException(xe);
			throw new InvalidUserSessionException();
		} finally {
			if (!"clearFinishedTransactionLocks".equals("getPageBackLinks")) {
				SfMain main = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				main.clearFinishedTransactionLocks(sessionKey);
			}
			if ( ProfileObject.isApiProfilingEnabled() &&  profile != null ) profile.end();
		}
	}

	/**
	 * Processes the references in wikiPageData. WikiException is declared and not caught, so when
	 * the bean throws it the caller receives it directly, after lock cleanup.
	 */
	@Override
	public void processWikiPageReferences(com.jalvinex.sf.server.types.UserSessionKey sessionKey,  com.jalvinex.sf.server.services.wiki.WikiPageDO wikiPageData) throws  com.jalvinex.sf.server.services.wiki.WikiException {
		MethodProfile profile = null;
		if ( ProfileObject.isApiProfilingEnabled() ) {
			profile = new MethodProfile(
				WikiLocalStub.class, "processWikiPageReferences", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class,  com.jalvinex.sf.server.services.wiki.WikiPageDO.class}, "Call through local API layer.");
		}
		try {
			impl.processWikiPageReferences(sessionKey, wikiPageData);
		} catch (EJBException re) {
			EJBException origException = re;
			int depth = 0;
			for (Exception cause = re.getCausedByException(); cause!=null && ++depth<MAX_EXCEPTION_DEPTH && cause instanceof EJBException; cause = re.getCausedByException()) {
				re = (EJBException)cause;
			}
			if (re.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.server.services.core.InvalidPathException) re.getCausedByException(); 
			} else if (re.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.common.events.AbortEventException) re.getCausedByException(); 
			}
			if ( profile != null ) profile.setException(origException);
			throw new com.jalvinex.sf.common.SfSystemException(origException);
		} catch (InvalidSessionKeyException xe) {
			if ( profile != null ) profile.setException(xe);
			throw new InvalidUserSessionException();
		} finally {
			if (!"clearFinishedTransactionLocks".equals("processWikiPageReferences")) {
				SfMain main = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				main.clearFinishedTransactionLocks(sessionKey);
			}
			if ( ProfileObject.isApiProfilingEnabled() &&  profile != null ) profile.end();
		}
	}

	/**
	 * The bean's boolean is returned unchanged. On failure an exception propagates and no value is
	 * returned, so false always means the bean answered no.
	 */
	@Override
	public boolean hasWikiHomePage(com.jalvinex.sf.server.types.UserSessionKey sessionKey,  com.jalvinex.sf.server.types.ProjectKey projectKey) throws  com.jalvinex.sf.common.NoSuchObjectException {
		MethodProfile profile = null;
		if ( ProfileObject.isApiProfilingEnabled() ) {
			profile = new MethodProfile(
				WikiLocalStub.class, "hasWikiHomePage", new Class[] {com.jalvinex.sf.server.types.UserSessionKey.class,  com.jalvinex.sf.server.types.ProjectKey.class}, "Call through local API layer.");
		}
		try {
			// NoSuchObjectException for an unknown projectKey, when the bean throws it, passes
			// through uncaught like the other declared checked exceptions.
			return impl.hasWikiHomePage(sessionKey, projectKey);
		} catch (EJBException re) {
			EJBException origException = re;
			int depth = 0;
			for (Exception cause = re.getCausedByException(); cause!=null && ++depth<MAX_EXCEPTION_DEPTH && cause instanceof EJBException; cause = re.getCausedByException()) {
				re = (EJBException)cause;
			}
			if (re.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.server.services.core.InvalidPathException) re.getCausedByException(); 
			} else if (re.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
				if ( profile != null ) profile.setException(re.getCausedByException());
				throw (com.jalvinex.sf.common.events.AbortEventException) re.getCausedByException(); 
			}
			if ( profile != null ) profile.setException(origException);
			throw new com.jalvinex.sf.common.SfSystemException(origException);
		} catch (InvalidSessionKeyException xe) {
			if ( profile != null ) profile.setException(xe);
			throw new InvalidUserSessionException();
		} finally {
			if (!"clearFinishedTransactionLocks".equals("hasWikiHomePage")) {
				SfMain main = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				main.clearFinishedTransactionLocks(sessionKey);
			}
			// The profile is closed last, so its timing includes the clearFinishedTransactionLocks
			// call made just before.
			if ( ProfileObject.isApiProfilingEnabled() &&  profile != null ) profile.end();
		}
	}

}
