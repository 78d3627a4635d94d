package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * This is the key class for the MessagingTemplate object type.
 */
public class MessagingTemplateKey
        extends ObjectKey {
    public MessagingTemplateKey(String id) {
        super(id);
    }

    /**
     * Keeps only the GUID of the given key; its type is not checked.
     */
    public MessagingTemplateKey(SfKey id) {
        this(id.getGuid());
    }

    public MessagingTemplateKey() {
        // New ids are generated for this type, whose prefix "msgt" the placeholder below also
        // uses.
        this(IdGenerator.generateId(MessagingTemplateType.getType()));
    }


    /**
     * Creates a placeholder MessagingTemplateKey that serves as the type handler for this key type.
     *
     * @return The type handler
     */
    public static TypeHandler typeHandler() {
        return new MessagingTemplateKey("msgt0000");
    }

    /**
     * @see ObjectKey#getObjectType()
     */
    public ObjectType getObjectType() {
        return MessagingTemplateType.getType();
    }

    /**
     * @see TypeHandler#convertFromString(String)
     */
    public Object convertFromString(String s) {
        // Builds a fresh key from the argument; this placeholder's id is not read.
        return new MessagingTemplateKey(s);
    }
}
