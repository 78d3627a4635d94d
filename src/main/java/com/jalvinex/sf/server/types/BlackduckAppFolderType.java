/*
 * Describes the Blackduck application folder type, a FolderType whose contained type is
 * BlackduckProjectType. One shared instance serves getType and the single view operation, which a
 * nested category binds to smType and the static map registers as "view.view". Keys are
 * BlackduckAppFolderKey with the "BlackduckApp" prefix, and folder fields are loaded by class name
 * on each call.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class BlackduckAppFolderType extends FolderType implements Serializable
{
    /**
     * Stays above CATEGORY_VIEW so that the VIEW operation receives a set smType during class
     * initialisation.
     */
    private static ObjectType smType = new BlackduckAppFolderType();

    private BlackduckAppFolderType()
    {
        super("Blackduck", "BlackduckAppFolder");
    }

    protected BlackduckAppFolderType(String application, String id)
    {
        super(application, id);
    }

    public static ObjectType getType()
    {
        return smType;
    }

    public String getPrefix()
    {
        return "BlackduckApp";
    }

    public Class getKeyClass()
    {
        return BlackduckAppFolderKey.class;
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

        public final Operation VIEW = new Operation(smType, "view", "view", "View Blackduck Application", "View the blackduck manager.");

        /**
         * @return Array of operations in this category.
         */
        public final Operation[] getOperationArray()
        {
            return new Operation[]{VIEW};
        }
    }

    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();

    private static HashMap mOperationMap;

    static
    {
        // Runs after CATEGORY_VIEW is built, since it reads it; only "view.view" is registered.
        mOperationMap = new HashMap();
        mOperationMap.put("view" + "." + "view", CATEGORY_VIEW.VIEW);
    }

    public Operation findOperationByName(String name) throws NoSuchOperationException
    {
        // Any name other than "view.view", null included, throws.
        Operation operation = (Operation) mOperationMap.get(name);
        if (operation == null)
        {
            throw new NoSuchOperationException(name, getType());
        }
        return operation;
    }

    /**
     * @see FolderType#getContainedType()
     */
    public ObjectType getContainedType()
    {
        // Reports BlackduckProjectType as the type of the objects these folders contain.
        return BlackduckProjectType.getType();
    }

    /**
     * {@inheritDoc}
     */
    public AbstractFields getFields()
    {
        Class objectClass = null;
        try
        {
            objectClass = Class.forName("com.jalvinex.sf.server.fields.blackduck.BlackduckAppFolderFields");
            // A new instance on each call; ClassCastException if the loaded class isn't an
            // AbstractFields.
            return (AbstractFields) objectClass.newInstance();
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
            return null; // handles case where there are no persistent fields
        }
    }

}
