/*
 * Key for Repository objects, extending FolderKey and binding ids to RepositoryType; the
 * no-argument constructor asks IdGenerator for an id of that type.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.common.util.IdGenerator;

/** ObjectKey for a Repository object.*/
public class RepositoryKey extends FolderKey {

    public RepositoryKey(String id) {
        super(id);
    }

    public RepositoryKey(SfKey key) {
        this(key.getGuid());
    }

    public RepositoryKey() {
        this(IdGenerator.generateId(RepositoryType.getType()));
    }

    /**
     * The fixed id "reps0000" is RepositoryType's prefix "reps" followed by four zeros.
     */
    public static TypeHandler typeHandler() {
        return new RepositoryKey("reps0000");
    }

    @Override
    public ObjectType getObjectType() {
        return RepositoryType.getType();
    }

    @Override
    public Object convertFromString(String guid) {
        return new RepositoryKey(guid);
    }

}
