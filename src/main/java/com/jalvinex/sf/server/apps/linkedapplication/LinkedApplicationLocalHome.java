/*
 * Declares how linked application entities are created and found through their local home, and the
 * JNDI names under which that home is bound.
 */
package com.jalvinex.sf.server.apps.linkedapplication;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.types.LinkedApplicationKey;
import com.jalvinex.sf.server.types.StoredFileKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home for the LinkedApplication Entity EJB
 */
public interface LinkedApplicationLocalHome extends SfEntityLocalHome {

    /**
     * Name within the component's own environment, as opposed to JNDI_NAME, which is the
     * application-wide binding.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/LinkedApplicationLocal";
    /**
     * LinkedApplicationUtil looks the home up under this name, adding the local:ejb/ prefix when
     * running on WebSphere.
     */
    public static final String JNDI_NAME = "java:app/saturn/LinkedApplication!com.jalvinex.sf.server.apps.linkedapplication.LinkedApplicationLocalHome";

    /**
     * Every stored field is supplied at creation, together with a root folder and a title.
     */
    public LinkedApplicationLocal create(LinkedApplicationKey id,
                                         Folder rootFolder,
                                         String title,
                                         String applicationUrl,
                                         String applicationType,
                                         StoredFileKey iconKey,
                                         int displayOrder,
                                         boolean singleSignonEnabled)
            throws CreateException;

    /**
     * The primary key is passed as a String, not as a LinkedApplicationKey.
     */
    public LinkedApplicationLocal findByPrimaryKey(String pk)
            throws FinderException;
}
