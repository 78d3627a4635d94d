/*
 * Marks project objects as handles, adding no members to SfHandle.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.common.SfHandle;

public interface Project extends SfHandle {

}
