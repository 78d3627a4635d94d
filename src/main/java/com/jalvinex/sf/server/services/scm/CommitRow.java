/*
 * Holds the commit message column of a commit list row on top of the columns ItemRow already
 * holds. Column reads go through getColumnDataById, which answers the commit message id itself and
 * passes every other id to ItemRow. Equality and printing likewise add the message to what ItemRow
 * does.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.ItemRow;
import java.io.Serializable;

/**
 * One row of a {@link CommitList}: commits to repositories. Every column is unset until set.
 */
public class CommitRow extends ItemRow implements Cloneable, Serializable {

    private String commitMessage;

    public CommitRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getCommitMessage() {
        return commitMessage;
    }

    public void setCommitMessage(String commitMessage) {
        this.commitMessage = commitMessage;
    }

    /**
     * Must cover the same ids that CommitList.addRow sets.
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == CommitListAlias.i_COMMIT_MESSAGE) {
            return getCommitMessage();
        }
        // Every other id, including one this row does not know, is left to ItemRow to answer or
        // reject.
        return super.getColumnDataById(columnId);
    }

    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CommitRow otherDO = (CommitRow) object;
        // Because of the exact class check above, a subclass instance is never equal to a
        // CommitRow, even when it holds the same values.
        return super.equals(otherDO)
                && DOUtil.compare(getCommitMessage(), otherDO.getCommitMessage());
    }

    public int hashCode() {
        // Only ItemRow's state feeds the hash, so two rows that differ only in commit message get
        // the same hash code.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[CommitRow ");
        buffer.append("commitMessage = ").append(commitMessage).append(", ");
        buffer.append(super.toString()).append("]");
        return buffer.toString();
    }
}
