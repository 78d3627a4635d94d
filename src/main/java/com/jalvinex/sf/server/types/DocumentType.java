/*
 * Describes documents in DocMan as one shared type instance, built when the class loads, with four
 * operation categories: admin, delete, edit and view. Each category's Operation refers back to
 * that instance, and a static map indexes the four operations under "category.operation" names for
 * findOperationByName. The instance also supplies the "doc" id prefix and DocumentKey as key
 * class, and loads its fields object by reflection. Static fields must initialize in source order:
 * the instance, then the categories, then the map that reads them.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class DocumentType extends ItemType
    implements Serializable
{
    // Must be initialized before the categories, whose operations reference it.
    private static ObjectType smType = new DocumentType();

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    ///
    ///  S T A T I C   I N N E R   C L A S S E S
    ///
    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////
    //  Operation Category Definitions
    //////////////////////////////////////////////////////////////////////////

    public static final AdminCategory CATEGORY_ADMIN = new AdminCategory();
    public final static class AdminCategory extends OperationCategory
    {
        public final String getName() { return "admin"; }
        public final ObjectType getObjectType() { return smType; }

        /**
         * Here the operation name differs from the category name, so the map key is
         * "admin.force_unlock"; "admin.admin" is not found for documents.
         */
        public final Operation FORCE_UNLOCK =
            new Operation(smType,
                          "admin",
                          "force_unlock",
                          "Forcibly Unlock a Document",
                          "Unlock a document that was locked by another user.");
        /**
         * Returns a new array around the single FORCE_UNLOCK instance on each call, so the
         * category cannot be altered through it.
         */
        public final Operation[] getOperationArray() { return new Operation[] { FORCE_UNLOCK }; }
    }
    public static final DeleteCategory CATEGORY_DELETE = new DeleteCategory();
    public final static class DeleteCategory extends OperationCategory
    {
        public final String getName() { return "delete"; }
        public final ObjectType getObjectType() { return smType; }

        public final Operation DELETE =
            new Operation(smType,
                          "delete",
                          "delete",
                          "Delete Document",
                          "Delete a document.");
        public final Operation[] getOperationArray() { return new Operation[] { DELETE }; }
    }
    public static final EditCategory CATEGORY_EDIT = new EditCategory();
    public final static class EditCategory extends OperationCategory
    {
        public final String getName() { return "edit"; }
        public final ObjectType getObjectType() { return smType; }

        public final Operation EDIT =
            new Operation(smType,
                          "edit",
                          "edit",
                          "Edit Document",
                          "Edit document content or properties.");
        public final Operation[] getOperationArray() { return new Operation[] { EDIT }; }
    }
    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();
    public final static class ViewCategory extends OperationCategory
    {
        public final String getName() { return "view"; }
        public final ObjectType getObjectType() { return smType; }

        public final Operation VIEW =
            new Operation(smType,
                          "view",
                          "view",
                          "View Document",
                          "View document.");
        public final Operation[] getOperationArray() { return new Operation[] { VIEW }; }
    }


    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    ///
    ///  P U B L I C   A P I
    ///
    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    private DocumentType()
    {
        // Private, so smType is the only instance with the fixed names "DocMan" and "Document";
        // the protected constructor serves subclasses.
        super("DocMan", "Document");
    }

    protected DocumentType(String applicationName, String objectName)
    {
        super(applicationName, objectName);
    }

    public static ObjectType getType()
    {
        return smType;
    }

    public String getPrefix() { return "doc"; }
    public Class getKeyClass() { return DocumentKey.class; }

    ///////////////////////////////////////////////////////////////////////////
    //  EJB Object Declarations
    //////////////////////////////////////////////////////////////////////////
    public boolean isEJB3Object() { return true; }

    ///////////////////////////////////////////////////////////////////////////
    //  Operation Map
    //////////////////////////////////////////////////////////////////////////
    private static HashMap mOperationMap = new HashMap();
    static {
        // Runs after the category constants because static initializers follow source order; above
        // them, CATEGORY_ADMIN would still be null and class initialization would fail.
        mOperationMap.put("admin.force_unlock", CATEGORY_ADMIN.FORCE_UNLOCK);
        mOperationMap.put("delete.delete", CATEGORY_DELETE.DELETE);
        mOperationMap.put("edit.edit", CATEGORY_EDIT.EDIT);
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
    }
    public Operation findOperationByName(String operationName)
        throws NoSuchOperationException
    {
        // For example "view.view" returns CATEGORY_VIEW.VIEW; any name outside the four keys, null
        // included, falls through to the exception below with this type attached.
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
            // Loaded by name, so there is no compile-time reference to the fields class; every
            // call creates a new instance via its no-argument constructor.
            String className = "com.jalvinex.sf.server.fields.docman.DocumentFields";
            Class clazz = Class.forName(className);
            return (AbstractFields) clazz.newInstance();
        }
        catch (InstantiationException exc) {
            // Instantiation and access failures are rethrown as the unchecked SfSystemException.
            throw new SfSystemException(exc);
        }
        catch (IllegalAccessException exc) {
            throw new SfSystemException(exc);
        }
        catch (ClassNotFoundException exc) {
            // A missing class yields null rather than an exception.
            return null;
        }
    }
}
