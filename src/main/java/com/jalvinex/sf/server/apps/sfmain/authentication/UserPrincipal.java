/*
 * Identifies a logged-in user to JAAS by username alone. A null name is refused at construction,
 * and equality, hashing and toString all derive from that name.
 */
package com.jalvinex.sf.server.apps.sfmain.authentication;

import java.io.Serializable;
import java.security.Principal;

/**
 * The principal of a logged in user, named by the username. Two user principals are equal when
 * their names are.
 */
public class UserPrincipal implements Principal, Serializable {

    private final String mName;

    /**
     * @param name the username
     */
    public UserPrincipal(String name) {
        if (name == null) {
            throw new IllegalArgumentException("The name of a user principal cannot be null.");
        }
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A RolePrincipal with the same name fails this test, so a user and a role named alike are
        // never equal.
        if (!(o instanceof UserPrincipal)) {
            return false;
        }
        return mName.equals(((UserPrincipal) o).mName);
    }

    public int hashCode() {
        return mName.hashCode();
    }

    public String toString() {
        return "UserPrincipal[" + mName + "]";
    }
}
