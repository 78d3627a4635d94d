/*
 * Local client view of a repository entity: callers in the same application read and change its
 * fields through these methods, and key() gives its typed RepositoryKey.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.services.scm.Repository;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.RepositoryKey;

import javax.ejb.EJBLocalObject;

public interface RepositoryLocal extends EJBLocalObject, Repository {

   public abstract String getId();

   public abstract void setId( String id );

   public abstract RepositoryKey key();

   /**
    * Typed as ExternalSystemKey here, unlike the String systemIdString field that RepositoryCMP
    * persists.
    */
   public abstract ExternalSystemKey getSystemId();

   public abstract void setSystemId( ExternalSystemKey systemId );

   public abstract String getRepositoryPath();

   public abstract void setRepositoryPath( String repositoryPath );

   public abstract boolean getIdRequiredOnCommit();

   public abstract void setIdRequiredOnCommit( boolean idRequiredOnCommit );

   public abstract boolean getHideMonitoringDetails();

   public abstract void setHideMonitoringDetails( boolean hideMonitoringDetails );

   public abstract boolean getSearchEnabled();

   public abstract void setSearchEnabled( boolean searchEnabled );

}
