package com.jalvinex.sf.server.apps.sfmain.authentication;

import com.jalvinex.sf.server.types.ServerSessionKey;

import java.util.TreeSet;

/**
 * Helper class to keep track of server sessions. It keeps a set keys
 * that are valid server session keys. All keys are added at session creation
 * and deleted at session removal.
 */
public class ServerSessionHelper {

    /**
     * A single shared instance holds the valid keys for the whole JVM.
     */
    private static final ServerSessionHelper smInstance = new ServerSessionHelper();
    // Keeps the guids of the valid server session keys in a set for lookup.
    private TreeSet mSessionKeySet;

    private ServerSessionHelper() {
        mSessionKeySet = new TreeSet();
    }

    /**
     * Checks whether the given server session key is a valid one. It returns
     * true if the key is recognized to be a valid server session key and false otherwise.
     * @param key The server session key to be validated
     * @return true if the key is recognized to be a valid server session key, false otherwise
     */
    public synchronized boolean isValidKey(ServerSessionKey key) {
        // Keys are stored and compared by guid, so two key objects with the same guid count as the
        // same session.
        return mSessionKeySet.contains(key.getGuid());
    }

    /**
     * Adds the given server session key to the set of valid server session keys.
     * @param key The server session key to be added to the set of valid keys.
     */
    public synchronized void addSessionKey(ServerSessionKey key) {
        // Adding a guid that is already present has no effect, so a duplicate needs only one
        // delete.
        mSessionKeySet.add(key.getGuid());
    }

    /**
     * Removes the given server session key from the set of valid server session keys.
     * The effect in subsequent calls to {@link #isValidKey(com.jalvinex.sf.server.types.ServerSessionKey)} for this key is that
     * the call returns false.
     * @param key The server session key to be removed from the set of valid keys.
     */
    public synchronized void deleteSessionKey(ServerSessionKey key) {
        // Removing a guid that is not present does nothing.
        mSessionKeySet.remove(key.getGuid());
    }

    /**
     * Gets the instance of this helper class. The class is implemented as a
     * singleton and this is the accessor method.
     * @return The singleton instance of this class.
     */
    public static ServerSessionHelper getInstance() {
        return smInstance;
    }

}
