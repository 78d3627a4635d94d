package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * The DatamartDrillDownPropertyLocal object's Local Interface.
 *
 */
public interface DatamartDrillDownPropertyLocalHome extends SfEntityLocalHome {

    /**
     * Name relative to the component environment; it resolves only within a bean that declares the
     * matching ejb reference.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/DatamartDrillDownPropertyLocal";
    /**
     * Portable global name in the java:app/module/bean!interface form.
     * DatamartDrillDownPropertyUtil looks it up directly, and under WebSphere with a local:ejb/
     * prefix.
     */
    public static final String JNDI_NAME = "java:app/saturn/DatamartDrillDownProperty!com.jalvinex.sf.server.apps.datamart.DatamartDrillDownPropertyLocalHome";

    /**
     * Create a DatamartDrillDownPropertyLocal object.
     * 
     * @param drillDownId the datamart drill down id
     * @param key the drill down element key
     * @param value the drill down element value
     * @return DatamartDrillDownPropertyLocal. The object being created.
     * @throws InvalidNameException invalid name
     * @throws CreateException create exception
     * @throws ObjectAlreadyExistsException object already exists
     *
     * @ejb.interface-method 
     *   view-type = "local"
     * @ejb:transaction
     *   type="Required"
     */
    public DatamartDrillDownPropertyLocal create(String drillDownId,
            String key, String value)
        throws InvalidNameException, CreateException, ObjectAlreadyExistsException;

    /**
     * Finds DatamartDrillDownPropertyLocal objects with the specified drillDownId
     * @param drillDownId the drill down id
     * @return Collection of of DatamartDrillDownPropertyLocal objects
     * @throws FinderException finder exception
     *
     * @ejb:interface-method 
     *   view-type = "local"
     * @ejb:transaction
     *   type="Supports"
     */
    public Collection findByDrillDownId(String drillDownId)
        throws FinderException;

    /**
     * Returns the datamart drill down property with the specified id.
     * 
     * @param id the datamart drill down property id
     * @return DatamartDrillDownPropertyLocal the datamart drill down property
     * @throws FinderException finder exception
     *
     * @ejb:interface-method 
     *   view-type = "local"
     * @ejb:transaction
     *   type="Supports"
     */
    public DatamartDrillDownPropertyLocal findByPrimaryKey(String id)
        throws FinderException;

}
