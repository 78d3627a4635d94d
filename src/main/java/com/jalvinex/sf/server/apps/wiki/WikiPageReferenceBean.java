/*
 * Stores a link from one wiki page, held by its guid, to a target page named by text; creation
 * only copies the three arguments into container-managed fields.
 */
package com.jalvinex.sf.server.apps.wiki;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;


import javax.ejb.CreateException;

/**
 * A reference from a wiki page to another page (or page attachment) by name.
 */
public abstract class WikiPageReferenceBean extends SfEntityBean {

    /**
     * The caller supplies the id as a plain String, and it is stored as given; no key type wraps
     * it.
     */
    public String ejbCreate(String id, String wikiPageId, String targetPageName) throws CreateException {
        setId(id);
        setWikiPageId(wikiPageId);
        setTargetPageName(targetPageName);
        // Container-managed persistence requires ejbCreate to return null. The key comes from setId.
        return null;
    }

    /**
     * Unlike WikiPageBean, this creates no core item after the row exists.
     */
    public void ejbPostCreate(String id, String wikiPageId, String targetPageName) {
    }

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getWikiPageId();

    public abstract void setWikiPageId(String wikiPageId);

    public abstract String getTargetPageName();

    public abstract void setTargetPageName(String targetPageName);
}
