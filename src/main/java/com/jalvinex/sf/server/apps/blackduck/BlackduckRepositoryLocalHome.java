/*
 * Declares how BlackDuck repository entities are created and found, and the JNDI names used to
 * reach this home.
 */
package com.jalvinex.sf.server.apps.blackduck;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.RepositoryKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local EJB home for a BlackDuck repository object.
 */

public interface BlackduckRepositoryLocalHome extends SfEntityLocalHome {

    /**
     * BlackduckRepositoryUtil looks up this application-scoped name; COMP_NAME is a
     * component-environment name that the util does not use.
     */
    public final static String JNDI_NAME
            = "java:app/saturn/BlackduckRepository!com.jalvinex.sf.server.apps.blackduck.BlackduckRepositoryLocalHome";
    public final static String COMP_NAME = "java:comp/env/ejb/BlackduckRepositoryLocal";


    /**
     * The arguments match BlackduckRepositoryBean.ejbCreate, which assigns a fresh key and stores
     * the repository key's GUID. The link to the project is set afterwards in ejbPostCreate.
     */
    public BlackduckRepositoryLocal create(BlackduckProjectLocal blackduckProject, 
                                           String extBlackduckProjectId,
                                           RepositoryKey repositoryId,
                                           String analysisDirectory)
            throws CreateException;


    public Collection findByBlackduckProject(BlackduckProjectLocal blackduckProject) throws FinderException;

    /**
     * The primary key is the plain String returned by getId, not a BlackduckRepositoryKey.
     */
    public BlackduckRepositoryLocal findByPrimaryKey(String Id) throws FinderException;


}
