/*
 * Singleton for the SearchOrFilterField type of the Search application. It gives the srchFld id
 * prefix, its key class, a fields object loaded by reflection and an operation lookup with no
 * entries. getType returns the single instance held in smType.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Type class for SearchOrFilterField objects
 *
 */
public class SearchOrFilterFieldType extends ObjectType implements Serializable {

    private static ObjectType smType = new SearchOrFilterFieldType();

    /** Private constructor to enforce singleton pattern */
    private SearchOrFilterFieldType() {
        super("Search", "SearchOrFilterField");
    }

    protected SearchOrFilterFieldType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType() {
        return smType;
    }

    public String getPrefix() {
        return "srchFld";
    }

    public Class getKeyClass() {
        return SearchOrFilterFieldKey.class;
    }

    private static HashMap mOperationMap = new HashMap();

    public Operation findOperationByName(String opCategoryAndOpName) throws NoSuchOperationException {
        // No entries are added to the map, so get returns null for every name and the method
        // throws NoSuchOperationException.
        Operation operation = (Operation) mOperationMap.get(opCategoryAndOpName);
        if (operation == null) {
            throw new NoSuchOperationException(opCategoryAndOpName, getType());
        }
        else {
            return operation;
        }
    }
    public AbstractFields getFields() {
        // Uses Class.forName on the search fields package. A loaded class that is not an
        // AbstractFields fails the cast with ClassCastException, a missing class gives null, and
        // other reflection errors become SfSystemException.
        try {
            final String className = "com.jalvinex.sf.server.fields.search.SearchOrFilterFieldFields";
            return (AbstractFields) Class.forName(className).newInstance();
        }
        catch (InstantiationException e) {
            throw new SfSystemException(e);
        }
        catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        }
        catch (ClassNotFoundException e) {
            // no fields class exists for this type
            return null;
        }
    }


}
