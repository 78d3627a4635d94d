/*
 * Local home for the datamart bean: create() yields a DatamartLocal, and the constants give its
 * environment and application lookup names.
 */
package com.jalvinex.sf.server.api.datamart;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface DatamartLocalHome extends EJBLocalHome {

    String COMP_NAME = "java:comp/env/ejb/DatamartLocal";
    String JNDI_NAME = "java:app/saturn/Datamart!com.jalvinex.sf.server.api.datamart.DatamartLocalHome";

    DatamartLocal create()
        throws CreateException;
}
