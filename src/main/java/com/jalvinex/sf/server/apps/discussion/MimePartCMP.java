package com.jalvinex.sf.server.apps.discussion;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * The Mime Part bean CMP, the container will provide the implementation for ejbLoad, ejbStore, as
 * well for the accessors for each of the attributes;  the MimePartCMP class only implements those
 * methods that are not handled by the container.
 */

public abstract class MimePartCMP extends MimePartBean implements EntityBean {
    /** Not used, included to complete the Bean implementation */
    public void ejbLoad() {
    }

    /** Not used, included to complete the Bean implementation */
    public void ejbStore() {
    }

    /** Not used, included to complete the Bean implementation */
    public void ejbActivate() {
    }

    /** Not used, included to complete the Bean implementation */
    public void ejbPassivate() {
    }

    /**
     * Called by the container to set the entity context;
     * this allows the container to pass the context to the base class.
     *
     * @param ctx - context of the mime part
     */
    @Override
    public void setEntityContext(EntityContext ctx) {
        // The lifecycle methods in this class are empty because all persistent state lives behind
        // the abstract accessors, which the container implements, loads and stores. A plain Java
        // field added here would not be persisted. Removing this super call would skip whatever
        // SfEntityBean does with the context the container hands over.
        super.setEntityContext(ctx);
    }

    /**
     * Unsets entity context.
     */
    @Override
    public void unsetEntityContext() {
        // This must still delegate so the base class can release the context it was given in
        // setEntityContext. The two overrides are kept as a matched pair.
        super.unsetEntityContext();
    }

    /**
     * Not used, included to complete the Bean implementation
     *
     * @throws RemoveException - if unable to remove the mime part.
     */
    public void ejbRemove() throws RemoveException {
    }

    /**
     * Returns the ID of the bean.
     *
     * @return id
     */
    @Override
    public abstract String getId();

    /**
     * Sets the ID of the bean.
     *
     * @param id - new ID.
     */
    @Override
    public abstract void setId(String id);

    /**
     * Parent/Child relationship with another MimeType, used as the mechanism for sub.
     * mime parts.
     *
     * @return parentMimeId - id of the mime part's parent, or null for a primary mime part.
     */
    @Override
    public abstract String getParentMimeId();

    /**
     * Parent/Child relationship with another MimeType, used as the mechanism for sub.
     * mime parts.
     *
     * @param parentMimeId - id of the mime part's parent, or null for a primary mime part.
     */
    @Override
    public abstract void setParentMimeId(String parentMimeId);

    /**
     * The Post Id identifies the primary key of the Post this MimePart belongs to.
     *
     * @return postId - primary key of the Post this MimePart belongs to.
     */
    @Override
    public abstract String getPostId();

    /**
     * The Post Id identifies the primary key of the Post this MimePart belongs to.
     *
     * @param postId - primary key of the Post this MimePart belongs to.
     */
    @Override
    public abstract void setPostId(String postId);

    /**
     * Whether the mime part contains multiple parts.
     *
     * @return whether the mime part contains multiple parts.
     */
    @Override
    public abstract boolean getIsMultipart();

    /**
     * Whether the mime part contains multiple parts.
     *
     * @param isMultipart - whether the mime part contains multiple parts.
     */
    @Override
    public abstract void setIsMultipart(boolean isMultipart);

    /**
     * Whether or not this is the primary part of the post.
     *
     * @return isPrimary - whether or not this is the primary part of the post.
     */
    @Override
    public abstract boolean getIsPrimary();

    /**
     * Whether or not this is the primary part of the post.
     *
     * @param isPrimary - whether or not this is the primary part of the post.
     */
    @Override
    public abstract void setIsPrimary(boolean isPrimary);

    /**
     * Serialized mime header of the mime part.
     *
     * @return header - serialized mime header of the mime part.
     */
    @Override
    public abstract String getHeader();

    /**
     * Serialized mime header of the mime part.
     *
     * @param header - serialized mime header of the mime part.
     */
    @Override
    public abstract void setHeader(String header);

    /**
     * The type of mime content for the mime part.
     *
     * @return mimeType - type of mime content for the mime part.
     */
    @Override
    public abstract String getMimeType();

    /**
     * The type of mime content for the mime part.
     *
     * @param mimeType - type of mime content for the mime part.
     */
    @Override
    public abstract void setMimeType(String mimeType);

    /**
     * The file archived for this mime part.
     *
     * @return fileId - file archived for this mime part.
     */
    @Override
    public abstract String getFileId();

    /**
     * The file archived for this mime part.
     *
     * @param fileId - file archived for this mime part.
     */
    @Override
    public abstract void setFileId(String fileId);
}
