/*
 * Holds the one type descriptor for document versions in DocMan, created when the class loads and
 * returned by getType. It reports the "docv" prefix and DocumentVersionKey as key class, resolves
 * operation names through a private static map, and loads its fields object by reflection.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class DocumentVersionType extends ObjectType
    implements Serializable
{
    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    ///
    ///  P U B L I C   A P I
    ///
    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    private static ObjectType smType = new DocumentVersionType();

    private DocumentVersionType()
    {
        // Private, so smType is the only instance made with "DocMan" and "DocumentVersion".
        super("DocMan", "DocumentVersion");
    }

    protected DocumentVersionType(String applicationName, String objectName)
    {
        super(applicationName, objectName);
    }

    public static ObjectType getType()
    {
        return smType;
    }

    public String getPrefix() { return "docv"; }
    public Class getKeyClass() { return DocumentVersionKey.class; }

    ///////////////////////////////////////////////////////////////////////////
    //  EJB Object Declarations
    //////////////////////////////////////////////////////////////////////////
    public boolean isEJB3Object() { return true; }
    
    ///////////////////////////////////////////////////////////////////////////
    //  Operation Map
    //////////////////////////////////////////////////////////////////////////
    private static HashMap mOperationMap = new HashMap();
    public Operation findOperationByName(String operationName)
        throws NoSuchOperationException
    {
        // This class never fills mOperationMap, so every name, null included, misses and ends in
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
            // Each call loads the fields class by name and instantiates it through its no-argument
            // constructor.
            String className = "com.jalvinex.sf.server.fields.docman.DocumentVersionFields";
            Class clazz = Class.forName(className);
            return  (AbstractFields) clazz.newInstance();
        }
        catch (InstantiationException exc) {
            // Instantiation and access failures become the unchecked SfSystemException.
            throw new SfSystemException(exc);
        }
        catch (IllegalAccessException exc) {
            throw new SfSystemException(exc);
        }
        catch (ClassNotFoundException exc) {
            // A missing class returns null, so callers must check the result.
            return null;
        }
    }
}
