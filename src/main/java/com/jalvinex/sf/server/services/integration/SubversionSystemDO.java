/*
 * Builds the Subversion checkout command and repository URL for a repository directory path.
 * getConnectionString keeps only the last path element and picks a base URL through
 * getRepositoryBaseUrl. That base URL comes from the adapter parameter RepositoryBaseUrl, or from
 * the configured root URL plus a global option for paths under /sf-svnroot or a localhost base.
 */
package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.common.configuration.SfConfiguration;
import com.jalvinex.sf.common.configuration.SfGlobalOptions;
import com.jalvinex.sf.common.configuration.SfGlobalOptionsManager;

import java.io.File;

/**
 * This data object represents a Subversion system. Depending on the configured
 * RepositoryAdapter, SourceForge can interface with many different types of
 * Subversion systems.
 *
 */
public class SubversionSystemDO extends ScmSystemDO
{
  /**
   * Return the SCM-system-specific checkout string for this SCM system.
   * @param username       the name to use for the checkout
   * @param repositoryDirPath   the repository path to use for the checkout
   * @return the checkout string
   */
  @Override
  public String getCheckoutString(String username, String repositoryDirPath)
  {
    // The username and the connection string are joined with single spaces and are not quoted, so
    // a value with spaces splits the command.
    return "svn checkout --username " + username + " " + getConnectionString(repositoryDirPath);
  }

  /**
   * Returns the connection string used to connect to the SCM system represented
   * by this data object.
   * @param repositoryDirPath the repository directory path.
   * @return the connection string
   */
  public String getConnectionString(String repositoryDirPath)
  {
    // Only getName() of this File is used, so "/sf-svnroot/myrepo" contributes just "myrepo".
    File dirPath = new File(repositoryDirPath);
    boolean interalRepo = false;
    // indexOf == 0 means the path starts with "/sf-svnroot".
    if ( repositoryDirPath.indexOf("/sf-svnroot") == 0 )
    {
      interalRepo = true;
    }
    return getRepositoryBaseUrl(interalRepo) + "/" + dirPath.getName();
  }
  
  public String getRepositoryBaseUrl(boolean interalRepo)
  {
    String baseUrl = getAdapterParams().get("RepositoryBaseUrl");

    String rootUrl = SfConfiguration.getConfiguration().getRootUrl();
    SfGlobalOptions options = SfGlobalOptionsManager.getOptions();
    String brandingUri = options.getOption("subversion_branding.repository_uri");
    String svnUri = options.getOption("subversion.repository_uri");

    rootUrl = rootUrl.substring(0, rootUrl.lastIndexOf("/"));
    
    // If the repositoryURL has the sf-svnroot then the url will be the
    // server name appended with the sf-svnroot
    if ( interalRepo ) 
    {
      // Internal repositories ignore the adapter parameter and use the root host plus the branding
      // URI option.
      baseUrl = rootUrl + brandingUri;
    } 
    // If the repositoryURL is https://localhost/svn/repos then it wll be
    // rootUrl+/svn/repos 
    else if ( "http://localhost/svn/repos".equals(baseUrl)
        || "https://localhost/svn/repos".equals(baseUrl))
    {
      // Only these two exact localhost values are rewritten. Any other configured base, or null
      // when the parameter is absent, is returned unchanged.
      baseUrl = rootUrl + svnUri;
    }
    return baseUrl;
  }

}
