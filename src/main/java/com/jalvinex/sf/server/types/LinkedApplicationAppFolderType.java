/*
 * Describes the LinkedApplicationAppFolder folder type as one shared instance built with the
 * strings LinkedApplication and LinkedApplicationAppFolder. It has prefix lappApp, key class
 * LinkedApplicationAppFolderKey, and LinkedApplicationType as the type it contains. Operation
 * names resolve through a static map, and the fields object comes from a class loaded by name.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class LinkedApplicationAppFolderType extends FolderType implements Serializable {
    private static ObjectType smType = new LinkedApplicationAppFolderType();

    private LinkedApplicationAppFolderType() {
        super("LinkedApplication", "LinkedApplicationAppFolder");
    }

    protected LinkedApplicationAppFolderType(String s, String s1) {
        super(s, s1);
    }

    public static ObjectType getType() {
        return smType;
    }

    /**
     * The placeholder key lappApp0000 from LinkedApplicationAppFolderKey.typeHandler starts with
     * this prefix.
     */
    public String getPrefix() {
        return "lappApp";
    }

    public Class getKeyClass() {
        return LinkedApplicationAppFolderKey.class;
    }

    private static HashMap mOperationMap = new HashMap();

    public Operation findOperationByName(String name) throws NoSuchOperationException {
        Operation op = (Operation)mOperationMap.get(name);
        if (op == null) {
            throw new NoSuchOperationException(name, getType());
        } else {
            return op;
        }
    }

    /**
     * Returns the LinkedApplicationType singleton, so the folder and its contents share that
     * single type object.
     */
    public ObjectType getContainedType() {
        return LinkedApplicationType.getType();
    }

    /**
     * @see ObjectType#getFields
     */
    public AbstractFields getFields() {
        // Each call loads and instantiates the class anew, and a missing class gives null.
        try {
            Class cls = Class.forName("com.jalvinex.sf.server.fields.linkedapplication.LinkedApplicationAppFolderFields");
            return (AbstractFields) cls.newInstance();
        } catch (InstantiationException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (ClassNotFoundException e) {
            //There simply isn't a fields class
            return null;
        }

    }


}
