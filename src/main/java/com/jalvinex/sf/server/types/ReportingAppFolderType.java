/*
 * Describes the ReportingAppFolder folder type of the Reporting application as a singleton with
 * two permission categories: view, holding one view operation, and create, holding createReport.
 * Static fields initialize in text order, so the singleton exists before the categories build
 * their operations, and the map is filled only after both. Lookups use "category.operation" keys,
 * getContainedType names ReportType as what the folder holds, and getFields loads the fields class
 * by name.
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
 * Defines the type of a ReportingAppFolder object.
 */
public class ReportingAppFolderType extends FolderType implements Serializable {

    /**
     * Declared first because the Operation fields in both categories pass smType to their
     * constructors during class initialization.
     */
    private static ObjectType smType = new ReportingAppFolderType();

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

        public final Operation VIEW =
                new Operation(smType, "view", "view", "View Reports", "View reports.");

        @Override
        public final Operation[] getOperationArray() {
            return new Operation[]{VIEW};
        }
    }

    public static final CreateCategory CATEGORY_CREATE = new CreateCategory();

    public static final class CreateCategory extends OperationCategory {

        @Override
        public final String getName() {
            return "create";
        }

        @Override
        public final ObjectType getObjectType() {
            return (smType);
        }

        /**
         * The operation name "createReport" differs from the category name "create", so its lookup
         * key is "create.createReport", not "create.create".
         */
        public final Operation CREATE_REPORT =
                new Operation(smType, "create", "createReport", "Create Report", "Create a new report.");

        @Override
        public final Operation[] getOperationArray() {
            return new Operation[]{CREATE_REPORT};
        }
    }

    private ReportingAppFolderType() {
        super("Reporting", "ReportingAppFolder");
    }

    /**
     * Constructor used to construct custom types.
     */
    protected ReportingAppFolderType(String applicationName, String objectTypeName) {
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
        return "ReportingApp";
    }

    /**
     * @see com.jalvinex.sf.server.types.ObjectType#getKeyClass
     */
    @Override
    public Class getKeyClass() {
        return ReportingAppFolderKey.class;
    }

    /**
     * Filled by the static block right after it; only the two keys put there resolve, and any
     * other name throws NoSuchOperationException.
     */
    private static HashMap mOperationMap = new HashMap();

    static {
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
        mOperationMap.put("create.createReport", CATEGORY_CREATE.CREATE_REPORT);
    }

    @Override
    public Operation findOperationByName(String operationName)
            throws NoSuchOperationException {
        Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }
        return operation;
    }

    /**
     * Reports ReportType as the type this folder contains, tying report folders to Report items.
     */
    @Override
    public ObjectType getContainedType() {
        return ReportType.getType();
    }

    /**
     * @see com.jalvinex.sf.server.types.ObjectType#getFields
     */
    @Override
    public AbstractFields getFields() {
        try {
            // Each call instantiates ReportingAppFolderFields by reflection; if the class is
            // absent the result is null, while instantiation or access failure is wrapped in
            // SfSystemException.
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.reporting.ReportingAppFolderFields").newInstance();
        } catch (InstantiationException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

}
