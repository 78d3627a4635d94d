package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * This is the key class for the MimePart object type.
 */
public class MimePartKey
        extends ObjectKey {
	public MimePartKey(String id) {
		super(id);
	}

	/**
	 * Re-wraps another key's GUID without checking its type.
	 */
	public MimePartKey(SfKey id) {
		this(id.getGuid());
	}

	public MimePartKey() {
		this(IdGenerator.generateId(MimePartType.getType()));
	}


	/**
	 * Creates a placeholder MimePartKey that serves as the type handler for this key type.
	 *
	 * @return The type handler
	 */
	public static TypeHandler typeHandler() {
		// "mime" matches MimePartType.getPrefix(); convertFromString never reads this id.
		return new MimePartKey("mime0000");
	}

	/**
	 * @see ObjectKey#getObjectType()
	 */
	public ObjectType getObjectType() {
		return MimePartType.getType();
	}

	/**
	 * @see TypeHandler#convertFromString(String)
	 */
	public Object convertFromString(String s) {
		return new MimePartKey(s);
	}
}
