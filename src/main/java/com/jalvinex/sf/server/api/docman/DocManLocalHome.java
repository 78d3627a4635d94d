/*
 * Local EJB home interface whose create() returns a DocManLocal; COMP_NAME and JNDI_NAME are names
 * for looking it up.
 */
package com.jalvinex.sf.server.api.docman;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface DocManLocalHome extends EJBLocalHome {

    String COMP_NAME = "java:comp/env/ejb/DocManLocal";

    String JNDI_NAME = "java:app/saturn/DocMan!com.jalvinex.sf.server.api.docman.DocManLocalHome";

    DocManLocal create()
            throws CreateException;
}
