/*
 * Holds an association between a linked pluggable component and a prefix string, storing the
 * link's guid and a generated id as string fields.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.LinkPluggableComponentFolderKey;

import javax.ejb.CreateException;

public abstract class PluggablePrefixAssociationComponentBean extends SfEntityBean {
	private static final Logger smLogger = Logger.getLogger(PluggablePrefixAssociationComponentBean.class);

	public String ejbCreate(LinkPluggableComponentFolderKey lnkPckey, String prefix)
		throws CreateException, ObjectAlreadyExistsException
	{
		try {
			PluggablePrefixAssociationComponentLocalHome pluggablePrefixAssociationComponentHome = (PluggablePrefixAssociationComponentLocalHome) getLocalHome();
		} catch (Exception e) {
		}

		// The id is a new guid from GuidKey.newKey() rather than anything derived from the link or
		// the prefix.
		setId(GuidKey.newKey().getGuid());
		// Only the guid of the key is stored; a null lnkPckey throws NullPointerException here,
		// before the prefix is set.
		setLinkedPluggableId(lnkPckey.getGuid());
		setPrefix(prefix);

		return null;
	}

	public abstract void setId( String id);
    public abstract String getId();

	public abstract String getLinkedPluggableId();
	public abstract void setLinkedPluggableId(String linkedPluggableId);

	public abstract String getPrefix();
	public abstract void setPrefix(String Prefix);
}
