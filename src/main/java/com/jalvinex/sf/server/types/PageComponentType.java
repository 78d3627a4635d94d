/*
 * Describes the PageComponent type of the "Page" application, an ItemType, as one shared instance
 * with the "pagec" key prefix and PageComponentKey as key class. Its single view category creates
 * one Operation from the singleton, which must be declared first so the Operation does not receive
 * null, and a static map registers it under "view.view" for findOperationByName. Fields come from
 * a class loaded by name on each call.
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
 * PageComponent object type.
 * 
 */
public class PageComponentType extends ItemType implements Serializable {

    /**
     * Construct a new PageComponentType.
     */
    private PageComponentType() {
        // Gives the type string "Page.PageComponent", from which findObjectType derives the class
        // name PageComponentType.
        super("Page", "PageComponent");
    }

    protected PageComponentType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    /**
     * Return the singleton instance of this type.
     */
    public static ObjectType getType() {
        return smType;
    }

    public String getPrefix() {
        // Matches PageComponentKey's test key "pagec0000"; testKey produces ids such as
        // "pagec54321".
        return "pagec";
    }

    public Class getKeyClass() {
        return PageComponentKey.class;
    }

    /**
     * Singleton instance.
     */
    private static ObjectType smType = new PageComponentType();

    // View Operations.
    public static final ViewCategory CATEGORY_VIEW = new ViewCategory();

    public static final class ViewCategory extends OperationCategory {
        public final String getName() {
            return "view";
        }

        public final ObjectType getObjectType() {
            return smType;
        }

        public final Operation VIEW = new Operation(smType, "view", "view", "View Page Component",
                "View a page component.");

        public final Operation[] getOperationArray() {
            // A fresh one-element array on each call.
            return new Operation[] { VIEW };
        }
    }

    /**
     * Mapping of qualifiedOperationName to Operation.
     */
    private static HashMap mOperationMap = new HashMap();

    static {
        // The only entry, so any other name, such as plain "view", raises
        // NoSuchOperationException.
        mOperationMap.put("view.view", CATEGORY_VIEW.VIEW);
    }

    public Operation findOperationByName(String operationName) throws NoSuchOperationException {
        final Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }
        return operation;
    }

    public AbstractFields getFields() {
        try {
            // A missing class gives null; instantiation or access failures become
            // SfSystemException.
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.page.PageComponentFields")
                    .newInstance();
        } catch (InstantiationException ex) {
            throw new SfSystemException(ex);
        } catch (IllegalAccessException ex) {
            throw new SfSystemException(ex);
        } catch (ClassNotFoundException ex) {
            return null;
        }
    }
}
