/*
 * Local home for MIME-part entities. Its create method takes typed keys for the part, the post and
 * the stored file, plus the flags, parent id and header. findByPrimaryKey takes the plain string
 * id. COMP_NAME and JNDI_NAME are the lookup names used to reach this home.
 */
package com.jalvinex.sf.server.apps.discussion;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.MimePartKey;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.StoredFileKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface MimePartLocalHome
        extends SfEntityLocalHome {

    String COMP_NAME = "java:comp/env/ejb/MimePartLocal";

    String JNDI_NAME = "java:app/saturn/MimePart!com.jalvinex.sf.server.apps.discussion.MimePartLocalHome";

    //
    // Creators.
    //

    MimePartLocal create(MimePartKey id, PostKey postId,
                         boolean mimePartIsMultipart, boolean mimePartIsPrimary,
                         String mimePartParentMimeId, String mimePartHeader,
                         StoredFileKey storedFileId)
            throws CreateException;

    //
    // Finders.
    //

    public MimePartLocal findByPrimaryKey(String id)
            throws FinderException;
}
