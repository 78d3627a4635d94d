package com.jalvinex.sf.server.apps.sfmain.integration;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.integration.AdapterDO;
import com.jalvinex.sf.server.services.integration.AdapterList;
import com.jalvinex.sf.server.services.integration.AdapterRow;
import com.jalvinex.sf.server.services.integration.IntegrationAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.SessionBean;

/** 
 * Adapter Helper session bean used to get information about existing adapters.
 */
public abstract class AdapterHelperBean implements SessionBean
{
    // ==========================================================================
    // Public methods
    // ==========================================================================
    /**
     * Returns a list of all adapter categories currently available on the
     * server
     * 
     * @return array of adapter categories
     *
     */
    public String[] getAdapterCategories()
    {
        List categoryList = new ArrayList();

        // Adapters come back ordered by adapter name, so each category appears at the position of
        // the first adapter, by name, that carries it.
        Iterator adapters = getAdapterManager().getAdapters();

        // get the adapter categories from each adapter, if the category isn't
        // already in the list then add it
        while (adapters.hasNext())
        {
            AdapterDef adapterDef = (AdapterDef)adapters.next();
            // A linear check per adapter keeps each category once, however many adapters share it.
            if (!categoryList.contains(adapterDef.getCategoryName()))
            {
                categoryList.add(adapterDef.getCategoryName());
            }
        }
        return (String[])categoryList.toArray(new String[categoryList.size()]);
    }

    /**
     * Returns a list of rows containing data about an adapter. The list of
     * adapters is built based on the adapter category passed in.
     * 
     * @param categoryName the category of the adapters to list
     * @return a List of AdapterRow entries containing adapter information
     */
    public AdapterList listAdapters(String categoryName)
    {
        // The following information is used to filter the scm systems list
        // based on some configuration settings.
        ConfigurationService configService =  ServiceUtil.getConfigurationService();
        ConfigurationDO configuration = configService.getConfiguration();

        // The configuration is read once per call, so every adapter in this listing is filtered
        // against the same settings.
        boolean isSaasMode = configuration.getIsSaasMode(); 
        
        boolean isRelaxedUsernameMode = configuration.getIsRelaxedUsernameMode();
        boolean isClearcaseEnabled = configuration.getIsClearcaseEnabled();
        
        AdapterList adapterDataList = new AdapterList();

        Iterator adapters = getAdapterManager().getAdapters();

        // add a row for each visible adapter of the requested category
        while (adapters.hasNext())
        {          
            AdapterDef adapterDef = (AdapterDef)adapters.next();
            String adapterName = adapterDef.getAdapterName();

            
            /*
             * Check for the following conditions - 
             *   for relaxed username mode or SaaS mode, the CVS and UNMANAGED_CVS adapters should not be displayed in the UI 
             *   outside SaaS mode, the CVS_PSERVER adapter should not be displayed in the UI 
             *   in SaaS mode, the Perforce adapter should not be displayed in the UI 
             *   the clearcase adapter should be displayed only in sites that have explicitly turned on support for it
             */
            if ( (isRelaxedUsernameMode || isSaasMode)       &&
                  ( "CVS".equals(adapterName) || "UNMANAGED_CVS".equals(adapterName) ) 
                )
            {
                // do not allow this adapter to be added to the list
                continue;
            }
            
            // Outside SaaS mode, CVS_PSERVER is hidden no matter how the other flags are set.
            if ( !isSaasMode && "CVS_PSERVER".equals(adapterName)) 
            {
                // do not allow this adapter to be added to the list
                continue;
            }

            if ( isSaasMode && "Perforce".equals(adapterName)) 
            {
                // do not allow this adapter to be added to the list
                continue;
            }
            
            if ( !isClearcaseEnabled && "Clearcase".equals(adapterName)) 
            {
                // do not allow this adapter to be added to the list
                continue;
            }
            
            // The visibility filters run before the category match, so a hidden adapter is never
            // listed under any category.
            if (adapterDef.getCategoryName().equals(categoryName))
            {
                AdapterRow adapterDataRow = new AdapterRow();
                adapterDataRow.setAdapterName(adapterDef.getAdapterName());
                adapterDataRow.setCategoryName(adapterDef.getCategoryName());
                adapterDataRow.setTitle(adapterDef.getTitle());
                adapterDataRow.setDescription(adapterDef.getDescription());

                adapterDataList.add(adapterDataRow);
            }
        }
        return adapterDataList;
    }

    /**
     * Returns information associated with a specific adapter.
     * @param adapterName the name of the specific adapter
     * @return an AdapterDO containing information about the adapter
     */
    public AdapterDO getAdapterData(String adapterName)
            throws NoSuchObjectException
    {
        // CVS and UNMANAGED_CVS are reported as not existing in relaxed username mode, the same
        // way an undeployed name is.
        checkRelaxedUsernameMode(adapterName);
        AdapterDef adapterDef =  getAdapterManager().getAdapter(adapterName);
        AdapterDO adapterData = new AdapterDO();
        adapterData.setAdapterCategory(adapterDef.getCategoryName());
        adapterData.setAdapterName(adapterDef.getAdapterName());
        adapterData.setTitle(adapterDef.getTitle());
        adapterData.setDescription(adapterDef.getDescription());
        adapterData.setAdapterVersion(adapterDef.getAdapterVersion());
        // The param arrays are copies, so the returned AdapterDO shares no param objects with the
        // deployed AdapterDef.
        adapterData.setAdapterParamTypes(adapterDef.getAdapterParamTypes());
        adapterData.setAdapterParams(adapterDef.getAdapterParams());
        return adapterData;
    }

    /**
     * Obtain an instance of the given adapter name. The instantiated object can
     * be used to query the interface version etc of the given adapter.
     * @param adapterName the name of the specific adapter
     * @return an IntegrationAdapter containing the actual adapter class
     */
    public IntegrationAdapter getAdapterInstance(String adapterName)
            throws NoSuchObjectException
    {
        // The same relaxed-username rule as getAdapterData applies, so neither call hands out the
        // hidden CVS adapters.
        checkRelaxedUsernameMode(adapterName);

        AdapterDef adapterDef = getAdapterManager().getAdapter(adapterName);
        Class adapterClass = adapterDef.getAdapterClass();

        try
        {
            // Class.newInstance needs an accessible no-argument constructor. Both failure cases
            // become an SfSystemException, and a class that is not an IntegrationAdapter throws
            // ClassCastException.
            return (IntegrationAdapter)adapterClass.newInstance();
        }
        catch (InstantiationException e)
        {
            throw new SfSystemException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new SfSystemException(e);
        }
    }

    // ==========================================================================
    // Private methods
    // ==========================================================================
    private AdapterManager getAdapterManager()
    {
        return AdapterManager.getInstance();
    }

    private void checkRelaxedUsernameMode(String adapterName)
        throws NoSuchObjectException
    {    
        // Configuration is consulted only for these two names; any other name passes straight
        // through.
        if ( "CVS".equals(adapterName) || "UNMANAGED_CVS".equals(adapterName) )
        {
            ConfigurationService configService =  ServiceUtil.getConfigurationService();
    
            if (configService.getConfiguration().getIsRelaxedUsernameMode())
            {
                throw new NoSuchObjectException(adapterName);
            }
        }
    }
}
