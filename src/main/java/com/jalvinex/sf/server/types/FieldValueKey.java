package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * ObjectKey for the FieldValue type
 */
public class FieldValueKey extends ObjectKey {

	/**
	 * Construct a FieldValueKey from its external representation
	 */
	public FieldValueKey(String keyString) {
		super(keyString);
	}

    /**
     * Construct a FieldValueKey from a generic SfKey
     */
    public FieldValueKey(SfKey key) {
        // Only the GUID is copied, so the key's type always comes from this class.
        this(key.getGuid());
    }

	/**
	 * Construct a new FieldValueKey with an automatically generated ID
	 */
	public FieldValueKey() {
		this(IdGenerator.generateId(FieldValueType.getType()));
	}

	/**
	 * Support for TypeHandler API
	 */
	public static com.jalvinex.sf.server.types.TypeHandler typeHandler() {
		// This key is used only for its conversion methods. Its GUID is the "fldv" prefix followed
		// by zeros.
		return new FieldValueKey("fldv0000");
	}

	/**
	 * Get the type of this key
	 */
	public ObjectType getObjectType() {
		return FieldValueType.getType();
	}

	public Object convertFromString(String string) {
		return new FieldValueKey(string);
	}


}
