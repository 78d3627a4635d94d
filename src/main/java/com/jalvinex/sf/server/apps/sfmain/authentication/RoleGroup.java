package com.jalvinex.sf.server.apps.sfmain.authentication;

import java.security.Principal;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;

/**
 * This class serves to encapsulate all the roles a user is applicable for under SourceForge, as the
 * "Roles" principal (java.security.acl.Group is gone from the Java runtime).
 *
 */
public class RoleGroup implements Principal {

    /**
     * Every instance reports the same fixed name.
     */
    private static final String NAME = "Roles";

    // cache of members of the group ie all the user roles
    private HashSet mMembers = new HashSet();

    /**
     * This class provides an enumeration on the list of user roles for JAAS
     */
    private class RoleEnum implements Enumeration {

        private Iterator mIterator;

        public RoleEnum(HashSet set) {
            mIterator = set.iterator();
        }

        public boolean hasMoreElements() {
            return mIterator.hasNext();
        }

        public Object nextElement() {
            return mIterator.next();
        }
    }

    /**
     * Adding an existing member leaves the set unchanged and returns false.
     */
    public boolean addMember(Principal role) {
        if (isMember(role)) {
            return false;
        } else {
            mMembers.add(role);
            return true;
        }
    }

    public boolean isMember(Principal member) {
        return mMembers.contains(member);
    }

    public boolean removeMember(Principal role) {
        if (isMember(role)) {
            return mMembers.remove(role);
        } else {
            return false;
        }
    }

    /**
     * Members come back in no defined order.
     */
    public Enumeration members() {
        return new RoleEnum(mMembers);
    }

    public String getName() {
        return NAME;
    }
}
