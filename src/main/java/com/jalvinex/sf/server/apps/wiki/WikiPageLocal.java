/*
 * Client view that callers use to read a wiki page's guid and latest version guid, to change the
 * latest version, and to get the guid as a WikiPageKey.
 */
package com.jalvinex.sf.server.apps.wiki;

import com.jalvinex.sf.server.types.WikiPageKey;

import javax.ejb.EJBLocalObject;

/**
 * Local EJB view of the persistent part of a wiki page: the page is an item; this entity keeps its latest version.
 */
public interface WikiPageLocal extends EJBLocalObject {

    /**
     * @return the guid of the page (the guid of its item)
     */
    public String getId();

    /**
     * @return the guid of the latest version of the page
     */
    public String getLatestVersionId();

    public void setLatestVersionId(String latestVersionId);

    public WikiPageKey key();
}
