/*
 * Names a security role as a JAAS principal. Equality and the hash rest only on the role name, so
 * new RolePrincipal("admin") equals ROLE_ADMIN and is found in any set that holds it.
 */
package com.jalvinex.sf.server.apps.sfmain.authentication;

import java.io.Serializable;
import java.security.Principal;

/**
 * The principal of a security role that a logged in user holds. Every user holds
 * {@link #ROLE_USER}; site administrators (super users) also hold {@link #ROLE_ADMIN}. The login
 * module adds them to the subject through a {@link RoleGroup}.
 */
public class RolePrincipal implements Principal, Serializable {

    /**
     * The role of every logged in user.
     */
    public static final RolePrincipal ROLE_USER = new RolePrincipal("user");

    /**
     * The role of the site administrators.
     */
    public static final RolePrincipal ROLE_ADMIN = new RolePrincipal("admin");

    private final String mName;

    /**
     * @param name the name of the role
     */
    public RolePrincipal(String name) {
        // A null name is refused here, so equals, hashCode and toString below never meet a null
        // name.
        if (name == null) {
            throw new IllegalArgumentException("The name of a role principal cannot be null.");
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
        // An instanceof test rather than a class check, so an instance of a subclass with the same
        // name also compares equal.
        if (!(o instanceof RolePrincipal)) {
            return false;
        }
        return mName.equals(((RolePrincipal) o).mName);
    }

    public int hashCode() {
        return mName.hashCode();
    }

    public String toString() {
        return "RolePrincipal[" + mName + "]";
    }
}
