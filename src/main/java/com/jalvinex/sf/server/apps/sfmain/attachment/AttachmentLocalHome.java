package com.jalvinex.sf.server.apps.sfmain.attachment;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectLocalHome;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.StoredFileKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home interface for attachment EJB.
 * 
 *
 */
public interface AttachmentLocalHome extends SfObjectLocalHome {
    /**
     * The JNDI name that the implementation will be bound to.
     */
    public static final String JNDI_NAME =
        "java:app/saturn/Attachment!com.jalvinex.sf.server.apps.sfmain.attachment.AttachmentLocalHome";

    /**
     * The component name that the implementation will be bound to.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/AttachmentLocal";

    /**
     * Create a attachment that will be used to store the actual contents
     * of attached file.
     *
     * @param objectId the key for the object the attachment is attached to
     * @param attachedFileKey the key for the attached stored file
     * @throws javax.ejb.CreateException if the attachment attempt fails
     *            due to an underlying system failure
     * @return AttachmentLocal the reference to attachment EJB
     */
    public AttachmentLocal create(ObjectKey objectId, StoredFileKey attachedFileKey) throws CreateException;
    
    /**
     * Retrieve all attachments for an object.
     *
     * @param objectId the guid of the object whose attachment will be returned
     * @return a collection of AttachmentLocal object
     * @throws javax.ejb.FinderException if the find operation fails
     */
    public Collection findObjectAttachments(String objectId) throws FinderException;

    /**
     * Retrieve an attachment by its ID.
     *
     * @param id the guid of the attachment to find
     * @return AttachmentLocal local interface to the attachment EJB
     * @throws javax.ejb.FinderException if the attachment with given
     *            id could not be found
     */
    public AttachmentLocal findByPrimaryKey(String id) throws FinderException;
    
}
