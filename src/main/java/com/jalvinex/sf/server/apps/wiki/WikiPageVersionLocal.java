/*
 * Local interface through which callers read a page version and rewrite any of its fields except
 * the id, which has no setter here; key() gives the id as a WikiPageVersionKey.
 */
package com.jalvinex.sf.server.apps.wiki;

import com.jalvinex.sf.server.types.WikiPageVersionKey;
import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * Local EJB view of one version of a wiki page: its number, comment, author and the stored file holding its text.
 */
public interface WikiPageVersionLocal extends EJBLocalObject {

    /**
     * @return the guid of the version
     */
    public String getId();

    /**
     * @return the guid of the page
     */
    public String getWikiPageId();

    /**
     * Moves the version to the page with the given guid.
     */
    public void setWikiPageId(String wikiPageId);

    /**
     * @return the number of the version, from 1
     */
    public int getVersionNumber();

    public void setVersionNumber(int versionNumber);

    /**
     * @return the comment given for the version
     */
    public String getVersionComment();

    public void setVersionComment(String versionComment);

    /**
     * @return the guid of the stored file holding the text
     */
    public String getStoredFileId();

    /**
     * Points the version at a different stored file, by guid.
     */
    public void setStoredFileId(String storedFileId);

    /**
     * @return the guid of the user who made the version
     */
    public String getVersionCreatedById();

    /**
     * Replaces the recorded author guid.
     */
    public void setVersionCreatedById(String versionCreatedById);

    /**
     * @return when the version was made
     */
    public Date getDateVersionCreated();

    /**
     * Replaces the recorded creation time.
     */
    public void setDateVersionCreated(Date dateVersionCreated);

    public WikiPageVersionKey key();
}
