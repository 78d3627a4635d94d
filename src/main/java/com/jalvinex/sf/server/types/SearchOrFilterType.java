/*
 * Describes the search-or-filter object kind of the "Search" application through one shared
 * instance returned by getType. It supplies the "srch" key prefix, the SearchOrFilterKey key
 * class, operation lookup by name from a static map, and a fresh fields object loaded by class
 * name through reflection.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Defines the search or filter type.
 */
public class SearchOrFilterType
        extends
            ObjectType
        implements
            Serializable

{
    /**
     * Created when the class is initialized. The private constructor fixes the names, and
     * subclasses pass their own names through the protected one.
     */
    private static ObjectType smType = new SearchOrFilterType();

    private SearchOrFilterType()
    {
        super("Search", "SearchOrFilter");
    }

    protected SearchOrFilterType(String pApplicationName, String pObjectTypeName)
    {
        super(pApplicationName, pObjectTypeName);
    }

    /**
     * Returns the type object.
     *
     * @return
     *         the type object.
     */
    public static ObjectType getType()
    {
        return smType;
    }

    //
    // Start of overridden methods.
    //

    public String getPrefix()
    {
        return "srch";
    }

    public Class getKeyClass()
    {
        return SearchOrFilterKey.class;
    }

    private static HashMap mOperationMap = new HashMap();

    public Operation findOperationByName(String pName)
            throws NoSuchOperationException
    {
        // No entries are put into this map, so any name, null included, reaches the exception
        // below.
        Operation result = (Operation)mOperationMap.get(pName);

        if (result == null)
        {
            throw new NoSuchOperationException(pName, getType());
        }

        return result;
    }

    public AbstractFields getFields()
    {
        try
        {
            return (AbstractFields)Class.forName("com.jalvinex.sf.server.fields.search.SearchOrFilterFields").newInstance();
        }
        catch (InstantiationException e)
        {
            throw new SfSystemException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new SfSystemException(e);
        }
        catch (ClassNotFoundException e)
        {
            // A missing fields class is not an error here: callers get null. A class that exists
            // but cannot be constructed raises SfSystemException.
            return null;
        }
    }
}
