/*
 * Base for object types of items, the objects held in a folder under an item path. The static
 * getType returns a single generic "SfMain.Item" type, built from a private nested subclass with
 * plain ItemKey keys, the "item" prefix and ItemFields. Concrete item types extend this class with
 * their own application and type names.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;

import java.io.Serializable;

/**
 * Base of the object types of items: the objects that live in a folder and have an item path.
 */
public abstract class ItemType extends ObjectType implements Serializable
{
    /**
     * The generic item type "SfMain.Item", returned by the static getType().
     */
    private static ObjectType smType = new GenericItemType();

    /**
     * Subclasses supply their own application and type names; the generic instance uses "SfMain"
     * and "Item".
     */
    protected ItemType(String applicationName, String objectTypeName)
    {
        super(applicationName, objectTypeName);
    }

    /**
     * @return the generic item type, which stands for items of any type
     */
    public static ObjectType getType()
    {
        return smType;
    }

    /**
     * The type of items in general; its keys are plain item keys.
     */
    private static final class GenericItemType extends ItemType
    {
        static final long serialVersionUID = 1L;

        private GenericItemType()
        {
            super("SfMain", "Item");
        }

        public String getPrefix()
        {
            return "item";
        }

        public Class getKeyClass()
        {
            return ItemKey.class;
        }

        public AbstractFields getFields()
        {
            // A new ItemFields object is returned on every call, so callers do not share field
            // state.
            return new ItemFields();
        }
    }
}
