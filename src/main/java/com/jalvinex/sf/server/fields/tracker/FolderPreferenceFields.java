/*
 * Produces column paths for folder preference rows. folderId and userId return FolderFields and
 * UserFields builders rooted at the appended path, so a caller reaches the folder's or user's
 * columns through them. The other getters, including id, return plain column paths.
 */
package com.jalvinex.sf.server.fields.tracker;

import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.UserFields;

/**
 * Paths rooted at "Tracker.FolderPreference"; nested builders extend this prefix.
 */
public class FolderPreferenceFields extends AbstractFields {
    public FolderPreferenceFields(String pathPrefix) {
        super(pathPrefix);
    }

    public FolderPreferenceFields() {
        super("Tracker.FolderPreference");
    }

    public String defaultPreference() {
        return append("defaultPreference");
    }

    public FolderFields folderId() {
        return new FolderFields(append("folderId"));
    }

    public String id() {
        return append("id");
    }

    public String name() {
        return append("name");
    }

    /**
     * sortColumns, sortOrders and visibleColumns each name a single column path; nothing here
     * splits their values or pairs them with one another.
     */
    public String sortColumns() {
        return append("sortColumns");
    }

    public String sortOrders() {
        return append("sortOrders");
    }

    public UserFields userId() {
        return new UserFields(append("userId"));
    }

    public String visibleColumns() {
        return append("visibleColumns");
    }
}
