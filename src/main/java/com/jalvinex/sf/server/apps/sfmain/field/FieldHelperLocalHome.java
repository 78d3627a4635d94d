/*
 * Local home for the FieldHelper session bean; it holds the bean's environment and application
 * JNDI names and creates FieldHelperLocal instances.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface FieldHelperLocalHome extends EJBLocalHome {
    String COMP_NAME = "java:comp/env/ejb/FieldHelperLocal";

    String JNDI_NAME =
            "java:app/saturn/FieldHelper!com.jalvinex.sf.server.apps.sfmain.field.FieldHelperLocalHome";

    FieldHelperLocal create()
            throws CreateException;
}
