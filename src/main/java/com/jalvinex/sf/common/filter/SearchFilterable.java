package com.jalvinex.sf.common.filter;

import java.io.Serializable;

import com.jalvinex.sf.server.types.ObjectType;

/**
 * A field (or a whole object type, when the field name is null) that can be searched by full text
 * ({@link SearchFilter}): the search index finds the matching objects, whose ids are then matched
 * against the primary key column of the list.
 */
public interface SearchFilterable extends Serializable {

    /**
     * @return the name of the filtered field, as the list query knows it (its column alias)
     */
    String getFieldName();

    /**
     * @return the alias of the primary key column that the ids of the search hits are matched against
     */
    String getPrimaryKeyName();

    /**
     * @return the object type to search, or null to search the field in the objects of the list
     */
    ObjectType getObjectType();
}
