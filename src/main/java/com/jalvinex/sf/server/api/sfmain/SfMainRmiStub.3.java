package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldList;
import com.jalvinex.sf.server.services.field.FolderLayoutDO;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderLayoutKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

import javax.management.MalformedObjectNameException;
import javax.naming.NamingException;

/*
 * Client-side RMI stub for SfMain. Each method forwards to the remote implementation,
 * wrapping the call with API profiling and session error mapping.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain {

    /**
     * Remote implementation that every method forwards to. It must be set before the first call.
     * If it is null, each method throws a NullPointerException, and none of the catch blocks
     * translate it.
     */
    private SfMainRemote impl;

    /**
     * Forwards to impl and then clears finished transaction locks for the same session. Only
     * RemoteException and InvalidSessionKeyException are translated. NoSuchObjectException and
     * unchecked exceptions reach the caller unchanged and are not recorded on the profile.
     */
    @Override
    public FieldDO getChildFieldData(final UserSessionKey sessionKey, final FieldKey fieldKey)
    throws NoSuchObjectException {
        // Stays null while API profiling is off, so every later use of the profile is guarded by a
        // null check.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array lists the parameter types in declaration order. Together with the
            // method name it tells apart overloads that share a name.
            methodProfile = new MethodProfile(SfMainRmiStub.class, "getChildFieldData",
                    new Class[]{UserSessionKey.class, FieldKey.class}, "Call through RMI API layer.");
        }
        try {
            FieldDO nodeDO = impl.getChildFieldData(sessionKey, fieldKey);

            // Both operands are fixed strings and they differ, so this block always runs here. The
            // test is false only in a method named clearFinishedTransactionLocks, where the
            // clearing call would re-enter itself.
            if (!"clearFinishedTransactionLocks".equals("getChildFieldData")) {
                // Locks are cleared through a stub from the factory rather than through impl, so
                // that call gets its own profiling and error mapping. It runs only after impl
                // returned normally. If it throws, the result already obtained is dropped and the
                // exception reaches the caller, even though the remote call completed.
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }

            return nodeDO;
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Profiling is checked again here. A profile started while profiling was on is not
            // ended if profiling was switched off during the call.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same forwarding, lock clearing and exception mapping as getChildFieldData. The collection
     * from impl is returned without any check for null or empty.
     */
    @Override
    public Collection getAllFieldRelationshipsByParent(final UserSessionKey sessionKey, final FieldKey field)
    throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "getAllFieldRelationshipsByParent",
                    new Class[]{UserSessionKey.class, FieldKey.class}, "Call through RMI API layer.");
        }
        try {
            Collection list = impl.getAllFieldRelationshipsByParent(sessionKey, field);

            if (!"clearFinishedTransactionLocks".equals("getAllFieldRelationshipsByParent")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }

            return list;
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same pattern as getChildFieldData. The lock clearing runs even though this call only lists
     * fields.
     */
    @Override
    public FieldList listValidParentFields(final UserSessionKey sessionKey, final FolderKey folderKey)
    throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "listValidParentFields",
                    new Class[]{UserSessionKey.class, FolderKey.class}, "Call through RMI API layer.");
        }
        try {
            FieldList fieldList = impl.listValidParentFields(sessionKey, folderKey);

            if (!"clearFinishedTransactionLocks".equals("listValidParentFields")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }

            return fieldList;
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * NamingException and MalformedObjectNameException from impl pass through unmapped. With no
     * result to return, the lock clearing is the last step before the finally block.
     */
    @Override
    public void flushAllCaches(final UserSessionKey sessionKey)
            throws NamingException, MalformedObjectNameException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "flushAllCaches",
                    new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.flushAllCaches(sessionKey);

            if (!"clearFinishedTransactionLocks".equals("flushAllCaches")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Overload that takes an explicit displayOrder. Its profile signature includes int.class (the
     * primitive, not Integer), which separates it from the six-argument createFolderLayout
     * profiled under the same name.
     */
    @Override
    public FolderLayoutDO createFolderLayout(final UserSessionKey sessionKey,
                                             final FolderKey folderKey,
                                             final FieldKey fieldKey,
                                             final String fieldName,
                                             final String fieldLabel,
                                             final int displayOrder,
                                             final String fieldType)
    throws NoSuchObjectException, ObjectAlreadyExistsException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "createFolderLayout",
                    new Class[]{UserSessionKey.class, FolderKey.class, FieldKey.class,
                            String.class, String.class, int.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // displayOrder is passed on as given; no range check is made here.
            FolderLayoutDO rowDO = impl.createFolderLayout(sessionKey, folderKey, fieldKey, fieldName, fieldLabel,
                    displayOrder, fieldType);

            if (!"clearFinishedTransactionLocks".equals("createFolderLayout")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }

            return rowDO;
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Overload without displayOrder. Its profile signature has three String entries and no int.
     * ObjectAlreadyExistsException and NoSuchObjectException from impl pass through unchanged.
     */
    @Override
    public FolderLayoutDO createFolderLayout(final UserSessionKey sessionKey, final FolderKey folderKey,
                                             final FieldKey fieldKey, final String fieldName, final String fieldLabel,
                                             final String fieldType) throws NoSuchObjectException,
            ObjectAlreadyExistsException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "createFolderLayout",
                    new Class[]{UserSessionKey.class, FolderKey.class, FieldKey.class,
                            String.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            FolderLayoutDO rowDO = impl.createFolderLayout(sessionKey, folderKey, fieldKey, fieldName, fieldLabel,
                    fieldType);

            if (!"clearFinishedTransactionLocks".equals("createFolderLayout")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }

            return rowDO;
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same pattern as getChildFieldData, keyed by a FolderLayoutKey rather than a FolderKey.
     */
    @Override
    public FolderLayoutDO getFolderLayoutData(final UserSessionKey sessionKey, final FolderLayoutKey key)
    throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "getFolderLayoutData",
                    new Class[]{UserSessionKey.class, FolderLayoutKey.class}, "Call through RMI API layer.");
        }
        try {
            FolderLayoutDO rowDO = impl.getFolderLayoutData(sessionKey, key);

            if (!"clearFinishedTransactionLocks".equals("getFolderLayoutData")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }

            return rowDO;
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Declares no checked exceptions. Apart from the two mapped ones, only unchecked exceptions
     * can leave it.
     */
    @Override
    public List getFolderLayout(final UserSessionKey sessionKey, final FolderKey folder) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "getFolderLayout",
                    new Class[]{UserSessionKey.class, FolderKey.class}, "Call through RMI API layer.");
        }
        try {
            List rowDOs = impl.getFolderLayout(sessionKey, folder);

            if (!"clearFinishedTransactionLocks".equals("getFolderLayout")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }

            return rowDOs;
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same pattern, with the name forwarded as given. A null or empty name is not checked here.
     */
    @Override
    public List getFolderLayoutByFolderAndName(final UserSessionKey sessionKey, final FolderKey folder,
                                               final String name)
    throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "getFolderLayoutByFolderAndName",
                    new Class[]{UserSessionKey.class, FolderKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            List rowDOs = impl.getFolderLayoutByFolderAndName(sessionKey, folder, name);

            if (!"clearFinishedTransactionLocks".equals("getFolderLayoutByFolderAndName")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }

            return rowDOs;
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * The list is forwarded to impl as given. Its element type and emptiness are not checked here.
     */
    @Override
    public void setFolderLayout(final UserSessionKey sessionKey, final FolderKey folder, final List folderLayoutDOs)
    throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "setFolderLayout",
                    new Class[]{UserSessionKey.class, FolderKey.class, List.class}, "Call through RMI API layer.");
        }
        try {
            impl.setFolderLayout(sessionKey, folder, folderLayoutDOs);

            if (!"clearFinishedTransactionLocks".equals("setFolderLayout")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * First of three deleteFolderLayout overloads. Their profiles share the method name and differ
     * only in the second Class entry: FolderLayoutKey here, String and FolderKey in the others.
     */
    @Override
    public void deleteFolderLayout(final UserSessionKey sessionKey, final FolderLayoutKey key) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "deleteFolderLayout",
                    new Class[]{UserSessionKey.class, FolderLayoutKey.class}, "Call through RMI API layer.");
        }
        try {
            // No checked exceptions are declared, so a missing layout can only surface as an
            // unchecked exception from impl.
            impl.deleteFolderLayout(sessionKey, key);

            if (!"clearFinishedTransactionLocks".equals("deleteFolderLayout")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same pattern as getChildFieldData. The label is forwarded unchanged, and a null or empty
     * label is not checked here.
     */
    @Override
    public void changeFolderLayoutLabel(final UserSessionKey sessionKey, final FolderLayoutKey key, final String label)
    throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "changeFolderLayoutLabel",
                    new Class[]{UserSessionKey.class, FolderLayoutKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            impl.changeFolderLayoutLabel(sessionKey, key, label);

            if (!"clearFinishedTransactionLocks".equals("changeFolderLayoutLabel")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * deleteFolderLayout overload keyed by a String. The String.class entry in its profile
     * signature keeps it apart from the other two overloads.
     */
    @Override
    public void deleteFolderLayout(final UserSessionKey sessionKey, final String fieldId) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "deleteFolderLayout",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            impl.deleteFolderLayout(sessionKey, fieldId);

            if (!"clearFinishedTransactionLocks".equals("deleteFolderLayout")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * deleteFolderLayout overload keyed by a FolderKey. Unlike the FolderLayoutKey overload, it
     * declares NoSuchObjectException, which passes through unchanged.
     */
    @Override
    public void deleteFolderLayout(final UserSessionKey sessionKey, final FolderKey folder)
    throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "deleteFolderLayout",
                    new Class[]{UserSessionKey.class, FolderKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.deleteFolderLayout(sessionKey, folder);

            if (!"clearFinishedTransactionLocks".equals("deleteFolderLayout")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Both folder keys are forwarded in the order given. Nothing here checks that they differ or
     * are non-null. No checked exceptions are declared.
     */
    @Override
    public void copyLayout(final UserSessionKey sessionKey, final FolderKey folderKeySource, final FolderKey folderKeyTarget) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "copyLayout",
                    new Class[]{UserSessionKey.class, FolderKey.class, FolderKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.copyLayout(sessionKey, folderKeySource, folderKeyTarget);

            if (!"clearFinishedTransactionLocks".equals("copyLayout")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Declares no checked exceptions. Lock clearing still follows this update, as it does after
     * every forwarded call in this class.
     */
    @Override
    public void updateRecentAccess(final UserSessionKey sessionKey, UserKey userKey, ObjectKey objectKey) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "updateRecentAccess",
                    new Class[]{UserSessionKey.class, UserKey.class, ObjectKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.updateRecentAccess(sessionKey, userKey, objectKey);

            if (!"clearFinishedTransactionLocks".equals("updateRecentAccess")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

}
