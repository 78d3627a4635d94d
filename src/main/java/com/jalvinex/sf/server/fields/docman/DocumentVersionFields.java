/*
 * Builds property path strings for a document version, rooted at "DocMan.DocumentVersion" or at a
 * supplied prefix. Scalar accessors return append's String; document, storedFileId and
 * versionCreatedBy wrap the appended name in another fields class, so a path can continue into the
 * document, the stored file or the creating user.
 */
package com.jalvinex.sf.server.fields.docman;

import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.sfmain.StoredFileFields;
import com.jalvinex.sf.server.fields.sfmain.UserFields;

public class DocumentVersionFields extends AbstractFields {
    public DocumentVersionFields(String pathPrefix) {
        super(pathPrefix);
    }

    public DocumentVersionFields() {
        super("DocMan.DocumentVersion");
    }

    public String id() {
        return append("id");
    }

    public String versionComment() {
        return append("versionComment");
    }

    public String versionNumber() {
        return append("versionNumber");
    }

    public String dateVersionCreated() {
        return append("dateVersionCreated");
    }

    public String status() {
        return append("status");
    }

    public DocumentFields document() {
        return new DocumentFields(append("document"));
    }

    public StoredFileFields storedFileId() {
        return new StoredFileFields(append("storedFileId"));
    }

    /**
     * Unlike storedFileId, this returns a plain String and cannot be extended further.
     */
    public String storedFileUrl() {
        return append("storedFileUrl");
    }

    public UserFields versionCreatedBy() {
        return new UserFields(append("versionCreatedBy"));
    }
}
