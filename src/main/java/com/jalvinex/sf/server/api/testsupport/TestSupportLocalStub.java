/*
 * Exposes the test-support operations to in-process callers by forwarding each call to a local
 * bean that initConnection looks up once over JNDI and keeps in impl. Every forwarding method
 * follows the same steps. It optionally opens a MethodProfile and calls the bean. It then turns
 * container EJBException chains into the unchecked InvalidPathException, AbortEventException or
 * SfSystemException, and it maps InvalidSessionKeyException to InvalidUserSessionException. In its
 * finally block it asks the SfMain stub to clear finished transaction locks for the same session
 * and closes the profile. initConnection must run before any forwarding method, because impl
 * starts out null.
 */
package com.jalvinex.sf.server.api.testsupport;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.execution.CommandWrapperFault;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ItemRankList;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.services.search.SearchException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.OverflowRankException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

/**
 * Client-side API Implementation of TestSupport API.
 *
 */
public class TestSupportLocalStub extends ClientSideLocalStub implements TestSupport
{
	/**
	 * Limits how many nested EJBException layers the unwrapping loops walk. Because the loop tests
	 * ++depthCount < 10 before each step, it advances at most 9 layers from the caught exception
	 * before it stops looking deeper.
	 */
	private static final int MAX_EXCEPTION_DEPTH = 10;
	/**
	 * Local bean handle shared by every forwarding method. It is null until initConnection
	 * succeeds, and each method dereferences it without a check.
	 */
	private TestSupportLocal impl;

	/**
	 * Creates the bean once and reuses it. A second call finds impl already set and does nothing.
	 * Any lookup or create failure propagates as a checked Exception, and impl stays null, so a
	 * later call retries.
	 */
	public void initConnection() throws Exception
	{
		if (this.impl == null)
		{
			// The context and the JNDI name both come from the inherited ClientSideLocalStub
			// helpers. The lookup result is cast to the local home type, so a name bound to
			// another type fails here with ClassCastException.
			InitialContext jndiContext = this.getInitialContext();
			TestSupportLocalHome home = (TestSupportLocalHome) jndiContext.lookup(this.getLocalJndiName());
			// Assigning only after create() returns means a failed create leaves impl null, so the
			// null check above lets the next call try again.
			this.impl = home.create();
		}
	}

	/**
	 * Forwards the session key and cut-off date to the bean. It is the first of the identical
	 * wrappers, so the exception handling and cleanup are explained in detail here.
	 */
	public void ignoreAsynronousEventsBefore(UserSessionKey sessionKey, java.util.Date endDate)
	{
		// Stays null when profiling is off. Every later profile use is guarded by a null check, so
		// the method works the same with profiling disabled.
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			// The Class array mirrors the parameter list in order (UserSessionKey, then Date) so
			// the profile identifies this exact overload. The last string is a fixed label that
			// every wrapper in this class uses.
			profile = new MethodProfile(TestSupportLocalStub.class, "ignoreAsynronousEventsBefore", new Class[]{UserSessionKey.class, Date.class}, "Call through local API layer.");
		}

		try
		{
			// The only call that reaches the bean. Everything after it deals with failures and
			// cleanup.
			this.impl.ignoreAsynronousEventsBefore(sessionKey, endDate);

		}
		catch (EJBException e)
		{
			// The outermost exception is kept so that the fallback branch can wrap the whole chain
			// rather than just the innermost layer.
			EJBException originalException = e;
			EJBException prev = e;
			// getCausedByException is the EJB API accessor for the nested exception and yields
			// null when nothing is nested, which ends the loop at once.
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			// Walks down while the nested exception is itself an EJBException. For example, with e
			// wrapping EJBException A, which wraps B, which wraps InvalidPathException: step 1
			// sets prev=A and step 2 sets prev=B. Then next is not an EJBException, so the loop
			// ends with prev=B.
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			// Only the innermost wrapper's direct cause is tested. In the example above, B's cause
			// is InvalidPathException, so that exception is rethrown bare and the EJB layers are
			// dropped.
			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				// Throwing this without a throws clause compiles only because InvalidPathException
				// is unchecked. Callers therefore have to catch it by type rather than rely on the
				// signature.
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				// AbortEventException gets the same treatment and must likewise be unchecked,
				// since the signature declares nothing.
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				// Reached when the innermost cause is null, of another type, or still an
				// EJBException because the 9-step limit was hit. For instance, a chain of 12
				// EJBExceptions stops with prev nine layers down, and its cause is still an
				// EJBException.
				if (profile != null)
				{
					// In this branch the profile records the outer exception, whereas the two
					// branches above record the unwrapped cause.
					profile.setException(originalException);
				}
				// Wraps the original, not prev, so the full nested chain stays reachable through
				// the new exception's cause.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			// The session failure is reported as a fresh InvalidUserSessionException with no cause
			// attached. The only place the original InvalidSessionKeyException is kept is the
			// profile.
			throw new InvalidUserSessionException();
		}
		finally
		{
			// The two literals are different strings, so equals is false and the negated test is
			// true. Lock clearing therefore runs on every exit: normal return, rethrow or wrap.
			if (!"clearFinishedTransactionLocks".equals("ignoreAsynronousEventsBefore"))
			{
				// The SfMain stub comes from the shared stub factory on each call rather than
				// being cached in this class.
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Runs inside finally with the same session key the caller passed. If this call
				// throws, Java semantics make its exception replace whichever one was already
				// propagating.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			// Both conditions must hold, so a profile opened while profiling was on is not ended
			// if profiling was switched off during the call. When no profile was opened, there is
			// nothing to end.
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Forwards the flag to the bean unchanged. The primitive boolean parameter is described to the
	 * profiler as Boolean.TYPE rather than Boolean.class, so the recorded signature matches the
	 * real one.
	 */
	public void setMailDebugMode(UserSessionKey sessionKey, boolean enabled)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "setMailDebugMode", new Class[]{UserSessionKey.class, Boolean.TYPE}, "Call through local API layer.");
		}

		try
		{
			// No value is returned. On success, control falls through to the finally block, which
			// still clears locks for this session.
			this.impl.setMailDebugMode(sessionKey, enabled);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			// The unwrapping and mapping match the first method, so an InvalidPathException from
			// the bean reaches the caller unchanged in type.
			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			// Any invalid-session outcome from the bean surfaces to the caller as
			// InvalidUserSessionException, whatever the method.
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("setMailDebugMode"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Clearing runs even after the setter succeeds, so each call ends with the
				// session's finished transaction locks released.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Returns the bean's boolean as is. Because the return sits inside try, the finally block's
	 * lock clearing and profile end run after the bean answers but before the value reaches the
	 * caller.
	 */
	public boolean isMailDebugModeEnabled(UserSessionKey sessionKey)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "isMailDebugModeEnabled", new Class[]{UserSessionKey.class}, "Call through local API layer.");
		}

		try
		{
			// If the bean throws instead of answering, no value is returned, and the caller
			// receives one of the mapped exceptions.
			return this.impl.isMailDebugModeEnabled(sessionKey);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// Any failure other than the two recognised causes reaches the caller as
				// SfSystemException, which keeps the EJBException chain as its cause.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("isMailDebugModeEnabled"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Hands back the raw List that the bean returns. This stub neither copies nor inspects it.
	 */
	public List getMessageByteArrayList(UserSessionKey sessionKey)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "getMessageByteArrayList", new Class[]{UserSessionKey.class}, "Call through local API layer.");
		}

		try
		{
			// The result is returned straight from the bean call, so a null from the bean reaches
			// the caller as null.
			return this.impl.getMessageByteArrayList(sessionKey);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// The catch blocks never return, so on failure the caller always gets an exception
				// rather than a partial or empty list.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("getMessageByteArrayList"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Void forwarder. The only effects in this class are the profiling and the lock clearing in
	 * finally.
	 */
	public void clearMessageList(UserSessionKey sessionKey)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "clearMessageList", new Class[]{UserSessionKey.class}, "Call through local API layer.");
		}

		try
		{
			this.impl.clearMessageList(sessionKey);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				// The cast cannot fail, because the instanceof test on the same expression just
				// succeeded.
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("clearMessageList"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Executes whether or not clearMessageList succeeded.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Returns the bean's int count directly. On any exception no count is produced, so callers
	 * never see a default such as zero from this stub.
	 */
	public int getAttachmentCount(UserSessionKey sessionKey)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "getAttachmentCount", new Class[]{UserSessionKey.class}, "Call through local API layer.");
		}

		try
		{
			// The value is computed before finally runs. Lock clearing afterwards cannot change
			// the number returned.
			return this.impl.getAttachmentCount(sessionKey);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					// The profile's exception slot is filled at most once per call, and the path
					// taken decides which exception is stored.
					profile.setException(originalException);
				}
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("getAttachmentCount"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Same wrapper shape as clearMessageList, delegating to the bean's attachment-list clearing.
	 */
	public void clearAttachmentList(UserSessionKey sessionKey)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "clearAttachmentList", new Class[]{UserSessionKey.class}, "Call through local API layer.");
		}

		try
		{
			this.impl.clearAttachmentList(sessionKey);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			// The first increment happens before the first unwrapping step, so depthCount starts
			// each step already counting it. That is why the limit allows 9 unwrap steps rather
			// than 10.
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("clearAttachmentList"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Lock clearing and the profile end run after the bean call in every outcome.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Forwards only the session key. Whatever the bean clears, this stub adds no checks of its
	 * own.
	 */
	public void clearPendingScmRequestApproval(UserSessionKey sessionKey)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "clearPendingScmRequestApproval", new Class[]{UserSessionKey.class}, "Call through local API layer.");
		}

		try
		{
			// Any EJB-wrapped failure from the bean goes through the unwrapping below.
			this.impl.clearPendingScmRequestApproval(sessionKey);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				// The bare InvalidPathException escapes through a signature that declares nothing,
				// which is only possible because the type is unchecked.
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("clearPendingScmRequestApproval"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Passes all six strings to the bean in the same order it receives them. This class does not
	 * validate or trim any of them.
	 */
	public void sendEmail(UserSessionKey sessionKey, String fromName, String fromEmail, String toName, String toEmail, String subject, String content)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			// The Class array lists UserSessionKey followed by six String.class entries, one per
			// string parameter in declaration order.
			profile = new MethodProfile(TestSupportLocalStub.class, "sendEmail", new Class[]{UserSessionKey.class, String.class, String.class, String.class, String.class, String.class, String.class}, "Call through local API layer.");
		}

		try
		{
			// Argument order must match the bean's method exactly, since all six values share one
			// type and a swap would still compile.
			this.impl.sendEmail(sessionKey, fromName, fromEmail, toName, toEmail, subject, content);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// Mail failures from the bean that are not one of the two recognised causes
				// surface as SfSystemException.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("sendEmail"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Declares RBACPermissionDeniedException, which neither catch clause names, so if the bean
	 * throws it the exception leaves this method untouched after finally has run.
	 */
	public void makeProjectMostActive(UserSessionKey sessionKey, ProjectPath projectPath) throws RBACPermissionDeniedException
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "makeProjectMostActive", new Class[]{UserSessionKey.class, ProjectPath.class}, "Call through local API layer.");
		}

		try
		{
			// The project path is passed through as given and is not resolved here. An
			// InvalidPathException can still arrive from the bean through the EJBException
			// unwrapping.
			this.impl.makeProjectMostActive(sessionKey, projectPath);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				// Here the InvalidPathException branch fits the input, because projectPath is the
				// one path this call carries.
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("makeProjectMostActive"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Forwards a ConfigurationDO object to the bean without copying it here.
	 */
	public void setConfiguration(UserSessionKey sessionKey, ConfigurationDO configDO)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			// ConfigurationDO.class is the recorded parameter type, matching the declared
			// signature.
			profile = new MethodProfile(TestSupportLocalStub.class, "setConfiguration", new Class[]{UserSessionKey.class, ConfigurationDO.class}, "Call through local API layer.");
		}

		try
		{
			this.impl.setConfiguration(sessionKey, configDO);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// Wraps the original EJBException so that a configuration failure keeps its full
				// chain.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("setConfiguration"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Forwards a raw Map exactly as received. Its key and value types are whatever the bean
	 * expects.
	 */
	public void setSfceProjectMap(UserSessionKey sessionKey, Map projectMapping)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "setSfceProjectMap", new Class[]{UserSessionKey.class, Map.class}, "Call through local API layer.");
		}

		try
		{
			// The map reference is passed straight through. This stub does not check for null or
			// empty maps.
			this.impl.setSfceProjectMap(sessionKey, projectMapping);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("setSfceProjectMap"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Clearing follows even if the mapping call failed.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Forwards a raw List of ids exactly as received.
	 */
	public void setSfceProjectKeys(UserSessionKey sessionKey, List ids)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "setSfceProjectKeys", new Class[]{UserSessionKey.class, List.class}, "Call through local API layer.");
		}

		try
		{
			// List contents and order are left entirely to the bean. An empty or null list is
			// passed through just the same.
			this.impl.setSfceProjectKeys(sessionKey, ids);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("setSfceProjectKeys"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// As in every wrapper, the lock clearing uses the caller's session key, not one
				// derived from the bean's result.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Returns the ExternalSystemKey the bean gives back. No lookup or caching happens in this
	 * stub.
	 */
	public ExternalSystemKey getCvsOrMockExternalSystemId(UserSessionKey sessionKey)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "getCvsOrMockExternalSystemId", new Class[]{UserSessionKey.class}, "Call through local API layer.");
		}

		try
		{
			// A null key from the bean passes through to the caller unchanged.
			return this.impl.getCvsOrMockExternalSystemId(sessionKey);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// When the bean fails for another reason, callers receive SfSystemException
				// instead of a key.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("getCvsOrMockExternalSystemId"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Void forwarder that takes only the session key. The finally block still clears the session's
	 * finished transaction locks afterwards.
	 */
	public void deleteScmRequests(UserSessionKey sessionKey)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "deleteScmRequests", new Class[]{UserSessionKey.class}, "Call through local API layer.");
		}

		try
		{
			// Failures reach the caller only through the mapping below.
			this.impl.deleteScmRequests(sessionKey);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				// Even calls with no path argument can rethrow an InvalidPathException that the
				// bean raised deeper down.
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("deleteScmRequests"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Declares two checked exceptions that this wrapper neither catches nor maps. It handles only
	 * EJBException and InvalidSessionKeyException and leaves the declared ones to the caller.
	 */
	public void deleteUser(UserSessionKey sessionKey, String userName) throws RBACPermissionDeniedException, InvalidUsernameException
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "deleteUser", new Class[]{UserSessionKey.class, String.class}, "Call through local API layer.");
		}

		try
		{
			// The user name goes to the bean unchanged.
			this.impl.deleteUser(sessionKey, userName);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			// A bad session here produces InvalidUserSessionException, not either of the declared
			// exceptions.
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("deleteUser"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Takes an ExternalSystemDO rather than a key. Its three declared exceptions pass by the catch
	 * clauses, which handle only EJBException and InvalidSessionKeyException.
	 */
	public void deletePerforceUser(UserSessionKey sessionKey, ExternalSystemDO thisSystemData, String userName) throws ExternalSystemInvalidException, NoSuchObjectException, CommandWrapperFault
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			// The Class array records ExternalSystemDO.class between the session key and the
			// String user name, following the parameter order.
			profile = new MethodProfile(TestSupportLocalStub.class, "deletePerforceUser", new Class[]{UserSessionKey.class, ExternalSystemDO.class, String.class}, "Call through local API layer.");
		}

		try
		{
			// The system data object and user name are handed to the bean unchanged.
			this.impl.deletePerforceUser(sessionKey, thisSystemData, userName);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// Non-path, non-abort EJB failures are wrapped even when the method declares more
				// specific checked exceptions.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("deletePerforceUser"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Forwards a repository object and a user object. The declared checked exceptions are left to
	 * the caller.
	 */
	public void revokeAccessFromRepository(UserSessionKey sessionKey, RepositoryDO repository, UserDO user) throws NoSuchObjectException, ExternalSystemInvalidException, ScmLimitationException
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			// Records RepositoryDO and UserDO in that order, matching the parameters.
			profile = new MethodProfile(TestSupportLocalStub.class, "revokeAccessFromRepository", new Class[]{UserSessionKey.class, RepositoryDO.class, UserDO.class}, "Call through local API layer.");
		}

		try
		{
			// Both data objects go to the bean as is, and this stub does no validation of them.
			this.impl.revokeAccessFromRepository(sessionKey, repository, user);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("revokeAccessFromRepository"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Lock clearing still runs after a revoke, whether it succeeded or threw.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Returns the String array produced by the bean for the given system key and group name.
	 */
	public String[] getGroupMembersFromSystem(UserSessionKey sessionKey, ExternalSystemKey systemId, String groupName) throws ExternalSystemInvalidException, NoSuchObjectException
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "getGroupMembersFromSystem", new Class[]{UserSessionKey.class, ExternalSystemKey.class, String.class}, "Call through local API layer.");
		}

		try
		{
			// The array reference comes straight from the bean. Whether it is empty or null for an
			// unknown group depends on the bean.
			return this.impl.getGroupMembersFromSystem(sessionKey, systemId, groupName);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// In the fallback case, the returned array is replaced by SfSystemException.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("getGroupMembersFromSystem"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Returns the raw Map produced by the bean. ExternalSystemInvalidException is declared and
	 * left to the caller.
	 */
	public Map listExternalBlackduckProjects(UserSessionKey sessionKey) throws ExternalSystemInvalidException
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "listExternalBlackduckProjects", new Class[]{UserSessionKey.class}, "Call through local API layer.");
		}

		try
		{
			// Only the session key is sent. The map's contents and key types are defined by the
			// bean.
			return this.impl.listExternalBlackduckProjects(sessionKey);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// Container-level failures become SfSystemException, separate from the declared
				// ExternalSystemInvalidException.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("listExternalBlackduckProjects"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Void forwarder for a system check. A successful return means the bean raised nothing. The
	 * declared checked exceptions pass by the catch clauses.
	 */
	public void verifyExternalSystem(UserSessionKey sessionKey, ExternalSystemKey systemId) throws ExternalSystemInvalidException, NoSuchObjectException
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "verifyExternalSystem", new Class[]{UserSessionKey.class, ExternalSystemKey.class}, "Call through local API layer.");
		}

		try
		{
			// The system key is passed unchanged.
			this.impl.verifyExternalSystem(sessionKey, systemId);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("verifyExternalSystem"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Cleanup runs after verification as it does for every other wrapper.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Returns the bean's int folder-lock count unchanged.
	 */
	public int getFolderLockCount(UserSessionKey sessionKey)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "getFolderLockCount", new Class[]{UserSessionKey.class}, "Call through local API layer.");
		}

		try
		{
			// The count is read in the try and delivered after finally has cleared finished
			// transaction locks. A count the bean took before that clearing is what the caller
			// receives.
			return this.impl.getFolderLockCount(sessionKey);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// A failure yields an exception, never a fallback count.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("getFolderLockCount"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Returns the raw Map of folder locks from the bean without copying it.
	 */
	public Map getFolderLocks(UserSessionKey sessionKey)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "getFolderLocks", new Class[]{UserSessionKey.class}, "Call through local API layer.");
		}

		try
		{
			// The map is obtained before finally clears finished transaction locks, so its
			// contents reflect the state before that clearing.
			return this.impl.getFolderLocks(sessionKey);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// Unrecognised failures are reported as SfSystemException wrapping the original.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("getFolderLocks"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Forwards to the bean's lock-and-transaction-key removal. Afterwards the finally block still
	 * calls clearFinishedTransactionLocks for the same session.
	 */
	public void deleteAllLocksAndClearTransactionKey(UserSessionKey sessionKey)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "deleteAllLocksAndClearTransactionKey", new Class[]{UserSessionKey.class}, "Call through local API layer.");
		}

		try
		{
			// Runs before the SfMain lock clearing, so the bean's deletion completes first and the
			// shared clearing then runs on what is left.
			this.impl.deleteAllLocksAndClearTransactionKey(sessionKey);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// Failures other than the two recognised causes become SfSystemException.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("deleteAllLocksAndClearTransactionKey"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Void forwarder with the same wrapper steps, taking only the session key.
	 */
	public void deleteAllFolderLocks(UserSessionKey sessionKey)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "deleteAllFolderLocks", new Class[]{UserSessionKey.class}, "Call through local API layer.");
		}

		try
		{
			// Only the session key is passed. The bean decides which folder locks it removes.
			this.impl.deleteAllFolderLocks(sessionKey);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("deleteAllFolderLocks"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Clearing here runs after the folder locks were removed by the bean call.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Same shape as deleteAllFolderLocks, delegating to the bean's user-lock removal.
	 */
	public void deleteAllUserLocks(UserSessionKey sessionKey)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "deleteAllUserLocks", new Class[]{UserSessionKey.class}, "Call through local API layer.");
		}

		try
		{
			// No argument beyond the session key reaches the bean.
			this.impl.deleteAllUserLocks(sessionKey);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("deleteAllUserLocks"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Runs in every outcome of the user-lock deletion.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Returns the bean's boolean for the uriRequired flag, which is recorded as Boolean.TYPE in
	 * the profile signature.
	 */
	public boolean isExistingSubversionServer(UserSessionKey sessionKey, boolean uriRequired)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "isExistingSubversionServer", new Class[]{UserSessionKey.class, Boolean.TYPE}, "Call through local API layer.");
		}

		try
		{
			// The flag is passed unchanged, and the answer comes straight back through the try
			// block.
			return this.impl.isExistingSubversionServer(sessionKey, uriRequired);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// On failure there is no false default. The caller gets SfSystemException or one
				// of the other mapped exceptions.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("isExistingSubversionServer"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Mirror of isExistingSubversionServer, with the same uriRequired flag and boolean result.
	 */
	public boolean isExistingCvsServer(UserSessionKey sessionKey, boolean uriRequired)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "isExistingCvsServer", new Class[]{UserSessionKey.class, Boolean.TYPE}, "Call through local API layer.");
		}

		try
		{
			// The boolean answer is the bean's, unchanged.
			return this.impl.isExistingCvsServer(sessionKey, uriRequired);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("isExistingCvsServer"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Clearing happens after the check as well, even though the call only returns a
				// boolean.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Returns an ExternalSystemKey and declares ExternalSystemInvalidException, which this wrapper
	 * leaves to the caller.
	 */
	public ExternalSystemKey getSubversionSystemKey(UserSessionKey sessionKey, boolean uriRequired) throws ExternalSystemInvalidException
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "getSubversionSystemKey", new Class[]{UserSessionKey.class, Boolean.TYPE}, "Call through local API layer.");
		}

		try
		{
			// The uriRequired flag is forwarded, and the key comes back as is.
			return this.impl.getSubversionSystemKey(sessionKey, uriRequired);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// Container failures are wrapped, separate from the declared checked exception.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("getSubversionSystemKey"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Same shape as getSubversionSystemKey but declares no checked exceptions, so every failure
	 * the caller sees from this stub is unchecked.
	 */
	public ExternalSystemKey getCvsSystemKey(UserSessionKey sessionKey, boolean uriRequired)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "getCvsSystemKey", new Class[]{UserSessionKey.class, Boolean.TYPE}, "Call through local API layer.");
		}

		try
		{
			// The key from the bean is returned unchanged, including null.
			return this.impl.getCvsSystemKey(sessionKey, uriRequired);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// SfSystemException is the fallback for any failure not matched above.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("getCvsSystemKey"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Sends the query string to the bean unaltered and returns its int result.
	 */
	public int executeQuery(UserSessionKey sessionKey, String query)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "executeQuery", new Class[]{UserSessionKey.class, String.class}, "Call through local API layer.");
		}

		try
		{
			// This stub neither parses nor escapes the query, and the int result is returned
			// exactly as the bean computes it.
			return this.impl.executeQuery(sessionKey, query);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// Query failures that do not unwrap to a path or abort error arrive as
				// SfSystemException.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("executeQuery"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Forwards the query string and returns the String the bean produces.
	 */
	public String explainQuery(UserSessionKey sessionKey, String query)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "explainQuery", new Class[]{UserSessionKey.class, String.class}, "Call through local API layer.");
		}

		try
		{
			// Returned directly. A null from the bean reaches the caller as null.
			return this.impl.explainQuery(sessionKey, query);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// In the fallback case the caller gets SfSystemException instead of a string.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("explainQuery"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Passes the object type and the int delta to the bean and returns its int result. The delta
	 * is recorded as Integer.TYPE.
	 */
	public int incrementObjectTypeIdCounter(UserSessionKey sessionKey, ObjectType objectType, int delta)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "incrementObjectTypeIdCounter", new Class[]{UserSessionKey.class, ObjectType.class, Integer.TYPE}, "Call through local API layer.");
		}

		try
		{
			// Both the object type and the delta are passed as is. This stub does not range-check
			// the delta or guard against overflow.
			return this.impl.incrementObjectTypeIdCounter(sessionKey, objectType, delta);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// A failure here yields no counter value, only the mapped exception.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("incrementObjectTypeIdCounter"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Forwards the boolean flag, recorded as Boolean.TYPE.
	 */
	public void setDistortScmRequestKeysMode(UserSessionKey sessionKey, boolean enabled)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "setDistortScmRequestKeysMode", new Class[]{UserSessionKey.class, Boolean.TYPE}, "Call through local API layer.");
		}

		try
		{
			// The flag goes to the bean unchanged.
			this.impl.setDistortScmRequestKeysMode(sessionKey, enabled);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("setDistortScmRequestKeysMode"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Clearing follows the mode change in every outcome.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Returns the bean's boolean for the current mode. It reads what setDistortScmRequestKeysMode
	 * wrote only as far as the bean keeps that state.
	 */
	public boolean isDistortScmRequestKeysMode(UserSessionKey sessionKey)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "isDistortScmRequestKeysMode", new Class[]{UserSessionKey.class}, "Call through local API layer.");
		}

		try
		{
			// The answer is delivered after finally has run.
			return this.impl.isDistortScmRequestKeysMode(sessionKey);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// On failure the caller gets an exception rather than a default of false.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("isDistortScmRequestKeysMode"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Forwards the int delay, recorded as Integer.TYPE. This stub applies no check on range or
	 * sign.
	 */
	public void setScmRequestKeysDelay(UserSessionKey sessionKey, int delaySeconds)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "setScmRequestKeysDelay", new Class[]{UserSessionKey.class, Integer.TYPE}, "Call through local API layer.");
		}

		try
		{
			// Zero or negative delays reach the bean as given.
			this.impl.setScmRequestKeysDelay(sessionKey, delaySeconds);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("setScmRequestKeysDelay"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Returns the bean's int delay unchanged, the counterpart of setScmRequestKeysDelay.
	 */
	public int getScmRequestKeysDelay(UserSessionKey sessionKey)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "getScmRequestKeysDelay", new Class[]{UserSessionKey.class}, "Call through local API layer.");
		}

		try
		{
			// Returned directly from the bean call.
			return this.impl.getScmRequestKeysDelay(sessionKey);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// Failures surface as SfSystemException unless they unwrap to a path or abort
				// error.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("getScmRequestKeysDelay"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Forwards seven arguments, including three primitive booleans recorded as Boolean.TYPE, and
	 * returns the raw Map the bean builds. The two declared search exceptions are left to the
	 * caller.
	 */
	public Map findIds(UserSessionKey sessionKey, String explictQueryString, String searchStringCommentAndAttachment, ObjectType ofType, boolean isSearchingFullText, boolean isSearchingComments, boolean isSearchingAttachments) throws SearchException, SearchQuerySyntaxException
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			// The Class array follows the parameter order: session key, two Strings, ObjectType,
			// then three Boolean.TYPE entries for the full-text, comments and attachments flags.
			profile = new MethodProfile(TestSupportLocalStub.class, "findIds", new Class[]{UserSessionKey.class, String.class, String.class, ObjectType.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, "Call through local API layer.");
		}

		try
		{
			// The three flags must stay in this order, because swapping any two would still
			// compile and would silently change the search.
			return this.impl.findIds(sessionKey, explictQueryString, searchStringCommentAndAttachment, ofType, isSearchingFullText, isSearchingComments, isSearchingAttachments);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// Container-level failures are wrapped and kept separate from the declared search
				// exceptions.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("findIds"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Forwards an ItemDO to the bean. NoSuchObjectException is declared and left to the caller.
	 */
	public void setItemDataDate(UserSessionKey sessionKey, ItemDO item) throws NoSuchObjectException
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "setItemDataDate", new Class[]{UserSessionKey.class, ItemDO.class}, "Call through local API layer.");
		}

		try
		{
			// The item object is passed unchanged.
			this.impl.setItemDataDate(sessionKey, item);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("setItemDataDate"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Clearing follows the item update in every outcome.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Void forwarder that takes only the session key.
	 */
	public void resetSiteModeToALM(UserSessionKey sessionKey)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "resetSiteModeToALM", new Class[]{UserSessionKey.class}, "Call through local API layer.");
		}

		try
		{
			// No argument but the session key is sent.
			this.impl.resetSiteModeToALM(sessionKey);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("resetSiteModeToALM"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// As in every wrapper, lock clearing follows the call.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Forwards the user name, the type selector string and the int limit, recorded as
	 * Integer.TYPE.
	 */
	public void pruneRecentAccessForUser(UserSessionKey sessionKey, String username, String typeOrAll, int maxToKeep)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "pruneRecentAccessForUser", new Class[]{UserSessionKey.class, String.class, String.class, Integer.TYPE}, "Call through local API layer.");
		}

		try
		{
			// All three values go to the bean unchanged. This stub does not check maxToKeep for
			// zero or negative values.
			this.impl.pruneRecentAccessForUser(sessionKey, username, typeOrAll, maxToKeep);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// Failures other than the two recognised causes become SfSystemException.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("pruneRecentAccessForUser"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Forwards a single Date, recorded as Date.class, with the session key.
	 */
	public void pruneRecentAccessByMaxAgeAndMaxEntries(UserSessionKey sessionKey, java.util.Date maxAge)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "pruneRecentAccessByMaxAgeAndMaxEntries", new Class[]{UserSessionKey.class, Date.class}, "Call through local API layer.");
		}

		try
		{
			// The date object is passed straight through, with no null check here.
			this.impl.pruneRecentAccessByMaxAgeAndMaxEntries(sessionKey, maxAge);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("pruneRecentAccessByMaxAgeAndMaxEntries"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Clearing runs after the prune, whether it succeeded or not.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Forwards an artifact key, a long rank recorded as Long.TYPE, and three String ids. The
	 * declared NoSuchObjectException and OverflowRankException are left to the caller.
	 */
	public void setRankManually(UserSessionKey sessionKey, ArtifactKey artfToRank, long newRank, String planningFolderId, String projectId, String assignedPlanningFolderKey) throws NoSuchObjectException, OverflowRankException
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			// Long.TYPE stands for the primitive newRank, and the three trailing String.class
			// entries follow the order planningFolderId, projectId, assignedPlanningFolderKey.
			profile = new MethodProfile(TestSupportLocalStub.class, "setRankManually", new Class[]{UserSessionKey.class, ArtifactKey.class, Long.TYPE, String.class, String.class, String.class}, "Call through local API layer.");
		}

		try
		{
			// The three String ids share one type, so their order must match the bean's parameters
			// or values would be assigned to the wrong slots.
			this.impl.setRankManually(sessionKey, artfToRank, newRank, planningFolderId, projectId, assignedPlanningFolderKey);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// Failures that unwrap to neither recognised cause are wrapped, separate from the
				// two declared checked exceptions.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("setRankManually"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

	/**
	 * Returns the ItemRankList the bean builds for the given type abbreviation and parent folder
	 * key.
	 */
	public ItemRankList findRanksForTesting(UserSessionKey sessionKey, String itemTypeAbbrv, ArtifactKey parentPlanningFolderId)
	{
		MethodProfile profile = null;

		if (ProfileObject.isApiProfilingEnabled())
		{
			profile = new MethodProfile(TestSupportLocalStub.class, "findRanksForTesting", new Class[]{UserSessionKey.class, String.class, ArtifactKey.class}, "Call through local API layer.");
		}

		try
		{
			// The list object comes straight from the bean and is not copied here.
			return this.impl.findRanksForTesting(sessionKey, itemTypeAbbrv, parentPlanningFolderId);

		}
		catch (EJBException e)
		{
			EJBException originalException = e;
			EJBException prev = e;
			Exception next = prev.getCausedByException();
			int depthCount = 0;
			while (next != null && ++depthCount < MAX_EXCEPTION_DEPTH && next instanceof EJBException)
			{
				prev = (EJBException) next;
				next = prev.getCausedByException();
			}

			if (prev.getCausedByException() instanceof InvalidPathException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (InvalidPathException) prev.getCausedByException();
			}
			else if (prev.getCausedByException() instanceof AbortEventException)
			{
				if (profile != null)
				{
					profile.setException(prev.getCausedByException());
				}
				throw (AbortEventException) prev.getCausedByException();
			}
			else
			{
				if (profile != null)
				{
					profile.setException(originalException);
				}
				// The fallback branch replaces the list result with SfSystemException wrapping the
				// original.
				throw new SfSystemException(originalException);
			}
		}
		catch (InvalidSessionKeyException e)
		{
			if (profile != null)
			{
				profile.setException(e);
			}
			throw new InvalidUserSessionException();
		}
		finally
		{
			if (!"clearFinishedTransactionLocks".equals("findRanksForTesting"))
			{
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Even this last read-only wrapper clears the session's finished transaction locks
				// before returning.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
			{
				profile.end();
			}
		}

	}

}
