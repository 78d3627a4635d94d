/*
 * Describes the LinkPluggableComponentFolder folder type as one shared instance built with the
 * strings Pluggable and LinkPluggableComponentFolder. It reports prefix prpl, key class
 * LinkPluggableComponentFolderKey and no contained type. Operations resolve through a static map,
 * and fields come from a class loaded by name, which may be absent.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class LinkPluggableComponentFolderType extends FolderType implements Serializable {
    /**
     * LinkPluggableComponentFolderKey's no-argument constructor gives this instance to
     * IdGenerator.generateId, and its placeholder key prpl0000 begins with the prefix below.
     */
    private static ObjectType smType = new LinkPluggableComponentFolderType();

    private LinkPluggableComponentFolderType() {
        super("Pluggable", "LinkPluggableComponentFolder");
    }

    protected LinkPluggableComponentFolderType(String s, String s1) {
        super(s, s1);
    }

    public static ObjectType getType() {
        return smType;
    }

    public String getPrefix() {
        return "prpl";
    }

    public Class getKeyClass() {
        return LinkPluggableComponentFolderKey.class;
    }

    private static HashMap mOperationMap = new HashMap();

    /**
     * Throws NoSuchOperationException when the name has no entry in the map.
     */
    public Operation findOperationByName(String name) throws NoSuchOperationException {
        Operation op = (Operation)mOperationMap.get(name);
        if (op == null) {
            throw new NoSuchOperationException(name, getType());
        } else {
            return op;
        }
    }

    public ObjectType getContainedType() {
        return null;
    }

    /**
     * @see ObjectType#getFields
     */
    public AbstractFields getFields() {
        // A missing fields class yields null, while an existing class that cannot be instantiated
        // raises SfSystemException.
        try {
            Class cls = Class.forName("com.jalvinex.sf.server.fields.pluggable.LinkPluggableComponentFolderFields");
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
