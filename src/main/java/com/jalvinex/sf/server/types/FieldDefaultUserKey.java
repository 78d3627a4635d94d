/*
 * Identifies a field default user by id, taken from a string, from any other key's guid, or
 * freshly generated; typeHandler returns an instance with a fixed "fldu" id.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

/**
 * Key class for the FieldDefaultUser class
 */

public class FieldDefaultUserKey extends ObjectKey
{
	public FieldDefaultUserKey(String id)
	{
		super(id);
	}

	public FieldDefaultUserKey(SfKey source)
	{
		this(source.getGuid());
	}
	
	public FieldDefaultUserKey()
	{
		// Unlike the IdGenerator-based keys, the new guid comes from GuidGenerator using the
		// prefix FieldDefaultUserType reports, read through its shared instance on each call.
		this(GuidGenerator.newGuid(FieldDefaultUserType.getType().getPrefix()));
	}


	///////////////////////////////////////////////////////////////////////////
	//  TypeHandler Protocol
	///////////////////////////////////////////////////////////////////////////
	public static TypeHandler typeHandler()
	{
		return new FieldDefaultUserKey("fldu0000");
	}

	public ObjectType getObjectType()
	{
		return FieldDefaultUserType.getType();
	}

	public Object convertFromString(String string)
	{
		return new FieldDefaultUserKey(string);
	}
}
