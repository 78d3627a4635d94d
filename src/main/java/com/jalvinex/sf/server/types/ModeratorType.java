/*
 * Describes the Moderator object type as one shared instance built with the strings Discussion and
 * Moderator. It supplies the five-letter prefix modrt, key class ModeratorKey, an operation lookup
 * over a static map and a fields object loaded by class name.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class ModeratorType extends ObjectType implements Serializable {
	/**
	 * ModeratorKey's no-argument constructor passes this instance to IdGenerator.generateId, and
	 * its placeholder modrt0000 starts with the prefix.
	 */
	private static ObjectType smType = new ModeratorType();

	private ModeratorType() {
		super("Discussion", "Moderator");
	}

	protected ModeratorType(String s, String s1) {
		super(s, s1);
	}

	public static ObjectType getType() {
		return smType;
	}

	public String getPrefix() {
		return "modrt";
	}

	public Class getKeyClass() {
		return ModeratorKey.class;
	}

	private static HashMap mOperationMap = new HashMap();

	/**
	 * Unknown names raise NoSuchOperationException.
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
		// Each call yields a fresh fields instance, or null if the class is absent.
		try {
			Class cls = Class.forName("com.jalvinex.sf.server.fields.discussion.ModeratorFields");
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
