package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Monitoring template link object type.
 *
 */
public class MonitoringTemplateLinkType extends ObjectType implements Serializable {

    
    /**
     * Singleton instance of ObjectType.
     */
    private static ObjectType smType;
    
    /**
     * Static constructor for MonitoringTemplateLinkType.
     */
    static {
        // The singleton is built once, at class load, and shared by every getType() caller.
        smType = new MonitoringTemplateLinkType();
    }

    /**
     * Construct the MonitoringTemplateLinkType.
     */
    private MonitoringTemplateLinkType() {
        // Registers under application "SfMain" with the object type name "MonitoringTemplateLink".
        super("SfMain", "MonitoringTemplateLink");
    }
    
    /**
      * Construct the MonitoringTemplateLinkType with an application name and an object type name.
      */
    protected MonitoringTemplateLinkType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    /**
     * Get the instance of the MonitoringTemplateLinkType singleton.
     *
     * @return the MonitoringTemplateLinkType instance
     */
    public static ObjectType getType() {
        return smType;
    }

    /** {@inheritDoc} */
    public String getPrefix() {
        // Key ids of this type must start with this prefix; ObjectKey's constructor enforces it.
        return "mntl";
    }

    /** {@inheritDoc} */
    public Class getKeyClass() {
        return MonitoringTemplateLinkKey.class;
    }

    
    /**
     * Map from operation name (String) to singleton Operation instance.
     */
    private static HashMap mOperationMap = new HashMap();

    /** {@inheritDoc} */
    public Operation findOperationByName(String operationName) throws NoSuchOperationException {
        // This class puts nothing into mOperationMap, so every name ends in
        // NoSuchOperationException.
        Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }
        return operation;
    }

    /** {@inheritDoc} */
    public AbstractFields getFields() {
        try {
            // A missing fields class gives null; instantiation or access failures become
            // SfSystemException.
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.sfmain.MonitoringTemplateLinkFields").newInstance();
        } catch (InstantiationException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }


}
