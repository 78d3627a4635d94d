/*
 * Identifies a document review by id, built from a given string, from another key's guid, or from
 * a new id IdGenerator makes for DocumentReviewType; typeHandler returns an instance with a fixed
 * "docr" id.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class DocumentReviewKey extends ObjectKey
{
	public DocumentReviewKey(String id) {
		super(id);
	}

	public DocumentReviewKey(SfKey key) {
		this(key.getGuid());
	}
	
	public DocumentReviewKey() {
		this(IdGenerator.generateId(DocumentReviewType.getType()));
	}

	public static TypeHandler typeHandler() {
		return new DocumentReviewKey("docr0000");
	}
	
	public ObjectType getObjectType() {
		return DocumentReviewType.getType();
	}
	
	public Object convertFromString(String string) {
		return new DocumentReviewKey(string);
	}
}
