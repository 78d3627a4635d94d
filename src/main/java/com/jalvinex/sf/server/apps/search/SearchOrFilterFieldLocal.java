/*
 * Local client view of a criterion record. The id can be read but has no setter, so it is fixed at
 * creation, while the parent guid, name and value columns stay writable.
 */
package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.server.types.SearchOrFilterFieldKey;

import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface SearchOrFilterFieldLocal extends EJBLocalObject
{
    //
    // Entity Bean Accessors
    //
    public String getId();

    public SearchOrFilterFieldKey key();

    public String getSearchOrFilterId();
    public void setSearchOrFilterId(String id);

    public String getName();
    public void setName(String name);

    public String getStringValue();
    public void setStringValue(String value);

    public Date getDateValue();
    public void setDateValue(Date value);

    public Boolean getBooleanValue();
    public void setBooleanValue(Boolean value);
}
