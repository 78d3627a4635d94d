/*
 * Manages the records that link this server to an external Blackduck system: project folders tied
 * to an external Blackduck project, and repository rows that pair an SCM repository path with an
 * external subproject. Creation talks to the external system first, then stores local entity
 * beans, then fires folder events. Deletion runs in reverse: external cleanup first, local removal
 * last. Analysis runs in a cycle. beginAnalysis marks each repository "Started".
 * setAnalysisComplete records a status, and once no sibling is still "Started" it emails the
 * project admins and clears every status. All external access requires exactly one BLACKDUCK
 * external system to be configured.
 */
package com.jalvinex.sf.server.apps.blackduck;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.fields.blackduck.BlackduckRepositoryFields;
import com.jalvinex.sf.server.integration.blackduck.BlackduckAdapter;
import com.jalvinex.sf.server.integration.blackduck.BlackduckAnalysisException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.blackduck.BlackduckProjectDO;
import com.jalvinex.sf.server.services.blackduck.BlackduckReport;
import com.jalvinex.sf.server.services.blackduck.BlackduckRepositoryList;
import com.jalvinex.sf.server.services.blackduck.BlackduckRepositoryRow;
import com.jalvinex.sf.server.services.blackduck.CouldNotCreateBlackduckProjectException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.integration.ExternalSystemList;
import com.jalvinex.sf.server.services.integration.ExternalSystemRow;
import com.jalvinex.sf.server.services.integration.IntegrationService;
import com.jalvinex.sf.server.services.integration.ScmAdapter;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.scm.InvalidRepositoryPathException;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.BlackduckAppFolderKey;
import com.jalvinex.sf.server.types.BlackduckAppFolderType;
import com.jalvinex.sf.server.types.BlackduckApplication;
import com.jalvinex.sf.server.types.BlackduckProjectKey;
import com.jalvinex.sf.server.types.BlackduckRepositoryKey;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectType;
import com.jalvinex.sf.server.types.RepositoryKey;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * Blackduck Datastore access methods.
 * <p>
 * As much as possible, data access methods that don't need to be exposed on the remote interface
 * should live here.
 */
public abstract class BlackduckProjectHelperBean implements SessionBean {

    /**
     * Used in one place only: the adapter-failure branch of prepareForDeleteBlackduckProject.
     */
    private static final Logger smLogger = Logger.getLogger(BlackduckProjectHelperBean.class);

    /**
     * @j2ee:interface-method
     * @ejb:transaction type="Required"
     */
    public BlackduckProjectDO createBlackduckProject(FolderPath folderPath, String title,
                                                     String description)
        throws InvalidNameException, NoSuchObjectException,
        ObjectAlreadyExistsException, ExternalSystemInvalidException, 
        CouldNotCreateBlackduckProjectException {

        // The folder path is resolved before the adapter is called, so a failure here stops the
        // method before any project exists in Blackduck.
        CoreService coreService = ServiceUtil.getCoreService();
        Folder folder = coreService.getFolderHandle(folderPath);

        BlackduckAdapter adapter = getBlackduckAdapter();
        // The external project is created first, because the id it returns is stored in the new
        // entity as the link between the two systems.
        String extBlackduckProjectId = adapter.createProject(title);

        try {
            BlackduckProjectLocalHome blackduckProjectHome = BlackduckProjectUtil.localHome();
            BlackduckProjectLocal blackduckProject = blackduckProjectHome.create(
                folder,
                title,
                description,
                extBlackduckProjectId);
            // This goes through the local-interface overload, which merges core folder data, the
            // external id, the repository list and the schedule fields into one data object.
            BlackduckProjectDO blackduckProjectData = getBlackduckProjectData(blackduckProject);

            // Listeners are notified only after the entity exists, and they receive the same data
            // object that is returned to the caller.
            FolderEvent.notifyCreate(blackduckProjectData);

            return blackduckProjectData;
        } catch (CreateException e) {
            // CreateException is not one of the declared checked exceptions, so it is rethrown as
            // the unchecked system exception.
            throw new SfSystemException(e);
        }

    }

    /**
     * @j2ee:interface-method
     * @ejb:transaction type="Required"
     */

    public void deleteBlackduckProject(BlackduckProjectKey id)
        throws NoSuchObjectException, ExternalSystemInvalidException {

        // get core service
        CoreService coreService = ServiceUtil.getCoreService();

        // delete the repositories first, then the folder itself
        BlackduckProjectDO blackduckProject = getBlackduckProjectData(id);
        // The repository list is read from the project data before the loop starts. Each row is
        // then deleted through the key overload, which cancels analysis, cleans up on the SCM side
        // and deletes the external subproject.
        Collection repositories = blackduckProject.getRepositoryList();
        for (Iterator i = repositories.iterator(); i.hasNext();) {
            BlackduckRepositoryRow bdrepos = (BlackduckRepositoryRow) i.next();
            deleteBlackduckRepository(bdrepos.getId());
        }
        // The folder is removed only after all its repositories are gone. The note on
        // prepareForDeleteBlackduckProject says deleteFolder reaches that listener, so the
        // listener is not called here.
        coreService.deleteFolder(id);
    }

    /**
     * @j2ee:interface-method
     * @ejb:transaction type="Required"
     */
    public BlackduckRepositoryKey createBlackduckRepository(
        BlackduckProjectKey blackduckProjectId, RepositoryKey repositoryId,
        String repositoryPathFromRoot)
        throws NoSuchObjectException, ExternalSystemInvalidException,
        CouldNotCreateBlackduckProjectException, InvalidRepositoryPathException,
        ObjectAlreadyExistsException {

        // These two services are used later to validate the SCM repository and to find the adapter
        // of the system that hosts it.
        IntegrationService integrationService = ServiceUtil.getIntegrationService();
        ScmService scmService = ServiceUtil.getScmService();

        
        // Check if this repo exists for this project
        BlackduckRepositoryList repositoryList = getBlackduckRepositoryList(blackduckProjectId);
        // A repository may be linked more than once, but only with different analysis directories.
        // For example, if repository R is linked with "/trunk", adding R with "/trunk" throws,
        // while adding R with "/branches" continues. The exception message is the repository key,
        // a space, then the path.
        for (Iterator i = repositoryList.iterator(); i.hasNext(); ) {
        	BlackduckRepositoryRow row = (BlackduckRepositoryRow) i.next();
        	if (row.getRepositoryId().equals(repositoryId) && row.getAnalysisDirectory().equals(repositoryPathFromRoot))
        		throw new ObjectAlreadyExistsException(repositoryId + " " + repositoryPathFromRoot);
        }
        // first validate repository, get ssc and root path
        RepositoryDO repositoryData = scmService.getRepositoryData(repositoryId);
        // Get local homes
        BlackduckProjectLocalHome projectHome = BlackduckProjectUtil.localHome();
        // Both homes are fetched up front. The project home finds the parent entity and the
        // repository home creates the new row.
        BlackduckRepositoryLocalHome repositoryHome = BlackduckRepositoryUtil.localHome();

        // load our original representation
        BlackduckProjectDO originalData = getBlackduckProjectData(blackduckProjectId);
        // This is the external id of the parent project. The path check and the new subproject are
        // both done against it.
        String externalBlackduckProjectId
            = originalData.getExternalBlackduckProjectId();

        // ask adapter to check path
        ScmAdapter scmAdapter = (ScmAdapter) integrationService.getConnection(repositoryData
            .getSystemId());
        // The SCM adapter checks the path before any subproject is created. A rejected path
        // therefore leaves nothing new behind in Blackduck.
        scmAdapter.verifyPath(externalBlackduckProjectId, repositoryId, repositoryData
            .getRepositoryPath(), repositoryPathFromRoot);

        // The adapter keeps the port as a string, and the next call parses it, so a non-numeric
        // port throws NumberFormatException. The subproject is named from the SCM repository title
        // and the path. For example, title "core" with path "/trunk" gives "core (/trunk)".
        BlackduckAdapter adapter = getBlackduckAdapter();

        // check to see if we can ask scm repo if it knows about bdck.
        scmAdapter.isBlackduckEnabled(adapter.getHostName(), Integer.parseInt(adapter
            .getHostPort()), adapter.getUsername(), adapter.getPassword()

        );

        // create a blackduck subproject from given path.
        String extBlackduckProjectId = adapter.createSubProject(originalData.getTitle(),
            repositoryData.getTitle() + " (" + repositoryPathFromRoot + ")",
            externalBlackduckProjectId);

        // create links to external repository and parent
        BlackduckRepositoryKey key;
        // The parent entity is looked up by guid so the new repository row can reference it. The
        // row stores the external subproject id, the SCM repository key and the analysis
        // directory.
        try {
            BlackduckProjectLocal blackduckProject
                = projectHome.findByPrimaryKey(blackduckProjectId.getGuid());

            BlackduckRepositoryLocal repository = repositoryHome.create(blackduckProject,
                extBlackduckProjectId, repositoryId, repositoryPathFromRoot);
            key = repository.key();
        } catch (FinderException e) {
            // A missing parent is reported with the Blackduck project key and the finder exception
            // as cause.
            throw new NoSuchObjectException(blackduckProjectId, e);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }

        // load the new representation and notify listeners
        BlackduckProjectDO newData = getBlackduckProjectData(blackduckProjectId);
        // The original data was loaded before the change and the new data after it, so listeners
        // can see the added repository in the difference.
        FolderEvent.notifyUpdate(originalData, newData);

        // Only the key is returned. Callers that need the row read it back through
        // getBlackduckRepositoryList.
        return key;
    }
    
    /**
     * @j2ee:interface-method
     * @ejb:transaction type="Required"
     */
    public void setAnalysisComplete(final BlackduckRepositoryKey blackduckRepositoryKey, final String status) throws NoSuchObjectException {
    	// The outer try catches only the FinderException from findByBlackduckProject. The lookup
    	// of the updated row has its own catch, which maps a missing row to NoSuchObjectException.
    	BlackduckRepositoryLocalHome home;
		try {
			home = BlackduckRepositoryUtil.localHome();
            BlackduckRepositoryLocal blackduckRepositoryLocal;
            try {
                blackduckRepositoryLocal = home.findByPrimaryKey(blackduckRepositoryKey.getGuid());
                // The status string is stored exactly as given. Only the values "Started" and
                // "Cancelled" are treated specially further down.
                blackduckRepositoryLocal.setAnalysisStatus(status);
            } catch (FinderException e) {
                throw new NoSuchObjectException(blackduckRepositoryKey, e);
            }
            
            // The sibling query goes through the parent project and includes the row that was just
            // updated, so the new status counts in the check below.
            final BlackduckProjectLocal blackduckProjectLocal = blackduckRepositoryLocal.getBlackduckProject();
            final Collection blackduckRepositories = home.findByBlackduckProject(blackduckProjectLocal);
            // The project counts as complete unless some row is "Started", and any "Cancelled" row
            // chooses the cancellation email. For example, statuses {"Done", "Started"} mean no
            // email. Statuses {"Done", "Cancelled"} send the cancelled template. An empty or any
            // other status counts as finished.
            boolean completed = true;
            boolean isCancelled = false;
            for (Iterator iterator = blackduckRepositories.iterator(); iterator.hasNext();) {
            	final BlackduckRepositoryLocal repositoryLocal = (BlackduckRepositoryLocal) iterator.next();
            	if ("Started".equals(repositoryLocal.getAnalysisStatus())) {
            		completed = false;
            		// Once a "Started" row is found, no email will be sent, so the rest of the
            		// rows need not be checked for "Cancelled".
            		break;
            	} else if ("Cancelled".equals(repositoryLocal.getAnalysisStatus()))
            		isCancelled = true;
            }
            // The email helper clears every repository's status in its finally block. That resets
            // the cycle for the next beginAnalysis.
            if (completed) {
            	try {
					// A disabled template is caught here, so the status update still completes.
					// The statuses have already been cleared by the helper's finally block.
					sendBlackduckAnalysisEmail(blackduckProjectLocal, blackduckRepositories, isCancelled);
				} catch (TemplateDisabledException e) {
					// Do nothing for now;
				}
            }
		} catch (FinderException e) {
			// A failure to find the sibling rows is an internal inconsistency, not a missing
			// object, so it is wrapped as a system exception.
			throw new SfSystemException(e);
		}
    	
    }

    /**
     * Sends either the cancellation or the summary email to the admins of the owning project, then
     * always clears the analysis status of every given repository. The caller's repository
     * collection is reused, so the statuses that were checked are the ones that get cleared.
     */
    private void sendBlackduckAnalysisEmail(
			BlackduckProjectLocal blackduckProjectLocal, final Collection blackduckRepositories, boolean isCancelled) throws TemplateDisabledException {
        try {
	    // The project data, the adapter and the external report summary are all fetched before
	    // branching, even though only the summary email uses the report.
	    final BlackduckProjectDO bdProjectData = getBlackduckProjectData(blackduckProjectLocal);
        	final BlackduckAdapter adapter = getBlackduckAdapter();
        	final BlackduckReport report = adapter.getReportSummary(blackduckProjectLocal.getExternalBlackduckProjectId());
        	
	        final HashMap context = new HashMap();
	        
	        CoreService coreService = ServiceUtil.getCoreService();
	        // The owning project's data is placed into both email contexts under the key
	        // "project".
	        ProjectDO projectDO = coreService.getProjectData(bdProjectData.getProjectId());
	        AccessControlService accessControlService = ServiceUtil.getAccessControlService();
	        // The recipients are users with admin-category access. The project id is passed as
	        // both of the first two arguments, together with the Blackduck folder path.
	        final UserList userList = accessControlService.listUsersWithAccess(
	        				bdProjectData.getProjectId(),
	        				bdProjectData.getProjectId(),
	        				bdProjectData.getPath(), 
	        				ProjectType.CATEGORY_ADMIN.ADMIN );
		// The cancellation template gets only the project in its context, with no URL or report.
		if (isCancelled) {
			context.put("project", projectDO);
			MessagingService messagingService = ServiceUtil.getMessagingService();
			messagingService.sendTemplatedSystemEmail(userList, "blackduck_analysis_cancelled", context, null);
		}
		else {
			// The link is an http URL built from the adapter's host and parsed port. The external
			// project id is inserted into a fixed report path, and the rest of that string is
			// passed through unchanged.
			URL blackduckUrl = null;
	        	try {
	        		blackduckUrl = new URL("http", adapter.getHostName(), Integer.parseInt(adapter.getHostPort()), "/secure/summaryreport/report.jsp?navkey=%7Carea%3Dsummaryreport%7Ctarget_prefix%3Di%7Ctarget%3D" + blackduckProjectLocal.getExternalBlackduckProjectId() + "%7Ctab%3Dreport%7Crt%3Dpunchlist&s=b%3Ddefault%26l%3Den-us");
				} catch (MalformedURLException e) {
					// A malformed URL, for example from a bad host name, is wrapped as a system
					// exception and aborts the email. The finally block still clears the statuses.
					throw new SfSystemException(e);
				}
	        	
	        	// The summary template reads three context keys: "url" as a string, "project" as
	        	// the project data and "report" as the Blackduck summary.
	        	context.put("url", blackduckUrl.toString());
	        	context.put("project", projectDO);
		        context.put("report", report);
		        MessagingService messagingService = ServiceUtil.getMessagingService();
			messagingService.sendTemplatedSystemEmail(userList, "blackduck_monitor", context, null);
		}
        } catch (ExternalSystemInvalidException e) {
        	// Both checked failures, a missing Blackduck system and a missing project or folder,
        	// become system exceptions. TemplateDisabledException is not caught here and still
        	// reaches the caller.
        	throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
        	throw new SfSystemException(e);
        } finally {
			// Runs on success and on every failure. Each repository's status is set to the empty
			// string, which the completion check treats as not "Started".
			for (Iterator iterator = blackduckRepositories.iterator(); iterator.hasNext();) {
				final BlackduckRepositoryLocal repositoryLocal = (BlackduckRepositoryLocal) iterator.next();
				repositoryLocal.setAnalysisStatus("");
			}
        }
	}


	/**
     * Listener method called when a folder<em>With Blackduck extension </em> is about to be
     * deleted
     * <p>
     * Purpose is to delete the Blackduck Project <em>extension </em> and do associated cleanup.
     * <p>
     * If {@link com.jalvinex.sf.server.services.core.CoreService core service}.deleteFolder()
     * is called directly, do NOT call this method separately.
     *
     * @param blackduckProject Folder being deleted
     * @param projectDeleteContext true if this is a ProjectDeleteProcess in progress
     * @j2ee:interface-method
     * @ejb:transaction type="Required"
     */
    public void prepareForDeleteBlackduckProject(Folder blackduckProject,
        boolean projectDeleteContext) {

        // Order matters. The key and data are read first, and the delete event fires while
        // everything still exists. Then the repositories are removed, then the external project,
        // and the local entity is removed last.
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            BlackduckProjectKey blackduckProjectKey
                = (BlackduckProjectKey) coreService.getFolderKey(blackduckProject);

            BlackduckProjectDO blackduckData = getBlackduckProjectData(blackduckProjectKey);

            // Listeners receive the full data, including the repository list, before any part of
            // the project has been removed.
            FolderEvent.notifyDelete(blackduckData, projectDeleteContext);

            BlackduckProjectLocal bdproject = BlackduckProjectUtil.localHome()
                .findByPrimaryKey(blackduckProjectKey.getGuid());
            
            // These are local entities, so the private overload is used directly and no second
            // lookup by key is needed.
            Collection repositories = bdproject.getBlackduckRepositories();
            for (Iterator i = repositories.iterator(); i.hasNext();) {
               BlackduckRepositoryLocal bdrepos = (BlackduckRepositoryLocal)i.next();
               deleteBlackduckRepository(bdrepos);
            }
            BlackduckAdapter blackduck = getBlackduckAdapter();
            // The external project is deleted only after all its subprojects have been deleted by
            // the loop above.
            blackduck.deleteProject(blackduckData.getExternalBlackduckProjectId());
            bdproject.remove();

        } catch (ExternalSystemInvalidException e) {
            // This is the only failure that is logged before it is wrapped. The other checked
            // exceptions are wrapped without logging.
            smLogger.error("Could not remove blackduck project", e); 
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Creates a Blackduck <em>application</em> folder under the given root folder, unless it
     * already exists.
     *
     * @param projectId ID of the project.
     * @param rootFolderId ID of the folder under which the application folder is created.
     * @j2ee:interface-method
     * @ejb:transaction type="Required"
     */
    public void initialize(ProjectKey projectId, FolderKey rootFolderId) {
        // Safe to call repeatedly. The application folder is created only when no folder with that
        // name exists under the root folder.
        try {
            CoreService coreService = ServiceUtil.getCoreService();

            // The folder name comes from the application type, so this existence check and the
            // folder created below use the same name.
            String folderName = BlackduckApplication.getApplicationFolderName();

            // if the application folder does not exist
            if (!coreService.doesFolderExist(rootFolderId, folderName)) {
                // create the application folder
                BlackduckAppFolderKey applicationFolderId = new BlackduckAppFolderKey();
                // A fresh key is created for the application folder. Its title "Blackduck" and
                // description are fixed text.
                coreService.createFolderExtension(applicationFolderId, rootFolderId, folderName,
                    "Blackduck", "Application Folder for Blackduck Integration",
                    (BlackduckAppFolderType) BlackduckAppFolderType.getType());
            }
        } catch (NoSuchObjectException e) {
            // None of these checked exceptions is declared by the method, so each is wrapped as a
            // system exception.
            throw new SfSystemException(e);
        } catch (ObjectAlreadyExistsException e) {
            throw new SfSystemException(e);
        } catch (InvalidNameException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Get data for specified blackduck project.
     *
     * @param id Blackduck project id
     * @return BlackduckProjectDO object containing blackduck folder data
     * @throws NoSuchObjectException If blackduck folder is not found
     * @j2ee:interface-method
     * @ejb:transaction type="Supports"
     */
    public BlackduckProjectDO getBlackduckProjectData(BlackduckProjectKey id)
    throws NoSuchObjectException {
        // The entity is found by the guid in the key, and the data is built by the local-interface
        // overload.
        try {
            BlackduckProjectLocal bdp = BlackduckProjectUtil.localHome().findByPrimaryKey(
                id.getGuid());
            return getBlackduckProjectData(bdp);
        } catch (FinderException e) {
            throw new NoSuchObjectException(id, e);
        }
    }

    /**
     * Determine whether given project is using Blackduck.
     *
     * @param projectId id of project to test
     * @return true if project is using blackduck
     * @j2ee:interface-method
     * @ejb:transaction type="Supports"
     */
    public boolean isProjectUsingBlackduck(ProjectKey projectId) {
        // The returned entity is not used. Only whether the finder succeeds matters, and any
        // FinderException, including no match, means false.
        try {
            BlackduckProjectUtil.localHome().findByProject(projectId.getGuid());
            return true;
        } catch (FinderException e) {
            return false;
        }
    }

    /**
     * Get data for specified blackduck project.
     *
     * @param projectId project id
     * @return BlackduckProjectDO blackduck project data object
     * @throws NoSuchObjectException If blackduck project is not found
     * @j2ee:interface-method
     * @ejb:transaction type="Supports"
     */
    public BlackduckProjectDO getBlackduckProjectData(ProjectKey projectId)
        throws NoSuchObjectException {

        // Looks up by the owning project's guid instead of the folder's own key, so it finds the
        // Blackduck folder that belongs to that project.
        try {
            BlackduckProjectLocal bdp = BlackduckProjectUtil.localHome().findByProject(
                projectId.getGuid());
            return getBlackduckProjectData(bdp);
        } catch (FinderException e) {
            throw new NoSuchObjectException(projectId, e);
        }
    }

    /**
     * Get data for specified blackduck subfolder.
     *
     * @param blackduckProject Blackduck local interface.
     * @return BlackduckProjectDO blackduck subfolder data object
     * @j2ee:interface-method
     * @ejb:transaction type="Supports"
     */
    public BlackduckProjectDO getBlackduckProjectData(BlackduckProjectLocal blackduckProject) {

        // The data object is built from three sources: core folder fields, the extension's
        // external id, and the repository rows queried by folder key. The schedule fields are
        // copied last.
        BlackduckProjectDO folderDO = null;
        try {
            CoreService coreService = ServiceUtil.getCoreService();

            // fetch the core service portion of the BlackduckProjectData
            folderDO = new BlackduckProjectDO();
            // Core folder data is read through a handle found by the entity's key, which is the
            // Blackduck project key.
            Folder folderHandle = coreService.getFolderHandle(blackduckProject.key());
            coreService.copyFolderData(folderDO, folderHandle);

            // fetch the Blackduck extension portion of the data
            copyFolderData(folderDO, blackduckProject);
            // set the list of repositories
            folderDO.setRepositoryList(getBlackduckRepositoryList(blackduckProject.key()));
            
            // Set whatever values are needed for automatic analysis
            folderDO.setRunTime(blackduckProject.getRunTime());
            // The seven day flags and the run time together form the automatic-analysis schedule.
            // setBlackduckProjectData writes back exactly these fields.
            folderDO.setRunSunday(blackduckProject.getRunSunday());
            folderDO.setRunMonday(blackduckProject.getRunMonday());
            folderDO.setRunTuesday(blackduckProject.getRunTuesday());
            folderDO.setRunWednesday(blackduckProject.getRunWednesday());
            folderDO.setRunThursday(blackduckProject.getRunThursday());
            folderDO.setRunFriday(blackduckProject.getRunFriday());
            folderDO.setRunSaturday(blackduckProject.getRunSaturday());

        } catch (NoSuchObjectException e) {
            // This method declares no checked exceptions, so a missing core folder is wrapped as a
            // system exception.
            throw new SfSystemException(e);
        }

        // The data object is never null here. Every failure path throws before this return.
        return folderDO;
    }

    /**
     * Set data for specified blackduck subfolder.
     *
     * @param blackduckProjectDO BlackduckProjectDO object representing subfolder data to be stored in datastore
     * @j2ee:interface-method
     * @ejb:transaction type="Required"
     */
    public void setBlackduckProjectData(BlackduckProjectDO blackduckProjectDO)
    throws NoSuchObjectException {
        // first, find existing record
        BlackduckProjectLocal local = null;
        // A missing record is reported with the key taken from the data object, before anything is
        // written.
        try {
            local = BlackduckProjectUtil.localHome().findByPrimaryKey(
                blackduckProjectDO.key().getGuid());
        } catch (FinderException e) {
            throw new NoSuchObjectException(blackduckProjectDO.key(), e);
        }

        // apply settable values
        
        local.setRunTime(blackduckProjectDO.getRunTime());
        // Only the run time and the seven day flags are stored. Other fields of the data object,
        // such as the title or the external id, are not written by this method.
        local.setRunSunday(blackduckProjectDO.getRunSunday());
        local.setRunMonday(blackduckProjectDO.getRunMonday());
        local.setRunTuesday(blackduckProjectDO.getRunTuesday());
        local.setRunWednesday(blackduckProjectDO.getRunWednesday());
        local.setRunThursday(blackduckProjectDO.getRunThursday());
        local.setRunFriday(blackduckProjectDO.getRunFriday());
        local.setRunSaturday(blackduckProjectDO.getRunSaturday());
    }

    /**
     * List all blackduck projects.
     *
     * @return Map of all external blackduck projects, as returned by the blackduck adapter.
     * @throws ExternalSystemInvalidException If associated external system is invalid.
     * @j2ee:interface-method
     * @ejb:transaction type="Supports"
     */
    public Map listExternalBlackduckProjects() throws ExternalSystemInvalidException {
        // The result is whatever map the adapter returns. It fails with
        // ExternalSystemInvalidException unless exactly one Blackduck system is configured.
        BlackduckAdapter adapter = getBlackduckAdapter();
        return adapter.listProjects();
    }

    /**
     * Lists repositories which are tied to given Blackduck project.
     *
     * @param blackduckProjectId Blackduck project id
     * @return BlackduckRepositoryList repository summary info
     * @j2ee:interface-method
     * @ejb:transaction type="Supports"
     */
    public BlackduckRepositoryList getBlackduckRepositoryList(BlackduckProjectKey blackduckProjectId) {
        // The rows are filtered to one Blackduck project by guid and ordered by SCM repository id,
        // so links to the same SCM repository appear next to each other.
        Query query = BlackduckRepositoryList.getBaseQuery(new BlackduckRepositoryFields());
        query.addWhere(new EqualityClause(query.getFieldElement("blackduckProjectId"),
            QueryConstants.EQUAL, blackduckProjectId.getGuid()));
        query.addOrderByColumn(query.getFieldElement("repositoryId"));
        return (BlackduckRepositoryList) query.execute(new BlackduckRepositoryList());
    }

    
    /**
     * Finds every Blackduck link to one SCM repository, across all Blackduck projects. No ordering
     * is applied.
     */
    private BlackduckRepositoryList getBlackduckRepositoryListByScmRepository(RepositoryKey repositoryId) {
        Query query = BlackduckRepositoryList.getBaseQuery(new BlackduckRepositoryFields());
        query.addWhere(new EqualityClause(query.getFieldElement("repositoryId"),
            QueryConstants.EQUAL, repositoryId.getGuid()));
        return (BlackduckRepositoryList) query.execute(new BlackduckRepositoryList());
    }

    
    /**
     * @j2ee:interface-method
     * @ejb:transaction type="Supports"
     */
    public void deleteBlackduckRepository(BlackduckRepositoryKey repositoryKey) 
    throws NoSuchObjectException, ExternalSystemInvalidException {
        // The public key-based entry point. It resolves the entity and delegates all cleanup to
        // the private overload.
        BlackduckRepositoryLocalHome home = BlackduckRepositoryUtil.localHome();
        
        try {
			BlackduckRepositoryLocal repository = home.findByPrimaryKey(repositoryKey.getGuid());
			deleteBlackduckRepository(repository);
		} catch (FinderException e) {
			// A missing row is reported with the Blackduck repository key.
			throw new NoSuchObjectException(repositoryKey, e);
		}
    }

    /**
     * @j2ee:interface-method
     * @ejb:transaction type="Supports"
     */
    public void deleteBlackduckRepositoriesByScmRepository(RepositoryKey scmRepositoryKey) 
    throws NoSuchObjectException, ExternalSystemInvalidException {
        // Each row from the query is found again by guid, because deletion needs the local entity
        // rather than the list row.
        BlackduckRepositoryLocalHome home = BlackduckRepositoryUtil.localHome();
        try {
			BlackduckRepositoryList repositoryList = getBlackduckRepositoryListByScmRepository(scmRepositoryKey);
			for (Iterator i = repositoryList.iterator(); i.hasNext(); ) {
				BlackduckRepositoryRow row = (BlackduckRepositoryRow) i.next();
				BlackduckRepositoryLocal repository = home.findByPrimaryKey(row.getId().getGuid());
				deleteBlackduckRepository(repository);
			}
		} catch (FinderException e) {
			// A lookup failure on any row is reported with the SCM repository key, not the row's
			// own key. Rows deleted before the failure are not revisited.
			throw new NoSuchObjectException(scmRepositoryKey, e);
		}
    }

    
    /**
     * deletes associated repository and its analysis from SCM repository.
     *
     * @param blackduckRepository
     * @throws NoSuchObjectException
     * @throws ExternalSystemInvalidException
     */
    private void deleteBlackduckRepository(BlackduckRepositoryLocal blackduckRepository) 
    throws NoSuchObjectException, ExternalSystemInvalidException {
        
    	// The SCM adapter is chosen from the system that hosts the linked repository, so cleanup
    	// goes to the correct SCM integration.
    	try {
    	    ScmService scmService = ServiceUtil.getScmService();
            IntegrationService integrationService = ServiceUtil.getIntegrationService();
            // look up repository and find out what system it belongs to, ask it 
            // to clean up.
            RepositoryDO scmRepositoryData = scmService.getRepositoryData(new RepositoryKey(blackduckRepository.getRepositoryId()));
                
            // The stored repository id is wrapped in a new key to fetch the SCM data, which names
            // the external system to connect to.
            ScmAdapter adapter = (ScmAdapter) integrationService.getConnection(
                scmRepositoryData.getSystemId());
            
            // Make sure to cancel the analysis before deleting the project data.
            // We save off the project name and that will be deleted.
            adapter.cancelBlackduckAnalysis(blackduckRepository.getExternalBlackduckProjectId());
            
            // Cleanup on the SCM side uses the external subproject id, which is read from the
            // entity before the entity is removed.
            adapter.cleanupBlackduckRepository(blackduckRepository.getExternalBlackduckProjectId());
            // The subproject is deleted under the parent's external id, which is reached through
            // the entity's project relation. This is why the entity must still exist at this
            // point.
            BlackduckAdapter blackduck = getBlackduckAdapter();
            // delete subproject
            blackduck.deleteSubProject(
            		blackduckRepository.getBlackduckProject().getExternalBlackduckProjectId(), 
            		blackduckRepository.getExternalBlackduckProjectId());
        // The local entity is removed last, after every external call that reads its ids has
        // finished.
        blackduckRepository.remove();
		} catch (RemoveException e) {
			throw new SfSystemException(e);
		}
        
    }

    /**
     * Calls adapter for given blackduck repository to perform Blackduck analysis.
     *
     * @param blackduckProjectKey Blackduck project key.
     * @throws ExternalSystemInvalidException If an external system is not installed/misconfigured.
     * @throws BlackduckAnalysisException If an error occurs during the blackduck analysis.
     * @j2ee:interface-method
     * @ejb:transaction type="Supports"
     */
    public void beginAnalysis(BlackduckProjectKey blackduckProjectKey)
        throws ExternalSystemInvalidException, BlackduckAnalysisException {
        
        // Each repository row is started in query order. An exception stops the loop, and rows
        // that were already started keep their "Started" status.
        BlackduckRepositoryList repositories = getBlackduckRepositoryList(blackduckProjectKey);
        for (Iterator i = repositories.iterator(); i.hasNext();) {
            BlackduckRepositoryRow repository = (BlackduckRepositoryRow) i.next();
            
            try {
                beginAnalysis(
                    repository.getId(), 
                    repository.getExternalBlackduckProjectId(), 
                    repository.getRepositoryId(),
                    repository.getAnalysisDirectory());
            } catch (NoSuchObjectException e) {
                // This row came from the query, so a missing repository here is treated as an
                // internal error.
                throw new SfSystemException(e);
            }
            
        }
    }

    /**
     * @j2ee:interface-method
     * @ejb:transaction type="Supports"
     */
    public void cancelAnalysis(BlackduckProjectKey blackduckProjectKey) 
    throws ExternalSystemInvalidException {
	    // Cancellation is requested per repository through the adapter of its SCM system. No local
	    // status is changed here.
	    ScmService scmService = ServiceUtil.getScmService();
        IntegrationService integrationService = ServiceUtil.getIntegrationService();
        
        // A project with no repository rows makes this method do nothing.
        BlackduckRepositoryList repositories = getBlackduckRepositoryList(blackduckProjectKey);
        for (Iterator i = repositories.iterator(); i.hasNext();) {
            BlackduckRepositoryRow repository = (BlackduckRepositoryRow) i.next();
            
            try {
                RepositoryDO repositoryData = scmService.
                    getRepositoryData(repository.getRepositoryId());
                
                ScmAdapter adapter = (ScmAdapter) integrationService.getConnection(
                        repositoryData.getSystemId());
                adapter.cancelBlackduckAnalysis(repository.getExternalBlackduckProjectId());
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }            
        }
    }

    /**
     * @return Map of external blackduck project id to analysis status
     * @j2ee:interface-method
     * @ejb:transaction type="Supports"
     */
    public Map getAnalysisStatus(BlackduckProjectKey blackduckProjectKey) 
    throws ExternalSystemInvalidException {
	    // Collects the current status of each repository from its SCM system.
	    ScmService scmService = ServiceUtil.getScmService();
        IntegrationService integrationService = ServiceUtil.getIntegrationService();
        BlackduckRepositoryList repositories = getBlackduckRepositoryList(blackduckProjectKey);
        
        // The map is keyed by external subproject id, so each repository row gets its own entry.
        // The HashMap keeps no order.
        Map statusMap = new HashMap();
        
        for (Iterator i = repositories.iterator(); i.hasNext();) {
            BlackduckRepositoryRow repository = (BlackduckRepositoryRow) i.next();
            
            try {
                RepositoryDO repositoryData = scmService.
                    getRepositoryData(repository.getRepositoryId());
                
                ScmAdapter adapter = (ScmAdapter) integrationService.getConnection(
                        repositoryData.getSystemId());
                // The status is whatever string the SCM adapter reports. It is separate from the
                // status stored locally on the entity.
                String status = adapter.getBlackduckAnalysisStatus(
                        repository.getExternalBlackduckProjectId());
                statusMap.put(
                        repository.getExternalBlackduckProjectId(), 
                        status);
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }    
        }
        
        return statusMap;
    }

    /**
     * Create summary of Blackduck project results.
     *
     * @param blackduckProjectKey id
     * @return BlackduckReport of queried Blackduck project
     * @j2ee:interface-method
     * @ejb:transaction type="Supports"
     */
    public BlackduckReport getReportSummary(BlackduckProjectKey blackduckProjectKey)
    throws ExternalSystemInvalidException, NoSuchObjectException {
        // The adapter is resolved before the project data, so an unconfigured Blackduck system
        // fails before the project lookup.
        BlackduckAdapter adapter = getBlackduckAdapter();
        BlackduckProjectDO blackduckData = getBlackduckProjectData(blackduckProjectKey);

        // The report is for the external parent project, which covers all of its subprojects.
        return adapter.getReportSummary(blackduckData.getExternalBlackduckProjectId());
    }

    /**
     * @param blackduckRepositoryId of queried Blackduck repository
     * @param externalBlackduckProjectId External Blackduck project id
     * @param repositoryId
     * @param analysisPath
     * @throws ExternalSystemInvalidException If an external system is not installed/misconfigured.
     * @throws BlackduckAnalysisException If an error occurs during the blackduck analysis.
     * @throws NoSuchObjectException
     */
    private void beginAnalysis(BlackduckRepositoryKey blackduckRepositoryId,
    						  String externalBlackduckProjectId, 
    						  RepositoryKey repositoryId, 
    						  String analysisPath)
        	  throws NoSuchObjectException, ExternalSystemInvalidException, BlackduckAnalysisException {
        
        // Reads the Blackduck connection settings straight from the external system's adapter
        // parameters, not from the adapter object.
        IntegrationService integrationService = ServiceUtil.getIntegrationService();

        // Read the connection parameters of the blackduck system.
        ExternalSystemDO systemData = integrationService.getExternalSystemData(getBlackduckSystemId());
        String hostName = systemData.getAdapterParams().get("HostName");
        // The "HostPort" parameter must be numeric. Otherwise parseInt throws
        // NumberFormatException before the SCM adapter is called.
        int port = Integer.parseInt(systemData.getAdapterParams().get("HostPort"));
        String username = systemData.getAdapterParams().get("Username");
        String password = systemData.getAdapterParams().get("Password");

        ScmService scmService = ServiceUtil.getScmService();
        // The SCM repository's own path is passed along with the analysis path, so the adapter
        // receives both the repository root and the directory under it.
        RepositoryDO repositoryData = scmService.getRepositoryData(repositoryId);

        ScmAdapter adapter = (ScmAdapter) integrationService.getConnection(
                    repositoryData.getSystemId());

        // The local status is set to "Started" only after this call returns. A failed start leaves
        // the previous status in place.
        adapter.beginBlackduckAnalysis(hostName, port, username, password, 
        		blackduckRepositoryId, 					
        									externalBlackduckProjectId, 
        									repositoryData.getRepositoryPath(),
        									analysisPath);
        try {
			BlackduckRepositoryLocal blackduckRepositoryLocal = BlackduckRepositoryUtil.localHome().findByPrimaryKey(blackduckRepositoryId.getGuid());
			blackduckRepositoryLocal.setAnalysisStatus("Started");
		} catch (FinderException e) {
			// Unlike the other lookups in this class, this exception is thrown without the finder
			// exception as its cause.
			throw new NoSuchObjectException(blackduckRepositoryId);
		}
    }

    /**
     * Populates given BlackduckProjectDO extension with our data.
     *
     * @param folderDO
     * @param blackduckProject
     */
    private void copyFolderData(BlackduckProjectDO folderDO, BlackduckProjectLocal blackduckProject) {
        // The external project id is the only extension field copied here. The repository list and
        // schedule are set by the caller.
        folderDO.setExternalBlackduckProjectId(blackduckProject.getExternalBlackduckProjectId());
    }

    /**
     * The adapter is obtained through the single configured Blackduck system. A missing connection
     * for that id is wrapped as a system exception.
     */
    private BlackduckAdapter getBlackduckAdapter() throws ExternalSystemInvalidException {
	    IntegrationService integrationService = ServiceUtil.getIntegrationService();
	    ExternalSystemKey systemId = getBlackduckSystemId();
	    BlackduckAdapter adapter = null;
	    try {
	        adapter = (BlackduckAdapter) integrationService.getConnection(systemId);
	    } catch (NoSuchObjectException e) {
	        throw new SfSystemException(e);
	    }
	    return adapter;
	}

    /**
     * Exactly one BLACKDUCK system must exist. Two or more, or none, throw
     * ExternalSystemInvalidException with different messages.
     */
    private ExternalSystemKey getBlackduckSystemId() throws ExternalSystemInvalidException {
        IntegrationService integrationService = ServiceUtil.getIntegrationService();
        ExternalSystemList systems = integrationService.listExternalSystems("BLACKDUCK");
        if (systems.size() > 1) {
            throw new ExternalSystemInvalidException("Too many blackduck integrations");
        } else if (systems.size() == 0) {
            throw new ExternalSystemInvalidException("Blackduck not configured.");
        }
    
        // The loop keeps the last row's id. Because the size was checked to be exactly one, that
        // is the only system.
        ExternalSystemKey systemId = null;
        for (Iterator i = systems.iterator(); i.hasNext();) {
            ExternalSystemRow row = (ExternalSystemRow) i.next();
            systemId = row.getId();
        }
        return systemId;
    }
}
