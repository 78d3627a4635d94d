/*
 * Parameter names that initializeExternalSystem reads and that verifyExternalSystem uses to look
 * up the admin user.
 */
package com.jalvinex.sf.server.integration.scm.perforceadapter;

public abstract class PerforceAdapterParamKeys {

    public static final String PERFORCE_SUPERUSER_KEY= "PerforceAdminUser";

    public static final String PERFORCE_SUPERUSER_PASSWORD_KEY = "PerforceAdminUserPassword";

    public static final String PERFORCE_PROCESS_OWNER ="PerforceProcessOwner";

}
