/*
 * Describes the Repository folder type of the Scm application as a singleton and declares its
 * permission operations in five categories: delete, edit, use, view and fgp. The use and view
 * categories hold two operations each and the rest one, so the map filled in the static block has
 * seven entries keyed "category.operation". Static fields initialize in text order: first the
 * singleton, then the categories that pass it to each Operation, then the map. getContainedType
 * names CommitType as what a repository holds, and getFields loads the fields class by name.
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
 * Defines the type of a Repository object.
 */
public class RepositoryType extends FolderType implements Serializable {

    /**
     * Has to precede the category constants, whose Operation fields read it while they are built;
     * placed after them, it would still be null at that moment.
     */
    private static ObjectType smType = new RepositoryType();

    public static final DeleteCategory CATEGORY_DELETE = new DeleteCategory();

    /**
     * Like every category in this class, it returns the outer singleton from getObjectType and
     * allocates a new array in getOperationArray on each call.
     */
    public static final class DeleteCategory extends OperationCategory {

        @Override
        public final String getName() {
            return "delete";
        }

        @Override
        public final ObjectType getObjectType() {
            return (smType);
        }

        public final Operation DELETE =
                new Operation(smType, "delete", "delete", "Delete Repository", "Delete a Repository.");

        @Override
        public final Operation[] getOperationArray() {
            return new Operation[]{DELETE};
        }
    }

    public static final EditCategory CATEGORY_EDIT = new EditCategory();

    public static final class EditCategory extends OperationCategory {

        @Override
        public final String getName() {
            return "edit";
        }

        @Override
        public final ObjectType getObjectType() {
            return (smType);
        }

        public final Operation EDIT =
                new Operation(smType, "edit", "edit", "Edit Repository", "Edit Repository properties.");

        @Override
        public final Operation[] getOperationArray() {
            return new Operation[]{EDIT};
        }
    }

    public static final UseCategory CATEGORY_USE = new UseCategory();

    /**
     * Groups two operations under the name "use"; getOperationArray lists them in the order
     * SET_ACCESS_LIST, ACCESS.
     */
    public static final class UseCategory extends OperationCategory {

        @Override
        public final String getName() {
            return "use";
        }

        @Override
        public final ObjectType getObjectType() {
            return (smType);
        }

        public final Operation SET_ACCESS_LIST =
                new Operation(smType, "use", "setAccessList", "Set Access List", "Set the list of users who have access to this repository.");

        public final Operation ACCESS =
                new Operation(smType, "use", "access", "Repository Access", "Give User access to Repository");

        @Override
        public final Operation[] getOperationArray() {
            return new Operation[]{SET_ACCESS_LIST, ACCESS};
        }
    }

    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();

    public static final class ViewCategory extends OperationCategory {

        @Override
        public final String getName() {
            return "view";
        }

        @Override
        public final ObjectType getObjectType() {
            return (smType);
        }

        /**
         * The two view operations share a description and differ in their titles, one naming RBAC
         * or path based permission and the other RBAC only; their keys are "view.view" and
         * "view.rbac".
         */
        public final Operation VIEW =
                new Operation(smType, "view", "view", "View Repository granted by RBAC or path based permission", "View Repository details.");
        public final Operation RBAC =
                new Operation(smType, "view", "rbac", "View Repository granted by RBAC only", "View Repository details.");

        @Override
        public final Operation[] getOperationArray() {
            return new Operation[]{VIEW, RBAC};
        }
    }

    public static final FgpCategory CATEGORY_FGP = new FgpCategory();

    /**
     * Holds the single fgp operation, whose category and operation names are both "fgp", so its
     * key is "fgp.fgp".
     */
    public static final class FgpCategory extends OperationCategory {

        @Override
        public final String getName() {
            return "fgp";
        }

        @Override
        public final ObjectType getObjectType() {
            return (smType);
        }

        public final Operation FGP =
                new Operation(smType, "fgp", "fgp", "Access repository according to rules defined by fine grain permission", "FGP Repository");

        @Override
        public final Operation[] getOperationArray() {
            return new Operation[]{FGP};
        }
    }

    private RepositoryType() {
        super("Scm", "Repository");
    }

    /**
     * Constructor used to construct custom types.
     */
    protected RepositoryType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    /**
     * Returns the ObjectType singleton.
     */
    public static ObjectType getType() {
        return smType;
    }

    /**
     * @see com.jalvinex.sf.server.types.ObjectType#getPrefix
     */
    @Override
    public String getPrefix() {
        return "reps";
    }

    /**
     * @see com.jalvinex.sf.server.types.ObjectType#getKeyClass
     */
    @Override
    public Class getKeyClass() {
        return RepositoryKey.class;
    }

    /**
     * Filled by the static block below once every category constant exists; a name missing from it
     * makes findOperationByName throw.
     */
    private static HashMap mOperationMap = new HashMap();

    static {
        mOperationMap.put("delete.delete", CATEGORY_DELETE.DELETE);
        mOperationMap.put("edit.edit", CATEGORY_EDIT.EDIT);
        // Both use operations share the "use." start and differ after the dot; for example,
        // "use.access" finds CATEGORY_USE.ACCESS.
        mOperationMap.put("use.setAccessList", CATEGORY_USE.SET_ACCESS_LIST);
        mOperationMap.put("use.access", CATEGORY_USE.ACCESS);
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
        mOperationMap.put("view.rbac", CATEGORY_VIEW.RBAC);
        mOperationMap.put("fgp.fgp", CATEGORY_FGP.FGP);
    }

    @Override
    public Operation findOperationByName(String operationName)
            throws NoSuchOperationException {
        // Matching is an exact string lookup in the map, so "View.view" or "view" alone would not
        // match "view.view".
        Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }
        return operation;
    }

    /**
     * Reports CommitType as the type contained in a repository folder.
     */
    @Override
    public ObjectType getContainedType() {
        return CommitType.getType();
    }

    /**
     * @see com.jalvinex.sf.server.types.ObjectType#getFields
     */
    @Override
    public AbstractFields getFields() {
        // Each call instantiates RepositoryFields by reflection; a missing class gives null, and
        // other failures give SfSystemException.
        try {
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.scm.RepositoryFields").newInstance();
        } catch (InstantiationException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

}
