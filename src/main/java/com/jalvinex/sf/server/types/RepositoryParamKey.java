/*
 * Key for RepositoryParam objects, binding an id string to RepositoryParamType whether the id is
 * given, copied from another key or newly made.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

/** ObjectKey for a RepositoryParam object.*/
public class RepositoryParamKey extends ObjectKey {

    public RepositoryParamKey(String id) {
        super(id);
    }

    public RepositoryParamKey(SfKey key) {
        this(key.getGuid());
    }

    /**
     * Unlike the other keys in this package shown here, a new id comes from GuidGenerator, using
     * the "repp" prefix read from RepositoryParamType.
     */
    public RepositoryParamKey() {
        this(GuidGenerator.newGuid(RepositoryParamType.getType().getPrefix()));
    }

    public static TypeHandler typeHandler() {
        // The fixed id "repp0000" is the type's prefix followed by four zeros.
        return new RepositoryParamKey("repp0000");
    }

    @Override
    public ObjectType getObjectType() {
        return RepositoryParamType.getType();
    }

    @Override
    public Object convertFromString(String guid) {
        return new RepositoryParamKey(guid);
    }

}
