/*
 * Local view of a stored MIME part of a post, with accessors for its id, parent part id, post id,
 * multipart and primary flags, header, MIME type and stored file id. key() returns the id wrapped
 * as a MimePartKey.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.server.types.MimePartKey;

import javax.ejb.EJBLocalObject;

public interface MimePartLocal
        extends EJBLocalObject {

    public String getId();

    public void setId(String id);

    public MimePartKey key();

    public String getParentMimeId();

    public void setParentMimeId(String parentMimeId);

    public String getPostId();

    public void setPostId(String postId);

    public boolean getIsMultipart();

    public void setIsMultipart(boolean isMultipart);

    public boolean getIsPrimary();

    public void setIsPrimary(boolean isPrimary);

    public String getHeader();

    public void setHeader(String header);

    public String getMimeType();

    public void setMimeType(String mimeType);

    public String getFileId();

    public void setFileId(String fileId);

}
