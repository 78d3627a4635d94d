package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.types.FrsFileKey;
import com.jalvinex.sf.server.types.StoredFileKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home for the CMP bean for FRS file items.
 *
 */
public interface FrsFileLocalHome extends SfEntityLocalHome
{

    /**
     * Name of the bean reference in the component's environment.
     */
    String COMP_NAME = "java:comp/env/ejb/FrsFileLocal";
    /**
     * Global name used by FrsFileUtil. On WebSphere it is looked up with a "local:ejb/" prefix.
     */
    String JNDI_NAME = "java:app/saturn/FrsFile!com.jalvinex.sf.server.apps.frs.FrsFileLocalHome";


    /**
     * Creates a new FrsFile entity bean.
     */
    FrsFileLocal create(FrsFileKey fileKey, Folder releaseFolder, String title,
                        String description, StoredFileKey storedFileKey, String status)
        throws CreateException;

    /**
     * Finds a file by its id.
     *
     * @param fileId                  ID used to find the file
     * @return                        FrsFileLocal for the ID
     * @exception FinderException if the file cannot be found
     */
    FrsFileLocal findByPrimaryKey(String fileId) throws FinderException;

}
