/*
 * Local view of a registry key entity; RegistryHelperBean reads children and values through it to
 * build its results.
 */
package com.jalvinex.sf.server.apps.sfmain.registry;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;
import com.jalvinex.sf.server.types.RegPath;

import java.util.Collection;
import java.util.Set;

public interface RegistryKeyLocal extends SfEntityLocal {

	public String getId();
	
	public RegPath getRegPath();
	
	public RegistryKeyLocal getParentKey();
	
	public Collection getChildKeys();
	
	public Collection getRegistryValues();

	/**
	 * Built from an ejbSelect of child path strings, each wrapped as a RegPath.
	 */
	public Set getChildPaths();

}
