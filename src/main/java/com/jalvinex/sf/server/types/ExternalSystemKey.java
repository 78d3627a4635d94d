/*
 * Identifies an external system by id, taken from a string, from any other key's guid, or from a
 * new IdGenerator id for ExternalSystemType.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

public class ExternalSystemKey extends ObjectKey
{
	public ExternalSystemKey(String id)
	{
		super(id);
	}

	public ExternalSystemKey(SfKey source)
	{
		this(source.getGuid());
	}
	
	public ExternalSystemKey()
	{
		this(IdGenerator.generateId(ExternalSystemType.getType()));
	}


	///////////////////////////////////////////////////////////////////////////
	//  TypeHandler Protocol
	///////////////////////////////////////////////////////////////////////////
	public static TypeHandler typeHandler()
	{
		// getObjectType and convertFromString never read this fixed id, so the returned instance
		// works as a TypeHandler whatever its own value.
		return new ExternalSystemKey("exsy0000");
	}

	public ObjectType getObjectType()
	{
		return ExternalSystemType.getType();
	}

	public Object convertFromString(String string)
	{
		return new ExternalSystemKey(string);
	}
}
