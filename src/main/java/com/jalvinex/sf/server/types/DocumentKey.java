/*
 * Identifies a document by id: the constructors accept an id, take the guid of any other key
 * without checking its type, or ask IdGenerator for a fresh DocumentType id.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class DocumentKey extends ItemKey
{
	public DocumentKey(String id) {
		super(id);
	}

	public DocumentKey(SfKey source) {
		this(source.getGuid());
	}

	public DocumentKey() {
		this(IdGenerator.generateId(DocumentType.getType()));
	}

	public static TypeHandler typeHandler() {
		return new DocumentKey("doc0000");
	}

	public ObjectType getObjectType() {
		return DocumentType.getType();
	}

	public Object convertFromString(String string) {
		return new DocumentKey(string);
	}
}
