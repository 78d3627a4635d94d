/*
 * Stores a recently accessed object as an id taken from the caller's RecentAccessKey, plus a title
 * capped in length.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.RecentAccessKey;

import javax.ejb.CreateException;

public abstract class PluggableRecentAccessObjectBean extends SfEntityBean {

	public String ejbCreate(RecentAccessKey recentAccessKey, String title) throws CreateException {

		setId(recentAccessKey.getGuid());

		// A 300-character title becomes its first 250 characters plus "...", 253 in all; a title
		// of 255 characters or fewer, or null, is stored unchanged.
		if (title != null && title.length() > 255) {
			title = title.substring(0, 250) + "...";
		}

		setTitle(title);

		return null;
	}

	public void ejbPostCreate(RecentAccessKey key, String title) {
	}


    public abstract String getId();

	public abstract void setId(String id);

	public RecentAccessKey key() {
		return new RecentAccessKey(getId());
	}

    public abstract String getTitle();

	public abstract void setTitle(String title);

}
