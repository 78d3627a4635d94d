package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.MimePartKey;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.StoredFileKey;

import javax.ejb.CreateException;

/**
 * The Mime Part abstract class, implemented when the MimePart needs to be persisted in the datastore,
 * or when converted to / from a MimePartDO.
 * <p>
 * The MimePartCMP class extends the MimePartBean class for use in persistence to the database;  the
 * container will provide the implementation of the accessors for us, as well as handling ejbLoad and
 * ejbStore.
 */
public abstract class MimePartBean extends SfEntityBean {

    /**
     * Used only for the debug traces in ejbCreate and ejbPostCreate.
     */
    private static final Logger smLogger = Logger.getLogger(MimePartBean.class);

    /**
     * Create the MimePart entity bean.
     *
     * @param parentMimeKey - key of the parent MimeType
     * @param postKey - key of the post associated with this mime part (required)
     * @param isMultipart - whether the mime part contains multiple parts
     * @param isPrimary - whether the mime part is the primary mime part
     * @param header - serialized mime header
     * @param mimeType - mime type of the mime part
     * @param fileKey - the stored file identifier of this mime part, or null
     * @return Null, which indicates the container create a new record with a new generated primary key.
     */
    public String ejbCreate(MimePartKey parentMimeKey, PostKey postKey, boolean isMultipart,
            boolean isPrimary, String header, String mimeType,
            StoredFileKey fileKey) throws CreateException {
        // Set the primary key
        String id = new MimePartKey().getGuid();
        // Checking the level first skips building the message string when debug logging is off.
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ejbCreate(New MimePart: " + id + "...)");
        }
        // The primary key is a fresh GUID made here, not taken from a sequence. It must be set
        // before ejbCreate returns because the container reads the key from the bean.
        setId(id);

        // Now set the other attributes we have that aren't derived.
        if (parentMimeKey != null) {
            // A null parent is never written, so top-level parts keep a NULL parent id. The
            // top-level header lookup in ListMimePartsQuery selects on that NULL.
            setParentMimeId(parentMimeKey.getGuid());
        }
        // postKey is required. A null here throws NullPointerException and the create fails.
        setPostId(postKey.getGuid());

        setIsMultipart(isMultipart);
        setIsPrimary(isPrimary);
        setHeader(header);
        setMimeType(mimeType);

        if (fileKey != null) {
            // Without a stored file the file id stays NULL, so the left join in ListMimePartsQuery
            // gives empty file columns for this part.
            setFileId(fileKey.getGuid());
        }

        // Under container-managed persistence ejbCreate returns null, and the container builds the
        // primary key from the id field set above.
        return null;
    }

    /**
     * The EJB contract requires ejbPostCreate to take the same parameters as ejbCreate. Here it
     * only traces the post key, because the relationship work it could do is not needed.
     */
    public void ejbPostCreate(MimePartKey parentMimeKey, PostKey postKey, boolean isMultipart,
            boolean isPrimary, String header, String mimeType, StoredFileKey fileKey) throws CreateException {
        if (smLogger.isDebugEnabled()) {
            // This logs the post key, not the new part id, because the id is not passed in here.
            smLogger.debug("ejbPostCreate(New MimePart: " + postKey + "...)");
        }
    }

    /**
     * ID attribute, all of the abstract accessor methods below will be implemented by the container if
     * this bean is a CMP.
     *
     * @return String id.
     */
    public abstract String getId();

    /**
     * ID attribute, all of the abstract accessor methods below will be implemented by the container if
     * this bean is a CMP.
     *
     * @param id - new id;
     */
    public abstract void setId(String id);

    /**
     * The getKey method provides the conversion between the GUID attribute of the bean and the return
     * ID attribute of the MimeType
     *
     * @return id
     */
    public MimePartKey key() {
        // A new key object wraps the current id on every call. Comparing two results with == is
        // therefore never true.
        return new MimePartKey(getId());
    } // End key

    /**
     * Parent/Child relationship with another MimeType, used as the mechanism for sub.
     * mime parts.
     *
     * @return id of the mime type's parent, or null for the primary mime part.
     */
    public abstract String getParentMimeId();

    /**
     * Parent/child relationship with another MimeType, used as the mechanism for sub.
     * mime parts.
     *
     * @param parentMimeId - id of the mime type's parent, or null for the primary mime part.
     */
    public abstract void setParentMimeId(String parentMimeId);

    /**
     * The Post Id identifies the primary key of the Post this MimePart belongs to.
     *
     * @return postId
     */
    public abstract String getPostId();

    /**
     * The Post Id identifies the primary key of the Post this MimePart belongs to.
     *
     * @param postId
     */
    public abstract void setPostId(String postId);

    /**
     * Whether the mime part contains multiple parts.
     *
     * @return whether the mime part contains multiple parts
     */
    public abstract boolean getIsMultipart();

    /**
     * Whether the mime part contains multiple parts.
     *
     * @param isMultipart - whether the mime part contains multiple parts
     */
    public abstract void setIsMultipart(boolean isMultipart);

    /**
     * Whether or not this is the primary part of the post.
     *
     * @return primary - whether or not this is the primary part of the post
     */
    public abstract boolean getIsPrimary();

    /**
     * Whether or not this is the primary part of the post.
     *
     * @param primary - whether or not this is the primary part of the post
     */
    public abstract void setIsPrimary(boolean primary);

    /**
     * Serialized mime header of the mime part.
     *
     * @return header - serialized mime header of the mime part.
     */
    public abstract String getHeader();

    /**
     * Serialized mime header of the mime part.
     *
     * @param header - serialized mime header of the mime part.
     */
    public abstract void setHeader(String header);

    /**
     * The type of mime content for the mime part.
     *
     * @return mimeType - type of mime content for the mime part.
     */
    public abstract String getMimeType();

    /**
     * The type of mime content for the mime part.
     *
     * @param mimeType - type of mime content for the mime part.
     */
    public abstract void setMimeType(String mimeType);

    /**
     * The file archived for this mime part.
     *
     * @return fileId - file archived for this mime part.
     */
    public abstract String getFileId();

    /**
     * The file archived for this mime part.
     *
     * @param fileId - file archived for this mime part.
     */
    public abstract void setFileId(String fileId);
}
