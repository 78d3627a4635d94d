/*
 * Puts repository parameters under container-managed persistence. The lifecycle callbacks are
 * empty and the entity context is handed to RepositoryParamBean's handling. The abstract accessors
 * are redeclared for the container to implement.
 */
package com.jalvinex.sf.server.apps.scm;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Left abstract so the container can generate the subclass that holds the id, repositoryId, key
 * and value fields.
 */
public abstract class RepositoryParamCMP extends RepositoryParamBean implements EntityBean {

   ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   // Lifecycle methods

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
      // Forwards the context up instead of handling it here.
      super.setEntityContext( ec );
   }

   @Override
public void unsetEntityContext() {
      // Forwards release of the context up, matching setEntityContext.
      super.unsetEntityContext();
   }


   //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   //  ejbRemove

   @Override
public void ejbRemove() throws RemoveException {
   }


   ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   // CMP Abstract data accessors

   @Override
public abstract String getId();

   @Override
public abstract void setId( final String id );

   @Override
public abstract String getRepositoryId();

   @Override
public abstract void setRepositoryId( final String id );

   /**
    * Key and value have setters here, but RepositoryParamLocal exposes only their getters.
    */
   @Override
public abstract void setKey( final String key );

   @Override
public abstract String getKey();

   @Override
public abstract void setValue( final String value );

   @Override
public abstract String getValue();
}
