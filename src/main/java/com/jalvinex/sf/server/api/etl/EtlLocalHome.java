/*
 * Local home whose create() supplies EtlLocal instances; EtlUtil looks it up under JNDI_NAME and
 * caches it.
 */
package com.jalvinex.sf.server.api.etl;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface EtlLocalHome extends EJBLocalHome {

    String COMP_NAME = "java:comp/env/ejb/EtlLocal";
    public static final String JNDI_NAME = "java:app/saturn/Etl!com.jalvinex.sf.server.api.etl.EtlLocalHome";

    public EtlLocal create() throws CreateException;
}
