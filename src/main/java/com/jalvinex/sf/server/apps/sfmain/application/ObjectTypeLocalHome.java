package com.jalvinex.sf.server.apps.sfmain.application;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * ObjectTypeLocalHome is a factory interface for access to newly created or existing
 * ObjectType entity instances.
 *
 * @see ObjectTypeLocal
 */
public interface ObjectTypeLocalHome extends SfEntityLocalHome {
    /** Provide a constant for the local home's COMP_NAME. */
    public static final String COMP_NAME = "java:comp/env/ejb/ObjectTypeLocal";

    /** JNDI name of the entity bean's local home. */
    public static final String JNDI_NAME = "java:app/saturn/ObjectType!com.jalvinex.sf.server.apps.sfmain.application.ObjectTypeLocalHome";

    /**
     * Provide a common entity bean method to create an object give the primary
     * key and values for other attributes.
     *
     * @param name
     *            the object type name
     * @param applicationName
     *            the name of the application to which this object type belongs to
     * @param prefix
     *            the prefix
     * @return ObjectTypeLocal The object type local entity bean object.
     * @throws CreateException
     *             the create exception
     * 
     * @pre name != null
     * @pre applicationName != null
     */
    public ObjectTypeLocal create(String name, String applicationName, String prefix) throws CreateException;

    /**
     * Find entity by primary key.
     * 
     * @param primaryKey
     * 
     * @return the object type local
     * 
     * @throws FinderException the finder exception
     */
    public ObjectTypeLocal findByPrimaryKey(String primaryKey) throws FinderException;
    
    /**
     * Returns the ObjectType with the specified name; throws FinderException if no
     * such ObjectType exists.
     * 
     * @param name
     * 
     * @return the object type local
     * 
     * @throws FinderException the finder exception
     * 
     * @pre name != null
     */
    public ObjectTypeLocal findByName(String name) throws FinderException;


	/**
	 * Returns the ObjectType with the specified prefix; throws FinderException if no
	 * such ObjectType exists.
	 * @param prefix
	 * @return the object type local
	 * @throws FinderException
	 */
	public ObjectTypeLocal findByPrefix(String prefix) throws FinderException;
	
}
