/*
 * Home for repository parameters: create attaches a key/value pair to a repository, and the
 * finders fetch one parameter by id or all of one repository's parameters.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.RepositoryKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface RepositoryParamLocalHome extends SfEntityLocalHome {

   public final String COMP_NAME = "java:comp/env/ejb/RepositoryParamLocal";

   public final String JNDI_NAME = "java:app/saturn/RepositoryParam!com.jalvinex.sf.server.apps.scm.RepositoryParamLocalHome";


   public RepositoryParamLocal create( RepositoryKey repositoryKey, String key, String value )
      throws
      CreateException,
      InvalidNameException,
      ObjectAlreadyExistsException;

   /**
    * The argument is a String; ejbCreate stores repositoryKey.getGuid() as repositoryId.
    */
   public Collection findByRepositoryId(String repositoryKey) throws FinderException;

   public abstract RepositoryParamLocal findByPrimaryKey( String id ) throws FinderException;

}
