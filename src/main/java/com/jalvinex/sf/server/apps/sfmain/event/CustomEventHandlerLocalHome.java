package com.jalvinex.sf.server.apps.sfmain.event;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * CustomEventHandlerBean Local Home Interface
 *
 */
public interface CustomEventHandlerLocalHome extends SfEntityLocalHome {

    /**
     * EJB Reference name (comp/env/..) for this EJB.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/CustomEventHandlerLocal";

    /**
     * Global JNDI name (java:global/..) for this EJB.
     */
    public static final String JNDI_NAME = "java:global/saturn/saturn/CustomEventHandler!com.jalvinex.sf.server.apps.sfmain.event.CustomEventHandlerLocalHome";

    /**
     * Standard EJB create method.
     *
     * @param eventHandlerJarFileName Name of the jar file.
     * @param description             Description of the Event Handler.
     * @return CustomEventHandlerLocal a new CustomEventHandler.
     * @throws javax.ejb.CreateException On creation error.
     */
    CustomEventHandlerLocal create(String eventHandlerJarFileName, String description) throws CreateException;

    /**
     * Find All Event Handlers in the database.
     *
     * @return Collection of event handlers.
     * @throws javax.ejb.FinderException an error finding one or more objects.
     */
    Collection findAllEventHandlers() throws FinderException;

    /**
     * Find method for the CustomEventHandlerBean entity bean.
     *
     * @param eventHandlerJarFileName The name of the jar file for the Event Handler.
     * @return a Collection of CustomEventHandlerLocal objects.
     * @throws javax.ejb.FinderException an error finding one or more objects.
     */
    Collection findByEventHandlerName(String eventHandlerJarFileName) throws FinderException;

    /**
     * Find method for the CustomEventHandlerBean entity bean.
     *
     * @param id CustomEventHandlerBean identity.
     * @return a CustomEventHandlerLocal.
     * @throws javax.ejb.FinderException an error finding one or more objects.
     */
    CustomEventHandlerLocal findByPrimaryKey(String id) throws FinderException;


}
