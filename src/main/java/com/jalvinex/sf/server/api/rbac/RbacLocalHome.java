/*
 * Local EJB home that yields RbacLocal instances through create(), found under a java:app or
 * java:comp/env name.
 */
package com.jalvinex.sf.server.api.rbac;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface RbacLocalHome
        extends EJBLocalHome {
    String JNDI_NAME = "java:app/saturn/Rbac!com.jalvinex.sf.server.api.rbac.RbacLocalHome";

    String COMP_NAME = "java:comp/env/ejb/RbacLocal";

    RbacLocal create() throws
            CreateException;
}
