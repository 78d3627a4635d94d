package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * ObjectKey for the FolderPreference type
 */
public class FolderPreferenceKey extends ObjectKey {

	/**
	 * Construct a FolderPreferenceKey from its external representation
	 */
	public FolderPreferenceKey(String keyString) {
		super(keyString);
	}

    /**
     * Construct a FolderPreferenceKey from a generic SfKey
     */
    public FolderPreferenceKey(SfKey key) {
        // Only the GUID is copied, so the key's type always comes from this class.
        this(key.getGuid());
    }

	/**
	 * Construct a new FolderPreferenceKey with an automatically generated ID
	 */
	public FolderPreferenceKey() {
		this(IdGenerator.generateId(FolderPreferenceType.getType()));
	}

	/**
	 * Support for TypeHandler API
	 */
	public static com.jalvinex.sf.server.types.TypeHandler typeHandler() {
		// This key is used only for its conversion methods. Its GUID is the "tkpf" prefix followed
		// by zeros, matching FolderPreferenceType.
		return new FolderPreferenceKey("tkpf0000");
	}

	/**
	 * Get the type of this key
	 */
	public ObjectType getObjectType() {
		return FolderPreferenceType.getType();
	}

	public Object convertFromString(String string) {
		return new FolderPreferenceKey(string);
	}


}
