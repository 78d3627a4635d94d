package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.RecentAccessKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home of PluggableRecentAccessObject. JNDI_NAME must match the name
 * PluggableRecentAccessObjectUtil looks up.
 */
public interface PluggableRecentAccessObjectLocalHome extends SfEntityLocalHome {
	/** JNDI name that the PluggableRecentAccessObject bean is bound to. */
	String JNDI_NAME = "java:app/saturn/PluggableRecentAccessObject!com.jalvinex.sf.server.apps.pluggable.PluggableRecentAccessObjectLocalHome";
	/** JNDI name of the comp/env entry for the PluggableRecentAccessObject bean.
	 * This is the name that is used by beans to locate other beans. */
	String COMP_NAME = "java:comp/env/ejb/PluggableRecentAccessObjectLocal";

	/**
	 * The title may be shortened to 253 characters by ejbCreate.
	 */
	PluggableRecentAccessObjectLocal create(RecentAccessKey recentAccessKey, String title) throws CreateException;
	/**
	 * String key, equal to the guid of the RecentAccessKey given at create.
	 */
	PluggableRecentAccessObjectLocal findByPrimaryKey(String pk) throws FinderException;
}
