package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.common.SfHandle;

/**
 * Handle to a version control repository.
 */
public interface Repository
        extends SfHandle {

}
