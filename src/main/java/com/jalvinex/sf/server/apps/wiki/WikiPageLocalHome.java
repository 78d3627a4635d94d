/*
 * Declares how wiki page entities are created and found by guid, and the two JNDI names under
 * which this home is reached.
 */
package com.jalvinex.sf.server.apps.wiki;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.types.WikiPageKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home of the WikiPage entity.
 */
public interface WikiPageLocalHome extends SfEntityLocalHome {

    static final String COMP_NAME = "java:comp/env/ejb/WikiPageLocal";
    static final String JNDI_NAME = "java:app/saturn/WikiPage!com.jalvinex.sf.server.apps.wiki.WikiPageLocalHome";

    /**
     * The arguments go to WikiPageBean.ejbCreate and then to ejbPostCreate, so the page's core
     * item is made in the same call.
     */
    public WikiPageLocal create(WikiPageKey id, Folder folder, String title) throws CreateException;

    public WikiPageLocal findByPrimaryKey(String primaryKey) throws FinderException;
}
