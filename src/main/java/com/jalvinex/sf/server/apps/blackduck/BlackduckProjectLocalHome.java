package com.jalvinex.sf.server.apps.blackduck;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.services.core.Folder;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Home interface for BlackduckProjectLocal.
 */

public interface BlackduckProjectLocalHome extends SfEntityLocalHome {

	/**
	 * The standard (generated) identifier for the component, using
	 * the 'Local' suffix.  What you use for the JNDI name is up to you, 
	 * since you specify it at deploy time.  The JndiName is up to you.  Try 
	 * to keep the same root name for all parts of the bean, and use Local, 
	 * Util, Home, Remote suffixes to distinguish between the interfaces.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/" + "BlackduckProjectLocal";
	/**
	 * Built the same way as the helper's name: an app-scoped bean name, then "!" and the home
	 * interface.
	 */
	public static final String JNDI_NAME = "java:app/saturn/BlackduckProject" + "!com.jalvinex.sf.server.apps.blackduck.BlackduckProjectLocalHome";

	/**
	 * Arguments go to BlackduckProjectBean's ejbCreate and ejbPostCreate. externalId is stored as
	 * the external project id, and title and description go on the folder extension.
	 */
	BlackduckProjectLocal create (
			Folder parentFolder,
			String title,
			String description,
			String externalId
	) throws CreateException, InvalidNameException,
			NoSuchObjectException, ObjectAlreadyExistsException;

	/**
	 * Finder for the Blackduck project of a project.
	 */
	public abstract BlackduckProjectLocal findByProject (String project) throws FinderException;
	
	/**
	 * Finder for a Blackduck project.
	 */
	public abstract BlackduckProjectLocal findByPrimaryKey (String key) throws FinderException;
}
