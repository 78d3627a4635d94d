/*
 * Type-safe enumeration of deployment kinds: the five constants are the only instances created
 * here, and lookup maps descriptor text back to them.
 */
package com.jalvinex.sf.server.common.deployer;

import java.io.Serializable;

/**
 * The kinds of deployable components, by the names that package descriptors give in
 * deployment-type.
 */
public final class DeploymentType implements Serializable {
    public static final DeploymentType PACKAGE = new DeploymentType("package");
    public static final DeploymentType SERVICE = new DeploymentType("service");
    public static final DeploymentType APPLICATION = new DeploymentType("application");
    public static final DeploymentType ADAPTER = new DeploymentType("adapter");
    public static final DeploymentType TRANSPORT = new DeploymentType("transport");

    /**
     * This array is what lookup searches; a new constant must be added here as well or lookup will
     * never return it.
     */
    private static final DeploymentType[] ALL = {PACKAGE, SERVICE, APPLICATION, ADAPTER, TRANSPORT};

    private String mName;

    private DeploymentType(String name) {
        mName = name;
    }

    /**
     * @return the type of that name (in any case, surrounding blanks ignored), or null
     */
    public static DeploymentType lookup(String name) {
        if (name != null) {
            for (int i = 0; i < ALL.length; i++) {
                // The input is trimmed and compared ignoring case, so " Service " finds SERVICE;
                // an empty or unknown name falls through to null.
                if (ALL[i].mName.equalsIgnoreCase(name.trim())) {
                    return ALL[i];
                }
            }
        }
        return null;
    }

    public String getName() {
        return mName;
    }

    public boolean equals(Object o) {
        // Equality goes by name rather than by identity, so an instance created anew by
        // deserialization still equals its constant.
        return o instanceof DeploymentType && mName.equals(((DeploymentType) o).mName);
    }

    public int hashCode() {
        return mName.hashCode();
    }

    public String toString() {
        return mName;
    }
}
