/*
 * Builds commitMessage and id paths of a commit, while extensionItem returns an ItemFields builder
 * whose prefix is this commit's extensionItem path, so item paths reached through it stay tied to
 * the commit.
 */
package com.jalvinex.sf.server.fields.scm;

import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;

/**
 * Paths rooted at "Scm.Commit"; nested builders extend this prefix.
 */
public class CommitFields extends AbstractFields {
    public CommitFields(String pathPrefix) {
        super(pathPrefix);
    }

    public CommitFields() {
        super("Scm.Commit");
    }

    public String commitMessage() {
        return append("commitMessage");
    }

    public ItemFields extensionItem() {
        return new ItemFields(append("extensionItem"));
    }

    public String id() {
        return append("id");
    }
}
