package com.jalvinex.sf.server.apps.sfmain.schemaversion;

import javax.ejb.EJBLocalObject;

/**
 * Local component interface for {@link SchemaVersionHelperBean}
 */
public interface SchemaVersionHelperLocal extends EJBLocalObject {

    /**
     * Throws SfSystemException when the schema version or its migration status does not match what
     * the code requires.
     */
    void verifySchemaVersion();

}
