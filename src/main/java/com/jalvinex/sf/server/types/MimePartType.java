/*
 * Describes the MimePart object type as one shared instance built with the strings Discussion and
 * MimePart. It supplies prefix mime, key class MimePartKey, an operation lookup over a static map
 * and a fields object loaded by class name.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class MimePartType extends ObjectType implements Serializable {
	/**
	 * MimePartKey's no-argument constructor passes this instance to IdGenerator.generateId.
	 */
	private static ObjectType smType = new MimePartType();

	private MimePartType() {
		super("Discussion", "MimePart");
	}

	protected MimePartType(String s, String s1) {
		super(s, s1);
	}

	public static ObjectType getType() {
		return smType;
	}

	public String getPrefix() {
		return "mime";
	}

	public Class getKeyClass() {
		return MimePartKey.class;
	}

	private static HashMap mOperationMap = new HashMap();

	/**
	 * Unknown names, or names mapped to null, raise NoSuchOperationException for this type.
	 */
	public Operation findOperationByName(String name) throws NoSuchOperationException {
		Operation op = (Operation)mOperationMap.get(name);
		if (op == null) {
			throw new NoSuchOperationException(name, getType());
		} else {
			return op;
		}
	}


	/**
	 * @see ObjectType#getFields
	 */
	public AbstractFields getFields() {
		// A missing fields class returns null, and instantiation failures become
		// SfSystemException.
		try {
			Class cls = Class.forName("com.jalvinex.sf.server.fields.discussion.MimePartFields");
			return (AbstractFields) cls.newInstance();
		} catch (InstantiationException e) {
			throw new SfSystemException(e);
		} catch (IllegalAccessException e) {
			throw new SfSystemException(e);
		} catch (ClassNotFoundException e) {
			//There simply isn't a fields class
			return null;
		}

	}


}
