/*
 * Builds property path strings for an item rank, rooted at "SfMain.ItemRank" or at a supplied
 * prefix; apart from id and rank, each accessor wraps the appended name in ProjectFields,
 * ItemFields or FolderFields for further chaining.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

public class ItemRankFields extends AbstractFields {
    public ItemRankFields(String pathPrefix) {
        super(pathPrefix);
    }

    public ItemRankFields() {
        super("SfMain.ItemRank");
    }

    public String id() {
        return append("id");
    }

    public String rank() {
        return append("rank");
    }

    public ProjectFields project() {
        return new ProjectFields(append("project"));
    }

    public ItemFields item() {
        return new ItemFields(append("item"));
    }

    public FolderFields planningFolder() {
        return new FolderFields(append("planningFolder"));
    }

    /**
     * Shares the FolderFields type with planningFolder; only the appended name tells the two paths
     * apart.
     */
    public FolderFields assignedPlanningFolder() {
        return new FolderFields(append("assignedPlanningFolder"));
    }
}
