/*
 * Plain serializable holder that an integrated application fills to accept or reject a commit; the
 * commit counts as invalid and the message is null until they are set.
 */
package com.jalvinex.sf.server.common.pluggable;

import java.io.Serializable;

/**
 * An integrated application's verdict on an SCM commit: whether the commit may go ahead, and its
 * message.
 */
public class IntegratedAppPreCommitResponse implements Serializable {
    private boolean mValidCommit;
    private String mMessage;

    public boolean isValidCommit() {
        return mValidCommit;
    }

    public void setValidCommit(boolean validCommit) {
        mValidCommit = validCommit;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
}
