package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.LinkPluggableComponentFolderKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home of PluggablePrefixAssociationComponent. JNDI_NAME must match the name
 * PluggablePrefixAssociationComponentUtil looks up.
 */
public interface PluggablePrefixAssociationComponentLocalHome extends SfEntityLocalHome
{
	/** JNDI name that the PluggablePrefixAssociationComponent bean is bound to. */
	String JNDI_NAME = "java:app/saturn/PluggablePrefixAssociationComponent!com.jalvinex.sf.server.apps.pluggable.PluggablePrefixAssociationComponentLocalHome";
	/** JNDI name of the comp/env entry for the PluggablePrefixAssociationComponent bean.
	 * This is the name that is used by beans to locate other beans. */
	String COMP_NAME = "java:comp/env/ejb/PluggablePrefixAssociationComponentLocal";

	/**
	 * Arguments match ejbCreate. Only the GUID of lnkPckey is kept.
	 */
	public PluggablePrefixAssociationComponentLocal create(LinkPluggableComponentFolderKey lnkPckey, String prefix) throws CreateException,
			ObjectAlreadyExistsException;

	/**
	 * Single-result finder by link id and prefix. It throws a FinderException subtype when nothing
	 * matches.
	 */
	public PluggablePrefixAssociationComponentLocal findByPluggablePrefixAssociationComponent(String linkedpluggableId, String prefix)
		throws FinderException;

	/**
	 * Returns an empty collection when the integration has no prefixes.
	 */
	public Collection findAllPluggablePrefixAssociationComponentforIntegration(String pluggableId)
		throws FinderException;

	/**
	 * String key, matching the id returned by ejbCreate.
	 */
	public PluggablePrefixAssociationComponentLocal findByPrimaryKey(String pk) throws FinderException;

}
