package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filestorage.RawFileStorage;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.filestorage.FileStorageService;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Base class for integration listeners that use the SOAP protocol.  This base class provides conveniences for
 * resolving users, setting the user context and storing attachments.
 *
 */
public abstract class EmailIntegrationListener implements IntegrationListener {

    /**
     * Set only by initialize, so it is null until then.
     */
    private ExternalSystemKey mSystemId;

    public void initialize(ExternalSystemKey systemId, NamedValue[] params) {
        // The params are ignored here and only the system id is kept.
        mSystemId = systemId;
    }

    public String getProtocol() {
        return "soap";
    }

    public ExternalSystemKey getSystemId() {
        return mSystemId;
    }

    /**
     * Returns the name of the first user matching the given email address who has the given permission.  If no user
     * matches the email address, the nobody user is checked instead.  If no user has permission, null is returned.
     *
     * @param emailAddress    email address to match
     * @param projectPath     path to the project
     * @param operation       the operation/permission the returned user should have
     * @param permissionScope a scope on which to limit the permission for the user..
     * @return name of the user that has permission, or null.
     */
    protected String getUsernameWithPermission(String emailAddress, ProjectPath projectPath, Operation operation,
                                               ObjectKey permissionScope) {
        UserService userService = ServiceUtil.getUserService();
        AccessControlService accessControlService = ServiceUtil.getAccessControlService();
        UserList userList = userService.listUsersByAllEmail(emailAddress);
        // A null list is treated like an empty one, so the nobody fallback still applies.
        if (userList == null) {
            userList = new UserList();
        }
        if (userList.isEmpty()) {
            // The nobody user is tried only when no account has this email address. If accounts
            // exist but none has permission, nobody is never checked and null is returned.
            UserDO nobodyUserData = userService.getNobodyUserData();
            UserRow nobodyRow = new UserRow();
            nobodyRow.setUsername(nobodyUserData.getUsername());
            userList.add(nobodyRow);
        }
        // Users are checked in the order listUsersByAllEmail returns them, and the first one with
        // permission wins.
        for (int i = 0; i < userList.size(); i++) {
            UserRow userRow = (UserRow) userList.get(i);
            try {
                String username = userRow.getUsername();
                if (!accessControlService.hasPermission(username, projectPath, operation, permissionScope)) {
                    continue;
                }
                return username;
            }
            catch (InvalidUsernameException ex) {
                // An unknown username ends the whole lookup with SfSystemException instead of
                // moving on to the next user.
                throw new SfSystemException(ex);
            }
        }
        return null;
    }

    /**
     * Sets the current user for the context of this object
     *
     * @param username user to set into the user context
     */
    protected void setCurrentUser(String username) {
        AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
        CoreService coreService = ServiceUtil.getCoreService();
        UserService userService = ServiceUtil.getUserService();
        try {
            // getUserData runs first, so an unknown name throws before the authentication user or
            // the transaction context is changed.
            authenticationService.setCurrentUser(userService.getUserData(username));
            coreService.setTransactionContext(username);
        }
        catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Clears any previously set user context
     */
    protected void clearUserContext() {
        CoreService coreService = ServiceUtil.getCoreService();
        // Only the transaction context is cleared. The user set on AuthenticationService by
        // setCurrentUser is left in place.
        coreService.clearTransactionContext();
    }

    /**
     * Handles storing attachments and returning a handle to them.
     *
     * @param attachments List of arrays holding file name, mime type and file content bytes
     * @return Array of handles to files
     */
    protected StoredFileDO[] processAttachments(List attachments) throws IOException {
        // Each element must be an Object[] of {file name, mime type, byte[] content}. Results keep
        // the input order, and an empty list gives an empty array.
        StoredFileDO [] storedAttachments = new StoredFileDO[attachments.size()];
        FileStorageService fileStorageService = ServiceUtil.getFileStorageService();
        RawFileStorage rawFileStorage = fileStorageService.getRawFileStorage();
        for (int i =0; i < attachments.size(); i++) {
            Object [] a = (Object[]) attachments.get(i);
            GuidKey fileKey = rawFileStorage.storeInputStream(new ByteArrayInputStream((byte[])a[2]));
            StoredFileDO storedFile = new StoredFileDO();
            storedFile.setRawFileId(fileKey);
            // A null name becomes "No name". The mime type gets no such default and must not be
            // null.
            if (a[0] != null) {
                storedFile.setFileName((String)a[0]);
            } else {
                storedFile.setFileName("No name");
            }
            String mimeType = (String)a[1];
            // Everything from the first semicolon on is dropped, so "text/plain; charset=UTF-8"
            // becomes "text/plain".
            if (mimeType.indexOf(";") != -1) {
               mimeType = mimeType.substring(0, mimeType.indexOf(";"));
            }
            storedFile.setMimeType(mimeType);
            // The size is the length of the stored byte array.
            storedFile.setFileSize(((byte [])a[2]).length);
            storedAttachments[i] = storedFile;
        }
        return storedAttachments;
    }

}
