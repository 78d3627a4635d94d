package com.jalvinex.sf.server.apps.sfmain.application;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.ObjectTypeFields;
import com.jalvinex.sf.server.services.application.NoSuchObjectTypeException;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ObjectTypeKey;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

/**
 * Provides business services for object type
 */
public abstract class ObjectTypeHelperBean implements SessionBean{
	
	/**
	 * deploys a object type, returning the existing one if already present
	 * @param objectTypeName
	 * @param applicationName
	 * @param prefix
	 * @return the key of the object type
	 */
	public ObjectTypeKey deployObjectType(String objectTypeName, String applicationName, String prefix) {
		ObjectTypeLocal objectTypeLocal = null;
		ObjectTypeLocalHome localHome = ObjectTypeUtil.localHome();
		try {
			// An existing type with this name is returned as is, even if its application or prefix
			// differ from the arguments.
			objectTypeLocal = localHome.findByName(objectTypeName);
			if (objectTypeLocal != null) {
				// A FinderException means no type of this name, and control falls through to
				// creating one.
				return objectTypeLocal.key();
			}
		} catch (FinderException e) {
			//do nothing
		}
		try {
			objectTypeLocal = localHome.create(objectTypeName, applicationName,prefix);
		} catch (CreateException e) {
			// CreateException is wrapped in the unchecked SfSystemException, so callers see no
			// checked exception.
			throw new SfSystemException(e);
		}
		return objectTypeLocal.key();
	}
	
	/**
	 * returns ObjectTypeKey for a object type
	 * @param objectType
	 * @return the key of the object type
	 */
	public ObjectTypeKey getObjectTypeKey(ObjectType objectType) {
		try {
			ObjectTypeLocalHome localHome = ObjectTypeUtil.localHome();
			// Lookup is by name only; a missing type becomes NoSuchObjectTypeException carrying
			// the type string.
			ObjectTypeLocal artifactTypeLocal = localHome.findByName(objectType.getObjectTypeName());
			return artifactTypeLocal.key();
		} catch (FinderException e) {
			throw new NoSuchObjectTypeException(objectType.getTypeString());
		}
	}
	
	/**
	 * get all the prefix list
	 * @return the object type prefixes
	 */
	public List getObjectTypePrefixList () {
		ObjectTypeFields fields = new ObjectTypeFields();
		Query query = new Query();
		// Only the prefix column is selected, so the list holds one prefix value per object type
		// row.
		FieldElement member1 = query.addMember(fields.prefix(), "prefix");
		query.addSelect(member1);
		return query.selectSingle(null);
	}
	
}
