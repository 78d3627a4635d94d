/*
 * Read-only local view: the id, a RecentAccessKey rebuilt from it, and the title.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;
import com.jalvinex.sf.server.types.RecentAccessKey;

public interface PluggableRecentAccessObjectLocal extends SfEntityLocal {
	String getId();
    RecentAccessKey key();
    String getTitle();
}
