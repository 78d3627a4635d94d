/*
 * Identifies a document version by id, from a string, from another key's guid without a type
 * check, or from a new IdGenerator id for DocumentVersionType; typeHandler returns an instance
 * with a fixed "docv" id.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class DocumentVersionKey extends ObjectKey
{
	public DocumentVersionKey(String id) {
		super(id);
	}

	public DocumentVersionKey(SfKey key) {
		this(key.getGuid());
	}
	
	public DocumentVersionKey() {
		this(IdGenerator.generateId(DocumentVersionType.getType()));
	}

	public static TypeHandler typeHandler() {
		return new DocumentVersionKey("docv0000");
	}
	
	public ObjectType getObjectType() {
		return DocumentVersionType.getType();
	}
	
	public Object convertFromString(String string) {
		return new DocumentVersionKey(string);
	}
}
