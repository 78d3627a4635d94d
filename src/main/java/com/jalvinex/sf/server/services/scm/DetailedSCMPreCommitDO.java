/*
 * Carries one pending commit between the code that announces it and the listeners that judge it.
 * The sender fills in the message, user, project, repository id and path, and listeners read
 * these. The event hands the same object to every listener by reference, so the sender sees each
 * listener's writes afterwards, and the last write to a field wins.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.DOUtil;
import java.io.Serializable;

/**
 * A commit that is about to be made, sent to the listeners of the DetailedSCMPreCommitEvent; a
 * listener that rejects it sets validCommit to false and may give a message. A commit is valid
 * until a listener rejects it.
 */
public class DetailedSCMPreCommitDO implements Cloneable, Serializable {

    static final long serialVersionUID = 1L;

    private String commitMessage;
    private String userName;
    private String projectId;
    private String repositoryId;
    private String repositoryPath;
    /**
     * Starts true, so a commit that no listener touches counts as valid. A later listener can set
     * it back to true, since the setter accepts either value.
     */
    private boolean validCommit = true;
    private String commitValidityMessage;

    public DetailedSCMPreCommitDO() {
    }

    public String getCommitMessage() {
        return commitMessage;
    }

    public void setCommitMessage(String commitMessage) {
        this.commitMessage = commitMessage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getRepositoryId() {
        return repositoryId;
    }

    public void setRepositoryId(String repositoryId) {
        this.repositoryId = repositoryId;
    }

    public String getRepositoryPath() {
        return repositoryPath;
    }

    public void setRepositoryPath(String repositoryPath) {
        this.repositoryPath = repositoryPath;
    }

    public boolean getValidCommit() {
        return validCommit;
    }

    public void setValidCommit(boolean validCommit) {
        this.validCommit = validCommit;
    }

    public String getCommitValidityMessage() {
        return commitValidityMessage;
    }

    public void setCommitValidityMessage(String commitValidityMessage) {
        this.commitValidityMessage = commitValidityMessage;
    }


    /**
     * Object.clone makes a shallow copy: the strings are shared and validCommit is copied. The
     * exception cannot occur because the class implements Cloneable.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * After an exact class check, compares all seven fields, with validCommit compared by ==
     * because it is a primitive.
     */
    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DetailedSCMPreCommitDO otherDO = (DetailedSCMPreCommitDO) object;
        return true
                && DOUtil.compare(getCommitMessage(), otherDO.getCommitMessage())
                && DOUtil.compare(getUserName(), otherDO.getUserName())
                && DOUtil.compare(getProjectId(), otherDO.getProjectId())
                && DOUtil.compare(getRepositoryId(), otherDO.getRepositoryId())
                && DOUtil.compare(getRepositoryPath(), otherDO.getRepositoryPath())
                && getValidCommit() == otherDO.getValidCommit()
                && DOUtil.compare(getCommitValidityMessage(), otherDO.getCommitValidityMessage());
    }

    public int hashCode() {
        // Hashes only commitMessage, so objects with the same message but a different verdict or
        // repository collide. Changing the message while the object sits in a hash-based
        // collection changes its hash.
        return (commitMessage == null ? 0 : commitMessage.hashCode());
    }

    public String toString() {
        // Lists every field in declaration order, and an unset field prints as null.
        StringBuffer buffer = new StringBuffer("[DetailedSCMPreCommitDO ");
        buffer.append("commitMessage = ").append(commitMessage).append(", ");
        buffer.append("userName = ").append(userName).append(", ");
        buffer.append("projectId = ").append(projectId).append(", ");
        buffer.append("repositoryId = ").append(repositoryId).append(", ");
        buffer.append("repositoryPath = ").append(repositoryPath).append(", ");
        buffer.append("validCommit = ").append(validCommit).append(", ");
        buffer.append("commitValidityMessage = ").append(commitValidityMessage).append(", ");
        buffer.append("]");
        return buffer.toString();
    }
}
