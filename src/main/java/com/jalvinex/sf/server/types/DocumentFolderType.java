/*
 * Defines the single type descriptor for document folders in DocMan, created when the class loads
 * and shared by five operation categories whose Operation objects all point back to it. A static
 * map keyed by "category.operation" strings lets findOperationByName resolve names such as
 * "edit.edit" to the very objects the categories expose. The descriptor also gives the "docf" id
 * prefix and the key class, names DocumentType as what a folder contains, and loads a fields
 * object by reflection. Static fields must initialize in their written order: the instance, then
 * the categories, then the map.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class DocumentFolderType extends FolderType
    implements Serializable
{
    // Must be initialized before the categories, whose operations reference it.
    private static ObjectType smType = new DocumentFolderType();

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
    /**
     * ADMIN is an instance field, built when CATEGORY_ADMIN is constructed; getOperationArray
     * wraps that same object in a new array on each call, so changing the returned array does not
     * change the category.
     */
    public final static class AdminCategory extends OperationCategory
    {
        public final String getName() { return "admin"; }
        public final ObjectType getObjectType() { return smType; }

        /**
         * The second argument equals this category's getName and the third is the text after the
         * dot in the operation's mOperationMap key.
         */
        public final Operation ADMIN =
            new Operation(smType,
                          "admin",
                          "admin",
                          "Document Folder Adiministration",
                          "Document folder administration.");
        public final Operation[] getOperationArray() { return new Operation[] { ADMIN }; }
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
                          "Delete Document Folder",
                          "Delete a document folder.");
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
                          "Edit Document Folder",
                          "Edit document folder properties.");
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
                          "View Document Folder",
                          "View document folder.");
        public final Operation[] getOperationArray() { return new Operation[] { VIEW }; }
    }
    public static final CreateCategory CATEGORY_CREATE = new CreateCategory();
    public final static class CreateCategory extends OperationCategory
    {
        public final String getName() { return "create"; }
        public final ObjectType getObjectType() { return smType; }

        public final Operation CREATE_DOCUMENT =
            new Operation(smType,
                          "create",
                          "createDocument",
                          "Create Document",
                          "Create a new document.");
        /**
         * Shares the category "create" with CREATE_DOCUMENT and differs in the third argument,
         * which is why the two map keys are "create.createDocument" and
         * "create.createDocumentFolder".
         */
        public final Operation CREATE_DOCUMENT_FOLDER =
            new Operation(smType,
                          "create",
                          "createDocumentFolder",
                          "Create Document Folder",
                          "Create a new document folder.");
        /**
         * Neither this array nor mOperationMap is derived from the other, so a new create
         * operation must be added to both.
         */
        public final Operation[] getOperationArray() { return new Operation[] { CREATE_DOCUMENT, 
                                                                                CREATE_DOCUMENT_FOLDER }; }
    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    ///
    ///  P U B L I C   A P I
    ///
    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    private DocumentFolderType()
    {
        // Private, so smType is the only instance made with the fixed names "DocMan" and
        // "DocumentFolder"; subclasses go through the protected constructor.
        super("DocMan", "DocumentFolder");
    }

    protected DocumentFolderType(String applicationName, String objectName)
    {
        super(applicationName, objectName);
    }

    public static ObjectType getType()
    {
        return smType;
    }

    public String getPrefix() { return "docf"; }
    public Class getKeyClass() { return DocumentFolderKey.class; }

    ///////////////////////////////////////////////////////////////////////////
    //  EJB Object Declarations
    //////////////////////////////////////////////////////////////////////////
    public boolean isEJB3Object() { return true; }

    ///////////////////////////////////////////////////////////////////////////
    //  Operation Map
    //////////////////////////////////////////////////////////////////////////
    private static HashMap mOperationMap = new HashMap();
    static {
        // Static initializers run in source order, so this block sees the category constants
        // already built; placed above them it would read a null CATEGORY_ADMIN and class
        // initialization would fail.
        mOperationMap.put("admin.admin", CATEGORY_ADMIN.ADMIN);
        mOperationMap.put("delete.delete", CATEGORY_DELETE.DELETE);
        mOperationMap.put("edit.edit", CATEGORY_EDIT.EDIT);
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
        mOperationMap.put("create.createDocument", CATEGORY_CREATE.CREATE_DOCUMENT);
        mOperationMap.put("create.createDocumentFolder", CATEGORY_CREATE.CREATE_DOCUMENT_FOLDER);
    }
    public Operation findOperationByName(String operationName)
        throws NoSuchOperationException
    {
        // Needs the full "category.operation" name: "create.createDocumentFolder" yields
        // CATEGORY_CREATE.CREATE_DOCUMENT_FOLDER, while a bare "create", a different letter case
        // or null finds nothing.
        Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null) {
            // A miss becomes NoSuchOperationException carrying the name and the shared type, so
            // callers never get null back.
            throw new NoSuchOperationException(operationName, getType());
        }

        return operation;
    }

    ///////////////////////////////////////////////////////////////////////////
    //  Content Type Resolution
    ///////////////////////////////////////////////////////////////////////////
    public ObjectType getContainedType()
    {
        // Returns DocumentType's shared instance, running DocumentType's class initialization
        // first if it has not happened yet.
        return DocumentType.getType();
    }

    ///////////////////////////////////////////////////////////////////////////
    //  Field Object
    ///////////////////////////////////////////////////////////////////////////
    public AbstractFields getFields()
    {
        try {
            // The fields class is named by a string, so there is no compile-time reference to it;
            // each call builds a new instance through its no-argument constructor.
            String className = "com.jalvinex.sf.server.fields.docman.DocumentFolderFields";
            Class clazz = Class.forName(className);
            return  (AbstractFields) clazz.newInstance();
        }
        catch (InstantiationException exc) {
            // An abstract class or one without a no-argument constructor ends here and is rethrown
            // as the unchecked SfSystemException, as is an inaccessible constructor below.
            throw new SfSystemException(exc);
        }
        catch (IllegalAccessException exc) {
            throw new SfSystemException(exc);
        }
        catch (ClassNotFoundException exc) {
            // A class missing from the classpath gives null instead of an exception, so callers
            // must check the result.
            return null;
        }
    }
}
