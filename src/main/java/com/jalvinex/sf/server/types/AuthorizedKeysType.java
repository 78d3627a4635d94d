/*
 * Describes the Scm AuthorizedKeys object type with two access operations, edit and view. Each
 * operation is an instance field of a nested category bound to the shared smType. Static category
 * instances feed a map keyed "edit.edit" and "view.view", which findOperationByName resolves or
 * rejects with NoSuchOperationException. The type also names AuthorizedKeysKey, the "akys" key
 * prefix and a field set loaded by class name.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class AuthorizedKeysType extends ObjectType implements Serializable
{
    /**
     * Has to stay ahead of CATEGORY_EDIT and CATEGORY_VIEW. Static fields initialise in text order
     * and each Operation takes smType when its category is constructed, so a later position would
     * leave it null.
     */
    private static ObjectType smType = new AuthorizedKeysType();

    private AuthorizedKeysType()
    {
        super("Scm", "AuthorizedKeys");
    }

    protected AuthorizedKeysType(String application, String id)
    {
        super(application, id);
    }

    public static ObjectType getType()
    {
        return smType;
    }

    public String getPrefix()
    {
        return "akys";
    }

    public Class getKeyClass()
    {
        return AuthorizedKeysKey.class;
    }

    public static final class EditCategory extends OperationCategory
    {
        public String getName()
        {
            return "edit";
        }

        public final ObjectType getObjectType()
        {
            return smType;
        }

        public final Operation EDIT = new Operation(smType, "edit", "edit", "Edit Authorized Keys", "Edit the data associated with a user's Authorized Keys.");

        /** @return Array of operations in this category. */
        public final Operation[] getOperationArray()
        {
            // A fresh array on each call, holding the single EDIT operation.
            return new Operation[]
                    { EDIT };
        }
    }

    public static final EditCategory CATEGORY_EDIT = new EditCategory();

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

        public final Operation VIEW = new Operation(smType, "view", "view", "View Authorized Keys", "View Authorized Keys.");

        /** @return Array of operations in this category. */
        public final Operation[] getOperationArray()
        {
            return new Operation[]
                    { VIEW };
        }
    }

    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();

    private static HashMap mOperationMap;

    static
    {
        // Must follow the CATEGORY_ fields, which it dereferences; moved above them it would throw
        // NullPointerException during class initialisation.
        mOperationMap = new HashMap();

        mOperationMap.put("edit" + "." + "edit", CATEGORY_EDIT.EDIT);
        mOperationMap.put("view" + "." + "view", CATEGORY_VIEW.VIEW);
    }

    public Operation findOperationByName(String name) throws NoSuchOperationException
    {
        // A name without the category prefix, such as "edit", or a null name finds nothing and
        // throws.
        Operation operation = (Operation)mOperationMap.get(name);
        if (operation == null) throw new NoSuchOperationException(name, getType());
        return operation;
    }


    /**
     * {@inheritDoc}
     */
    public AbstractFields getFields()
    {
        Class objectClass = null;
        try
        {
            objectClass = Class.forName("com.jalvinex.sf.server.fields.scm.AuthorizedKeysFields");
            // Instantiated afresh on each call; ClassCastException if the class found isn't an
            // AbstractFields.
            return (AbstractFields)objectClass.newInstance();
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
            return null;  // handles case where there are no persistent fields
        }
    }

}
