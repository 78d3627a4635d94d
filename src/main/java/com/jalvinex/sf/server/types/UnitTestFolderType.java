/*
 * Metadata for unit test folders in the SfMain application: a folder type whose contained items
 * are of the unit test type. Its only operation category is view, holding one Operation bound to
 * the shared type instance, and a static map indexes that operation under "view.view". Declaration
 * order matters here: smType is set before CATEGORY_VIEW builds its operation, and the map is
 * filled only after both exist.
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
 * Represents the UnitTestFolderType.
 */
public class UnitTestFolderType
    extends FolderType
    implements Serializable
{
    private static ObjectType smType = new UnitTestFolderType();

    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();

    public static final class ViewCategory
        extends OperationCategory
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
         * Built when CATEGORY_VIEW is created; smType is assigned first, so the operation gets the
         * real type rather than null.
         */
        public final Operation VIEW =
            new Operation(smType, "view", "view", "View Folder",
                            "View a folder.");

        public final Operation[] getOperationArray()
        {
             // Returns a fresh one-element array each time; the VIEW object inside is the same one
             // stored in the map.
             return new Operation[] { VIEW };
        }
    }

    private UnitTestFolderType()
    {
        super("SfMain", "UnitTestFolder");
    }

      // Protected constructor to allow extension.
    protected UnitTestFolderType(String applicationName, String objectTypeName)
    {
        super(applicationName, objectTypeName);
    }

    public static ObjectType getType()
    {
        return smType;
    }

    public String getPrefix()
    {
        return "utfo";
    }

    // Get the class of the Key
    public Class getKeyClass()
    {
        return UnitTestFolderKey.class;
    }

    private static HashMap mOperationMap = new HashMap();

    static {
        // This block must follow the CATEGORY_VIEW declaration; placed earlier, the category would
        // still be null and class initialization would fail.
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
    }

    /**
     * @see com.jalvinex.sf.server.types.FolderType#findOperationByName(String)
     */
    public Operation findOperationByName(String operationName)
        throws NoSuchOperationException
    {
        // Only "view.view" resolves; any other name, such as "view", throws
        // NoSuchOperationException.
        Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }
        return operation;
    }

    public ObjectType getContainedType()
    {
        return UnitTestType.getType();
    }

    public AbstractFields getFields()
    {
        try
        {
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.sfmain.UnitTestFolderFields").newInstance();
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
            // A missing fields class returns null instead of throwing, unlike instantiation or
            // access failures.
            return null;
        }
    }
}
