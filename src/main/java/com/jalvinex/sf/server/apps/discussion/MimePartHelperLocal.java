package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.discussion.MimePartDO;
import com.jalvinex.sf.server.services.discussion.MimePartList;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.types.MimePartKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.StoredFileKey;

import java.util.List;

import javax.ejb.EJBLocalObject;
import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

/**
 * The MimePartHelper local interface, part of the MimePart SessionBean implementation.
 */
public  interface MimePartHelperLocal extends EJBLocalObject {

    /**
     * Creates the MimePart.
     *
     * @param parentKey   - key of the parent Mime type, if any
     * @param postKey - key of the post associated with this MimePart
     * @return MimePart data (including id)
     */
    public MimePartDO createMimePart(MimePartKey parentKey, PostKey postKey, boolean isMultipart,
        boolean isprimary, String header, String mimeType, StoredFileKey fileKey) throws NoSuchObjectException;

    /**
     * Reads the data from the MimePartLocal into an instance of MimePartDO
     *
     * @param mimePartLocal - local EJB for the mime part
     * @return MimePartDO - mime part data object
     */
    public MimePartDO getMimePartData(MimePartLocal mimePartLocal);


    /**
     * Set the mime part data for the associated mime part record.
     *
     * @param mimePartDO - mime part data object
     */
    public void setMimePartData(MimePartDO mimePartDO) throws NoSuchObjectException;

    /**
     * Archives the message, attaching all of its parts to the specified post
     *
     * @param mimeMessage - mime message to archive, must not be null
     * @param postKey     - post ID associated with the message, must not be null
     * @param attachmentFiles  - already stored files that are matched by file name to the attachments of the message, may be null
     */
    public void archiveAttachments(MimeMessage mimeMessage, PostKey postKey, StoredFileDO[] attachmentFiles)
            throws NoSuchObjectException;

    /**
     * Utility method for getting headers from a part.
     *
     * @param part - the part
     * @return - a List of Header objects
     * @throws javax.mail.MessagingException
     */
    public List getHeaders(Part part) throws MessagingException;

    /**
     * Takes a string of serialized mail headers ("name: value" lines)
     * and converts it to a list of Header objects.
     *
     * @param mailHeaderStr - the String representing the mail headers
     * @return - a List of Header objects
     */
    public List deserializeMailHeaders(String mailHeaderStr);




    // Utility methods

    /**
     * Returns a list of all mimeParts associated with the given post.
     *
     * @param objectId - the identifier representing the post
     */
    public MimePartList listMimeParts(ObjectKey objectId);

    /**
     * Deletes all of the mimeParts specified for a given post
     * 
     * @param objectId - the identifier representing the post
     */
    public void deleteMimeParts(ObjectKey objectId);

    /**
     * Returns a value associated with a certain header
     *
     * @param name      - the name to search with
     * @param objectKey - the objectKey representing a post
     * @return           - the value associated with the given key
     */
    public String getHeaderValue(String name, ObjectKey objectKey);
}
