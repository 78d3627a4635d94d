package com.jalvinex.sf.server.types;

/**
 * Base ObjectKey for folder types
 */
public abstract class FolderKey extends ObjectKey {

	/**
	 * Construct a FolderKey from its external representation
	 */
	protected FolderKey(String keyString) {
		super(keyString);
	}

    /**
     * Create a folder key from its external representation.
     */
    public static FolderKey createFolderKey(String keyString) {
        // The concrete key class is chosen from the string. A key that is not a FolderKey fails
        // this cast with ClassCastException.
        return (FolderKey) createObjectKey(keyString);
    }

    /**
     * Create a folder key from a key class name and its external representation.
     */
    public static FolderKey createFolderKey(String keyClass, String keyString) {
        // The cast fails with ClassCastException when the named key class is not a FolderKey.
        return (FolderKey) createObjectKey(keyClass, keyString);
    }

}
