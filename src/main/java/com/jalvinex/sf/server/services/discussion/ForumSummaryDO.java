/*
 * Extends the forum data object with three activity counts (topics, posts and participants). The
 * counts are plain ints that start at 0 and take any value the setters receive, with no range
 * check. Equality compares the three counts on top of whatever ForumDO compares. Hashing is left
 * entirely to ForumDO, and toString lists the counts before appending ForumDO's own text.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.services.core.DOUtil;

import java.io.Serializable;

/**
 * Data object representing a discussion forum with its activity counts.
 */
public class ForumSummaryDO extends ForumDO implements Cloneable, Serializable {

    /**
     * Primitive ints, so an unset count reads 0; ForumSummaryRow keeps the same counts as Integer
     * values that stay null until set.
     */
    private int topicCount;
    private int postCount;
    private int participantCount;

    public ForumSummaryDO() {
    }

    /**
     * Getter for topicCount property.
     * @return the number of topics in the forum
     */
    public int getTopicCount() {
        return topicCount;
    }

    /**
     * Setter for topicCount property.
     * @param topicCount See {@link #getTopicCount}
     */
    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    /**
     * Getter for postCount property.
     * @return the number of posts in the forum
     */
    public int getPostCount() {
        return postCount;
    }

    /**
     * Setter for postCount property.
     * @param postCount See {@link #getPostCount}
     */
    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    /**
     * Getter for participantCount property.
     * @return the number of users who posted to the forum
     */
    public int getParticipantCount() {
        return participantCount;
    }

    /**
     * Setter for participantCount property.
     * @param participantCount See {@link #getParticipantCount}
     */
    public void setParticipantCount(int participantCount) {
        this.participantCount = participantCount;
    }

    public Object clone() throws CloneNotSupportedException {
        // The fields are copied by reference through Object.clone.
        return super.clone();
    }

    public boolean equals(Object object) {
        // The classes must match exactly, so a plain ForumDO or a further subclass is never equal
        // to this object, even with the same values.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ForumSummaryDO otherDO = (ForumSummaryDO) object;
        // ForumDO's comparison runs first, and the && chain stops at the first count that differs.
        return super.equals(otherDO)
                && DOUtil.compare(getTopicCount(), otherDO.getTopicCount())
                && DOUtil.compare(getPostCount(), otherDO.getPostCount())
                && DOUtil.compare(getParticipantCount(), otherDO.getParticipantCount());
    }

    /**
     * Only the ForumDO part is hashed, so summaries that differ only in their counts hash alike.
     */
    public int hashCode() {
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[ForumSummaryDO ");
        buffer.append("topicCount = " + topicCount + ", ");
        buffer.append("postCount = " + postCount + ", ");
        buffer.append("participantCount = " + participantCount + ", ");
        // The ForumDO text comes after the trailing ", " of the last count, e.g. "[ForumSummaryDO
        // topicCount = 3, postCount = 12, participantCount = 4, " followed by ForumDO's text and
        // "]".
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
