/*
 * Builds commit notification events and publishes them at once through the inherited notifyEvent.
 * Public notifyCreate, notifyUpdate and notifyDelete each pass through the nine-argument
 * notifyCommitEvent, which builds the event and fires it. Create takes the repository key,
 * associations, diff, message and hideDetails flag from the caller. Update and delete find the
 * repository key from the original commit's path and leave the other payload fields null.
 * Receivers read the payload through the getters.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.RepositoryKey;

import java.util.List;

/**
 * This class is sent as a notification event through the event service when a commit is
 * created, updated, or deleted. Besides the commit itself it carries the repository, the
 * associated objects, the unified diff and the commit message.
 *
 */
public class CommitEvent extends ObjectEvent {
    //~ Instance variables -----------------------------------------------------------------

    private static final long serialVersionUID = -8820359501269543408L;
    public static final String COMMIT_CATEGORY = "object.Commit";
    /**
     * Holds "object.Commit.hide_monitoring_details", which is chosen instead of COMMIT_CATEGORY
     * when hideDetails is true.
     */
    public static final String HIDE_DETAILS_CATEGORY = COMMIT_CATEGORY+".hide_monitoring_details";

    private RepositoryKey mRepositoryKey;
    private List<ObjectKey> mAssociations;
    private List<String> mCTFAndIAFAssociations;
    private String mUnifiedDiff;
    private String mCommitMessage;

    //~ Constructors -----------------------------------------------------------------------

    /**
     *
     * @param commitOperation create, update, or delete
     * @param originalDO The unchanged commit
     * @param updateDO The changed commit
     * @param repositoryKey The repository on which the change is made
     * @param associations A List of ObjectKey instances for associated objects such as
     * documents and incidents.
     */
    private CommitEvent(String commitOperation, CommitDO originalDO, CommitDO updateDO, RepositoryKey repositoryKey,
            List<ObjectKey> associations, List<String> ctfAndIAFAssociations, String unifiedDiff, boolean hideDetails, String commitMessage)
    {
        // The category comes from a static helper because super() must run first; hideDetails is
        // not stored and shows only in the chosen category.
        super(getEventCategory(hideDetails), commitOperation, originalDO, updateDO);
        this.mRepositoryKey = repositoryKey;
        this.mAssociations = associations;
        this.mCTFAndIAFAssociations = ctfAndIAFAssociations;
        this.mUnifiedDiff = unifiedDiff;
        this.mCommitMessage = commitMessage;
    }

    //~ Methods ----------------------------------------------------------------------------

    private static void notifyCommitEvent(String commitOperation, CommitDO originalDO, CommitDO updateDO)
    {
        // Stays null when the commit has no path or the path has no folder part, and the event is
        // still sent with a null repository key.
        RepositoryKey repositoryKey = null;
        ItemPath commitPath = originalDO.getPath();
        if (commitPath != null) {
            FolderPath repositoryPath = commitPath.getFolderPath();
            if (repositoryPath != null) {
                CoreService coreService = ServiceUtil.getCoreService();
                // The folder of the commit's path is taken as the repository, and the core
                // service's folder key for it is cast to RepositoryKey.
                repositoryKey = (RepositoryKey)coreService.getFolderKey(repositoryPath);
            }
        }
        // Update and delete events carry no associations, diff or message and always use the plain
        // commit category.
        notifyCommitEvent(commitOperation, originalDO, updateDO, repositoryKey, null, null, null, false, null);
    }

    private static void notifyCommitEvent(String commitOperation, CommitDO originalDO, CommitDO updateDO, RepositoryKey repositoryKey,
                                          List<ObjectKey> associations, List<String> ctfAndIAFAssociations, String unifiedDiff, boolean hideDetails, String commitMessage)
    {
        // The constructor is private, so every event is created here and sent straight away.
        CommitEvent commitEvent = new CommitEvent(commitOperation, originalDO, updateDO, repositoryKey, associations, ctfAndIAFAssociations, unifiedDiff, hideDetails, commitMessage);
        commitEvent.notifyEvent();
    }

    public static void notifyCreate(CommitDO commitDO, RepositoryKey repositoryKey, List<ObjectKey> associations, List<String> ctfAndIAFAssociations, String unifiedDiff,
                                    boolean hideDetails, String commitMessage) {
        // The same object is passed as both original and updated commit, because a create has no
        // earlier state.
        notifyCommitEvent("create", commitDO, commitDO, repositoryKey, associations,
                          ctfAndIAFAssociations, unifiedDiff, hideDetails, commitMessage);
    }

    public static void notifyDelete(CommitDO commitDO) {
        // The deleted commit also serves as both versions, and its path supplies the repository
        // key.
        notifyCommitEvent("delete", commitDO, commitDO);
    }

    public static void notifyUpdate(CommitDO originalDO, CommitDO updateDO) {
        // The path of originalDO, not of updateDO, is used for the repository lookup.
        notifyCommitEvent("update", originalDO, updateDO);
    }

    private static String getEventCategory(boolean hideDetails) {
    	if (hideDetails) {
    		return HIDE_DETAILS_CATEGORY;
    	} else {
    		return COMMIT_CATEGORY;
    	}
    }
    
    public RepositoryKey getRepositoryKey() {
        return mRepositoryKey;
    }

    public List<ObjectKey> getAssociations() {
        return mAssociations;
    }

    public String getUnifiedDiff() {
        return mUnifiedDiff;
    }
    
    public String getCommitMessage() {
		return mCommitMessage;
	}
    
    /**
     * This is the only field that can change after construction, so a receiver can replace the
     * message.
     */
    public void setCommitMessage(String commitMessage) {
		mCommitMessage = commitMessage;
	}

	/**
     * @return Returns the CTFAndIAFAssociations.
     */
    public List<String> getCTFAndIAFAssociations() {
        // The list given at creation is stored and returned as it is, so later changes to it show
        // through the event; it is null for update and delete events.
        return mCTFAndIAFAssociations;
    }
}
