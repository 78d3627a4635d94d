/*
 * Home for repository entities, declaring how they are created and found and the names used to
 * look the home up.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.FolderPath;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface RepositoryLocalHome extends SfEntityLocalHome {
   /**
    * Component-environment name, resolved relative to the calling component, unlike JNDI_NAME,
    * which RepositoryUtil looks up.
    */
   public final String COMP_NAME = "java:comp/env/ejb/RepositoryLocal";

   public final String JNDI_NAME = "java:app/saturn/Repository!com.jalvinex.sf.server.apps.scm.RepositoryLocalHome";


   /**
    * Besides the fields RepositoryCMP persists, this also takes a folder path, a title and a
    * description.
    */
   public RepositoryLocal create( FolderPath folderPath, String id, String title, String description,
                                  ExternalSystemKey systemId, String repositoryPath, boolean idRequiredOnCommit,
                                  boolean hideMonitoringDetails, boolean searchEnabled )
      throws
      CreateException,
      InvalidNameException,
      ObjectAlreadyExistsException;

   /**
    * Takes systemId as a String rather than the ExternalSystemKey that create accepts.
    */
   public abstract RepositoryLocal findBySystemIdAndRepositoryPath( String systemId,
                                                                    String repositoryPath )
      throws FinderException;

   public abstract RepositoryLocal findByPrimaryKey( String id ) throws FinderException;

}
