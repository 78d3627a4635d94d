/*
 * Describes the MessagingTemplate object type as one shared instance built with the strings SfMain
 * and MessagingTemplate, supplying prefix msgt and key class MessagingTemplateKey. Operation
 * lookups read a static map shared by all instances, and fields are produced by loading a class by
 * name on each request.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.application.NoSuchOperationException;

import java.io.Serializable;
import java.util.HashMap;

public class MessagingTemplateType extends ObjectType implements Serializable {
    /**
     * MessagingTemplateKey's no-argument constructor passes this instance to
     * IdGenerator.generateId, and the placeholder msgt0000 starts with the prefix.
     */
    private static ObjectType smType = new MessagingTemplateType();

    private MessagingTemplateType() {
        super("SfMain", "MessagingTemplate");
    }

    protected MessagingTemplateType(String s, String s1) {
        super(s, s1);
    }

    public static ObjectType getType() {
        return smType;
    }

    public String getPrefix() {
        return "msgt";
    }

    public Class getKeyClass() {
        return MessagingTemplateKey.class;
    }

    private static HashMap mOperationMap = new HashMap();

    /**
     * Names missing from the map raise NoSuchOperationException carrying this type.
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
        // A missing fields class returns null rather than failing.
        try {
            Class cls = Class.forName("com.jalvinex.sf.server.fields.sfmain.MessagingTemplateFields");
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
