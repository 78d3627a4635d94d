/*
 * Local EJB view of a relationship between a parent and a child field value, both kept as strings,
 * with an id getter, no id setter, and a typed key.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.server.types.FieldValueRelationshipKey;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for EJB beans.
 */
public interface FieldValueRelationshipLocal extends EJBLocalObject
{
	String getId();

	String getParentFieldValue();
	void setParentFieldValue( String parentFieldValue );
	String getChildFieldValue();
	void setChildFieldValue( String childFieldValue );

	FieldValueRelationshipKey key();
}
