/*
 * Local bean view of one news post, giving its id, key and a body that can be read and replaced.
 */
package com.jalvinex.sf.server.apps.news;

import com.jalvinex.sf.server.types.NewsPostKey;

import javax.ejb.EJBLocalObject;

public interface NewsPostLocal extends EJBLocalObject {

	public String getId();

	public NewsPostKey key();

	/*
	 * Body of the news post
	 */
    public String getBody();
    public void setBody(String raw);

}
