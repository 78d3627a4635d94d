/*
 * Forwards each Search call to a local enterprise bean found through JNDI, and wraps every call in
 * the same envelope. initConnection must run first, because it is the only place that sets impl,
 * the bean reference all methods share. Each method may start a MethodProfile, then passes its
 * arguments unchanged to impl, then translates failures. Nested EJBExceptions are unwrapped so
 * that an InvalidPathException or AbortEventException cause is rethrown as it is. Any other
 * EJBException becomes an SfSystemException, and an InvalidSessionKeyException becomes an
 * InvalidUserSessionException. Whatever the outcome, the finally block clears the session's
 * finished transaction locks through SfMain and ends the profile.
 */
package com.jalvinex.sf.server.api.search;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.search.SearchException;
import com.jalvinex.sf.server.services.search.SearchOrFilterDO;
import com.jalvinex.sf.server.services.search.SearchOrFilterDetailList;
import com.jalvinex.sf.server.types.SearchOrFilterFieldMap;
import com.jalvinex.sf.server.services.search.SearchOrFilterList;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

/**
 *  This stub is used for all calls using local method calls.
 */
public class SearchLocalStub  extends ClientSideLocalStub implements Search {

    /**
     * Bean reference used by every delegating method. It stays null until initConnection creates
     * it, so a delegating call made earlier fails at the impl call. The finally block still runs
     * in that case.
     */
    private SearchLocal impl;

    /**
     * Creates the bean only once. Later calls find impl already set and do nothing. The JNDI
     * context and the local name come from the inherited getInitialContext and getLocalJndiName.
     * If the lookup or create throws, the exception propagates and impl is never assigned, so the
     * next call tries the whole sequence again.
     */
    @Override
    public void initConnection() throws Exception {
        if ( impl == null ) {
            InitialContext jndiContext = getInitialContext();
            // The bound object is cast to SearchLocalHome, so an object of any other type bound
            // under this name ends in a ClassCastException.
            SearchLocalHome home = (SearchLocalHome) jndiContext.lookup(getLocalJndiName());
            impl = home.create();
        }
    }

    /**
     * Bounds the unwrap loop in every method. depth is pre-incremented before it is compared, so
     * the loop body runs at most nine times. With twelve nested EJBExceptions, the tenth check
     * raises depth to 10 and the walk stops at the tenth wrapper, counting the caught one. That
     * wrapper's cause is then examined.
     */
    private static final int MAX_EXCEPTION_DEPTH = 10;

	/**
	 * Passes the array-scope overload of findSomething to impl and returns the bean's Map
	 * unchanged, with the four flags in their declared order. Any exception whose type is neither
	 * EJBException nor InvalidSessionKeyException leaves through neither catch block and reaches
	 * the caller untouched. That includes the declared search exceptions.
	 */
	@Override
	public java.util.Map findSomething(UserSessionKey sessionId,String searchString,com.jalvinex.sf.server.types.ObjectType[] searchScopes,com.jalvinex.sf.server.types.ProjectPath[] projectPaths,boolean fetchAttributes,boolean fetchAttachments,boolean fetchComments,boolean searchingForTextInTaskField) throws com.jalvinex.sf.server.services.search.SearchException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, com.jalvinex.sf.server.services.search.UnsearchableObjectTypeException { 
        // profile stays null while API profiling is off. Every later use checks it for null first,
        // so a disabled profiler costs only the isApiProfilingEnabled checks.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array mirrors the parameter list, with Boolean.TYPE for each primitive
            // flag. Since the three findSomething overloads share a name, this array is what tells
            // them apart in the profile; here the third entry is ObjectType[].
            profile = new MethodProfile(SearchLocalStub.class, "findSomething", 
                        new Class[] {UserSessionKey.class,String.class,com.jalvinex.sf.server.types.ObjectType[].class,com.jalvinex.sf.server.types.ProjectPath[].class,Boolean.TYPE,Boolean.TYPE,Boolean.TYPE,Boolean.TYPE}, "Call through local API layer.");
        }

        try { 
	            // impl must already be set by initConnection; the stub does no argument checking
	            // of its own.
	            return impl.findSomething(sessionId,searchString,searchScopes,projectPaths,fetchAttributes,fetchAttachments,fetchComments,searchingForTextInTaskField                   );

        } catch ( EJBException e ) {
            // Unwrap nested EJBExceptions, at most MAX_EXCEPTION_DEPTH levels deep
            EJBException rootException = e;
            // Keeps the outermost wrapper, because the loop reassigns rootException. The fallback
            // path below records and wraps this outer exception, not the innermost one.
            EJBException originalException = rootException;
            // Counts loop checks for the depth bound. It is incremented inside the loop condition,
            // including on the check that ends the walk.
            int depth = 0;
            // getCausedByException gives the nested Exception, or null when there is none. A null
            // cause ends the walk at once and leaves rootException equal to e.
            Exception embedded = rootException.getCausedByException();
            // The order of the tests matters. The null test comes before ++depth, so a missing
            // cause stops the walk without counting. The instanceof test comes last, so a cause
            // that is not an EJBException stops the walk with rootException on its wrapper.
            // Example: e wraps EJBException A, which wraps InvalidPathException P. The first pass
            // moves to A at depth 1. The next check sees P at depth 2, and P is not an
            // EJBException, so the walk stops; rootException is A, and P is rethrown below.
            while (embedded != null && ++depth < MAX_EXCEPTION_DEPTH && embedded instanceof EJBException) {
                rootException = (EJBException) embedded; // up the chain
                embedded = rootException.getCausedByException();
            }

            // If the depth bound stops the walk early, the cause of rootException is still an
            // EJBException. Neither check below then matches, and the call ends in
            // SfSystemException.
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                // The profile records the unwrapped cause, which is the same object thrown next,
                // so profiled failures match what callers see.
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                // The cause is rethrown as itself, not wrapped, so callers get the bean's own
                // InvalidPathException with its own stack trace. Methods such as indexObject
                // declare no checked exceptions yet contain this same throw, so
                // InvalidPathException must be unchecked.
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            }
            // AbortEventException gets the same unwrapped rethrow. For the same compile reason it
            // must be unchecked too.
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            }
            // This path covers every other cause, including a null cause and a chain cut off by
            // the depth bound. The profile records originalException, the outermost wrapper, and
            // not rootException.
            if (profile != null) profile.setException(originalException); 
            // SfSystemException is built from the outer EJBException, not the unwrapped root.
            // Because methods with no throws clause throw it, it must be unchecked.
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            // The session failure is recorded in the profile. The InvalidUserSessionException
            // below is created with no arguments, so nothing from e reaches the caller.
            if (profile != null) profile.setException(e); 
            throw new InvalidUserSessionException();

        } finally {
        // Skipped only when the called method is clearFinishedTransactionLocks itself
        if (!"clearFinishedTransactionLocks".equals("findSomething"))  {
            // The SfMain stub is fetched from ClientSideApiStubFactory on every call rather than
            // kept in a field.
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            // Runs after the return value or exception has been decided, both on success and on
            // every failure path. If this call throws, its exception replaces the pending result,
            // because a finally block that throws discards it. The two string literals in the
            // guard differ in every method of this class, so the call is never skipped here.
            sfMain.clearFinishedTransactionLocks(sessionId);
        }
        
         // The global flag is checked again here. A profile started while profiling was on is not
         // ended if profiling was switched off during the call. Ending comes after lock clearing.
         if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

	/**
	 * Single-ObjectType overload of findSomething; it returns the bean's DataList unchanged. Its
	 * profile signature differs from the Map-returning overload only in ObjectType versus
	 * ObjectType[].
	 */
	@Override
	public com.jalvinex.sf.server.services.core.DataList findSomething(UserSessionKey sessionId,String searchString,com.jalvinex.sf.server.types.ObjectType searchScope,com.jalvinex.sf.server.types.ProjectPath[] projectPaths,boolean fetchAttributes,boolean fetchAttachments,boolean fetchComments,boolean searchingForTextInTaskField) throws com.jalvinex.sf.server.services.search.SearchException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, com.jalvinex.sf.server.services.search.UnsearchableObjectTypeException { 
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Eight entries here, four of them Boolean.TYPE. The nine-parameter overload adds a
            // fifth Boolean.TYPE, which keeps the two apart.
            profile = new MethodProfile(SearchLocalStub.class, "findSomething", 
                        new Class[] {UserSessionKey.class,String.class,com.jalvinex.sf.server.types.ObjectType.class,com.jalvinex.sf.server.types.ProjectPath[].class,Boolean.TYPE,Boolean.TYPE,Boolean.TYPE,Boolean.TYPE}, "Call through local API layer.");
        }

        try { 
	            // With a single ObjectType and eight arguments, this call binds at compile time to
	            // the matching single-scope method on SearchLocal.
	            return impl.findSomething(sessionId,searchString,searchScope,projectPaths,fetchAttributes,fetchAttachments,fetchComments,searchingForTextInTaskField                   );

        } catch ( EJBException e ) {
            // Unwrap nested EJBExceptions, at most MAX_EXCEPTION_DEPTH levels deep
            EJBException rootException = e;
            // Example of the shortest path: e has no cause. The loop never runs, rootException is
            // e, both instanceof checks see null and fail, and e itself ends up inside
            // SfSystemException.
            EJBException originalException = rootException;
            int depth = 0;
            Exception embedded = rootException.getCausedByException();
            // depth starts from zero on every call, so each failure gets the full bound of nine
            // unwrap steps.
            while (embedded != null && ++depth < MAX_EXCEPTION_DEPTH && embedded instanceof EJBException) {
                rootException = (EJBException) embedded; // up the chain
                embedded = rootException.getCausedByException();
            }

            // instanceof is false for null, so a chain that ends in a wrapper without a cause
            // skips this branch safely.
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            }
            // The outer exception is recorded even when the loop moved deeper, which keeps the
            // profile consistent with the exception wrapped next.
            if (profile != null) profile.setException(originalException); 
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e); 
            // Every session-key failure becomes this one exception type, whatever the bean's
            // message was.
            throw new InvalidUserSessionException();

        } finally {
        // Skipped only when the called method is clearFinishedTransactionLocks itself
        if (!"clearFinishedTransactionLocks".equals("findSomething"))  {
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            // Locks are cleared by session key; if sessionId is null, the same null is passed on,
            // and the stub does not check it.
            sfMain.clearFinishedTransactionLocks(sessionId);
        }
        
         // The profile closes last, after lock clearing, whether findSomething returned or threw.
         if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

	/**
	 * Nine-argument overload of findSomething. It adds getProjectPaths, which goes straight to
	 * impl as the last argument. Otherwise it is handled like the single-scope overload, DataList
	 * result included.
	 */
	@Override
	public com.jalvinex.sf.server.services.core.DataList findSomething(UserSessionKey sessionId,String searchString,com.jalvinex.sf.server.types.ObjectType searchScope,com.jalvinex.sf.server.types.ProjectPath[] projectPaths,boolean fetchAttributes,boolean fetchAttachments,boolean fetchComments,boolean searchingForTextInTaskField,boolean getProjectPaths) throws com.jalvinex.sf.server.services.search.SearchException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, com.jalvinex.sf.server.services.search.UnsearchableObjectTypeException { 
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Five Boolean.TYPE entries here against four in the eight-parameter overload, so both
            // can be told apart in the profile.
            profile = new MethodProfile(SearchLocalStub.class, "findSomething", 
                        new Class[] {UserSessionKey.class,String.class,com.jalvinex.sf.server.types.ObjectType.class,com.jalvinex.sf.server.types.ProjectPath[].class,Boolean.TYPE,Boolean.TYPE,Boolean.TYPE,Boolean.TYPE,Boolean.TYPE}, "Call through local API layer.");
        }

        try { 
	            // getProjectPaths is passed last, matching its position in the parameter list.
	            return impl.findSomething(sessionId,searchString,searchScope,projectPaths,fetchAttributes,fetchAttachments,fetchComments,searchingForTextInTaskField,getProjectPaths                   );

        } catch ( EJBException e ) {
            // Unwrap nested EJBExceptions, at most MAX_EXCEPTION_DEPTH levels deep
            EJBException rootException = e;
            EJBException originalException = rootException;
            int depth = 0;
            Exception embedded = rootException.getCausedByException();
            // Example: e wraps EJBException A, A wraps EJBException B, and B wraps
            // AbortEventException X. Pass one sets rootException to A at depth 1, and pass two
            // sets it to B at depth 2. The third check sees X at depth 3 and stops, so B's cause X
            // is rethrown by the AbortEventException branch.
            while (embedded != null && ++depth < MAX_EXCEPTION_DEPTH && embedded instanceof EJBException) {
                rootException = (EJBException) embedded; // up the chain
                embedded = rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            }
            // Reached only if the cause is not an InvalidPathException, since that branch throws
            // before this test runs.
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            }
            if (profile != null) profile.setException(originalException); 
            // The caller sees SfSystemException even if the cause was a checked exception of the
            // bean; only the two runtime types above escape unwrapped.
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e); 
            // Lock clearing in finally still follows this throw.
            throw new InvalidUserSessionException();

        } finally {
        // Skipped only when the called method is clearFinishedTransactionLocks itself
        if (!"clearFinishedTransactionLocks".equals("findSomething"))  {
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            // Clears locks with the caller's session key even when the session was just found
            // invalid.
            sfMain.clearFinishedTransactionLocks(sessionId);
        }
        
         if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

	/**
	 * Passes the ObjectKey array to impl and returns the bean's Map unchanged. Only
	 * SearchException is declared; the translated exceptions are unchecked.
	 */
	@Override
	public java.util.Map findByKeys(UserSessionKey sessionId,com.jalvinex.sf.server.types.ObjectKey[] objectKeys) throws com.jalvinex.sf.server.services.search.SearchException { 
        // No Boolean.TYPE entries here; the signature is the session key and ObjectKey[].
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchLocalStub.class, "findByKeys", 
                        new Class[] {UserSessionKey.class,com.jalvinex.sf.server.types.ObjectKey[].class}, "Call through local API layer.");
        }

        try { 
	            // The array is passed as the same reference, and its contents are not examined
	            // here.
	            return impl.findByKeys(sessionId,objectKeys                   );

        } catch ( EJBException e ) {
            // Unwrap nested EJBExceptions, at most MAX_EXCEPTION_DEPTH levels deep
            EJBException rootException = e;
            // Needed because the loop below overwrites rootException, and the fallback path must
            // report the exception that was actually caught.
            EJBException originalException = rootException;
            int depth = 0;
            Exception embedded = rootException.getCausedByException();
            // Stops at the first cause that is not an EJBException, at null, or when depth reaches
            // MAX_EXCEPTION_DEPTH, whichever comes first.
            while (embedded != null && ++depth < MAX_EXCEPTION_DEPTH && embedded instanceof EJBException) {
                rootException = (EJBException) embedded; // up the chain
                embedded = rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            }
            // Reached also when the walk was cut off by the depth bound, with an EJBException
            // still nested below rootException.
            if (profile != null) profile.setException(originalException); 
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e); 
            // The translated exception has no cause attached; only the profile, when enabled,
            // keeps e.
            throw new InvalidUserSessionException();

        } finally {
        // Skipped only when the called method is clearFinishedTransactionLocks itself
        if (!"clearFinishedTransactionLocks".equals("findByKeys"))  {
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            // Runs after findByKeys produced its Map, and also after each translated failure.
            sfMain.clearFinishedTransactionLocks(sessionId);
        }
        
         if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

	/**
	 * Asks the bean to index the object with the given ObjectKey. Success is signalled only by
	 * returning normally. With no throws clause, every exception that can leave this method is
	 * unchecked.
	 */
	@Override
	public void indexObject(UserSessionKey sessionId,com.jalvinex.sf.server.types.ObjectKey objectKey) { 
        // Profiling is decided once, at entry, for the whole call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchLocalStub.class, "indexObject", 
                        new Class[] {UserSessionKey.class,com.jalvinex.sf.server.types.ObjectKey.class}, "Call through local API layer.");
        }

        try { 
	           // No value to return, so after normal completion control goes straight to the
	           // finally block.
	           impl.indexObject(sessionId,objectKey                     );

        } catch ( EJBException e ) {
            // Unwrap nested EJBExceptions, at most MAX_EXCEPTION_DEPTH levels deep
            EJBException rootException = e;
            EJBException originalException = rootException;
            int depth = 0;
            Exception embedded = rootException.getCausedByException();
            while (embedded != null && ++depth < MAX_EXCEPTION_DEPTH && embedded instanceof EJBException) {
                rootException = (EJBException) embedded; // up the chain
                embedded = rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                // This compiles in a method with no throws clause, which shows
                // InvalidPathException is unchecked.
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            }
            if (profile != null) profile.setException(originalException); 
            // SfSystemException leaves a method with no throws clause, so it is unchecked as well.
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e); 
            // InvalidUserSessionException is likewise unchecked, since indexObject declares
            // nothing.
            throw new InvalidUserSessionException();

        } finally {
        // Skipped only when the called method is clearFinishedTransactionLocks itself
        if (!"clearFinishedTransactionLocks".equals("indexObject"))  {
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            // Runs even though indexObject returns nothing, so lock clearing is tied to the call,
            // not to a result.
            sfMain.clearFinishedTransactionLocks(sessionId);
        }
        
         if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

	/**
	 * Asks the bean to index the contents of the project given by ProjectKey, returning nothing.
	 * Failures are translated exactly as for indexObject.
	 */
	@Override
	public void indexProjectContents(UserSessionKey sessionId,com.jalvinex.sf.server.types.ProjectKey projectKey) { 
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The single key parameter is recorded as ProjectKey, which separates this call from
            // the folder and object variants in the profile.
            profile = new MethodProfile(SearchLocalStub.class, "indexProjectContents", 
                        new Class[] {UserSessionKey.class,com.jalvinex.sf.server.types.ProjectKey.class}, "Call through local API layer.");
        }

        try { 
	           // The project key reaches impl as given; the stub does not check it for null.
	           impl.indexProjectContents(sessionId,projectKey                     );

        } catch ( EJBException e ) {
            // Unwrap nested EJBExceptions, at most MAX_EXCEPTION_DEPTH levels deep
            EJBException rootException = e;
            EJBException originalException = rootException;
            int depth = 0;
            Exception embedded = rootException.getCausedByException();
            while (embedded != null && ++depth < MAX_EXCEPTION_DEPTH && embedded instanceof EJBException) {
                rootException = (EJBException) embedded; // up the chain
                embedded = rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                // Callers get the bean's InvalidPathException itself, not a wrapper around it.
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            }
            if (profile != null) profile.setException(originalException); 
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e); 
            // A session failure during project indexing surfaces only as this exception, with no
            // detail from the bean.
            throw new InvalidUserSessionException();

        } finally {
        // Skipped only when the called method is clearFinishedTransactionLocks itself
        if (!"clearFinishedTransactionLocks".equals("indexProjectContents"))  {
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            // Lock clearing follows the indexing call whether it finished or failed.
            sfMain.clearFinishedTransactionLocks(sessionId);
        }
        
         if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

	/**
	 * Asks the bean to index the contents of the folder given by FolderKey. Only an exception
	 * signals failure, since there is no return value.
	 */
	@Override
	public void indexFolderContents(UserSessionKey sessionId,com.jalvinex.sf.server.types.FolderKey folderKey) { 
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchLocalStub.class, "indexFolderContents", 
                        new Class[] {UserSessionKey.class,com.jalvinex.sf.server.types.FolderKey.class}, "Call through local API layer.");
        }

        try { 
	           // The folder key is passed through unchanged.
	           impl.indexFolderContents(sessionId,folderKey                     );

        } catch ( EJBException e ) {
            // Unwrap nested EJBExceptions, at most MAX_EXCEPTION_DEPTH levels deep
            EJBException rootException = e;
            EJBException originalException = rootException;
            int depth = 0;
            Exception embedded = rootException.getCausedByException();
            while (embedded != null && ++depth < MAX_EXCEPTION_DEPTH && embedded instanceof EJBException) {
                rootException = (EJBException) embedded; // up the chain
                embedded = rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            }
            if (profile != null) profile.setException(originalException); 
            // Indexing failures with any other cause reach the caller as SfSystemException built
            // from the outermost EJBException.
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e); 
            throw new InvalidUserSessionException();

        } finally {
        // Skipped only when the called method is clearFinishedTransactionLocks itself
        if (!"clearFinishedTransactionLocks".equals("indexFolderContents"))  {
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            // The SfMain stub comes from the factory anew on each call.
            sfMain.clearFinishedTransactionLocks(sessionId);
        }
        
         if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

	/**
	 * Asks the bean to index all users. The session key is the only argument, so the profile
	 * signature has a single entry.
	 */
	@Override
	public void indexAllUsers(UserSessionKey sessionId) { 
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchLocalStub.class, "indexAllUsers", 
                        new Class[] {UserSessionKey.class}, "Call through local API layer.");
        }

        try { 
	           // impl receives only the session key; any scope or batching is decided by the bean.
	           impl.indexAllUsers(sessionId                     );

        } catch ( EJBException e ) {
            // Unwrap nested EJBExceptions, at most MAX_EXCEPTION_DEPTH levels deep
            EJBException rootException = e;
            EJBException originalException = rootException;
            int depth = 0;
            Exception embedded = rootException.getCausedByException();
            while (embedded != null && ++depth < MAX_EXCEPTION_DEPTH && embedded instanceof EJBException) {
                rootException = (EJBException) embedded; // up the chain
                embedded = rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            }
            if (profile != null) profile.setException(originalException); 
            // A failure of the whole user indexing run becomes one SfSystemException unless its
            // cause is one of the two rethrown runtime types.
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e); 
            throw new InvalidUserSessionException();

        } finally {
        // Skipped only when the called method is clearFinishedTransactionLocks itself
        if (!"clearFinishedTransactionLocks".equals("indexAllUsers"))  {
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            // Clears locks for the same session that started the indexing.
            sfMain.clearFinishedTransactionLocks(sessionId);
        }
        
         if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

	/**
	 * Returns the bean's boolean unchanged. Any waiting happens inside impl, so lock clearing and
	 * profile ending run only after it returns.
	 */
	@Override
	public boolean waitForEmptySearchQueue(UserSessionKey sessionId) { 
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchLocalStub.class, "waitForEmptySearchQueue", 
                        new Class[] {UserSessionKey.class}, "Call through local API layer.");
        }

        try { 
	            // The boolean is returned before the finally block runs, but the finally block can
	            // still replace it by throwing.
	            return impl.waitForEmptySearchQueue(sessionId                    );

        } catch ( EJBException e ) {
            // Unwrap nested EJBExceptions, at most MAX_EXCEPTION_DEPTH levels deep
            EJBException rootException = e;
            EJBException originalException = rootException;
            int depth = 0;
            Exception embedded = rootException.getCausedByException();
            while (embedded != null && ++depth < MAX_EXCEPTION_DEPTH && embedded instanceof EJBException) {
                rootException = (EJBException) embedded; // up the chain
                embedded = rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            }
            if (profile != null) profile.setException(originalException); 
            // A failure while waiting becomes an exception, never a false result.
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e); 
            throw new InvalidUserSessionException();

        } finally {
        // Skipped only when the called method is clearFinishedTransactionLocks itself
        if (!"clearFinishedTransactionLocks".equals("waitForEmptySearchQueue"))  {
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            // Lock clearing happens after the wait has ended.
            sfMain.clearFinishedTransactionLocks(sessionId);
        }
        
         if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

	/**
	 * Returns the bean's boolean as it is. An EJBException from the bean becomes
	 * SfSystemException, not false, so callers must handle both outcomes.
	 */
	@Override
	public boolean isSearchServerReachable(UserSessionKey sessionId) { 
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchLocalStub.class, "isSearchServerReachable", 
                        new Class[] {UserSessionKey.class}, "Call through local API layer.");
        }

        try { 
	            // The answer comes only from impl; the stub adds no check of its own.
	            return impl.isSearchServerReachable(sessionId                    );

        } catch ( EJBException e ) {
            // Unwrap nested EJBExceptions, at most MAX_EXCEPTION_DEPTH levels deep
            EJBException rootException = e;
            EJBException originalException = rootException;
            int depth = 0;
            Exception embedded = rootException.getCausedByException();
            while (embedded != null && ++depth < MAX_EXCEPTION_DEPTH && embedded instanceof EJBException) {
                rootException = (EJBException) embedded; // up the chain
                embedded = rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            }
            if (profile != null) profile.setException(originalException); 
            // An unreachable search server that makes the bean throw shows up here as
            // SfSystemException, unless the cause is InvalidPathException or AbortEventException.
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e); 
            throw new InvalidUserSessionException();

        } finally {
        // Skipped only when the called method is clearFinishedTransactionLocks itself
        if (!"clearFinishedTransactionLocks".equals("isSearchServerReachable"))  {
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            // Locks are cleared even for this read-only status check, because the finally block is
            // shared by all methods.
            sfMain.clearFinishedTransactionLocks(sessionId);
        }
        
         // Ends the profile that was started for the reachability check, if one was started.
         if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

	/**
	 * Creates a saved search or filter through the bean and returns its SearchOrFilterDO. The two
	 * declared checked exceptions are caught by neither catch block and reach the caller as
	 * thrown.
	 */
	@Override
	public com.jalvinex.sf.server.services.search.SearchOrFilterDO createSearchOrFilter(UserSessionKey sessionId,com.jalvinex.sf.server.types.FolderKey parentFolderId,java.lang.String searchOrFilterName,java.lang.String saveForType,com.jalvinex.sf.server.types.SearchOrFilterFieldMap searchOrFilterFieldMap) throws com.jalvinex.sf.server.services.search.InvalidSearchOrFilterFieldValueMapException, com.jalvinex.sf.server.services.search.SearchOrFilterAlreadyExistsException { 
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Five entries: session key, FolderKey, two Strings and SearchOrFilterFieldMap, in
            // parameter order.
            profile = new MethodProfile(SearchLocalStub.class, "createSearchOrFilter", 
                        new Class[] {UserSessionKey.class,com.jalvinex.sf.server.types.FolderKey.class,java.lang.String.class,java.lang.String.class,com.jalvinex.sf.server.types.SearchOrFilterFieldMap.class}, "Call through local API layer.");
        }

        try { 
	            // The name, the saveForType string and the field map go to impl unchanged; no
	            // validation happens here.
	            return impl.createSearchOrFilter(sessionId,parentFolderId,searchOrFilterName,saveForType,searchOrFilterFieldMap                   );

        } catch ( EJBException e ) {
            // Unwrap nested EJBExceptions, at most MAX_EXCEPTION_DEPTH levels deep
            EJBException rootException = e;
            EJBException originalException = rootException;
            int depth = 0;
            Exception embedded = rootException.getCausedByException();
            while (embedded != null && ++depth < MAX_EXCEPTION_DEPTH && embedded instanceof EJBException) {
                rootException = (EJBException) embedded; // up the chain
                embedded = rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            }
            if (profile != null) profile.setException(originalException); 
            // A creation failure with any other cause becomes SfSystemException, built from the
            // outer exception.
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e); 
            throw new InvalidUserSessionException();

        } finally {
        // Skipped only when the called method is clearFinishedTransactionLocks itself
        if (!"clearFinishedTransactionLocks".equals("createSearchOrFilter"))  {
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            // Runs after creation whether it succeeded or failed, so locks are cleared even when a
            // search or filter already existed.
            sfMain.clearFinishedTransactionLocks(sessionId);
        }
        
         if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

	/**
	 * Updates the name and field map of the search or filter given by SearchOrFilterKey and
	 * returns the bean's SearchOrFilterDO. NoSuchObjectException and the field-map exception pass
	 * through untranslated.
	 */
	@Override
	public com.jalvinex.sf.server.services.search.SearchOrFilterDO updateSearchOrFilter(UserSessionKey sessionId,com.jalvinex.sf.server.types.SearchOrFilterKey searchOrFilterId,java.lang.String name,com.jalvinex.sf.server.types.SearchOrFilterFieldMap searchOrFilterFieldMap) throws com.jalvinex.sf.server.services.search.InvalidSearchOrFilterFieldValueMapException, com.jalvinex.sf.common.NoSuchObjectException { 
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchLocalStub.class, "updateSearchOrFilter", 
                        new Class[] {UserSessionKey.class,com.jalvinex.sf.server.types.SearchOrFilterKey.class,java.lang.String.class,com.jalvinex.sf.server.types.SearchOrFilterFieldMap.class}, "Call through local API layer.");
        }

        try { 
	            // Key, name and map are passed in declared order.
	            return impl.updateSearchOrFilter(sessionId,searchOrFilterId,name,searchOrFilterFieldMap                   );

        } catch ( EJBException e ) {
            // Unwrap nested EJBExceptions, at most MAX_EXCEPTION_DEPTH levels deep
            EJBException rootException = e;
            EJBException originalException = rootException;
            int depth = 0;
            Exception embedded = rootException.getCausedByException();
            while (embedded != null && ++depth < MAX_EXCEPTION_DEPTH && embedded instanceof EJBException) {
                rootException = (EJBException) embedded; // up the chain
                embedded = rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            }
            if (profile != null) profile.setException(originalException); 
            // Only runtime failures wrapped in EJBException are translated; a missing object
            // arrives as the bean's own NoSuchObjectException.
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e); 
            throw new InvalidUserSessionException();

        } finally {
        // Skipped only when the called method is clearFinishedTransactionLocks itself
        if (!"clearFinishedTransactionLocks".equals("updateSearchOrFilter"))  {
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            // Clears locks after the update has finished or failed.
            sfMain.clearFinishedTransactionLocks(sessionId);
        }
        
         if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

	/**
	 * Reads one search or filter by key and returns the bean's SearchOrFilterDO as it is.
	 */
	@Override
	public com.jalvinex.sf.server.services.search.SearchOrFilterDO getSearchOrFilterData(UserSessionKey sessionId,com.jalvinex.sf.server.types.SearchOrFilterKey searchOrFilterId) throws com.jalvinex.sf.common.NoSuchObjectException { 
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchLocalStub.class, "getSearchOrFilterData", 
                        new Class[] {UserSessionKey.class,com.jalvinex.sf.server.types.SearchOrFilterKey.class}, "Call through local API layer.");
        }

        try { 
	            // The key reaches impl unchanged; a missing object is reported by the bean.
	            return impl.getSearchOrFilterData(sessionId,searchOrFilterId                   );

        } catch ( EJBException e ) {
            // Unwrap nested EJBExceptions, at most MAX_EXCEPTION_DEPTH levels deep
            EJBException rootException = e;
            EJBException originalException = rootException;
            int depth = 0;
            Exception embedded = rootException.getCausedByException();
            while (embedded != null && ++depth < MAX_EXCEPTION_DEPTH && embedded instanceof EJBException) {
                rootException = (EJBException) embedded; // up the chain
                embedded = rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            }
            if (profile != null) profile.setException(originalException); 
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e); 
            // Invalid sessions become InvalidUserSessionException even for this read-only call.
            throw new InvalidUserSessionException();

        } finally {
        // Skipped only when the called method is clearFinishedTransactionLocks itself
        if (!"clearFinishedTransactionLocks".equals("getSearchOrFilterData"))  {
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(sessionId);
        }
        
         // Ends the profile last, after lock clearing.
         if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

	/**
	 * Returns a SearchOrFilterList for the given keys and saveForType. The key list is a raw
	 * java.util.List, so its element types are not checked at compile time.
	 */
	@Override
	public com.jalvinex.sf.server.services.search.SearchOrFilterList getPartialSearchOrFilterList(UserSessionKey sessionId,java.util.List searchOrFilterKeys,java.lang.String saveForType) { 
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The profile records the parameter as java.util.List, without an element type.
            profile = new MethodProfile(SearchLocalStub.class, "getPartialSearchOrFilterList", 
                        new Class[] {UserSessionKey.class,java.util.List.class,java.lang.String.class}, "Call through local API layer.");
        }

        try { 
	            // The same list reference is handed to impl, and this class does not read its
	            // elements.
	            return impl.getPartialSearchOrFilterList(sessionId,searchOrFilterKeys,saveForType                   );

        } catch ( EJBException e ) {
            // Unwrap nested EJBExceptions, at most MAX_EXCEPTION_DEPTH levels deep
            EJBException rootException = e;
            EJBException originalException = rootException;
            int depth = 0;
            Exception embedded = rootException.getCausedByException();
            while (embedded != null && ++depth < MAX_EXCEPTION_DEPTH && embedded instanceof EJBException) {
                rootException = (EJBException) embedded; // up the chain
                embedded = rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            }
            if (profile != null) profile.setException(originalException); 
            // Any other failure becomes SfSystemException; with no throws clause, only unchecked
            // exceptions leave this method.
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e); 
            throw new InvalidUserSessionException();

        } finally {
        // Skipped only when the called method is clearFinishedTransactionLocks itself
        if (!"clearFinishedTransactionLocks".equals("getPartialSearchOrFilterList"))  {
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            // Lock clearing runs after the partial list has been built or has failed.
            sfMain.clearFinishedTransactionLocks(sessionId);
        }
        
         if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

	/**
	 * Returns the bean's FolderPath for the given SearchOrFilterKey. NoSuchObjectException from
	 * the bean passes through unchanged.
	 */
	@Override
	public com.jalvinex.sf.server.types.FolderPath getSearchOrFilterFolderPath(UserSessionKey sessionId,com.jalvinex.sf.server.types.SearchOrFilterKey searchOrFilterKey) throws com.jalvinex.sf.common.NoSuchObjectException { 
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchLocalStub.class, "getSearchOrFilterFolderPath", 
                        new Class[] {UserSessionKey.class,com.jalvinex.sf.server.types.SearchOrFilterKey.class}, "Call through local API layer.");
        }

        try { 
	            // The key is passed as is; the path is computed by the bean.
	            return impl.getSearchOrFilterFolderPath(sessionId,searchOrFilterKey                   );

        } catch ( EJBException e ) {
            // Unwrap nested EJBExceptions, at most MAX_EXCEPTION_DEPTH levels deep
            EJBException rootException = e;
            EJBException originalException = rootException;
            int depth = 0;
            Exception embedded = rootException.getCausedByException();
            while (embedded != null && ++depth < MAX_EXCEPTION_DEPTH && embedded instanceof EJBException) {
                rootException = (EJBException) embedded; // up the chain
                embedded = rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            }
            if (profile != null) profile.setException(originalException); 
            // Path lookup failures with any other cause are wrapped from the outermost
            // EJBException.
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e); 
            throw new InvalidUserSessionException();

        } finally {
        // Skipped only when the called method is clearFinishedTransactionLocks itself
        if (!"clearFinishedTransactionLocks".equals("getSearchOrFilterFolderPath"))  {
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            // Clears locks for the session after the path lookup.
            sfMain.clearFinishedTransactionLocks(sessionId);
        }
        
         if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

	/**
	 * Looks up a SearchOrFilterKey by parent folder, name and saveForType and returns the bean's
	 * key unchanged.
	 */
	@Override
	public com.jalvinex.sf.server.types.SearchOrFilterKey getSearchOrFilterKey(UserSessionKey sessionId,com.jalvinex.sf.server.types.FolderKey parentFolderId,java.lang.String searchOrFilterName,java.lang.String saveForType) throws com.jalvinex.sf.common.NoSuchObjectException { 
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two String entries follow FolderKey here: the name, then saveForType.
            profile = new MethodProfile(SearchLocalStub.class, "getSearchOrFilterKey", 
                        new Class[] {UserSessionKey.class,com.jalvinex.sf.server.types.FolderKey.class,java.lang.String.class,java.lang.String.class}, "Call through local API layer.");
        }

        try { 
	            // The argument order must match SearchLocal's declaration: folder, name, type.
	            return impl.getSearchOrFilterKey(sessionId,parentFolderId,searchOrFilterName,saveForType                   );

        } catch ( EJBException e ) {
            // Unwrap nested EJBExceptions, at most MAX_EXCEPTION_DEPTH levels deep
            EJBException rootException = e;
            EJBException originalException = rootException;
            int depth = 0;
            Exception embedded = rootException.getCausedByException();
            while (embedded != null && ++depth < MAX_EXCEPTION_DEPTH && embedded instanceof EJBException) {
                rootException = (EJBException) embedded; // up the chain
                embedded = rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            }
            if (profile != null) profile.setException(originalException); 
            // Lookup failures with any other cause reach the caller as SfSystemException.
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e); 
            throw new InvalidUserSessionException();

        } finally {
        // Skipped only when the called method is clearFinishedTransactionLocks itself
        if (!"clearFinishedTransactionLocks".equals("getSearchOrFilterKey"))  {
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            // Runs after the key lookup, also when NoSuchObjectException is propagating.
            sfMain.clearFinishedTransactionLocks(sessionId);
        }
        
         if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

	/**
	 * Asks the bean to validate the search or filter with the given key. The method returns
	 * nothing, so validation succeeds unless an exception is thrown.
	 */
	@Override
	public void validate(UserSessionKey sessionId,com.jalvinex.sf.server.types.SearchOrFilterKey searchOrFilterId) throws com.jalvinex.sf.common.NoSuchObjectException { 
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchLocalStub.class, "validate", 
                        new Class[] {UserSessionKey.class,com.jalvinex.sf.server.types.SearchOrFilterKey.class}, "Call through local API layer.");
        }

        try { 
	           // No result comes back; any validation outcome must arrive as an exception.
	           impl.validate(sessionId,searchOrFilterId                     );

        } catch ( EJBException e ) {
            // Unwrap nested EJBExceptions, at most MAX_EXCEPTION_DEPTH levels deep
            EJBException rootException = e;
            EJBException originalException = rootException;
            int depth = 0;
            Exception embedded = rootException.getCausedByException();
            while (embedded != null && ++depth < MAX_EXCEPTION_DEPTH && embedded instanceof EJBException) {
                rootException = (EJBException) embedded; // up the chain
                embedded = rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            }
            if (profile != null) profile.setException(originalException); 
            // A failure during validation with any other cause is reported as SfSystemException.
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e); 
            throw new InvalidUserSessionException();

        } finally {
        // Skipped only when the called method is clearFinishedTransactionLocks itself
        if (!"clearFinishedTransactionLocks".equals("validate"))  {
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            // Locks are cleared after validation whichever way it ended.
            sfMain.clearFinishedTransactionLocks(sessionId);
        }
        
         if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

	/**
	 * Returns the bean's Map of searches or filters under a folder for one saveForType.
	 * nonRecursive is passed as given to choose the bean's traversal.
	 */
	@Override
	public java.util.Map getSearchOrFilterListMap(UserSessionKey sessionId,com.jalvinex.sf.server.types.FolderKey folderKey,java.lang.String saveForType,boolean nonRecursive) throws com.jalvinex.sf.common.NoSuchObjectException { 
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Boolean.TYPE records the primitive nonRecursive flag.
            profile = new MethodProfile(SearchLocalStub.class, "getSearchOrFilterListMap", 
                        new Class[] {UserSessionKey.class,com.jalvinex.sf.server.types.FolderKey.class,java.lang.String.class,Boolean.TYPE}, "Call through local API layer.");
        }

        try { 
	            // Folder, type and flag go to impl in declared order.
	            return impl.getSearchOrFilterListMap(sessionId,folderKey,saveForType,nonRecursive                   );

        } catch ( EJBException e ) {
            // Unwrap nested EJBExceptions, at most MAX_EXCEPTION_DEPTH levels deep
            EJBException rootException = e;
            EJBException originalException = rootException;
            int depth = 0;
            Exception embedded = rootException.getCausedByException();
            while (embedded != null && ++depth < MAX_EXCEPTION_DEPTH && embedded instanceof EJBException) {
                rootException = (EJBException) embedded; // up the chain
                embedded = rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            }
            if (profile != null) profile.setException(originalException); 
            // Listing failures with any other cause are wrapped from the outer EJBException.
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e); 
            throw new InvalidUserSessionException();

        } finally {
        // Skipped only when the called method is clearFinishedTransactionLocks itself
        if (!"clearFinishedTransactionLocks".equals("getSearchOrFilterListMap"))  {
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            // Runs after the listing call returns or fails.
            sfMain.clearFinishedTransactionLocks(sessionId);
        }
        
         if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

	/**
	 * Same inputs as getSearchOrFilterListMap, but the bean's result is returned as a
	 * SearchOrFilterDetailList.
	 */
	@Override
	public com.jalvinex.sf.server.services.search.SearchOrFilterDetailList getSearchOrFilterDetailList(UserSessionKey sessionId,com.jalvinex.sf.server.types.FolderKey folderKey,java.lang.String saveForType,boolean nonRecursive) throws com.jalvinex.sf.common.NoSuchObjectException { 
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Its signature matches the Map-returning variant entry for entry; only the method
            // name separates the two in the profile.
            profile = new MethodProfile(SearchLocalStub.class, "getSearchOrFilterDetailList", 
                        new Class[] {UserSessionKey.class,com.jalvinex.sf.server.types.FolderKey.class,java.lang.String.class,Boolean.TYPE}, "Call through local API layer.");
        }

        try { 
	            // The folder key, type string and recursion flag pass through unchanged.
	            return impl.getSearchOrFilterDetailList(sessionId,folderKey,saveForType,nonRecursive                   );

        } catch ( EJBException e ) {
            // Unwrap nested EJBExceptions, at most MAX_EXCEPTION_DEPTH levels deep
            EJBException rootException = e;
            EJBException originalException = rootException;
            int depth = 0;
            Exception embedded = rootException.getCausedByException();
            while (embedded != null && ++depth < MAX_EXCEPTION_DEPTH && embedded instanceof EJBException) {
                rootException = (EJBException) embedded; // up the chain
                embedded = rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            }
            if (profile != null) profile.setException(originalException); 
            // Other failures surface as SfSystemException, as in every method here.
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e); 
            throw new InvalidUserSessionException();

        } finally {
        // Skipped only when the called method is clearFinishedTransactionLocks itself
        if (!"clearFinishedTransactionLocks".equals("getSearchOrFilterDetailList"))  {
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            // Lock clearing follows the detail listing on every exit path.
            sfMain.clearFinishedTransactionLocks(sessionId);
        }
        
         if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }

	/**
	 * Deletes the search or filter with the given key through the bean. NoSuchObjectException from
	 * the bean reaches the caller unchanged.
	 */
	@Override
	public void deleteSearchOrFilter(UserSessionKey sessionId,com.jalvinex.sf.server.types.SearchOrFilterKey searchOrFilterId) throws com.jalvinex.sf.common.NoSuchObjectException { 
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchLocalStub.class, "deleteSearchOrFilter", 
                        new Class[] {UserSessionKey.class,com.jalvinex.sf.server.types.SearchOrFilterKey.class}, "Call through local API layer.");
        }

        try { 
	           // Returns nothing; the delete is confirmed only by normal completion.
	           impl.deleteSearchOrFilter(sessionId,searchOrFilterId                     );

        } catch ( EJBException e ) {
            // Unwrap nested EJBExceptions, at most MAX_EXCEPTION_DEPTH levels deep
            EJBException rootException = e;
            EJBException originalException = rootException;
            int depth = 0;
            Exception embedded = rootException.getCausedByException();
            while (embedded != null && ++depth < MAX_EXCEPTION_DEPTH && embedded instanceof EJBException) {
                rootException = (EJBException) embedded; // up the chain
                embedded = rootException.getCausedByException();
            }

            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                if (profile != null) profile.setException(rootException.getCausedByException()); 
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            }
            if (profile != null) profile.setException(originalException); 
            // A delete failure with any other cause becomes SfSystemException, built from the
            // outermost EJBException.
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) profile.setException(e); 
            throw new InvalidUserSessionException();

        } finally {
        // Skipped only when the called method is clearFinishedTransactionLocks itself
        if (!"clearFinishedTransactionLocks".equals("deleteSearchOrFilter"))  {
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            // Locks are cleared after the delete, including when the delete threw.
            sfMain.clearFinishedTransactionLocks(sessionId);
        }
        
         // Ends the delete call's profile if profiling is still on and one was started.
         if (ProfileObject.isApiProfilingEnabled() && profile != null) profile.end();
        }
    }


}
