package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.common.SfHandle;

/**
 * Handle on a folder, as CoreService hands it to the applications; they pass it back to
 * CoreService to reach the folder's key, path, project or items.
 */
public interface Folder extends SfHandle {

}
