package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.types.CommitKey;

import javax.ejb.CreateException;

/**
 * Implements the Commit bean. This class is abstract; it is the
 * superclass for CommitCMP.
 */
public abstract class CommitBean extends SfEntityBean {
    /**
     * The logger for Commit. Use this object to log messages.
     */
    private static final Logger smLogger = Logger.getLogger(CommitBean.class);

    /**
     * Method to create a commit. Required by EJB.
     */
    public String ejbCreate(CommitKey commitKey, Folder folder, String name, String commitMessage)
            throws CreateException {
        // The guard avoids building the log string when debug logging is off.
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ejbCreate(" + name + "...)");
        }
        // Only the id and the message are stored on the commit row. Folder and title go to the
        // item extension in ejbPostCreate.
        setId(commitKey.getGuid());
        setCommitMessage(commitMessage);
        return null;
    }

    /**
     * Method invoked after create. Used to create extension item.
     */
    public void ejbPostCreate(CommitKey commitKey, Folder folder, String title, String commitMessage) {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ejbPostCreate(" + getId() + ": " + title + "...)");
        }
        // The item extension is created only after the commit entity exists. It uses the same
        // CommitKey and records the folder and title.
        CoreService coreService = ServiceUtil.getCoreService();
        coreService.createItemExtension(commitKey, folder, title);
    }

    public abstract String getId();

    public abstract void setId(String id);

    public CommitKey key() {
        return new CommitKey(getId());
    }

    public abstract String getCommitMessage();

    public abstract void setCommitMessage(String commitMessage);

}
