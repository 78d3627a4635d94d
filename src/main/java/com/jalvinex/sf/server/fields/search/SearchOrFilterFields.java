/*
 * Builds id, name, type and folderId paths of a search or filter; userId returns a UserFields
 * builder under this object's path, whereas folderId is a plain string and cannot be followed into
 * folder paths. SearchOrFilterFieldFields.searchOrFilterId builds this class under a field's path.
 */
package com.jalvinex.sf.server.fields.search;

import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.sfmain.UserFields;

/**
 * Paths rooted at "Search.SearchOrFilter"; nested builders extend this prefix.
 */
public class SearchOrFilterFields extends AbstractFields {
    public SearchOrFilterFields(String pathPrefix) {
        super(pathPrefix);
    }

    public SearchOrFilterFields() {
        super("Search.SearchOrFilter");
    }

    public String folderId() {
        return append("folderId");
    }

    public String id() {
        return append("id");
    }

    public String name() {
        return append("name");
    }

    public String type() {
        return append("type");
    }

    public UserFields userId() {
        return new UserFields(append("userId"));
    }
}
