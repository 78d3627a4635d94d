package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.PluggableComponentKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home interface for the PluggableAppMessageResource EJB. For use by other local beans.
 */
public interface PluggableAppMessageResourceLocalHome extends SfEntityLocalHome {

    /**
     * The name of the component defined in the ejb-jar.xml
     */
    public static final String COMP_NAME = "java:comp/env/ejb/PluggableAppMessageResourceLocal";

    /**
     * The jndi name that ejbs should use to lookup this component
     */
    public static final String JNDI_NAME =
            "java:app/saturn/PluggableAppMessageResource!com.jalvinex.sf.server.apps.pluggable.PluggableAppMessageResourceLocalHome";

    /**
     * Creates a new PluggableAppMessageResource
     * @param plugKey
     * @param locale
     * @param key
     * @param value
     */
    public PluggableAppMessageResourceLocal create( PluggableComponentKey plugKey, String locale, String key, String value )
            throws CreateException;

    /**
     * @param plugId
     * @param resourceKey
     * @param locale
     * @return a unique PluggableAppMessageResourceStrings for the specified resource key and locale
     * @throws FinderException
     */
    public PluggableAppMessageResourceLocal findByPlugIdResourceKeyAndLocale( String plugId, String resourceKey,
                                                                             String locale ) throws FinderException;

    /**
     * Finds all PluggableAppMessageResourceStrings associated to a given integrated application.
     * @param integratedApplicationId
     * @return Collection of PluggableAppMessageResourceStrings
     * @throws FinderException
     */
    public Collection findMessageResourceStringsByIntegratedApplication( String integratedApplicationId )
            throws FinderException;

    /**
     * The id is the guid string set at create. findByPlugIdResourceKeyAndLocale returns a single
     * row, so callers rely on plug id, key and locale together matching at most one row.
     */
    public PluggableAppMessageResourceLocal findByPrimaryKey( String id ) throws FinderException;

}
