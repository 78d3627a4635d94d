/*
 * Local EJB view of the adapter helper session bean, through which callers list adapter
 * categories, list the adapters of one category, read one adapter's data or create an adapter
 * instance; the last two declare NoSuchObjectException for names they reject.
 */
package com.jalvinex.sf.server.apps.sfmain.integration;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.integration.AdapterDO;
import com.jalvinex.sf.server.services.integration.AdapterList;
import com.jalvinex.sf.server.services.integration.IntegrationAdapter;

import javax.ejb.EJBLocalObject;

/** 
 * Adapter Helper Local Interface used to get information about existing adapters.
 */

public interface AdapterHelperLocal extends EJBLocalObject 
{
    public String[] getAdapterCategories();
    public AdapterList listAdapters(String categoryName);
    public AdapterDO getAdapterData(String adapterName) 
            throws NoSuchObjectException;
    public IntegrationAdapter getAdapterInstance(String adapterName)
            throws NoSuchObjectException;
}
