package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filestorage.RawFileStorage;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.attachment.AttachmentService;
import com.jalvinex.sf.server.services.discussion.MimePartDO;
import com.jalvinex.sf.server.services.discussion.MimePartList;
import com.jalvinex.sf.server.services.discussion.MimePartRow;
import com.jalvinex.sf.server.services.discussion.PostDO;
import com.jalvinex.sf.server.services.filestorage.FileStorageService;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.MimePartKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.StoredFileKey;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.mail.Header;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

/**
 * Session bean that archives the MIME parts of a mail message for a post, storing
 * attached files and managing the persisted mime part records.
 */
public abstract class MimePartHelperBean implements SessionBean {

    private static final Logger smLogger = Logger.getLogger(MimePartHelperBean.class);

    /**
     * Creates the MimePart.
     *
     * @return MimePart data (including id)
     */
    public MimePartDO createMimePart(MimePartKey parentMimeKey, PostKey postKey, boolean isMultipart,
            boolean isPrimary, String header, String mimeType,
            StoredFileKey fileKey) throws NoSuchObjectException {
        MimePartLocal mimePartLocal;
        try {
            // A CreateException is logged with the post key and turned into an unchecked
            // SfSystemException; the declared NoSuchObjectException comes from building the data
            // object.
            mimePartLocal = MimePartUtil.localHome().create(parentMimeKey, postKey, isMultipart, isPrimary,
                    header, mimeType, fileKey);
            // Building the data object looks up the parent chain, the post and the stored file, so
            // any of those lookups failing surfaces here.
            return getMimePartData(mimePartLocal);
        } catch (CreateException e) {
            smLogger.error("Error creating Mime Part for post: " + postKey);
            throw new SfSystemException(e);
        }
    }

    /**
     * Reads the data from the MimePartLocal into an instance of MimePartDO
     *
     * @param mimePartLocal - local EJB for the mime part
     * @return MimePartDO - mime part data object
     */
    public MimePartDO getMimePartData(MimePartLocal mimePartLocal) {
        MimePartDO mimePartDO = new MimePartDO();
        mimePartDO.setId(mimePartLocal.key());
        if (mimePartLocal.getParentMimeId() != null) {
            MimePartKey parentKey = new MimePartKey(mimePartLocal.getParentMimeId());
            try {
                // This recurses up to the root. A part nested three deep loads all of its
                // ancestors, each with its own post and file lookup.
                MimePartDO parentDO = getMimePartData(getMimePartLocal(parentKey));
                mimePartDO.setParentMimeId(parentDO.getId());
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
        }
        PostKey postKey = new PostKey(mimePartLocal.getPostId());
        try {
            // The lookup is done only to check that the post exists; a missing post becomes
            // SfSystemException.
            PostDO postDO = getPostHelperLocal().getPostData(postKey);
            mimePartDO.setPostId(postDO.key());
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        mimePartDO.setHeader(mimePartLocal.getHeader());
        mimePartDO.setIsMultipart(mimePartLocal.getIsMultipart());
        mimePartDO.setIsPrimary(mimePartLocal.getIsPrimary());
        mimePartDO.setMimeType(mimePartLocal.getMimeType());

        if (mimePartLocal.getFileId() != null) {
            StoredFileKey storedFileKey = new StoredFileKey(mimePartLocal.getFileId());
            try {
                StoredFileDO storedFileData = ServiceUtil.getFileStorageService().getStoredFileData(storedFileKey);
                mimePartDO.setStoredFileId(storedFileData.getId());
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
        }

        return mimePartDO;
    } // End getMimePartData

    /**
     * Find and return the local EJB for the specified mime part.
     *
     * @param mPartKey - primary key for the mime part
     * @return mimePartLocal
     */
    private MimePartLocal getMimePartLocal(MimePartKey mPartKey) throws NoSuchObjectException {
        MimePartLocal mimePartLocal;

        try {
            // FinderException is mapped to NoSuchObjectException carrying the key that was
            // requested.
            mimePartLocal = MimePartUtil.localHome().findByPrimaryKey(mPartKey.getGuid());
            return mimePartLocal;
        } catch (FinderException e) {
            throw new NoSuchObjectException(mPartKey);
        }
    }

    private PostHelperLocal getPostHelperLocal() {
        try {
            // Each call creates a new local session reference; none is cached.
            return PostHelperUtil.localHome().create();
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Set the mime part data for the associated mime part record.
     *
     * @param mimePartDO - mime part data object
     */
    public void setMimePartData(MimePartDO mimePartDO) throws NoSuchObjectException {
        MimePartLocal mimePartLocal = null;
        try {
            // Although the method declares NoSuchObjectException, a missing record is rethrown
            // unchecked.
            mimePartLocal = getMimePartLocal(mimePartDO.getId());
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        // A null parent in the data object leaves the stored parent unchanged rather than clearing
        // it. The stored file id below follows the same rule.
        if (mimePartDO.getParentMimeId() != null) {
            mimePartLocal.setParentMimeId(mimePartDO.getParentMimeId().getGuid());
        }
        mimePartLocal.setPostId(mimePartDO.getPostId().getGuid());
        mimePartLocal.setHeader(mimePartDO.getHeader());
        mimePartLocal.setIsMultipart(mimePartDO.getIsMultipart());
        mimePartLocal.setIsPrimary(mimePartDO.getIsPrimary());
        mimePartLocal.setMimeType(mimePartDO.getMimeType());

        if (mimePartDO.getStoredFileId() != null) {
            mimePartLocal.setFileId(mimePartDO.getStoredFileId().getGuid());
        }
    }

    /**
     * Archives the message, attaching all of its parts to the specified post
     *
     * @param mimeMessage     - mime message to archive, must not be null
     * @param postKey         - post ID associated with the message, must not be null
     * @param attachmentFiles - already stored files that are matched by file name to the
     *                          attachments of the message, may be null
     */
    public void archiveAttachments(MimeMessage mimeMessage, PostKey postKey, StoredFileDO[] attachmentFiles)
            throws NoSuchObjectException {
        try {
            // Each message gets a fresh state so primary detection restarts. The root part has no
            // parent.
            archivePart(mimeMessage, postKey, new ArchivePartState(), null, attachmentFiles);
        } catch (MessagingException e) {
            throw new SfSystemException(e);
        } catch (IOException e) {
            throw new SfSystemException(e);
        }
        return;
    } // End archiveAttachments(MimeMessage)

    /**
     * Recursively archives the given MIME part. This involves creating a new MimePartBean which
     * references its parent MimePartBean. In addition, if the MIME part is neither multipart
     * nor the primary part, an attachment will be created.
     *
     * @param part         - the MIME part. Can be a message, a MIME body part, or an object
     *                     implementing Part.
     * @param postKey      - the post ID. Cannot be null.
     * @param state        - the state of the archive. The object tracks whether this method has
     *                     encountered the primary part.
     * @param parentMimeId - the parent MIME part ID.
     * @param attachmentFiles - a list of the attached files.
     */
    private void archivePart(Part part, PostKey postKey, ArchivePartState state,
            MimePartKey parentMimeId, StoredFileDO[] attachmentFiles)


            throws NoSuchObjectException, MessagingException, IOException {
        // The result is discarded. A null postKey throws NullPointerException here, before any
        // record is written.
        postKey.getGuid();
        StoredFileKey fileKey = null;

        boolean isMultipart = false;
        boolean isPrimary = false;

        String headers = "";
        String mimeType = "";

        headers = serializeMailHeaders(getHeaders(part));
        // Parameters are cut off at the first ';', so "text/plain; charset=x" is stored as
        // "text/plain". A type with no ';' is kept whole.
        mimeType = part.getContentType();
        // Strip off parameters, if any
        if (mimeType.indexOf(';') > 0) mimeType = mimeType.substring(0, mimeType.indexOf(';'));

        // Only the first qualifying part in depth-first order is marked primary; the state object
        // is shared by the whole recursion.
        if (!state.isPrimaryFound() && isPrimary(part)) {
            isPrimary = true;
            state.setPrimaryFound(true);
        }

        // The record is created first, with isMultipart false and no file, so that children can
        // reference its id as their parent. The real flags and the file link are written by
        // setMimePartData at the end.
        MimePartDO mimePartDO = createMimePart(parentMimeId, postKey, isMultipart, isPrimary, headers, mimeType, fileKey);

        mimePartDO.setParentMimeId(parentMimeId);
        mimePartDO.setPostId(postKey);
        mimePartDO.setHeader(headers);
        mimePartDO.setIsPrimary(isPrimary);
        mimePartDO.setMimeType(mimeType);

        // The test uses the full lowercased content type, while the stored mimeType keeps its
        // original case.
        if (part.getContentType().toLowerCase().startsWith("multipart/")) {
            mimePartDO.setIsMultipart(true);
            Multipart mp = (Multipart) part.getContent();
            // Children are archived in order, each under this part's id, before this part's own
            // final update.
            for (int i = 0; i < mp.getCount(); i++) {
                archivePart(mp.getBodyPart(i), postKey, state, mimePartDO.getId(), attachmentFiles);
            }
        }

        // Only leaf parts that are not the primary text get an attachment; multipart containers
        // never carry a file.
        if (!mimePartDO.getIsMultipart() && !mimePartDO.getIsPrimary()) {
            // Archive normal message body attachments
            AttachmentDO attchDO = createAttachment(part, postKey, mimePartDO.getId().getGuid(), mimeType, attachmentFiles);
            if (attchDO != null) {
                fileKey = attchDO.getStoredFileId();
            }
        }

        // When no attachment was made, fileKey is null, and setMimePartData then leaves the stored
        // file id untouched.
        mimePartDO.setStoredFileId(fileKey); // Store the attachment to the mime part

        setMimePartData(mimePartDO);
    } // end archivePart

    /**
     * Utility method for getting headers from a part.
     *
     * @param part - the part
     * @return - a List of Header objects
     * @throws javax.mail.MessagingException
     */
    public List getHeaders(Part part) throws MessagingException {
        // Headers keep the order in which the part enumerates them.
        List headers = new ArrayList();
        Enumeration e = part.getAllHeaders();
        while (e.hasMoreElements()) {
            headers.add((Header) e.nextElement());
        }
        return headers;
    } // end getHeaders

    /**
     * Converts the specified array of mail headers to a String representation such that it can
     * be placed in a database field. The String is in the form "headerName1: headerValue1\n
     * headerName2: headerValue2\n"
     *
     * @param mailHeaders - a List of headers
     * @return a String representation of these headers
     */
    private String serializeMailHeaders(List mailHeaders) {
        String result = new String();

        if (mailHeaders != null) {
            Header header = null;
            Iterator i = mailHeaders.iterator();
            while (i.hasNext()) {
                header = (Header) i.next();
                // Each header becomes one "Name: value\n" line; an empty list yields the empty
                // string.
                result += header.getName() + ": " + header.getValue() + '\n';
            }
        } // end if
        return result;
    } // end serializeMailHeaders

    /**
     * Takes the specified string previously generated by serializeMailHeaders (see above)
     * and converts it to an array of Header objects.
     *
     * @param mailHeaderStr - the String representing the mail headers
     * @return - a List of Header objects
     */
    public List deserializeMailHeaders(String mailHeaderStr) {
        // Empty tokens are skipped, so blank lines are ignored and an empty string gives an empty
        // list.
        StringTokenizer st = new StringTokenizer(mailHeaderStr, "\n", false);
        List headers = new ArrayList();
        String name = null;
        String value = null;

        while (st.hasMoreTokens()) {
            String line = st.nextToken();

            // If this line does not start with white space then it
            // isn't a continuation of a previous header.
            //
            if (!Character.isWhitespace(line.charAt(0))) {
                // Check if there's a header in progress
                //
                if (name != null && value != null) headers.add(new Header(name, value));

                // Every line that does not start with whitespace must contain ':'. Otherwise ix is
                // -1 and substring throws.
                int ix = line.indexOf(':');
                name = line.substring(0, ix).trim();
                value = line.substring(ix + 1).trim();
            } else {
                // Continuation lines are appended with their leading whitespace and are not
                // trimmed. For example, "Subject: a\r" then " b" gives the value "a b". A
                // continuation seen before any header is dropped, because name is still null.
                value += line;
            }
        }

        // Add the final header
        //
        if (name != null && value != null) headers.add(new Header(name, value));

        return headers;
    }


    /**
     * Support method for archivePart.  Determines if a mime part contains
     * the primary text.
     *
     * @param part the mime part to check.
     * @return true if the part is a text component otherwise false.  This
     *         call also makes sure that the part isn't an attached file
     *         converted into plain text since there could be multiple
     *         branches of plain text when the branch of text components
     *         include both plain text and an attached text file.
     */
    private boolean isPrimary(Part part) throws MessagingException {
        boolean isPrimary = false;
        String mType = part.getContentType().toLowerCase();
        // Check to see if the part is an unattached message,
        // if it is and the mime type is not multipart the part
        // should contain all of the message contents.
        if (part instanceof MimeMessage) {
            // A whole message counts as primary only when it is single-part; multipart roots defer
            // to their children.
            isPrimary = !mType.startsWith("multipart/");
        } else {
            // Check to see if this part contains a text type mime
            // and is not flagged as an attached file or as an inline file.
            boolean isPlainText = mType.startsWith("text/plain");
            String mDisposition = part.getDisposition();
            // Only text/plain counts. A missing disposition or any disposition other than
            // attachment or inline qualifies.
            isPrimary = isPlainText &&
                    (mDisposition == null ||
                    (!mDisposition.equalsIgnoreCase(Part.ATTACHMENT)) &&
                    (!mDisposition.equalsIgnoreCase(Part.INLINE)));
        }
        return isPrimary;
    }

    /**
     * Performs the file archive.
     *
     * @param part - the part containing the file to archive
     * @param mimePartId - the ID to use for naming the locally archived file
     */
    private AttachmentDO createAttachment(Part part, PostKey postKey, String mimePartId, String mType, StoredFileDO[] attachmentFiles)
            throws MessagingException, IOException

    {
        StoredFileDO fileData = null;
        String fileName;

        if (part.getFileName() != null) {
            fileName = null;
            // This handles encoded words run together with no separator. Splitting on "?==?"
            // strips their delimiters, so each piece gets them back. For example, "=?X?==?Y?="
            // splits into "=?X" and "Y?=", which are restored as "=?X?=" and "=?Y?=". A malformed
            // word makes decodeWord throw, and the archive fails.
            if (part.getFileName().matches("^.+\\?==\\?.+$")) {
                String[] encodeTitle = part.getFileName().split("\\?==\\?");
                String decodeStr = "";
                for (int j = 0; j < encodeTitle.length; j++) {
                    if (j == 0) {
                        decodeStr = decodeStr + MimeUtility.decodeWord(encodeTitle[j] + "?=");
                    } else if (j == (encodeTitle.length - 1)) {
                        decodeStr = decodeStr + MimeUtility.decodeWord("=?" + encodeTitle[j]);
                    } else {
                        decodeStr = decodeStr + MimeUtility.decodeWord("=?" + encodeTitle[j] + "?=");
                    }
                }
                fileName = decodeStr;
            } else {
                fileName = MimeUtility.decodeText(part.getFileName());
            }

            // Checking multiple files of same name exist
            boolean found = false;
            if (attachmentFiles != null) {
                // The duplicate check is recomputed over the whole array for every part that has a
                // file name.
                boolean duplicateFilenames = doesMultipleAttachmentsHasSameFilename(attachmentFiles);
                for (int i = 0; i < attachmentFiles.length && found == false; i++) {
                    StoredFileDO sfDO = attachmentFiles[i];
                    if (fileName.equals(sfDO.getFileName())) {
                        // With unique names, the first name match is used. With duplicates, a
                        // match is used only if no stored file yet exists for its raw file id.
                        if (!duplicateFilenames || (duplicateFilenames) && !checkStoredFileExists(sfDO)) {
                            fileData = sfDO;
                            found = true;
                        }
                    }

                }
            }
        }

        // When there is no file name or no match, the part's bytes are stored under
        // "sf-attachment-" plus the mime part id; the decoded file name is not used for that
        // stored file.
        if ((part.getFileName() == null) || (fileData == null)) {
            fileData = getStoredFileData(part, "sf-attachment-" + mimePartId, mType);
        }
        if (fileData == null)
            return null;

        // Attach the stored file to the post
        AttachmentService attachmentService = ServiceUtil.getAttachmentService();
        return attachmentService.createAttachment(postKey, fileData);
    }

    /**
     * A utility to determine whether any of the filenames occurs more than once.
     * @param attachmentFiles - the stored files to check
     * @return true if at least two of the files share a filename
     */
    private boolean doesMultipleAttachmentsHasSameFilename(StoredFileDO[] attachmentFiles) {
        Set<String> attachmentFilenames = new HashSet<String>();
        for (StoredFileDO storedFileDO : attachmentFiles) {
            // Set.add returns false on a repeated name, so the scan stops at the first duplicate;
            // null names count too.
            if (attachmentFilenames.add(storedFileDO.getFileName()) == false) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if the StoredFileDO already exists.
     * 
     * @param storedFileDO - the stored file to look up by its raw file id
     * @return true if a stored file exists for the raw file id
     */
    private boolean checkStoredFileExists(StoredFileDO storedFileDO) {
        FileStorageService fileStorageService = ServiceUtil.getFileStorageService();
        try {
            // Only NoSuchObjectException means the file is absent; any other error propagates.
            fileStorageService.getStoredFileKey(storedFileDO.getRawFileId());
        } catch (NoSuchObjectException nex) {
            return false;
        }
        return true;
    }

    /**
     * Utility method to create a StoredFileDO from the given part.
     *
     * @param part - the part to create the stored file from
     * @param fileName - the file name
     * @param mType - the mime type of the file
     * @return - the newly created and populated StoredFileDO
     * @throws javax.mail.MessagingException
     * @throws java.io.IOException
     */
    private StoredFileDO getStoredFileData(Part part, String fileName, String mType)
            throws MessagingException, IOException
    {
        StoredFileDO fileData = null;
        FileStorageService fileStorageService = ServiceUtil.getFileStorageService();
        RawFileStorage fileStorage = fileStorageService.getRawFileStorage();
        InputStream in = part.getInputStream();
        try {
            GuidKey fileKey = fileStorage.storeInputStream(in);
            // The size is that of the stored file; available() of a decoded stream is no length.
            long size = fileStorage.getFileSize(fileKey);
            fileData = new StoredFileDO();
            fileData.setRawFileId(fileKey);
            fileData.setFileName(fileName);
            fileData.setMimeType(mType);
            fileData.setFileSize(size);

        } finally {
            // The stream is closed even if storing throws.
            in.close();
        }
        return fileData;
    } // End getStoredFileData


    // Utility methods

    /**
     * Returns all of the MIMEParts from the sf_mimePart cmp table which are associated with the given post.
     *
     * @param objectId - the identifier representing the post
     */
    public MimePartList listMimeParts(ObjectKey objectId) {
        return ListMimePartsQuery.execute(objectId);
    }

    /**
     * Deletes all of the mimeParts specified for a given post from the sf_mimepart cmp table.
     * 
     * @param objectId - the identifier representing the post
     */
    public void deleteMimeParts(ObjectKey objectId) {
        MimePartList mimeParts = listMimeParts(objectId);
        MimePartLocal mimePartLocal = null;
        MimePartRow row = null;
        for (Iterator i = mimeParts.iterator(); i.hasNext();) {
            row = (MimePartRow) i.next();
            try {
                // Parts are removed one by one. A missing record stops the loop with
                // SfSystemException, after the earlier rows have already been removed.
                mimePartLocal = getMimePartLocal(row.getId());
                mimePartLocal.remove();
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            } catch (RemoveException e) {
                throw new SfSystemException(e);
            }
        }
    }

    /**
     * Returns a value associated with a certain header
     *
     * @param name      - the name to search with
     * @param objectKey - the objectKey representing a post
     * @return           - the value associated with the given key
     */
    public String getHeaderValue(String name, ObjectKey objectKey) {
        // Only the top-level part's header is searched; headers of nested parts are never
        // consulted.
        String strHeader = ListMimePartsQuery.getHeader(objectKey);
        List<Header> headers = deserializeMailHeaders(strHeader);
        for (Iterator<Header> iterator = headers.iterator(); iterator.hasNext();) {
            Header h = iterator.next();
            // The name match ignores case and the first match wins. No match returns "" rather
            // than null.
            if (h.getName().equalsIgnoreCase(name)) {
                return h.getValue();
            }
        }
        return "";
    }


    /**
     * Helper class to track the state of the archive.  If the incoming
     * mail is from an email client it may include multiple branches of
     * plain text.  To handle this we only archive the first text block
     * we find.  This is the primary text.
     */
    class ArchivePartState {
        /**
         * There is one instance per archived message; the shown code only ever sets this flag from
         * false to true.
         */
        private boolean mPrimaryFound = false;

        boolean isPrimaryFound() {
            return mPrimaryFound;
        }

        void setPrimaryFound(boolean primaryFound) {
            mPrimaryFound = primaryFound;
        }
    }
}
