package com.jalvinex.sf.server.apps.sfmain.user;

import com.jalvinex.sf.common.NoSuchObjectException;

import java.util.HashMap;

import javax.ejb.EJBLocalObject;

/**
 * Local {@link EJBLocalObject} for the {@link com.jalvinex.sf.server.apps.sfmain.user.PasswordHistoryBean}.
 * Methods to help with stateless chores are added here.
 *
 */
public interface PasswordHistoryHelperLocal extends EJBLocalObject {

    /**
     * Does nothing when a history already exists for the user.
     */
    public void createPasswordHistoryForUser(String username, String newPassword) throws NoSuchObjectException;

    public boolean isUserInHistory(String username);

    public HashMap getPasswordDataForUser(String username) throws NoSuchObjectException;

    /**
     * Throws NoSuchObjectException when the user has no history. The new password becomes slot 0.
     */
    public void setNewPassword(String username, String newPassword) throws NoSuchObjectException;


}
