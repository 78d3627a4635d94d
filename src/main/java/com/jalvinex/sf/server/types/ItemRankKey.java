package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/**
 * This is the key class for the ItemRank object type.
 */
public class ItemRankKey
        extends ObjectKey {
    public ItemRankKey(String id) {
        super(id);
    }

    /**
     * Only the GUID is reused, so a key of any type can be re-wrapped as an ItemRankKey.
     */
    public ItemRankKey(SfKey id) {
        this(id.getGuid());
    }

    public ItemRankKey() {
        this(IdGenerator.generateId(ItemRankType.getType()));
    }


    /**
     * Creates a placeholder ItemRankKey that serves as the type handler for this key type.
     *
     * @return The type handler
     */
    public static TypeHandler typeHandler() {
        // The id only carries the "rank" prefix; convertFromString never reads this instance's own
        // id.
        return new ItemRankKey("rank0000");
    }

    /**
     * @see ObjectKey#getObjectType()
     */
    public ObjectType getObjectType() {
        return ItemRankType.getType();
    }

    /**
     * @see TypeHandler#convertFromString(String)
     */
    public Object convertFromString(String s) {
        return new ItemRankKey(s);
    }
}
