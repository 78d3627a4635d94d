/*
 * Stores one key/value parameter attached to a repository. ejbCreate gives the row the GUID of a
 * newly built RepositoryParamKey as its id and records the owning repository's GUID and the pair.
 * key() later rebuilds a typed key from that stored id.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RepositoryParamKey;

import javax.ejb.CreateException;

public abstract class RepositoryParamBean extends SfEntityBean {


   //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   //  "Free" methods


   //  Create

   /**
    * Create method.
    *
    * @param   repositoryKey  the repository the parameter belongs to.
    * @param   key            the parameter's key.
    * @param   value          the parameter's value.
    */
   public String ejbCreate( RepositoryKey repositoryKey, String key, String value) throws CreateException, InvalidNameException, ObjectAlreadyExistsException {

      // Create key, set members
      RepositoryParamKey repoParamKey = new RepositoryParamKey();
      // The id comes from a newly built RepositoryParamKey, so key() below returns a key built
      // from this same GUID.
      setId( repoParamKey.getGuid() );
      // Only the owning repository's GUID string is stored, not the RepositoryKey object itself.
      setRepositoryId( repositoryKey.getGuid() );
      setKey( key );
      setValue( value );

      // Under container-managed persistence ejbCreate returns null, and the container takes the
      // primary key from the id set above.
      return null;
   }

   public void ejbPostCreate(RepositoryKey repositoryKey, String key, String value) throws CreateException, InvalidNameException, ObjectAlreadyExistsException {
   }


   /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
   //  Abstract data accessors

   public abstract String getId();

   public abstract void setId( final String id );

   public abstract String getRepositoryId();

   public abstract void setRepositoryId( final String id );

   public RepositoryParamKey key() {
      return new RepositoryParamKey( getId() );
   }

   public abstract void setKey( final String key );

   public abstract String getKey();

   public abstract void setValue( final String value );

   public abstract String getValue();
}
