package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentDO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home interface for the PluggableComponent bean.
 */
public interface PluggableComponentLocalHome extends SfEntityLocalHome {

    /**
     * COMP_NAME resolves only in a component that declares this java:comp/env reference. JNDI_NAME
     * is the application-wide name. create(PluggableComponentDO) is served by
     * PluggableComponentBean.ejbCreate, which assigns a new guid and marks the component enabled.
     * Under EJB rules, findByPluggableComponentUrl, as a single-object finder, throws
     * ObjectNotFoundException when nothing matches. The prefix and name finders return an empty
     * collection instead.
     */
    String COMP_NAME = "java:comp/env/ejb/PluggableComponentLocal";


    /**
     * JNDI name of this bean's local home
     */
    static String JNDI_NAME = "java:app/saturn/PluggableComponent!com.jalvinex.sf.server.apps.pluggable.PluggableComponentLocalHome";
    /**
     * Creates a new <code>PluggableComponentLocal</code> instance.
     *
     * @param pluggableComponentDO an <code>PluggableComponentDO</code>
     * @return the created <code>PluggableComponentLocal</code>
     * @throws CreateException if the creation failed
     */
    PluggableComponentLocal create(PluggableComponentDO pluggableComponentDO)
            throws CreateException;

    /**
     * Finds a <code>PluggableComponent</code> by url
     *
     * @param baseurl the base url
     * @return the found component
     */
    PluggableComponentLocal findByPluggableComponentUrl(String baseurl) throws FinderException;

    /**
     * Finds <code>PluggableComponent</code>s by prefix
     *
     * @param prefix the prefix
     * @return the found components
     */
    Collection findByPluggableComponentPrefix(String prefix) throws FinderException;

    /**
     * Finds <code>PluggableComponent</code>s by name
     *
     * @param name the name
     * @return the found components
     */
    Collection findByPluggableComponentName(String name) throws FinderException;

    /**
     * Find a PluggableComponent by its primary key.
     *
     * @param id
     *          Primary key identifying which PluggableComponent to find.
     *
     * @return PluggableComponentLocal
     *          Corresponding entity object.
     *
     * @exception javax.ejb.FinderException
     *            Failed to execute the find.
     *
     * @exception javax.ejb.ObjectNotFoundException
     *            PluggableComponent instance not found in the database.
     */
    PluggableComponentLocal findByPrimaryKey(String id)
            throws FinderException;



}
