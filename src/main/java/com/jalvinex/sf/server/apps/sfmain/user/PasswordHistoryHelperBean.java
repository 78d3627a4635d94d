/*
 * Keeps, per username, a record of up to ten recent passwords through the password history
 * entity's local home, obtained each time from PasswordHistoryUtil.localHome().
 * createPasswordHistoryForUser makes the record only if none exists, and setNewPassword moves each
 * stored password down one slot and writes the new one into pass0. getPasswordDataForUser copies
 * the whole record into a map. A missing record is reported as NoSuchObjectException by the read
 * and update methods, while a failed create is wrapped in SfSystemException.
 */
package com.jalvinex.sf.server.apps.sfmain.user;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;

import java.util.HashMap;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

/**
 * Helper {@link SessionBean} used to help calls made in the {@link
 * com.jalvinex.sf.server.apps.sfmain.user.PasswordHistoryBean}.
 *
 * <br/><br/>
 * <i>For code documentation on methods in this implementation, see the
 * {@link PasswordHistoryHelperLocal} interface.</i>
 *
 */
public abstract class PasswordHistoryHelperBean implements SessionBean {

    private static final Logger smLogger = Logger.getLogger(PasswordHistoryHelperBean.class);

    /**
     * If a record already exists, the call does nothing, so the given password is not added to the
     * history; setNewPassword is the way to add one.
     */
    public void createPasswordHistoryForUser(String username, String password) throws NoSuchObjectException {
        if (!isUserInHistory(username)) {
            try {
                PasswordHistoryUtil.localHome().create(username, password);
            } catch (CreateException e) {
                smLogger.error("Error creating password history for user " + username);
                throw new SfSystemException(e);
            }
        }
    }

    public boolean isUserInHistory(String username) {
        try {
            // The found entity is discarded, and any FinderException counts as "no record".
            PasswordHistoryUtil.localHome().findByPrimaryKey(username);
            return true;
        } catch (FinderException fe) {
            return false;
        }
    }

    public HashMap getPasswordDataForUser(String username) throws NoSuchObjectException {
        PasswordHistoryLocal passwordHistoryLocal = null;
        try {
            passwordHistoryLocal = PasswordHistoryUtil.localHome().findByPrimaryKey(username);
        } catch (FinderException e) {
            // The username is passed as the exception message.
            throw new NoSuchObjectException(username);
        }
        HashMap histPwd = new HashMap();
        histPwd.put("username", passwordHistoryLocal.getUsername());
        // Seconds since the epoch, autoboxed to Integer in the map.
        histPwd.put("lastChanged", passwordHistoryLocal.getLastChanged());
        histPwd.put("pass0", passwordHistoryLocal.getPass0());
        histPwd.put("pass1", passwordHistoryLocal.getPass1());
        histPwd.put("pass2", passwordHistoryLocal.getPass2());
        histPwd.put("pass3", passwordHistoryLocal.getPass3());
        histPwd.put("pass4", passwordHistoryLocal.getPass4());
        histPwd.put("pass5", passwordHistoryLocal.getPass5());
        histPwd.put("pass6", passwordHistoryLocal.getPass6());
        histPwd.put("pass7", passwordHistoryLocal.getPass7());
        histPwd.put("pass8", passwordHistoryLocal.getPass8());
        histPwd.put("pass9", passwordHistoryLocal.getPass9());
        return histPwd;
    }

    public void setNewPassword(String username, String password) throws NoSuchObjectException {
        PasswordHistoryLocal passwordHistoryLocal = null;
        try {
            passwordHistoryLocal = PasswordHistoryUtil.localHome().findByPrimaryKey(username);
        } catch (FinderException e) {
            throw new NoSuchObjectException(username);
        }
        // Milliseconds divided by 1000 give seconds, cast to int to match the entity field.
        passwordHistoryLocal.setLastChanged((int) (System.currentTimeMillis() / 1000));
        // Slots are copied from oldest to newest, so each value is read before it is overwritten;
        // copying in the other direction would spread pass0 into every slot. The old pass9 is
        // dropped. A null slot is not copied, so the next slot keeps its value. Example: pass0=A,
        // pass1=B, rest null, new C gives pass0=C, pass1=A, pass2=B.
        if (passwordHistoryLocal.getPass8() != null) {
            passwordHistoryLocal.setPass9(passwordHistoryLocal.getPass8());
        }
        if (passwordHistoryLocal.getPass7() != null) {
            passwordHistoryLocal.setPass8(passwordHistoryLocal.getPass7());
        }
        if (passwordHistoryLocal.getPass6() != null) {
            passwordHistoryLocal.setPass7(passwordHistoryLocal.getPass6());
        }
        if (passwordHistoryLocal.getPass5() != null) {
            passwordHistoryLocal.setPass6(passwordHistoryLocal.getPass5());
        }
        if (passwordHistoryLocal.getPass4() != null) {
            passwordHistoryLocal.setPass5(passwordHistoryLocal.getPass4());
        }
        if (passwordHistoryLocal.getPass3() != null) {
            passwordHistoryLocal.setPass4(passwordHistoryLocal.getPass3());
        }
        if (passwordHistoryLocal.getPass2() != null) {
            passwordHistoryLocal.setPass3(passwordHistoryLocal.getPass2());
        }
        if (passwordHistoryLocal.getPass1() != null) {
            passwordHistoryLocal.setPass2(passwordHistoryLocal.getPass1());
        }
        if (passwordHistoryLocal.getPass0() != null) {
            passwordHistoryLocal.setPass1(passwordHistoryLocal.getPass0());
        }

        passwordHistoryLocal.setPass0(password);
    }

}
