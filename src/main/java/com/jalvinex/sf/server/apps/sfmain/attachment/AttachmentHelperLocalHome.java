package com.jalvinex.sf.server.apps.sfmain.attachment;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * 
 * This interface is the local home interface for the attachment helper EJB.
 *
 */
public interface AttachmentHelperLocalHome extends EJBLocalHome {

    /**
     * The JNDI name that the implementation will be bound to.
     */
    public static final String JNDI_NAME =
        "java:app/saturn/AttachmentHelper!com.jalvinex.sf.server.apps.sfmain.attachment.AttachmentHelperLocalHome";

    /**
     * The component name of the local reference.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/AttachmentHelperLocal";
  
    
    
    /**
     * Create the attachment helper EJB.
     *
     * @throws javax.ejb.CreateException if the creation fails
     * @return AttachmentHelperLocal the reference to the attachment helper EJB
     */    
    
    public AttachmentHelperLocal create() throws CreateException;

}
