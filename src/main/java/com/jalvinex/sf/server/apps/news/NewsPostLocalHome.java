/*
 * Local home for news post beans: create builds a post from a key, folder, title and data, and
 * findByPrimaryKey finds one by string key. NewsPostUtil looks this home up under JNDI_NAME.
 */
package com.jalvinex.sf.server.apps.news;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.types.NewsPostKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface NewsPostLocalHome extends SfEntityLocalHome {

	static final String COMP_NAME = "java:comp/env/ejb/NewsPostLocal";
	static final String JNDI_NAME = "java:app/saturn/NewsPost!com.jalvinex.sf.server.apps.news.NewsPostLocalHome";

	public NewsPostLocal create(NewsPostKey primaryKey, Folder folder, String title, String data)
			throws CreateException;

	public NewsPostLocal findByPrimaryKey(String primaryKey) throws FinderException;

}
