package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.services.search.SearchOrFilterAlreadyExistsException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * EJB local home for {@link SearchOrFilterLocal}.
 * A saved search or filter of any type.
 *
 */
public interface SearchOrFilterLocalHome extends SfEntityLocalHome {
    String COMP_NAME = "java:comp/env/ejb/SearchOrFilterLocal";
    /**
     * Portable java:app name (module, bean, "!" and home interface). SearchOrFilterUtil uses it
     * for both of its lookups and prefixes "local:ejb/" under WebSphere. It has to match the
     * deployed name of the SearchOrFilter bean.
     */
    String JNDI_NAME = "java:app/saturn/SearchOrFilter!com.jalvinex.sf.server.apps.search.SearchOrFilterLocalHome";

    /**
     * Create a new SearchOrFilter object and set its data.
     * 
     * @param user      owner
     * @param folder    search/filter anchor folder
     * @param name      search/filter name
     * @param saveType  search/filter type
     * @return search/filter
     * @throws CreateException generic create exception
     * @throws SearchOrFilterAlreadyExistsException if the search exists
     */
    SearchOrFilterLocal create(UserKey user,
                                    FolderKey folder,
                                    String name,
                                    String saveType)
        throws CreateException, SearchOrFilterAlreadyExistsException;

    /**
     * Find a saved search or filter by user, folder, name and saveType
     * @param anUserId
     * @param aFolderId
     * @param name
     * @param saveType
     * @return SearchOrFilterLocal a single search or filter
     * @throws FinderException
     */
    SearchOrFilterLocal find(String anUserId, String aFolderId, String name, String saveType)
        throws FinderException;

    /**
     * Find saved search or filter by user, folder, and type-
     * @param anUserId
     * @param aFolderId
     * @param saveType
     * @return a collection of Searches or filters
     * @throws FinderException
     */
    Collection findByUserFolderAndType(String anUserId, String aFolderId, String saveType)
        throws FinderException;

    /**
     * @param aFolderId
     * @param type
     * @param name
     * @return a single search or filter
     * @throws FinderException
     */
    SearchOrFilterLocal findByFolderTypeAndName(String aFolderId, String type, String name)
        throws FinderException;

    /**
     * @param sofId
     * @return the search or filter with the given id
     * @throws FinderException
     */
    SearchOrFilterLocal findByPrimaryKey(String sofId)
        throws FinderException;

}
