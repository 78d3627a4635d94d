/*
 * Local home for the transition helper session bean, giving its two lookup names and a no-argument
 * factory that returns the helper's local interface.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * LocalHome for the transition helper.
 *
 */
public interface TransitionHelperLocalHome extends EJBLocalHome
{
    String COMP_NAME = "java:comp/env/ejb/TransitionHelperLocal";
    String JNDI_NAME = "java:app/saturn/TransitionHelper!com.jalvinex.sf.server" +
        ".apps.sfmain.field.TransitionHelperLocalHome";

    TransitionHelperLocal create() throws CreateException;
}
