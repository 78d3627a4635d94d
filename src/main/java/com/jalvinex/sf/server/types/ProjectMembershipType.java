package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Object type for project memberships in the SfMain application. Its keys are ProjectMembershipKey
 * instances with the prefix "pjmb".
 */
public class ProjectMembershipType extends ObjectType implements Serializable {
    /**
     * This is the only instance, created when the class loads. getType always returns it.
     */
    private static ObjectType smType = new ProjectMembershipType();

    @SuppressWarnings("unused")
	private ProjectMembershipType() {
        super("SfMain", "ProjectMembership");
    }

    protected ProjectMembershipType(String applicationName, String objectTypeName) {
        super(applicationName, objectTypeName);
    }

    /**
     * Get the ObjectType singleton for this ObjectType object
     *
     * @return the ObjectType singleton for this ObjectType object
     */
    public static ObjectType getType() {
        return smType;
    }

    /**
     * Get the prefix for this ObjectType
     *
     * @return The prefix for the ObjectKey for this Type
     */
    public String getPrefix() {
        return "pjmb";
    }

    /**
     * Get the class for the ObjectKey for this Type
     *
     * @return Class object
     */
    public Class getKeyClass() {
        return ProjectMembershipKey.class;
    }


    /**
     * Nothing is put into this map in this class, so findOperationByName throws
     * NoSuchOperationException for every name.
     */
    private static HashMap mOperationMap = new HashMap();

    public Operation findOperationByName(String operationName) throws NoSuchOperationException {
        Operation operation = (Operation) mOperationMap.get(operationName);
        if (operation == null) {
            throw new NoSuchOperationException(operationName, getType());
        }
        return operation;
    }

    /**
     * Get the fields object for this ObjectType
     *
     * @return AbstractFields object for this ObjectType
     */
    public AbstractFields getFields() {
        try {
            // Loads the fields class by name and returns a new instance on each call. Returns null
            // if the class is missing, and wraps instantiation or access failures in
            // SfSystemException.
            return (AbstractFields) Class.forName("com.jalvinex.sf.server.fields.sfmain.ProjectMembershipFields").newInstance();
        } catch (InstantiationException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

}
