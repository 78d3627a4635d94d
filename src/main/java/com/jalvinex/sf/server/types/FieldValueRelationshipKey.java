package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

/**
 * ObjectKey for the FieldValueRelationship type
 */
public class FieldValueRelationshipKey extends ObjectKey {

	/**
	 * Construct a FieldValueRelationshipKey from its external representation
	 */
	public FieldValueRelationshipKey(String keyString) {
		super(keyString);
	}

    /**
     * Construct a FieldValueRelationshipKey from a generic SfKey
     */
    public FieldValueRelationshipKey(SfKey key) {
        // Only the GUID is copied, so the key's type always comes from this class.
        this(key.getGuid());
    }

	/**
	 * Construct a new FieldValueRelationshipKey with an automatically generated ID
	 */
	public FieldValueRelationshipKey() {
		// The ID comes from GuidGenerator using the type's prefix "flvr", unlike the sibling keys,
		// which use IdGenerator.
		this(GuidGenerator.newGuid(FieldValueRelationshipType.getType().getPrefix()));
	}

	/**
	 * Support for TypeHandler API
	 */
	public static com.jalvinex.sf.server.types.TypeHandler typeHandler() {
		// This key is used only for its conversion methods. Its GUID is the "flvr" prefix followed
		// by zeros.
		return new FieldValueRelationshipKey("flvr0000");
	}

	/**
	 * Get the type of this key
	 */
	public ObjectType getObjectType() {
		return FieldValueRelationshipType.getType();
	}

	public Object convertFromString(String string) {
		return new FieldValueRelationshipKey(string);
	}


}
