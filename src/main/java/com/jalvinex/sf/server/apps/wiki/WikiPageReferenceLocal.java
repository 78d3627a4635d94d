/*
 * Local view over one page reference, through which its referring page and target name can be read
 * and rewritten; its id is read-only.
 */
package com.jalvinex.sf.server.apps.wiki;



import javax.ejb.EJBLocalObject;

/**
 * Local EJB view of a reference from a wiki page to another page (or page attachment) by name.
 */
public interface WikiPageReferenceLocal extends EJBLocalObject {

    /**
     * @return the guid of the reference
     */
    public String getId();

    /**
     * @return the guid of the referring page
     */
    public String getWikiPageId();

    /**
     * Takes the guid of the referring page.
     */
    public void setWikiPageId(String wikiPageId);

    /**
     * @return the name of the page referred to
     */
    public String getTargetPageName();

    public void setTargetPageName(String targetPageName);
}
