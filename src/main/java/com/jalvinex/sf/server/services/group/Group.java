package com.jalvinex.sf.server.services.group;

import com.jalvinex.sf.server.common.SfHandle;

/** Handle to a user group. */
public interface Group extends SfHandle {
}
