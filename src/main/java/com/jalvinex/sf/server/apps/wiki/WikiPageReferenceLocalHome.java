/*
 * Creates page references and finds them by their String guid, and names where the home is bound
 * in JNDI.
 */
package com.jalvinex.sf.server.apps.wiki;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;


import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home of the WikiPageReference entity.
 */
public interface WikiPageReferenceLocalHome extends SfEntityLocalHome {

    /**
     * COMP_NAME is relative to the component's java:comp/env naming context; JNDI_NAME is the
     * application-wide name that WikiPageReferenceUtil looks up.
     */
    static final String COMP_NAME = "java:comp/env/ejb/WikiPageReferenceLocal";
    static final String JNDI_NAME = "java:app/saturn/WikiPageReference!com.jalvinex.sf.server.apps.wiki.WikiPageReferenceLocalHome";

    public WikiPageReferenceLocal create(String id, String wikiPageId, String targetPageName) throws CreateException;

    public WikiPageReferenceLocal findByPrimaryKey(String primaryKey) throws FinderException;
}
