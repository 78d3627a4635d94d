/*
 * Describes the ItemRank object type through one eagerly built shared instance, constructed with
 * the strings SfMain and ItemRank. It supplies the key prefix rank, the key class ItemRankKey, an
 * operation lookup backed by a static map, and a fields object loaded by class name.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class ItemRankType extends ObjectType implements Serializable {
    /**
     * ItemRankKey's no-argument constructor passes this instance to IdGenerator.generateId when a
     * new id is needed.
     */
    private static ObjectType smType = new ItemRankType();

    private ItemRankType() {
        super("SfMain", "ItemRank");
    }

    protected ItemRankType(String s, String s1) {
        super(s, s1);
    }

    public static ObjectType getType() {
        return smType;
    }

    public String getPrefix() {
        return "rank";
    }

    public Class getKeyClass() {
        return ItemRankKey.class;
    }

    private static HashMap mOperationMap = new HashMap();

    /**
     * Any name absent from the map, or mapped to null, fails with NoSuchOperationException naming
     * this type.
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
        try {
            // The class is loaded reflectively on each call, so every call returns a fresh fields
            // instance.
            Class cls = Class.forName("com.jalvinex.sf.server.fields.sfmain.ItemRankFields");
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
