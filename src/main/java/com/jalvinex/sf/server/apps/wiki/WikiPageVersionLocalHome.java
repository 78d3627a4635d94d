/*
 * Creates page versions, finds them by String guid, and gives the names under which this home is
 * bound in JNDI.
 */
package com.jalvinex.sf.server.apps.wiki;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.WikiPageVersionKey;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home of the WikiPageVersion entity.
 */
public interface WikiPageVersionLocalHome extends SfEntityLocalHome {

    static final String COMP_NAME = "java:comp/env/ejb/WikiPageVersionLocal";
    static final String JNDI_NAME = "java:app/saturn/WikiPageVersion!com.jalvinex.sf.server.apps.wiki.WikiPageVersionLocalHome";

    /**
     * The parameter order must match WikiPageVersionBean.ejbCreate and ejbPostCreate exactly.
     * Swapping two String arguments would still compile but would store the values in the wrong
     * fields.
     */
    public WikiPageVersionLocal create(WikiPageVersionKey id, String wikiPageId, int versionNumber, String versionComment, String storedFileId, String versionCreatedById, Date dateVersionCreated) throws CreateException;

    public WikiPageVersionLocal findByPrimaryKey(String primaryKey) throws FinderException;
}
