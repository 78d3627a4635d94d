/*
 * Defines the single ItemType for commits in the Scm application, with its prefix, key class, one
 * operation category and a fields object made by reflection. Static initialization runs in
 * declaration order: smType first, then CATEGORY_VIEW, whose VIEW operation reads smType, then the
 * operation map and the static block that registers VIEW. findOperationByName looks names up in
 * that map, so only the registered key resolves.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Object type of commits to a repository.
 */
public class CommitType extends ItemType implements Serializable
{
    /**
     * Single shared instance, returned by getType.
     */
    private static ObjectType smType = new CommitType();

    private CommitType()
    {
        super("Scm", "Commit");
    }

    protected CommitType(String applicationName, String objectTypeName)
    {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType()
    {
        return smType;
    }

    public String getPrefix()
    {
        return "cmmt";
    }

    public Class getKeyClass()
    {
        return CommitKey.class;
    }

    public static final class ViewCategory extends OperationCategory
    {
        public String getName()
        {
            return "view";
        }

        public final ObjectType getObjectType()
        {
            return smType;
        }

        /**
         * Built when CATEGORY_VIEW is constructed, after smType is set, so the operation refers to
         * the commit type; if CATEGORY_VIEW were declared above smType, this would capture null.
         */
        public final Operation VIEW = new Operation(smType, "view", "view", "View Commit", "View commits and their files.");

        /** @return Array of operations in this category. */
        public final Operation[] getOperationArray()
        {
            // Builds a new array on each call, so callers can't change the category's contents
            // through the returned array.
            return new Operation[]
                    { VIEW };
        }
    }

    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();

    /**
     * Keys are "category.operation"; filled after the CATEGORY_ constants.
     */
    private static HashMap mOperationMap = new HashMap();

    static
    {
        // The key joins the category name and the operation name with a dot, so callers must pass
        // "view.view"; a plain "view" throws NoSuchOperationException.
        mOperationMap.put("view" + "." + "view", CATEGORY_VIEW.VIEW);
    }

    public Operation findOperationByName(String operationName) throws NoSuchOperationException
    {
        Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null)
        {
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
            // Loads CommitFields from the scm package by name. A missing class yields null, while
            // one that can't be instantiated raises SfSystemException.
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.scm.CommitFields").newInstance();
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
            return null;  // no persistent fields
        }
    }
}
