/*
 * Identifies a document statistic by id, taken from a string, from another key's guid without a
 * type check, or generated by IdGenerator for DocumentStatisticType; typeHandler returns an
 * instance with a fixed "docs" id.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class DocumentStatisticKey extends ObjectKey
{
	public DocumentStatisticKey(String id) {
		super(id);
	}

	public DocumentStatisticKey(SfKey key) {
		this(key.getGuid());
	}
	
	public DocumentStatisticKey() {
		this(IdGenerator.generateId(DocumentStatisticType.getType()));
	}

	public static TypeHandler typeHandler() {
		return new DocumentStatisticKey("docs0000");
	}
	
	public ObjectType getObjectType() {
		return DocumentStatisticType.getType();
	}
	
	public Object convertFromString(String string) {
		return new DocumentStatisticKey(string);
	}
}
