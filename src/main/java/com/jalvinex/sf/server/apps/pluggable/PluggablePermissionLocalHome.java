package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home of PluggablePermission. JNDI_NAME must match the name PluggablePermissionUtil looks
 * up.
 */
public interface PluggablePermissionLocalHome extends SfEntityLocalHome
{

	/** JNDI name that the PluggablePermission bean is bound to. */
	String JNDI_NAME = "java:app/saturn/PluggablePermission!com.jalvinex.sf.server.apps.pluggable.PluggablePermissionLocalHome";
	/** JNDI name of the comp/env entry for the PluggablePermission bean.
	 * This is the name that is used by beans to locate other beans. */
	String COMP_NAME = "java:comp/env/ejb/PluggablePermissionLocal";

	/**
	 * Arguments map one to one onto ejbCreate in PluggablePermissionBean.
	 */
	PluggablePermissionLocal create(String plugId, String permission, String dapMappedTo, String isToolAdmin) throws CreateException;

    /**
     * Collection finders return an empty collection when nothing matches.
     */
    Collection findByPluggableComponentId(String pluggableComponentId) throws FinderException;
    Collection findAdminPermissionByPluggableComponentId(String pluggableComponentId) throws FinderException;
    /**
     * Single-result finder. It throws a FinderException subtype when no row matches, instead of
     * returning null.
     */
    PluggablePermissionLocal findByPluggableIdAndPermission(String pluggableId, String permission) throws FinderException;
    PluggablePermissionLocal findByPlugIdAndDefaultPerm(String plugId, String permission) throws FinderException;
    public Collection findAllPermissions(String plugId) throws FinderException;
	/**
	 * The key is a String because ejbCreate returns String.
	 */
	PluggablePermissionLocal findByPrimaryKey(String pk) throws FinderException;

}
