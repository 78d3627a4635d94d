/*
 * Binds the repository entity to container-managed persistence. The lifecycle callbacks are left
 * empty, so the container alone loads, stores and removes state. The entity context is passed up
 * to RepositoryBean. Each persistent field is redeclared as an abstract getter/setter pair for the
 * container to implement.
 */
package com.jalvinex.sf.server.apps.scm;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Abstract because the container supplies the concrete subclass that holds the storage behind
 * these accessors.
 */
public abstract class RepositoryCMP extends RepositoryBean implements EntityBean {


   //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   //  Lifecycle methods

   @Override
public void ejbLoad() {
   }

   @Override
public void ejbStore() {
   }

   @Override
public void ejbActivate() {
   }

   @Override
public void ejbPassivate() {
   }


   ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   // SetEntityContext/UnsetEntityContext

   @Override
public void setEntityContext( final EntityContext ec ) {
      // Passes the context on to RepositoryBean's own handling instead of replacing it.
      super.setEntityContext( ec );
   }

   @Override
public void unsetEntityContext() {
      // Delegates release to RepositoryBean, matching setEntityContext.
      super.unsetEntityContext();
   }


   //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   //  ejbRemove

   @Override
public void ejbRemove() throws RemoveException {
   }


   //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   // CMP Abstract data accessors

   @Override
public abstract String getId();

   @Override
public abstract void setId( final String id );

   /**
    * The external system is persisted as this String field, while RepositoryLocal exposes it as an
    * ExternalSystemKey.
    */
   @Override
public abstract String getSystemIdString();

   @Override
public abstract void setSystemIdString( final String systemIdString );

   @Override
public abstract String getRepositoryPath();

   @Override
public abstract void setRepositoryPath( final String repositoryPath );

   @Override
public abstract boolean getIdRequiredOnCommit();

   @Override
public abstract void setIdRequiredOnCommit( final boolean idRequiredOnCommit );

   @Override
public abstract boolean getHideMonitoringDetails();

   @Override
public abstract void setHideMonitoringDetails( final boolean hideMonitoringDetails );

   @Override
public abstract boolean getSearchEnabled();

   @Override
public abstract void setSearchEnabled( final boolean searchEnabled );
}
