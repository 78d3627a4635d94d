/*
 * Defines the persistent fields of a pluggable permission record (plug id, permission, mapping and
 * admin flag, all strings) and how a new one is created with a generated id.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.PluggablePermissionKey;

import javax.ejb.CreateException;

public abstract class PluggablePermissionBean extends SfEntityBean {


	public String ejbCreate(String plugId, String permission, String dapMappedTo, String isToolAdmin)
			throws CreateException {

		PluggablePermissionKey key = new PluggablePermissionKey();

		// The id comes from a freshly built PluggablePermissionKey, so callers never choose it;
		// key() later rebuilds a key around this stored id.
		setId(key.getGuid());
		setPlugId(plugId);
		setPermission(permission);
		setDapMappedTo(dapMappedTo);
		setIsToolAdmin(isToolAdmin);


		// Returning null follows the CMP convention: the container, not this method, supplies the
		// primary key.
		return null;
	}

	public void ejbPostCreate(String plugId, String permission, String dapMappedTo, String isToolAdmin) {
	}


	public abstract String getId();
	public abstract void setId(String id);
	public PluggablePermissionKey key() {
		return new PluggablePermissionKey(getId());
	}

	public abstract String getPlugId();
	public abstract void setPlugId(String plugId);

	public abstract String getPermission();
	public abstract void setPermission(String permission);

	public abstract String getDapMappedTo();
	public abstract void setDapMappedTo(String dapMappedTo);

	public abstract String getIsToolAdmin();
	public abstract void setIsToolAdmin(String isToolAdmin);
}
