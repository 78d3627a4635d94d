/*
 * Local client view of a pluggable permission: every field is readable and all but the id can be
 * changed, with key() wrapping the id in a PluggablePermissionKey.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.types.PluggablePermissionKey;

import javax.ejb.EJBLocalObject;

public interface PluggablePermissionLocal extends EJBLocalObject {

	String getId();

	PluggablePermissionKey key();
	
	String getPlugId();
	void setPlugId(String plugId);

	String getPermission();
	void setPermission(String permission);

	String getDapMappedTo();
	void setDapMappedTo(String dapMappedTo);

	String getIsToolAdmin();
	void setIsToolAdmin(String isToolAdmin);
}
