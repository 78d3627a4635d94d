/*
 * Defines the single ObjectType for change transactions in the SfMain application, giving its
 * prefix and key class. Callers get the shared instance through getType and look up operations by
 * name in a static map that stays empty here. getFields returns a fresh fields object created by
 * reflection. Class initialization first creates smType by running the private constructor, then
 * creates the empty operation map.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Object type of transactions of changes awaiting approval.
 */
public class ChangeTransactionType extends ObjectType implements Serializable
{
    /**
     * Single shared instance, returned by getType.
     */
    private static ObjectType smType = new ChangeTransactionType();

    /**
     * Private, so smType stays the only instance built with these two names; subclasses use the
     * protected constructor instead.
     */
    private ChangeTransactionType()
    {
        super("SfMain", "ChangeTransaction");
    }

    protected ChangeTransactionType(String applicationName, String objectTypeName)
    {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType()
    {
        return smType;
    }

    public String getPrefix()
    {
        return "pcht";
    }

    public Class getKeyClass()
    {
        return ChangeTransactionKey.class;
    }

    /**
     * No operations are defined for this type, so every name throws NoSuchOperationException.
     */
    private static HashMap mOperationMap = new HashMap();

    public Operation findOperationByName(String operationName) throws NoSuchOperationException
    {
        // Any name, null included, finds nothing in the empty map, so control always reaches the
        // throw.
        Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null)
        {
            // Reports the shared singleton from getType, not this, so an instance made through the
            // protected constructor still names the ChangeTransaction type in the exception.
            throw new NoSuchOperationException(operationName, getType());
        }
        return operation;
    }

    /**
     * Returns a new fields object on each call, or null when the type has no fields class.
     */
    public AbstractFields getFields()
    {
        try
        {
            // The class is resolved by its full name at run time, so this compiles even when the
            // fields class is absent. newInstance needs an accessible no-argument constructor.
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.sfmain.ChangeTransactionFields").newInstance();
        }
        catch (InstantiationException e)
        {
            // getFields declares no checked exceptions, so SfSystemException is unchecked here and
            // reaches callers as a runtime error rather than null.
            throw new SfSystemException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new SfSystemException(e);
        }
        catch (ClassNotFoundException e)
        {
            return null;  // no persistent fields
        }
    }
}
