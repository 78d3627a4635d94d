package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;
import com.jalvinex.sf.server.types.ProjectMembershipKey;

/**
 * A membership in a project
 */
public interface ProjectMembershipLocal extends SfEntityLocal
{

    //
    // Public methods
    //

    /**
     * Get id.
     * 
     * @return Id
     */
    public String getId();

    /**
     * The primary key.
     * 
     * @return the primary key
     */
    public ProjectMembershipKey key();

}
