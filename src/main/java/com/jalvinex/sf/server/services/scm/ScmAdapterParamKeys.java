package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.integration.AdapterParamKeys;

/**
 * Each constant is the stored name of an adapter parameter, so changing a string changes which
 * saved parameter value is read.
 */
public class ScmAdapterParamKeys extends AdapterParamKeys {

    /**
     * Adapter param key which has a value representing the local directory where the repositories have to be installed
     *
     */
    public static final String REPOSITORY_ROOT = "RepositoryRootPath";

    /**
     * Adapter param key which has a value representing if repository addition reqests need approval
     *
     */
    public static final String REPOSITORY_REQUIRE_APPROVAL = "RequireApproval";

    /**
     * Adapter param key which has a value representing the URL of the Source SCM application
     *
     */
    public static final String SCM_VIEWER_URL = "ScmViewerUrl";

    /**
     * Adapter param key which has a value representing the URL of the Collabnet Source server
     *
     */
    public static final String BASE_URL = "RepositoryBaseUrl";

    /**
     * Adapter param key which has a value representing the Hostname of the Cvs Server.
     */
    public static final String CVS_HOST = "CvsHost";

    /**
     * Adapter param key which determines if we send the mass mail on approval of changeset
     */
    public static final String SEND_MASSMAIL = "SendMassMail";
}
