package com.jalvinex.sf.common.filter;

import java.io.Serializable;

/**
 * A field that holds several values per row (a multi-select or user field of an artifact) and
 * can be filtered by them ({@link ArtifactMultiselectFilter}).
 */
public interface MultiselectFilterable extends Serializable {

    /**
     * @return the name of the filtered field, as the list query knows it (its column alias)
     */
    String getFieldName();
}
