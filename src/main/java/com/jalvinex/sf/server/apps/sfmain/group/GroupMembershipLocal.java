package com.jalvinex.sf.server.apps.sfmain.group;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;
import com.jalvinex.sf.server.types.GroupMembershipKey;

/**
 * Local interface for GroupMembership
 */
public interface GroupMembershipLocal extends SfEntityLocal {

    /**
     * Get value of id
     */
    String getId();

    /**
     * Get Key
     */
    GroupMembershipKey key();

    /**
     * Get value of member
     */
    String getMember();

    /**
     * Get value of group
     */
    String getGroup();
}
