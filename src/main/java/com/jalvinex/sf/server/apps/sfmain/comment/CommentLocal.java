/*
 * Local entity view of one comment. Its stored fields are read-only here, except the creator and
 * the creation date, which can be set again.
 */
package com.jalvinex.sf.server.apps.sfmain.comment;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.CommentKey;
import com.jalvinex.sf.server.types.TransactionKey;

import java.util.Date;

/**
 * A comment on various objects.
 */
public interface CommentLocal extends SfEntityLocal {
    public String getId();

    public CommentKey key();

    public String getObjectId();

    public String getDescription();

    public TransactionKey getTransactionKey();

    /**
     * Returns null when no creator id is stored; otherwise the user is fetched through the user
     * service.
     */
    public UserDO getCreatedByDO();

    public void setCreatedByLocal(UserDO value);

    public Date getDateCreated();

    public void setDateCreated(Date value);
}
