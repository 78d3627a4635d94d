/*
 * Holds the one type descriptor for external system parameters in the SfMain application, created
 * when the class loads and returned by getType. It gives the "exsp" prefix and key class, resolves
 * operation names through a private static map, and loads its fields object by reflection;
 * isEJB3Object is not overridden, so the inherited answer applies.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Implementation of ObjectType for the ExternalSystemParameter class
 */

public class ExternalSystemParameterType extends ObjectType
	implements Serializable
{
    ///////////////////////////////////////////////////////////////////////////
    ///  P U B L I C   A P I
    ///////////////////////////////////////////////////////////////////////////

    private static ObjectType smType = new ExternalSystemParameterType();

    private ExternalSystemParameterType()
	{
		super("SfMain", "ExternalSystemParameter");
	}

    protected ExternalSystemParameterType(String applicationName, String objectName)
    {
        super(applicationName, objectName);
    }
	
    public static ObjectType getType()
	{
		return smType;
	}

	public String getPrefix() { return "exsp"; }
	public Class getKeyClass() { return ExternalSystemParameterKey.class; }

    ///////////////////////////////////////////////////////////////////////////
    //  Operation Map
    //////////////////////////////////////////////////////////////////////////
    private static HashMap mOperationMap = new HashMap();
    public Operation findOperationByName(String operationName)
        throws NoSuchOperationException
    {
        // Nothing is added to mOperationMap here, so any name, null included, ends in
        // NoSuchOperationException naming this type.
        Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }

        return operation;
    }

	///////////////////////////////////////////////////////////////////////////
	//  Field Object
	///////////////////////////////////////////////////////////////////////////
	public AbstractFields getFields()
	{
		try {
			// Loaded by name from the sfmain fields package, with a new instance per call.
			String className = "com.jalvinex.sf.server.fields.sfmain.ExternalSystemParameterFields";
			Class clazz = Class.forName(className);
			return (AbstractFields) clazz.newInstance();
		}
		catch (InstantiationException exc) {
			// Instantiation and access failures are rethrown unchecked as SfSystemException.
			throw new SfSystemException(exc);
		}
		catch (IllegalAccessException exc) {
			throw new SfSystemException(exc);
		}
		catch (ClassNotFoundException exc) {
			// A missing class yields null, so callers must check.
			return null;
		}
	}
}
