/*
 * Stores one criterion of a saved search or filter: a name and a value held in a string, date or
 * Boolean column, linked to its parent record by guid. The container persists the abstract
 * accessors.
 */
package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.SearchOrFilterFieldKey;
import com.jalvinex.sf.server.types.SearchOrFilterKey;

import java.util.Date;

import javax.ejb.CreateException;

public abstract class SearchOrFilterFieldBean extends SfEntityBean
{	
	/**
	 * Each call makes a new SearchOrFilterFieldKey guid for the id. All three value arguments are
	 * stored as given, nulls included, and SearchOrFilterDetailListPostProcessor decides which one
	 * counts when reading. Returns null because the container derives the key.
	 */
	public String ejbCreate(SearchOrFilterKey searchOrFilterId, String name, String stringValue, Date dateValue, Boolean booleanValue)
		throws CreateException
	{
		this.setId(new SearchOrFilterFieldKey().getGuid());
		this.setSearchOrFilterId(searchOrFilterId.getGuid());
		this.setName(name);
		this.setStringValue(stringValue);
		this.setDateValue(dateValue);
		this.setBooleanValue(booleanValue);

		return null;
    }

    public void ejbPostCreate(SearchOrFilterKey searchOrFilterId, String name, String stringValue, Date dateValue, Boolean booleanValue)
    {
    }
    
    //
    // Accessors
    //
    public abstract String getId();
    public abstract void setId(String id);

    public SearchOrFilterFieldKey key()
    {
        return new SearchOrFilterFieldKey(this.getId());
    }

    public abstract String getSearchOrFilterId();
    public abstract void setSearchOrFilterId(String id);

    public abstract String getName();
    public abstract void setName(String name);

    public abstract String getStringValue();
    public abstract void setStringValue(String value);
    
    public abstract Date getDateValue();
    public abstract void setDateValue(Date value);
    
    public abstract Boolean getBooleanValue();
    public abstract void setBooleanValue(Boolean value);
}
