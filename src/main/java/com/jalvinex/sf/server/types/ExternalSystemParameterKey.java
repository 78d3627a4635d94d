/*
 * Identifies an external system parameter by id, taken from a string, from another key's guid
 * without a type check, or from a new IdGenerator id for ExternalSystemParameterType.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class ExternalSystemParameterKey extends ObjectKey
{
	public ExternalSystemParameterKey(String id)
	{
		super(id);
	}

	public ExternalSystemParameterKey(SfKey source)
	{
		this(source.getGuid());
	}
	
	public ExternalSystemParameterKey()
	{
		this(IdGenerator.generateId(ExternalSystemParameterType.getType()));
	}


	///////////////////////////////////////////////////////////////////////////
	//  TypeHandler Protocol
	///////////////////////////////////////////////////////////////////////////
	public static TypeHandler typeHandler()
	{
		// The fixed id starts with the type's "exsp" prefix; getObjectType and convertFromString
		// do not depend on it.
		return new ExternalSystemParameterKey("exsp0000");
	}

	public ObjectType getObjectType()
	{
		return ExternalSystemParameterType.getType();
	}

	public Object convertFromString(String string)
	{
		return new ExternalSystemParameterKey(string);
	}
}
