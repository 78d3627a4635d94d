package com.jalvinex.sf.server.apps.sfmain.user;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * CMP implementation of {@link PasswordHistoryLocal}.
 *
 * <br/><br/>
 * <i>For code documentation on methods in this implementation, see the
 * {@link PasswordHistoryLocal} interface.</i>
 *
 * <br/><br/>
 * <b>Threading</b>: This class does not need to be thread safe as EJBs guarantee that there will only be one thread
 * using it at a time.
 *
 */
public abstract class PasswordHistoryCMP extends PasswordHistoryBean implements EntityBean {

    /**
     * Persistence is left to the container, which loads and stores the abstract fields itself, so
     * these lifecycle callbacks have nothing to add.
     */
    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Delegates so that the base entity bean keeps the context.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException {
    }

    /**
     * Re-declared unchanged from the bean; the container supplies the implementations.
     */
    public abstract String getUsername();

    public abstract void setUsername(String username);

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
