/*
 * Base for folder object types, each naming the object type its folders contain. The static
 * getType returns a single generic "SfMain.Folder" type, a private nested subclass that uses plain
 * FolderKey keys, the "fold" prefix and FolderFields, and reports no contained type. Concrete
 * folder types extend this class with their own application and type names.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;

import java.io.Serializable;

/**
 * Base of the object types of folders. A folder type names the type of the objects that its
 * folders contain.
 */
public abstract class FolderType extends ObjectType implements Serializable
{
    /**
     * The generic folder type "SfMain.Folder", returned by the static getType().
     */
    private static ObjectType smType = new GenericFolderType();

    /**
     * Subclasses give the application and object type names; the generic type uses "SfMain" and
     * "Folder".
     */
    protected FolderType(String applicationName, String objectTypeName)
    {
        super(applicationName, objectTypeName);
    }

    /**
     * @return the generic folder type, which stands for folders of any type
     */
    public static ObjectType getType()
    {
        return smType;
    }

    /**
     * @return the type of the objects that folders of this type contain, or null
     */
    public abstract ObjectType getContainedType();

    /**
     * The type of folders in general; its keys are plain folder keys.
     */
    private static final class GenericFolderType extends FolderType
    {
        static final long serialVersionUID = 1L;

        private GenericFolderType()
        {
            super("SfMain", "Folder");
        }

        public String getPrefix()
        {
            return "fold";
        }

        public Class getKeyClass()
        {
            return FolderKey.class;
        }

        public ObjectType getContainedType()
        {
            // The generic type has no contained type, so callers must handle null here.
            return null;
        }

        public AbstractFields getFields()
        {
            // Unlike types that load fields by name, the generic folder returns a new FolderFields
            // directly on every call.
            return new FolderFields();
        }
    }
}
