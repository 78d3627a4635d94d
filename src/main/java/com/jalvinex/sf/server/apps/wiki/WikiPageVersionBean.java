/*
 * All seven values are written in ejbCreate straight from its arguments, none derived or checked.
 * key() turns the stored guid back into a WikiPageVersionKey.
 */
package com.jalvinex.sf.server.apps.wiki;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.WikiPageVersionKey;
import java.util.Date;

import javax.ejb.CreateException;

/**
 * One version of a wiki page: its number, comment, author and the stored file holding its text.
 */
public abstract class WikiPageVersionBean extends SfEntityBean {

    /**
     * Only id arrives as a key type and is unwrapped with getGuid; wikiPageId and the other ids
     * are stored as the raw Strings passed in.
     */
    public String ejbCreate(WikiPageVersionKey id, String wikiPageId, int versionNumber, String versionComment, String storedFileId, String versionCreatedById, Date dateVersionCreated) throws CreateException {
        setId(id.getGuid());
        setWikiPageId(wikiPageId);
        // The number is stored exactly as given. Nothing here checks it against other versions of
        // the same page, so ordering and uniqueness rest with the caller.
        setVersionNumber(versionNumber);
        setVersionComment(versionComment);
        setStoredFileId(storedFileId);
        setVersionCreatedById(versionCreatedById);
        setDateVersionCreated(dateVersionCreated);
        // Container-managed persistence requires ejbCreate to return null. The key comes from setId.
        return null;
    }

    public void ejbPostCreate(WikiPageVersionKey id, String wikiPageId, int versionNumber, String versionComment, String storedFileId, String versionCreatedById, Date dateVersionCreated) {
    }

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getWikiPageId();

    public abstract void setWikiPageId(String wikiPageId);

    public abstract int getVersionNumber();

    public abstract void setVersionNumber(int versionNumber);

    public abstract String getVersionComment();

    public abstract void setVersionComment(String versionComment);

    public abstract String getStoredFileId();

    public abstract void setStoredFileId(String storedFileId);

    public abstract String getVersionCreatedById();

    public abstract void setVersionCreatedById(String versionCreatedById);

    public abstract Date getDateVersionCreated();

    public abstract void setDateVersionCreated(Date dateVersionCreated);

    /**
     * Builds a new WikiPageVersionKey from the stored guid on each call.
     */
    public WikiPageVersionKey key() {
        return new WikiPageVersionKey(getId());
    }
}
