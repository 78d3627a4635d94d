package com.jalvinex.sf.server.apps.sfmain.user;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * This bean maintains an entry for each SourceForge account.  It is used to
 * determine whether or not a user has recently used a password.  This bean only
 * maintains the last 10 passwords used by the user.
 *
 * <br/><br/>
 * <b>Threading</b>: This class does not need to be thread safe as EJBs guarantee that there will only be one thread
 * updating it at a time.
 *
 */
public abstract class PasswordHistoryBean extends SfEntityBean {

    private static final Logger smLogger = Logger.getLogger(PasswordHistoryBean.class);

    /**
     * The username becomes the primary key. Returning null follows the container-managed
     * persistence convention, so the container builds the key from the fields. Only slot 0 is
     * filled; pass1 to pass9 start out null.
     */
    public String ejbCreate(String username, String password) throws CreateException {
        setUsername(username);
        setPass0(password);
        Date dateNow = getCurrentDate();
        // Stored as whole seconds since the epoch. For example, 1,700,000,000,123 ms becomes
        // 1,700,000,000, which still fits in an int.
        setLastChanged((int) (dateNow.getTime() / 1000));
        return null;
    }

    public void ejbPostCreate(String username, String password) {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ejbPostCreate(New Pwd History for : " + username + "...)");
        }
    }

    public abstract String getUsername();

    public abstract void setUsername(String username);

    /**
     * Slot 0 holds the current password, and higher numbers hold older ones.
     */
    public abstract String getPass0();

    public abstract void setPass0(String pass0);

    public abstract String getPass1();

    public abstract void setPass1(String pass1);

    public abstract String getPass2();

    public abstract void setPass2(String pass2);

    public abstract String getPass3();

    public abstract void setPass3(String pass3);

    public abstract String getPass4();

    public abstract void setPass4(String pass4);

    public abstract String getPass5();

    public abstract void setPass5(String pass5);

    public abstract String getPass6();

    public abstract void setPass6(String pass6);

    public abstract String getPass7();

    public abstract void setPass7(String pass7);

    public abstract String getPass8();

    public abstract void setPass8(String pass8);

    public abstract String getPass9();

    public abstract void setPass9(String pass9);

    public abstract int getLastChanged();

    public abstract void setLastChanged(int lastChanged);
}
