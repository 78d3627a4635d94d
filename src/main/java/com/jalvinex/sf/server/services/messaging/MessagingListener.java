/*
 * Email integration listener that blacklists an address as the admin user and reports whether any
 * user has a given email address.
 */
package com.jalvinex.sf.server.services.messaging;

import com.jalvinex.sf.server.apps.sfmain.messaging.DevEmailTransport;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.integration.EmailIntegrationListener;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserService;

import java.rmi.RemoteException;

public class MessagingListener extends EmailIntegrationListener {

    public void blacklistEmailAddress(String emailAddress) throws RemoteException {
        // In debug mode the request is ignored, and nothing is blacklisted.
        if (DevEmailTransport.isDebugModeEnabled()) {
            return;
        }

        MessagingService messagingService = ServiceUtil.getMessagingService();
        UserService userService = ServiceUtil.getUserService();

        try {
            // Runs the blacklist call under the admin user's identity; the finally block clears
            // that context whether the call succeeds or throws.
            setCurrentUser(userService.getAdminUserData().getUsername());
            messagingService.blacklistEmailAddress(emailAddress);
        } catch (InvalidMessageDestinationException e) {
            // Only the error message is passed on; the original exception is not attached as a
            // cause.
            throw new RemoteException(e.getErrorMessage());
        } finally {
            clearUserContext();
        }
    }

    public boolean isSfUser(String emailAddress) {
        UserService userService = ServiceUtil.getUserService();
        UserList userList = userService.listUsersByAllEmail(emailAddress);
        // A null or empty user list both count as no matching user.
        if (userList == null || userList.isEmpty()) {
            return false;
        }
        return true;
    }
}
