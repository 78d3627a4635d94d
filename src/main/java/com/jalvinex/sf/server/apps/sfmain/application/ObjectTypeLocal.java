package com.jalvinex.sf.server.apps.sfmain.application;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ObjectTypeKey;

/**
 * ObjectTypeLocal is the client view of an ObjectType entity bean. This interface should not
 * be used directly unless for services at the lowest level.
 */
public interface ObjectTypeLocal extends SfEntityLocal {

	/**
	 * Returns the id of this entity.
	 *
	 * @return the id
	 */
	public String getId();
	
	/**
	 * Returns the primary key of this entity. This method provides a common
	 * entity bean method to get the primary key of an entity without knowing its
	 * Java type.
	 *
	 * @return the key id of this entity.
	 */
	public ObjectTypeKey key();


	/**
	 * Returns the object type name.
	 *
	 * @return the object type name
	 */
	public String getName();


	/**
	 * Returns the prefix for object type.
	 *
	 * @return the prefix
	 */
	public String getPrefix();


	/**
	 * Returns the application name.
	 *
	 * @return the application
	 */
	public String getApplication();


	/**
	 * Returns the ObjectType this entity represents, a static object
	 * corresponding to this entity bean object instance.
	 * 
	 * @return the object type
	 */
	public ObjectType getObjectType();


	/**
	 * Gets corresponding object key.
	 *
	 * @param objectId
	 *            the object id
	 * @return the object key
	 */
	public ObjectKey getObjectKey(String objectId);
}
