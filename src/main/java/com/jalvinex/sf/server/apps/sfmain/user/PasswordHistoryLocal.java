/*
 * Local view of one user's password history record, keyed by username. It exposes ten password
 * slots, with pass0 holding the newest password, and the last change time in epoch seconds as an
 * int. The helper bean reads every slot into a map and shifts the slots on each new password.
 */
package com.jalvinex.sf.server.apps.sfmain.user;

import javax.ejb.EJBLocalObject;

/**
 * Local EJBLocalObject for the {@link com.jalvinex.sf.server.apps.sfmain.user.PasswordHistoryBean}.
 */
public interface PasswordHistoryLocal extends EJBLocalObject {

    public String getUsername();

    public void setUsername(String username);

    public String getPass0();

    public void setPass0(String pass0);

    public String getPass1();

    public void setPass1(String pass1);

    public String getPass2();

    public void setPass2(String pass2);

    public String getPass3();

    public void setPass3(String pass3);

    public String getPass4();

    public void setPass4(String pass4);

    public String getPass5();

    public void setPass5(String pass5);

    public String getPass6();

    public void setPass6(String pass6);

    public String getPass7();

    public void setPass7(String pass7);

    public String getPass8();

    public void setPass8(String pass8);

    public String getPass9();

    public void setPass9(String pass9);

    public int getLastChanged();

    public void setLastChanged(int lastChanged);
}
