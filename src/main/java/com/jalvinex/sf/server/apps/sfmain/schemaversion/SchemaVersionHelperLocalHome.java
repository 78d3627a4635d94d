/*
 * Local home interface for creating the schema-version helper bean, with the two names it can be
 * found under.
 */
package com.jalvinex.sf.server.apps.sfmain.schemaversion;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for {@link SchemaVersionHelperBean}
 */
public interface SchemaVersionHelperLocalHome extends EJBLocalHome {

    String COMP_NAME = "java:comp/env/ejb/SchemaVersionHelperLocal";

    /**
     * The name SchemaVersionHelperUtil looks up.
     */
    String JNDI_NAME = "java:app/saturn/SchemaVersionHelper!com.jalvinex.sf.server.apps.sfmain.schemaversion.SchemaVersionHelperLocalHome";

    SchemaVersionHelperLocal create() throws CreateException;

}
