package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * ObjectKey for the FolderLayout type
 */
public class FolderLayoutKey extends ObjectKey {

	/**
	 * Construct a FolderLayoutKey from its external representation
	 */
	public FolderLayoutKey(String keyString) {
		super(keyString);
	}

    /**
     * Construct a FolderLayoutKey from a generic SfKey
     */
    public FolderLayoutKey(SfKey key) {
        // Only the GUID is copied, so the key's type always comes from this class.
        this(key.getGuid());
    }

	/**
	 * Construct a new FolderLayoutKey with an automatically generated ID
	 */
	public FolderLayoutKey() {
		this(IdGenerator.generateId(FolderLayoutType.getType()));
	}

	/**
	 * Support for TypeHandler API
	 */
	public static com.jalvinex.sf.server.types.TypeHandler typeHandler() {
		// This key is used only for its conversion methods. Its GUID is the five-letter "fldly"
		// prefix followed by zeros.
		return new FolderLayoutKey("fldly0000");
	}

	/**
	 * Get the type of this key
	 */
	public ObjectType getObjectType() {
		return FolderLayoutType.getType();
	}

	public Object convertFromString(String string) {
		return new FolderLayoutKey(string);
	}


}
