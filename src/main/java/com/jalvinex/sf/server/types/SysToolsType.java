/*
 * Describes the system-tools object kind of the "SfMain" application as one shared instance. It
 * has the "syst" key prefix, a key reported as not user friendly, and a single "view" operation
 * category. Static initialization runs in source order. smType comes first, so the category's
 * Operation objects receive it. The map and the category instance follow, and then the static
 * block registers each operation under its "category.operation" name for findOperationByName.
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
 * Defines the system tools type.
 */
public class SysToolsType
        extends
            ObjectType
        implements
            Serializable
{
    private static ObjectType smType = new SysToolsType();

    private SysToolsType()
    {
        super("SfMain", "SysTools");
    }

    protected SysToolsType(String pApplicationName, String pObjectTypeName)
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
        return "syst";
    }

    public Class getKeyClass()
    {
        return SysToolsKey.class;
    }

    public boolean isKeyUserFriendly()
    {
        return false;
    }

    private static HashMap mOperationMap = new HashMap();

    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();

    public static final class ViewCategory
            extends
                OperationCategory
    {
        public final String getName()
        {
            return "view";
        }

        public final ObjectType getObjectType()
        {
            return smType;
        }

        /**
         * Both operations are instance fields of the category, so they are built when
         * CATEGORY_VIEW is constructed. smType is already set by then.
         */
        public final Operation LIST = new Operation(smType, "view", "list", "List System Tools", "Display a list of System tools.");
        public final Operation VIEW = new Operation(smType, "view", "view", "View System tools", "View System tools.");

        public final Operation[] getOperationArray()
        {
            // Returns a new array on each call, holding the same Operation objects that the map
            // returns.
            return new Operation[] {LIST, VIEW};
        }
    }

    static
    {
        // The key joins the category and operation names given to the Operation constructor.
        // findOperationByName("view.list") returns LIST, while "view.edit" throws.
        mOperationMap.put("view.list", CATEGORY_VIEW.LIST);
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
    }

    public Operation findOperationByName(String pName)
            throws NoSuchOperationException
    {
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
            // Null comes back when this class cannot be found. A class that exists but fails to
            // construct raises SfSystemException.
            return (AbstractFields)Class.forName("com.jalvinex.sf.server.fields.sfmain.SysToolsFields").newInstance();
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
            return null;
        }
    }
}
