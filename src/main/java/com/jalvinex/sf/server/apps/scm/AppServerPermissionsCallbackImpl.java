/*
 * Answers SCM permission requests with the role paths the SCM service reports for a user, system
 * and repository.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.util.ScmPermissionsCallback;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.scm.ScmService;

public class AppServerPermissionsCallbackImpl implements ScmPermissionsCallback {

    public String[] retrieveScmPermissions(String username, String systemId, String repositoryName) {

        String[] perms = null;
        try {
            ScmService scmService = ServiceUtil.getScmService();
            perms = scmService.getRolePaths(username, systemId, repositoryName);
        } catch (Exception ex) {
            // Wraps any failure as unchecked, because the callback method declares no exceptions.
            throw new RuntimeException(ex);
        }
        return perms;
    }
}
