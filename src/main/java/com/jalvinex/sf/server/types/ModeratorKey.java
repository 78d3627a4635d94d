package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * This is the key class for the Moderator object type.
 */
public class ModeratorKey
        extends ObjectKey {
	public ModeratorKey(String id) {
		super(id);
	}

	/**
	 * Keeps only the GUID; the source key's type is not checked.
	 */
	public ModeratorKey(SfKey id) {
		this(id.getGuid());
	}

	public ModeratorKey() {
		this(IdGenerator.generateId(ModeratorType.getType()));
	}


	/**
	 * Creates a placeholder ModeratorKey that serves as the type handler for this key type.
	 *
	 * @return The type handler
	 */
	public static TypeHandler typeHandler() {
		// The prefix here is five letters, "modrt", matching ModeratorType.getPrefix(); this id is
		// never read.
		return new ModeratorKey("modrt0000");
	}

	/**
	 * @see ObjectKey#getObjectType()
	 */
	public ObjectType getObjectType() {
		return ModeratorType.getType();
	}

	/**
	 * @see TypeHandler#convertFromString(String)
	 */
	public Object convertFromString(String s) {
		return new ModeratorKey(s);
	}
}
