/*
 * Defines the folder type that holds trackers in the Tracker application as one shared instance
 * with its prefix, key class, contained type, field set and permission operations. Three category
 * singletons (admin, view, create) each carry one Operation pointing back to the shared instance.
 * A static map keyed by "category.name" strings hands those same objects to findOperationByName.
 * Static fields initialise in declaration order, which the placement of smType and mOperationMap
 * relies on.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class TrackerAppFolderType extends FolderType implements Serializable {
    /**
     * Kept above the categories: their Operation fields take smType when built, and a later
     * position would leave them holding null.
     */
    private static ObjectType smType = new TrackerAppFolderType();
    
    //region Operation Categories
    
    public static final AdminCategory CATEGORY_ADMIN = new AdminCategory();
    
    /**
     * Unlike the task and topic types, this type has an admin category instead of delete and edit;
     * its single operation is looked up as "admin.admin".
     */
    public static final class AdminCategory extends OperationCategory {
        
        public final String getName() {
            return "admin";
        }
        
        public final ObjectType getObjectType() {
            return smType;
        }
        
        public final Operation ADMIN = new Operation(smType, "admin", "admin", "Admin tracker settings",
                                                     "Admin tracker settings.");
        
        public final Operation[] getOperationArray() {
            return new Operation[] {
                    ADMIN
                };
        }
    }
    
    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();
    
    public static final class ViewCategory extends OperationCategory {
        
        public final String getName() {
            return "view";
        }
        
        public final ObjectType getObjectType() {
            return smType;
        }
        
        public final Operation VIEW = new Operation(smType, "view", "view", "View Tracker Summary",
                                                    "View tracker summary.");
        
        public final Operation[] getOperationArray() {
            return new Operation[] {
                    VIEW
                };
        }
    }
    
    public static final CreateCategory CATEGORY_CREATE = new CreateCategory();
    
    public static final class CreateCategory extends OperationCategory {
        
        public final String getName() {
            return "create";
        }
        
        public final ObjectType getObjectType() {
            return smType;
        }
        
        /**
         * Tracker creation is an operation of this folder type, registered as
         * "create.createTracker".
         */
        public final Operation CREATE_TRACKER = new Operation(smType, "create", "createTracker", "Create Tracker",
                                                              "Create a new tracker.");
        
        public final Operation[] getOperationArray() {
            return new Operation[] {
                    CREATE_TRACKER
                };
        }
    }
    //endregion
    
    private TrackerAppFolderType() {
        // Only smType is built here, with application "Tracker" and type name "TrackerAppFolder".
        super("Tracker", "TrackerAppFolder");
    }
    
    protected TrackerAppFolderType(String theApplicationName, String theName) {
        super(theApplicationName, theName);
    }
    
    public static ObjectType getType() {
        return TrackerAppFolderType.smType;
    }
    
    public String getPrefix() {
        return "TrackerApp";
    }
    
    public Class getKeyClass() {
        return com.jalvinex.sf.server.types.TrackerAppFolderKey.class;
    }
    
    /**
     * Raw map from "category.name" to Operation, given three entries by the static block below and
     * read only by findOperationByName.
     */
    private static HashMap mOperationMap = new HashMap();
    
    //region Operation Map Static Initializer
    static {
        TrackerAppFolderType.mOperationMap.put("admin.admin", CATEGORY_ADMIN.ADMIN);
        TrackerAppFolderType.mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
        TrackerAppFolderType.mOperationMap.put("create.createTracker", CATEGORY_CREATE.CREATE_TRACKER);
    }
    //endregion
    
    public Operation findOperationByName(String theName) throws NoSuchOperationException {
        // "view.view" returns VIEW and "admin.admin" returns ADMIN; a key from another type such
        // as "edit.edit", or null, is absent and throws NoSuchOperationException.
        Operation anOperation = (Operation) TrackerAppFolderType.mOperationMap.get(theName);
        if (anOperation == null) {
            throw new NoSuchOperationException(theName, TrackerAppFolderType.getType());
        } else {
            return anOperation;
        }
    }
    
    /**
     * Returns TrackerType's shared instance as the type of objects stored in this folder.
     */
    public ObjectType getContainedType() {
        return TrackerType.getType();
    }
    
    public AbstractFields getFields() {
        try {
            // Builds a new fields object by reflection per call; a missing class returns null,
            // while instantiation or access failures throw SfSystemException.
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.tracker.TrackerAppFolderFields")
                                                  .newInstance();
        } catch (InstantiationException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
