package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * ObjectKey for the Field type
 */
public class FieldKey extends ObjectKey {

	/**
	 * Construct a FieldKey from its external representation
	 */
	public FieldKey(String keyString) {
		super(keyString);
	}

    /**
     * Construct a FieldKey from a generic SfKey
     */
    public FieldKey(SfKey key) {
        // Only the GUID is copied, so the key's type always comes from this class.
        this(key.getGuid());
    }

	/**
	 * Construct a new FieldKey with an automatically generated ID
	 */
	public FieldKey() {
		this(IdGenerator.generateId(FieldType.getType()));
	}

	/**
	 * Support for TypeHandler API
	 */
	public static com.jalvinex.sf.server.types.TypeHandler typeHandler() {
		// This key is used only for its conversion methods. Its GUID is the "fild" prefix followed
		// by zeros.
		return new FieldKey("fild0000");
	}

	/**
	 * Get the type of this key
	 */
	public ObjectType getObjectType() {
		return FieldType.getType();
	}

	public Object convertFromString(String string) {
		return new FieldKey(string);
	}


}
