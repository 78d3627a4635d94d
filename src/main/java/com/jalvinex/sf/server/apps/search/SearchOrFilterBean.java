/*
 * Creates saved search and filter records, refusing a name already taken in the same scope before
 * assigning a newly generated id. The container supplies the persistent fields behind the abstract
 * accessors.
 */
package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.search.SearchOrFilterAlreadyExistsException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.SearchOrFilterKey;
import com.jalvinex.sf.server.types.UserKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public abstract class SearchOrFilterBean extends SfEntityBean
{



	/**
	 * For search and filter types the name must be unique per user, folder and type; for
	 * public_search it must be unique per folder and type across all users; any other type skips
	 * the check. A successful find means a duplicate and throws
	 * SearchOrFilterAlreadyExistsException, while FinderException means no match, so creation
	 * continues. Returns null because under container-managed persistence the container derives
	 * the key.
	 */
	public String ejbCreate(UserKey userId, FolderKey folderId, String name, String type)
		throws CreateException, SearchOrFilterAlreadyExistsException
	{
		SearchOrFilterLocalHome lhome = (SearchOrFilterLocalHome) getLocalHome();

		if ("search".equals(type) || "filter".equals(type))
		{
			try //look for another filter or search with the same name by the same user in the same tracker
			{
				SearchOrFilterLocal existingElement = lhome.find(userId.getGuid(), folderId.getGuid(), type, name);
				throw new SearchOrFilterAlreadyExistsException(userId.getGuid(), folderId.getGuid(), name, existingElement.getId());
			}
			catch (FinderException e)
			{
				//good
			}
		}
		else if ("public_search".equals(type))
		{
			try //look for another public search with the same name in the same tracker
			{
				SearchOrFilterLocal existingElement = lhome.findByFolderTypeAndName(folderId.getGuid(), type, name);
				throw new SearchOrFilterAlreadyExistsException(folderId.getGuid(), name, existingElement.getId());
			}
			catch (FinderException e)
			{
				//good
			}
		}

		// A no-argument SearchOrFilterKey supplies the id, so it is not taken from the caller.
		this.setId(new SearchOrFilterKey().getGuid());
		this.setUserId(userId.getGuid());
		this.setFolderId(folderId.getGuid());
		this.setName(name);
		this.setType(type);

		return null;
    }

	public void ejbPostCreate(UserKey userId, FolderKey folderId, String name, String type)
    {
    }

    //
    // Accessors
    //
    public abstract String getId();
    public abstract void setId(String id);

    /**
     * Wraps the stored guid string in a new typed key on each call.
     */
    public SearchOrFilterKey key()
    {
        return new SearchOrFilterKey(this.getId());
    }

    public abstract String getUserId();
    public abstract void setUserId(String id);

    public abstract String getFolderId();
    public abstract void setFolderId(String id);

    public abstract String getName();
    public abstract void setName(String name);

    public abstract String getType();
    public abstract void setType(String type);
}
