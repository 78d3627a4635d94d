/*
 * Produces paths for wiki page versions. storedFileId, versionCreatedBy and wikiPage return new
 * StoredFileFields, UserFields and WikiPageFields builders rooted at the appended path; the
 * remaining getters are plain column paths.
 */
package com.jalvinex.sf.server.fields.wiki;

import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.sfmain.StoredFileFields;
import com.jalvinex.sf.server.fields.sfmain.UserFields;

/**
 * Paths rooted at "Wiki.WikiPageVersion"; nested builders extend this prefix.
 */
public class WikiPageVersionFields extends AbstractFields {
    public WikiPageVersionFields(String pathPrefix) {
        super(pathPrefix);
    }

    public WikiPageVersionFields() {
        super("Wiki.WikiPageVersion");
    }

    public String id() {
        return append("id");
    }

    public StoredFileFields storedFileId() {
        return new StoredFileFields(append("storedFileId"));
    }

    public String versionComment() {
        return append("versionComment");
    }

    public UserFields versionCreatedBy() {
        return new UserFields(append("versionCreatedBy"));
    }

    public String versionNumber() {
        return append("versionNumber");
    }

    /**
     * Together with WikiPageFields.latestVersion, the two builders can nest each other without
     * end, as in page, latestVersion, wikiPage, latestVersion. Each call makes only one new
     * builder, so a path grows only as far as the caller chains.
     */
    public WikiPageFields wikiPage() {
        return new WikiPageFields(append("wikiPage"));
    }
}
