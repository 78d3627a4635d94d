/*
 * Describes the LinkedApplication item type as one shared instance built with the strings
 * LinkedApplication and LinkedApplication, giving prefix lapp and key class LinkedApplicationKey.
 * It is the contained type reported by LinkedApplicationAppFolderType. Operations resolve through
 * a static map, and fields come from a class loaded by name.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class LinkedApplicationType extends ItemType implements Serializable {
    /**
     * LinkedApplicationKey's no-argument constructor hands this instance to IdGenerator.generateId
     * to build new ids.
     */
    private static ObjectType smType = new LinkedApplicationType();

    private LinkedApplicationType() {
        super("LinkedApplication", "LinkedApplication");
    }

    protected LinkedApplicationType(String s, String s1) {
        super(s, s1);
    }

    public static ObjectType getType() {
        return smType;
    }

    public String getPrefix() {
        return "lapp";
    }

    public Class getKeyClass() {
        return LinkedApplicationKey.class;
    }

    private static HashMap mOperationMap = new HashMap();

    /**
     * A name with no map entry raises NoSuchOperationException.
     */
    public Operation findOperationByName(String name) throws NoSuchOperationException {
        Operation op = (Operation)mOperationMap.get(name);
        if (op == null) {
            throw new NoSuchOperationException(name, getType());
        } else {
            return op;
        }
    }


    /**
     * @see ObjectType#getFields
     */
    public AbstractFields getFields() {
        // Instantiation problems become SfSystemException, and only a missing class returns null.
        try {
            Class cls = Class.forName("com.jalvinex.sf.server.fields.linkedapplication.LinkedApplicationFields");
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
