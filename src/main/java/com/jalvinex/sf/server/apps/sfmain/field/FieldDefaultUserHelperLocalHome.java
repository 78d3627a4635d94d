/*
 * Local home from which callers create the default-user helper session bean. COMP_NAME is the
 * component-environment reference, and JNDI_NAME is the application-scoped name that the util
 * class repeats as a literal.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import javax.ejb.EJBLocalHome;

/**
 * Home interface for the FieldDefaultUserHelper bean
 *
 * @ejb.home extends="javax.ejb.EJBLocalHome"
 **/
public interface FieldDefaultUserHelperLocalHome extends EJBLocalHome {

    public static final String COMP_NAME = "java:comp/env/" + "ejb/FieldDefaultUserHelperLocal";
    public static final String JNDI_NAME = "java:app/saturn/FieldDefaultUserHelper!com.jalvinex.sf.server.apps.sfmain.field.FieldDefaultUserHelperLocalHome";	
	
    public FieldDefaultUserHelperLocal create()
        throws javax.ejb.CreateException;

}
