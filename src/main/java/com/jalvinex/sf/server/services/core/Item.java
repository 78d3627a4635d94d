package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.common.SfHandle;

/**
 * Handle on an item, as CoreService hands it to the applications; they pass it back to
 * CoreService to reach the item's folder and data.
 */
public interface Item extends SfHandle {

}
