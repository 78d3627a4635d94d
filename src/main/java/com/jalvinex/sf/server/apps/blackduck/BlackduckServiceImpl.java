/*
 * Runs the BlackDuck service within the server's service framework and hands its project,
 * repository and analysis operations to a helper bean. On start it links the "blackduck_monitor"
 * messaging template to update events on BlackDuck project folders, then schedules a Quartz
 * analysis job unless its trigger already exists. Stop deletes that job. The operations call the
 * helper from getBlackduckProjectHelper, which is created once per service instance and then
 * reused. enableBlackduckForProject and createBlackduckProject first consult the core service for
 * project data or the project path.
 */
package com.jalvinex.sf.server.apps.blackduck;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.integration.blackduck.BlackduckAnalysisException;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.blackduck.BlackduckProjectDO;
import com.jalvinex.sf.server.services.blackduck.BlackduckReport;
import com.jalvinex.sf.server.services.blackduck.BlackduckService;
import com.jalvinex.sf.server.services.blackduck.CouldNotCreateBlackduckProjectException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.MessagingTemplateDO;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.monitoring.MonitoringService;
import com.jalvinex.sf.server.services.scheduler.SchedulerService;
import com.jalvinex.sf.server.services.scheduler.SfJobDetail;
import com.jalvinex.sf.server.services.scm.InvalidRepositoryPathException;
import com.jalvinex.sf.server.types.BlackduckApplication;
import com.jalvinex.sf.server.types.BlackduckProjectKey;
import com.jalvinex.sf.server.types.BlackduckProjectType;
import com.jalvinex.sf.server.types.BlackduckRepositoryKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.MessagingTemplateKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RepositoryKey;

import java.text.ParseException;
import java.util.Map;

import javax.ejb.CreateException;

import org.quartz.CronTrigger;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

/**
 * Implementation of the BlackduckService.
 */
public class BlackduckServiceImpl extends Service implements BlackduckService {

    /**
     * Null until the first getBlackduckProjectHelper call, then reused for the life of this
     * service instance.
     */
    private BlackduckProjectHelperLocal mBlackduckProjectHelper;
    


    /**
     *  Start the service.
     * 
     * @param    serviceInfo    information about the service instance
     * @exception    SfApplicationException     blackduck service could not be started
     */
    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {

        // register monitoring listener
        MessagingService  messagingService   = ServiceUtil.getMessagingService();
        MonitoringService monitoringService  = ServiceUtil.getMonitoringService();
        try {
            // A disabled "blackduck_monitor" template raises TemplateDisabledException, which is
            // swallowed so that start still registers the scheduled job. Other failures from the
            // lookup or the link creation propagate.
            MessagingTemplateDO messageTempl = messagingService.getMessagingTemplateData("blackduck_monitor");
            monitoringService.createMonitoringTemplateLink((MessagingTemplateKey)messageTempl.getId(), 
                                                           "update",
                                                           "object.folder." + BlackduckProjectType.getType().getObjectTypeName());
        }
        catch (TemplateDisabledException t) {
            // ignore
        }

        // Runs after monitoring setup. It can run on every start because registerScheduleJob adds
        // nothing when its trigger is already registered.
        registerScheduleJob();
    }

    /**
     * The job name "blackduckAnalysisJob" and group "blackduckJobGroup" must stay equal to the
     * ones stop passes to deleteJob, or stopping leaves the job scheduled.
     */
    private void registerScheduleJob() {
        SchedulerService schedulerService = ServiceUtil.getSchedulerService();
        try {
            Trigger trigger = schedulerService.getTrigger("blackduckAnalysisTrigger", "blackduckTriggerGroup");
            // A non-null trigger means the analysis job is already registered, so only a missing
            // trigger leads to a new job and trigger.
            if (trigger == null) {

                SfJobDetail jobDetail = new SfJobDetail(BlackduckApplication.getName(), 
                                                        "blackduckAnalysisJob", 
                                                        "blackduckJobGroup", 
                                                        BlackduckAnalysisJob.class);
                try {
                    // Quartz cron fields are seconds, minutes, hours, day-of-month, month and
                    // day-of-week. "0 0/15 * * * ?" fires at second 0 of minutes 0, 15, 30 and 45
                    // of every hour, for example 10:00:00 then 10:15:00. A ParseException can only
                    // come from a malformed expression.
                    trigger =new CronTrigger("blackduckAnalysisTrigger", 
                                             "blackduckTriggerGroup", 
                                             "blackduckAnalysisJob", 
                                             "blackduckJobGroup", 
                                             "0 0/15 * * * ?"); // run every 15 minutes
                } catch (ParseException e) {
                    throw new SfSystemException(e);
                }

                try {
                    // Scheduler failures here and in the outer getTrigger call are rethrown as the
                    // unchecked SfSystemException, so start fails instead of running without the
                    // job.
                    schedulerService.scheduleJob(jobDetail, trigger);
                } catch (SchedulerException e) {
                    throw new SfSystemException(e);
                }
            }
        } catch (SchedulerException e) {
            throw new SfSystemException(e);
        }
    }

    public void initialize(ProjectKey projectId, FolderKey rootFolderId) {
        // Passes the project and its root folder straight to the helper; this class keeps no
        // per-project state.
        getBlackduckProjectHelper().initialize(projectId, rootFolderId);
    }

    /**
     *  Get current status of the service.
     * 
     * @param    serviceInfo    information about the service instance
     * @return   String representation of status.
     * @exception  SfApplicationException
     */
    public String status(ServiceMetaData serviceInfo) throws SfApplicationException {
        // Fixed text; it does not check the scheduler or the helper.
        return "Blackduck service is working normally.";
    }


    /**
     *  Stop the service.
     * 
     * @param    serviceInfo    information about the service instance
     * @exception    SfApplicationException     service could not be stopped
     */
    public void stop(ServiceMetaData serviceInfo) throws SfApplicationException {

        SchedulerService scheduler = ServiceUtil.getSchedulerService();
        try {
            // A SchedulerException is ignored, so this step never makes stop fail, even when the
            // job is already gone.
            scheduler.deleteJob("blackduckAnalysisJob", "blackduckJobGroup");
        } catch (SchedulerException e) {
            // ignore
        }
    }


    public BlackduckProjectDO enableBlackduckForProject(ProjectKey projectId)
            throws NoSuchObjectException, ExternalSystemInvalidException,
                   CouldNotCreateBlackduckProjectException {

        // check for existing blackduck project in the core
        BlackduckProjectDO blackduckProject;
        // Lookup-or-create: an existing BlackDuck project for projectId is returned as is, and a
        // new one is made only when the lookup throws NoSuchObjectException.
        try {
            blackduckProject = getBlackduckProjectData(projectId);
        }
        catch (NoSuchObjectException e) {

            // create a new blackduck project for the project
            CoreService core = ServiceUtil.getCoreService();
            // If the core project itself is missing, this NoSuchObjectException propagates to the
            // caller, because it is thrown inside the catch block.
            ProjectDO projectData = core.getProjectData(projectId);
            try {
                // The new project takes the core project's title and description. Name and
                // duplicate errors become unchecked SfSystemException, so callers see only the
                // declared exceptions.
                blackduckProject = createBlackduckProject(projectId,
                                                          projectData.getTitle(),
                                                          projectData.getDescription());
            } catch (InvalidNameException e1) {
                throw new SfSystemException(e1);  // both project data and 
            } catch (ObjectAlreadyExistsException e1) {
                throw new SfSystemException(e1);  // service names should already be valid
            }
        }
        return blackduckProject;
    }

    public boolean isProjectUsingBlackduck(ProjectKey projectId) {
        return getBlackduckProjectHelper().isProjectUsingBlackduck(projectId);
    }

    public void disableBlackduckForProject(ProjectKey projectId)
            throws NoSuchObjectException, ExternalSystemInvalidException {
        BlackduckProjectDO blackduckProject = null;
        // A project with no BlackDuck project counts as already disabled. The lookup and the
        // helper's delete share this try, so a NoSuchObjectException from either is swallowed.
        try {
            blackduckProject = getBlackduckProjectData(projectId);
            getBlackduckProjectHelper().deleteBlackduckProject(blackduckProject.key());
        } catch (NoSuchObjectException e) {
            // ignore this exception
        }
    }

    // create a blackduck project 
    public BlackduckProjectDO createBlackduckProject(ProjectKey projectId, String title, String description) 
        throws InvalidNameException, NoSuchObjectException, 
               ObjectAlreadyExistsException, ExternalSystemInvalidException,
               CouldNotCreateBlackduckProjectException {
        
        CoreService  core = ServiceUtil.getCoreService();
        // projectId is used only to find the project's path. BlackduckApplication maps that path
        // to the application folder where the helper creates the BlackDuck project.
        FolderPath applicationFolder = BlackduckApplication.getApplicationFolder(core.getProjectPath(projectId));
        return getBlackduckProjectHelper().createBlackduckProject(applicationFolder, title, description);
    }

    /**
     * Overloaded by key type: this one looks up by BlackDuck project key, the next by the owning
     * core project key.
     */
    public BlackduckProjectDO getBlackduckProjectData(BlackduckProjectKey id) throws NoSuchObjectException { 
        return getBlackduckProjectHelper().getBlackduckProjectData(id);
    }

    public BlackduckProjectDO getBlackduckProjectData(ProjectKey projectId) throws NoSuchObjectException { 
        return getBlackduckProjectHelper().getBlackduckProjectData(projectId);
    }

    public void setBlackduckProjectData(BlackduckProjectDO blackduckProjectDO) throws NoSuchObjectException {
        getBlackduckProjectHelper().setBlackduckProjectData(blackduckProjectDO);
    }

    public BlackduckRepositoryKey createBlackduckRepository(BlackduckProjectKey blackduckProjectId, 
                                                            RepositoryKey repositoryId,
                                                            String repositoryPath)
            throws NoSuchObjectException, 
                   ExternalSystemInvalidException, 
                   CouldNotCreateBlackduckProjectException,
                   InvalidRepositoryPathException,
                   ObjectAlreadyExistsException {
        // Validation of the path, duplicate detection and entity creation happen in the helper;
        // this method adds nothing beyond passing the keys through.
        return getBlackduckProjectHelper().createBlackduckRepository(blackduckProjectId, repositoryId, repositoryPath);
    }

    public void deleteBlackduckRepository(BlackduckRepositoryKey blackduckRepositoryId)
            throws NoSuchObjectException, ExternalSystemInvalidException {
        getBlackduckProjectHelper().deleteBlackduckRepository(blackduckRepositoryId);
    }

    public void deleteBlackduckRepositoriesByScmRepository(RepositoryKey repositoryId)
            throws NoSuchObjectException, ExternalSystemInvalidException {
        // Takes an SCM repository key, not a BlackDuck repository key, and leaves to the helper
        // the choice of which BlackDuck repositories to delete.
        getBlackduckProjectHelper().deleteBlackduckRepositoriesByScmRepository(repositoryId);
    }

    public void beginAnalysis(BlackduckProjectKey blackduckProjectKey) 
            throws ExternalSystemInvalidException, BlackduckAnalysisException {
        // Analysis is started, cancelled and queried per BlackDuck project, while completion below
        // is recorded per BlackDuck repository.
        getBlackduckProjectHelper().beginAnalysis(blackduckProjectKey);
    }

    public void cancelAnalysis(BlackduckProjectKey blackduckProjectKey) 
            throws ExternalSystemInvalidException {
        getBlackduckProjectHelper().cancelAnalysis(blackduckProjectKey);
    }

    public Map getAnalysisStatus(BlackduckProjectKey blackduckProjectKey) 
            throws ExternalSystemInvalidException {
        // The helper builds the returned raw Map; this method neither copies nor changes it.
        return getBlackduckProjectHelper().getAnalysisStatus(blackduckProjectKey);
    }

    public void setAnalysisComplete(BlackduckRepositoryKey blackduckRepositoryKey,
                                    String analysisStatus) 
            throws NoSuchObjectException {
        // Passes the status string through unchanged for the given BlackDuck repository key.
        getBlackduckProjectHelper().setAnalysisComplete(blackduckRepositoryKey, analysisStatus);
    }

    public BlackduckReport getReportSummary(BlackduckProjectKey blackduckProjectKey)
            throws ExternalSystemInvalidException, NoSuchObjectException {
        // The report summary is produced by the helper for one BlackDuck project key.
        return getBlackduckProjectHelper().getReportSummary(blackduckProjectKey);
    }


    /**
     * A CreateException is thrown before the field is assigned, so the field stays null and the
     * next call tries to create the helper again.
     */
    private BlackduckProjectHelperLocal getBlackduckProjectHelper() {
        try {
            if (mBlackduckProjectHelper == null ) {
                mBlackduckProjectHelper =  BlackduckProjectHelperUtil.localHome().create();
            }
            return mBlackduckProjectHelper;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

}
