/*
 * Describes the PageComponentSetting type of the "Page" application as one shared instance whose
 * keys use the "pgcs" prefix and are not user friendly, with its fields class loaded by name. It
 * extends ObjectType directly and defines no operation categories.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * PageComponentSetting object type.
 * 
 */
public class PageComponentSettingType extends ObjectType implements Serializable {

    /**
     * Construct a new PageComponentSettingType.
     */
    private PageComponentSettingType() {
        super("Page", "PageComponentSetting");
    }

    protected PageComponentSettingType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    /**
     * Return the singleton instance of this type.
     */
    public static ObjectType getType() {
        return smType;
    }

    public String getPrefix() {
        // PageComponentSettingKey's no-argument constructor passes this prefix to
        // GuidGenerator.newGuid, and testKey yields ids such as "pgcs54321".
        return "pgcs";
    }

    public Class getKeyClass() {
        return PageComponentSettingKey.class;
    }

    /**
     * Singleton instance.
     */
    private static ObjectType smType = new PageComponentSettingType();

    public boolean isKeyUserFriendly() {
        // Overrides the base default of true.
        return false;
    }

    /**
     * Mapping of qualifiedOperationName to Operation.
     */
    private static HashMap mOperationMap = new HashMap();

    /**
     * The map is private and this class adds nothing to it, so every name looked up here ends in
     * NoSuchOperationException.
     */
    public Operation findOperationByName(String operationName) throws NoSuchOperationException {
        final Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }
        return operation;
    }

    public AbstractFields getFields() {
        try {
            // Returns null if the class is missing and wraps instantiation or access failures in
            // SfSystemException.
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.page.PageComponentSettingFields")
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
