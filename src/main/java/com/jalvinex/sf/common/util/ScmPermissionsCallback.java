package com.jalvinex.sf.common.util;

/**
 * Source of the path permissions of a user in an SCM repository, for {@link ScmPermissionsUtil}.
 */
public interface ScmPermissionsCallback {

    /**
     * @param username       the user name
     * @param systemId       the id of the SCM system
     * @param repositoryName the name of the repository
     * @return the user's permissions as "type:path" entries (type "none", "view" or "commit"; path
     * from the repository root, starting with "/", where "*" matches any characters within one path
     * segment); an entry applies to its path and everything below it, unless a deeper entry says
     * otherwise
     */
    String[] retrieveScmPermissions(String username, String systemId, String repositoryName);
}
