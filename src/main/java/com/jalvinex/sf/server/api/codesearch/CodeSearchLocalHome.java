/*
 * Local home through which callers obtain the code-search bean's local view.
 */
package com.jalvinex.sf.server.api.codesearch;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CodeSearchLocalHome extends EJBLocalHome {
    /**
     * Component-scoped reference name; JNDI_NAME is the application-wide lookup name.
     */
    String COMP_NAME = "java:comp/env/ejb/CodeSearchLocal";
    String JNDI_NAME = "java:app/saturn/CodeSearch!com.jalvinex.sf.server.api.codesearch.CodeSearchLocalHome";

    /**
     * Creates the local code search bean
     * @return
     * @throws CreateException
     */
    CodeSearchLocal create() throws CreateException;
}
