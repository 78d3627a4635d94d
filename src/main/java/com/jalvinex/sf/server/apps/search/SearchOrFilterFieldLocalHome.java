/*
 * Local home for criterion records, offering creation plus lookups by primary key and by parent
 * record guid.
 */
package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.SearchOrFilterKey;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface SearchOrFilterFieldLocalHome extends SfEntityLocalHome
{
    public static final String COMP_NAME = "java:comp/env/ejb/SearchOrFilterFieldLocal";
    /**
     * The same string that SearchOrFilterFieldUtil looks up outside its local:ejb/ branch.
     */
    public static final String JNDI_NAME =
        "java:app/saturn/SearchOrFilterField!com.jalvinex.sf.server.apps.search.SearchOrFilterFieldLocalHome";

    /**
     * The arguments match SearchOrFilterFieldBean.ejbCreate, which stores them and generates the
     * id.
     */
    public SearchOrFilterFieldLocal create(SearchOrFilterKey searchOrFilterId, String name, String stringValue, Date dateValue, Boolean booleanValue)
        throws CreateException;

    public Collection findAllBySearchOrFilterId(String searchOrFilterId) throws FinderException;

    public SearchOrFilterFieldLocal findByPrimaryKey(String id) throws FinderException;
}
