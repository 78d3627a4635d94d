package com.jalvinex.sf.server.api.sfmain;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.group.GroupDO;
import com.jalvinex.sf.server.services.group.InvalidGroupnameException;
import com.jalvinex.sf.server.services.user.IllegalUserModificationException;
import com.jalvinex.sf.server.services.user.NameAlreadyExistsException;
import com.jalvinex.sf.server.types.AttachmentKey;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;

/**
 * Client-side implementation of SfMain that forwards each call to the RMI remote object. Every
 * method follows the same steps: start a profile if profiling is on, call the remote method, clear
 * finished transaction locks for the session, then end the profile. RemoteException and
 * InvalidSessionKeyException become exceptions the SfMain signatures do not declare. Any other
 * exception from the remote call reaches the caller unchanged.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain {

	/**
	 * The implementation object used to execute the service APIs.
	 */
	private SfMainRemote impl;

	/**
	 * Overload taking StoredFileDO[]. The StoredFileKey[] overload further down uses the same
	 * profile name, so only the parameter type array tells the two apart in profiling output.
	 */
	public AttachmentDO[] createAttachments(UserSessionKey sessionKey,
			ObjectKey objectId, StoredFileDO[] storedFiles) {
		// Serves as the profile name and is compared against "clearFinishedTransactionLocks"
		// below. It must match the method's own name for that guard to mean anything.
		String method = "createAttachments";
		MethodProfile profile = null;
		// With profiling off, profile stays null and every later profile call is skipped.
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class,
							ObjectKey.class,
							StoredFileDO[].class },
					"Call through RMI API layer.");
		try {
			AttachmentDO[] result = impl.createAttachments(sessionKey, objectId,
					storedFiles);
			// Keeps the lock-clearing step from calling itself when the stubbed method is
			// clearFinishedTransactionLocks. Here the names differ, so the clear always runs. It
			// runs only after the remote call returned normally; if that call threw, this stub
			// clears no locks.
			if (!"clearFinishedTransactionLocks".equals(method)) {
				// The clear goes through a separately obtained SfMain stub with the same session
				// key, which makes it a second remote call. If it fails, that failure reaches the
				// caller instead of the result, even though the main call has already completed.
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			// SfSystemException is not declared in the signature, so it must be unchecked. The
			// RemoteException is kept as its cause.
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			// The caller sees only InvalidUserSessionException, and the original exception is not
			// attached as a cause.
			throw new InvalidUserSessionException();
		} finally {
			// Profiling is checked again here, so a profile started before profiling was switched
			// off is never ended. Exceptions other than the two caught above skip setException but
			// still end the profile.
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * Single-file variant taking a StoredFileKey. It differs from the StoredFileDO overload below
	 * only by that entry in the profile parameter types.
	 */
	public AttachmentDO createAttachment(UserSessionKey sessionKey,
			ObjectKey objectId, StoredFileKey storedFileKey) {
		String method = "createAttachment";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class,
							ObjectKey.class,
							StoredFileKey.class },
					"Call through RMI API layer.");
		try {
			AttachmentDO result = impl.createAttachment(sessionKey, objectId,
					storedFileKey);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * Same as the first createAttachments but with stored file keys, and it shares that method's
	 * profile name.
	 */
	public AttachmentDO[] createAttachments(UserSessionKey sessionKey,
			ObjectKey objectId, StoredFileKey[] storedFileKeys) {
		String method = "createAttachments";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class,
							ObjectKey.class,
							StoredFileKey[].class },
					"Call through RMI API layer.");
		try {
			AttachmentDO[] result = impl.createAttachments(sessionKey, objectId,
					storedFileKeys);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * Single-file variant taking a StoredFileDO. It shares the profile name "createAttachment"
	 * with the StoredFileKey overload above.
	 */
	public AttachmentDO createAttachment(UserSessionKey sessionKey,
			ObjectKey objectId, StoredFileDO storedFile) {
		String method = "createAttachment";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class,
							ObjectKey.class,
							StoredFileDO.class },
					"Call through RMI API layer.");
		try {
			AttachmentDO result = impl.createAttachment(sessionKey, objectId,
					storedFile);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * Returns nothing, but lock clearing still runs after a successful delete.
	 */
	public void deleteAttachment(UserSessionKey sessionKey,
			AttachmentKey attachmentId) {
		String method = "deleteAttachment";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class,
							AttachmentKey.class },
					"Call through RMI API layer.");
		try {
			impl.deleteAttachment(sessionKey, attachmentId);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * The count comes back as a primitive int, so there is no null result to pass on.
	 */
	public int getAttachmentCount(UserSessionKey sessionKey, ObjectKey objectId) {
		String method = "getAttachmentCount";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class, ObjectKey.class },
					"Call through RMI API layer.");
		try {
			int result = impl.getAttachmentCount(sessionKey, objectId);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * The profile records includeDeleted as boolean.class, not Boolean.class, so the parameter
	 * list matches the primitive signature.
	 */
	public AttachmentList listAttachments(UserSessionKey sessionKey,
			ObjectKey objectId, boolean includeDeleted) {
		String method = "listAttachments";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class,
							ObjectKey.class,
							boolean.class },
					"Call through RMI API layer.");
		try {
			AttachmentList result = impl.listAttachments(sessionKey, objectId,
					includeDeleted);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * Looks the attachment up by Path. NoSuchObjectException propagates without being recorded on
	 * the profile, and no locks are cleared when it is thrown.
	 */
	public AttachmentDO getAttachmentData(UserSessionKey sessionKey,
			Path objectPath, AttachmentKey attachmentId)
			throws NoSuchObjectException {
		String method = "getAttachmentData";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class,
							Path.class,
							AttachmentKey.class },
					"Call through RMI API layer.");
		try {
			AttachmentDO result = impl.getAttachmentData(sessionKey, objectPath,
					attachmentId);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * String-identified variant of the Path lookup above. The two are told apart in profiling only
	 * by String.class versus Path.class.
	 */
	public AttachmentDO getAttachmentData(UserSessionKey sessionKey,
			String objectId, AttachmentKey attachmentId)
			throws NoSuchObjectException {
		String method = "getAttachmentData";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class,
							String.class,
							AttachmentKey.class },
					"Call through RMI API layer.");
		try {
			AttachmentDO result = impl.getAttachmentData(sessionKey, objectId,
					attachmentId);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	public boolean checkAttachSizeRule(UserSessionKey sessionKey,
			StoredFileDO[] attachments, String objectType) {
		String method = "checkAttachSizeRule";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class,
							StoredFileDO[].class,
							String.class },
					"Call through RMI API layer.");
		try {
			boolean result = impl.checkAttachSizeRule(sessionKey, attachments,
					objectType);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * InvalidGroupnameException from the remote side passes straight through, and the profile is
	 * still ended.
	 */
	public GroupKey getGroupKey(UserSessionKey sessionKey, String fullName)
			throws InvalidGroupnameException {
		String method = "getGroupKey";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class, String.class },
					"Call through RMI API layer.");
		try {
			GroupKey result = impl.getGroupKey(sessionKey, fullName);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * Lookup by full name. It declares InvalidGroupnameException, while the GroupKey overload
	 * below declares NoSuchObjectException instead. Both share the profile name "getGroupData".
	 */
	public GroupDO getGroupData(UserSessionKey sessionKey, String fullName)
			throws InvalidGroupnameException {
		String method = "getGroupData";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class, String.class },
					"Call through RMI API layer.");
		try {
			GroupDO result = impl.getGroupData(sessionKey, fullName);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * Lookup by key. A missing group surfaces as NoSuchObjectException, passed through from the
	 * remote call.
	 */
	public GroupDO getGroupData(UserSessionKey sessionKey, GroupKey groupId)
			throws NoSuchObjectException {
		String method = "getGroupData";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class,
							GroupKey.class },
					"Call through RMI API layer.");
		try {
			GroupDO result = impl.getGroupData(sessionKey, groupId);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * The version, name, permission and lookup exceptions declared here come straight from the
	 * remote call. None of them is recorded on the profile, and locks are not cleared when one is
	 * thrown.
	 */
	public void setGroupData(UserSessionKey sessionKey, GroupDO groupData)
			throws VersionMismatchException, InvalidGroupnameException,
			NameAlreadyExistsException, RBACPermissionDeniedException,
			NoSuchObjectException {
		String method = "setGroupData";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class, GroupDO.class },
					"Call through RMI API layer.");
		try {
			impl.setGroupData(sessionKey, groupData);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * The returned GroupDO is whatever the remote side produced. Name and permission failures
	 * propagate as declared and skip lock clearing.
	 */
	public GroupDO createGroup(UserSessionKey sessionKey, String fullName,
			String description) throws InvalidGroupnameException,
			NameAlreadyExistsException, RBACPermissionDeniedException {
		String method = "createGroup";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class,
							String.class,
							String.class },
					"Call through RMI API layer.");
		try {
			GroupDO result = impl.createGroup(sessionKey, fullName, description);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * A delete rejected for permission or user-modification reasons propagates unchanged, and
	 * locks are cleared only after a successful delete.
	 */
	public void deleteGroup(UserSessionKey sessionKey, GroupKey groupKey)
			throws NoSuchObjectException, RBACPermissionDeniedException,
			IllegalUserModificationException {
		String method = "deleteGroup";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class, GroupKey.class },
					"Call through RMI API layer.");
		try {
			impl.deleteGroup(sessionKey, groupKey);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

}
