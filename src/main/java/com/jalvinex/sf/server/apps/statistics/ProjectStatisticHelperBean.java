/*
 * Records daily activity counters per project in a project statistics table, then pushes finished
 * days to the sourceforge.net web service. updateAllProjectStatistics walks the configured SFCE
 * project keys and hands each project's in-memory counters to updateProjectStatistics, which
 * increments or creates the row for that project and day. createProjectStatistics later selects
 * rows still marked unaggregated from earlier days. For each row it either drops the row
 * (non-public, unmapped or deleted projects, usually with an email to site admins) or gathers that
 * day's release, hit, login, commit, post and tracker counts and pushes them with retries. A row
 * is flagged aggregated only after a successful push.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionBean;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.common.querygenerator.operator.CountAggregation;
import com.jalvinex.sf.server.fields.discussion.PostFields;
import com.jalvinex.sf.server.fields.scm.ScmFileVersionFields;
import com.jalvinex.sf.server.fields.statistics.ProjectStatisticFields;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.GenericDataList;
import com.jalvinex.sf.server.services.core.GenericDataRow;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.statistics.SfDotNetConfigurationException;
import com.jalvinex.sf.server.services.statistics.SfDotNetIntegrationException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Helper session bean for the daemon classes that access the project statistics in the database.
 */
public abstract class ProjectStatisticHelperBean extends SfSessionBean {

    /**
     * One named logger is shared by every method, so the counting daemon and the push daemon write
     * to the same log channel.
     */
    private static final Logger smDotNetLogger = Logger.getLogger("dotNetService");
    /**
     * Upper bound on push attempts per row in aggregateProjectActivity: with 3, a day is tried at
     * most three times in one run before site admins are emailed.
     */
    private static final int smNumberRetry = 3;

    /**
     * This method will update the statistics related to project activity in the database for every project
     * mapped to sourceforge.net.
     */
    public void updateAllProjectStatistics(Map projectStatistics) {
        smDotNetLogger.info("**********************************************************************************");
        smDotNetLogger.info("(daemon) Going to update project statistics values in the database");
        ConfigurationService configService = ServiceUtil.getConfigurationService();
        // The loop runs over the configured project keys, not over the map's keys. Counters for
        // projects outside the configuration are ignored. A configured project with no counters
        // still reaches updateProjectStatistics with null.
        List sfceProjectKeys = configService.getSFCEProjectKeys();

        Date now = new Date();
        // The date is computed once for the whole run, so every row written in this pass belongs
        // to the same stat day even if the loop runs past midnight.
        Date statDate = StatisticsDateUtil.getFloorOfDate(now);
        smDotNetLogger.info("(daemon) date = " + statDate.toString());

        for (Iterator iterator = sfceProjectKeys.iterator(); iterator.hasNext();) {
            ProjectKey projectKey = (ProjectKey)iterator.next();
            // The lookup needs ProjectKey equality to match the keys the caller put in the map. A
            // miss yields null, which updateProjectStatistics treats as zero hits and zero logins.
            ProjectStatisticsCounters projectStatisticsValue = (ProjectStatisticsCounters)projectStatistics.get(projectKey);

            // Only NoSuchObjectException is caught per project, so one vanished project does not
            // stop the rest. The SfSystemException thrown on a failed create is not caught here
            // and ends the loop for the remaining projects.
            try {
                updateProjectStatistics(projectKey, statDate, projectStatisticsValue);
            } catch (NoSuchObjectException e) {
                // nothing to do about that... it's just that this project no longer exist...
                smDotNetLogger.warn("(daemon) the Project - " + projectKey.getGuid() + " does not exist.");
            }
        }
    }


    /**
     * Adds the counters to the existing row for this project and date, or creates the row if none
     * exists. Null counters, or null fields inside them, count as 0. The create path runs even
     * when both counts are zero, so a non-template project gets a row for each day this runs, even
     * with no activity.
     */
    public void updateProjectStatistics(ProjectKey projectId, Date statDate, ProjectStatisticsCounters projectStatisticsCounters) throws NoSuchObjectException {
        smDotNetLogger.info("-- (daemon) project " + projectId.getGuid());
        // Non-public projects still get their row here. createProjectStatistics checks visibility
        // again and removes such rows instead of pushing them.
        if (!isProjectPublic(projectId)) {
            // Only log a warning: the statistics are still updated, but they won't be pushed to sf.net
            // as long as the project is not public
            smDotNetLogger.warn("---(daemon) this project is not public. Will update this project but statistics won't be pushed if project not made public");
        }

        long projectHitCount    = 0;
        long adminLoginCount    = 0;
        if (projectStatisticsCounters != null) {
            Long projectHitCountL   = projectStatisticsCounters.getSiteHitCount();
            Long adminLoginCountL   = projectStatisticsCounters.getAdminLoginCount();
            projectHitCount     = projectHitCountL!= null? projectHitCountL.longValue() : 0;
            adminLoginCount     = adminLoginCountL!= null? adminLoginCountL.longValue() : 0;
        }

        ProjectStatisticLocalHome    projectStatisticLocalHome    = ProjectStatisticUtil.localHome();

        try {
            // look for the entry for the project in the table project activity
            ProjectStatisticLocal    projectStatistic = projectStatisticLocalHome.findByProjectAndDate(projectId.getGuid(),
                                                                                                   statDate);
            
            // When both counts are 0 the existing row is left untouched, avoiding a write that
            // would change nothing. For example, hits 5 and logins 0 increments by (5, 0), while
            // (0, 0) skips the call.
            if ((projectHitCount != 0) || (adminLoginCount != 0)) {
                // increment the statistics
                projectStatistic.incrementStatisticsCount(projectHitCount, adminLoginCount);

                smDotNetLogger.info("---(daemon) incrementing projectHitCount by: " + projectHitCount +
                                    " and adminLoginCount by" + adminLoginCount);
            }
        } catch (FinderException e1) {
            // No entry yet for this date: let's create one
            try {
                // Project templates get no statistics entry
                CoreService                    coreService    = ServiceUtil.getCoreService();
                ProjectDO                    projectDO    = coreService.getProjectData(projectId);
                // Projects whose parent path is the templates branch get no row at all, and this
                // case is not logged. All other projects get a new row.
                if (!projectDO.getPath().getParentProjectPath().equals(ProjectPath.TEMPLATES_BRANCH)) {
                    // The first update of a day stores its counters through create, so no separate
                    // increment is needed for it. Later calls on the same day take the increment
                    // path above.
                    projectStatisticLocalHome.create(projectId,
                                                     statDate,
                                                     projectHitCount,
                                                     adminLoginCount);

                    smDotNetLogger.info("---(daemon) created a new record in table project-activity" +
                                        " with values: projectHitCount=" + projectHitCount +
                                        " and adminLoginCount=" + adminLoginCount);
                }
            } catch (CreateException e) {
                smDotNetLogger.error("(daemon) Error while updating database", e);
                // SfSystemException is unchecked, since this method declares only
                // NoSuchObjectException. A failed create therefore escapes the per-project catch
                // in updateAllProjectStatistics.
                throw new SfSystemException(e);
            }
        }
    }

    /**
     * This method takes care of pulling all the statistics values related to project activity from
     * the table project-activity that have not been aggregated yet and put it together with more up to date
     * information like releases and other activities related to "user-space". Once all the statistics values are
     * pulled from the database it calls the sfDotNet Webservice api in order to push those statistics values to the
     * project homepage in sourceforge.net.
     */
    public void createProjectStatistics() {
        Map dataMap = new HashMap();
        Date date = new Date();

        // get the configuration parameter
        ConfigurationService    configService    = ServiceUtil.getConfigurationService();
        ConfigurationDO            configDO    = configService.getConfiguration();

        smDotNetLogger.info("**********************************************************************************");
        smDotNetLogger.info("Server name= " + configDO.getServerName());
        smDotNetLogger.info("Starting gathering information before sending it to sourceforge.net at " +
                            date.toString());

        // Today's date is the cutoff, and only rows strictly earlier are selected. The current
        // day, which updateProjectStatistics may still be incrementing, is therefore never pushed
        // half counted.
        Date today  = StatisticsDateUtil.getFloorOfDate(date);

        Query    query = new Query();
        ProjectStatisticFields    projStatFields   = new ProjectStatisticFields();

        FieldElement    statisticsIdField   = query.addMember(projStatFields.id(), "statisticsId");
        FieldElement    projectIdField      = query.addMember(projStatFields.project().id(), "projectId");
        FieldElement    statDateField   = query.addMember(projStatFields.statDate(), "statDate");
        // The aggregated field is registered only so the where clause can use it; it is not
        // selected.
        FieldElement    aggregatedField     = query.addMember(projStatFields.aggregated(), "aggregated");

        // The order of these selects fixes the column positions read in the loop below: 0 is the
        // row id, 1 the project key, 2 the stat date.
        query.addSelect(statisticsIdField);
        query.addSelect(projectIdField);
        query.addSelect(statDateField);

        // where clause to filter-in only the projects that have not yet been aggregated.
        query.addWhere(new EqualityClause(aggregatedField,
                                          QueryConstants.EQUAL,
                                          QueryConstants.BOOLEAN_FALSE));

        BindVariable   statDateVar    = query.addUniqueBindVariable("statDateVar");
        query.addWhere(new EqualityClause(statDateField,
                                          QueryConstants.LESS,
                                          statDateVar));

        query.setBindVariableValue(statDateVar.getName(), today);

        GenericDataList    dataList    = (GenericDataList)query.execute();

        for (Iterator iterator = dataList.iterator(); iterator.hasNext();) {
            GenericDataRow            dataRow     = (GenericDataRow)iterator.next();
            String                   statisticId  = ((GuidKey)dataRow.get(0)).getGuid();
            ProjectKey                projectId    = (ProjectKey)dataRow.get(1);
            Date                      statDate     = (Date)dataRow.get(2);

            // Visibility is checked again at push time. If a project is no longer public, its row
            // is deleted rather than kept, so that day's statistics are dropped. A project with
            // several unpushed days triggers one email per row.
            if (!isProjectPublic(projectId)) {
                smDotNetLogger.info("***********************");
                smDotNetLogger.info("Project " + projectId.getGuid() + " is not public. Not sending statistics to" +
                                    " sourceforge.net");
                sendEmailToSiteAdminsProjectNotPublic(projectId);
                removeRow(statisticId, projectId, statDate);
                smDotNetLogger.info("***********************");
            } else {
                aggregateProjectActivity(statisticId, projectId, statDate);
            }
        }
        smDotNetLogger.info("Service done at " + new Date().toString());
        smDotNetLogger.info("**********************************************************************************");
    }

    /**
     * A project counts as public only when its access level equals
     * RBACConstants.DEFAULT_USER_CLASS_ALL; any other level returns false.
     */
    private boolean isProjectPublic(ProjectKey projectId) {
        AccessControlService    accessControlSerice =
                ServiceUtil.getAccessControlService();
        if (!accessControlSerice.getProjectAccessLevel(projectId).equals(RBACConstants.DEFAULT_USER_CLASS_ALL)) {
            return false;
        }
        return true;
    }

    
    /**
     * Returns the access count stored in the row for this project and date. When no row exists it
     * returns 0, so a missing row and a day with zero hits look the same to the caller.
     */
    public long    getProjectHits(ProjectKey projectId, Date statDate) {
        long    days_project_hits   = 0;

        ProjectStatisticLocalHome    projectStatisticHome   = ProjectStatisticUtil.localHome();

        try {
            ProjectStatisticLocal    projectStatistic   =
                    projectStatisticHome.findByProjectAndDate(projectId.getGuid(), statDate);

            days_project_hits   = projectStatistic.getAccessCount();
        } catch (FinderException e) {
            // no statistics for that day: keep 0
        }
        return days_project_hits;
    }

    
    /**
     * Same lookup as getProjectHits but reads the admin login count; a missing row yields 0.
     */
    public long    getProjectAdminHits(ProjectKey projectId, Date statDate) {
        long    days_project_admin_logins   = 0;

        ProjectStatisticLocalHome    projectStatisticHome   = ProjectStatisticUtil.localHome();

        try {
            ProjectStatisticLocal    projectStatistic   =
                    projectStatisticHome.findByProjectAndDate(projectId.getGuid(), statDate);

            days_project_admin_logins   = projectStatistic.getAdminLoginCount();
        } catch (FinderException e) {
            // no statistics for that day: keep 0
        }
        return days_project_admin_logins;
    }

    
    public void verifySfDotNetIntegration() throws SfDotNetConfigurationException {
        ConfigurationService    configService   = ServiceUtil.getConfigurationService();
        ConfigurationDO         configDO        = configService.getConfiguration();

        String                  username    = configDO.getDotnetUser();
        String                  password    = configDO.getDotnetPassword();
        String                  serviceUrl  = configDO.getDotnetServiceUrl();
        String                  serviceName = configDO.getDotnetServiceName();

        Map                     projectMap  = configService.getSFCEProjectMapping();

        // The two arrays are meant to pair by index, each key with its sourceforge.net project id,
        // because both are filled by iterating views of the same mapping.
        String[]    sfceProjectKeys = (String[])((projectMap.keySet().toArray(new String[projectMap.keySet().size()])));
        // The values array is sized from the key set, which has the same size as the values view
        // of the same map.
        String[]    sfDotNetProjectIds  = (String[])((projectMap.values().toArray(new String[projectMap.keySet().size()])));


        // The helper is built from the configured user, password, service URL and service name,
        // the same settings pushToSfDotNet uses to send data.
        SoapHelper                      soapHelper  = SoapHelper.getHelper(username,
                                                                           password,
                                                                           serviceUrl,
                                                                           serviceName);

        soapHelper.verifyDotNetIntegration(sfceProjectKeys, sfDotNetProjectIds);
    }

    
    /**
     * Pushes one unaggregated row and is also callable on its own through the local interface.
     * Unmapped or deleted projects lose the row. Otherwise seven daily counts are gathered for the
     * interval from statDate to one day later. The row is flagged aggregated only after a
     * successful push; on failure it stays unaggregated.
     */
    public void aggregateProjectActivity(String statisticId, ProjectKey projectId, Date statDate) {
        smDotNetLogger.info("***********************");
        smDotNetLogger.info("Sending data for projectId " + projectId.getGuid() + " and date " + statDate);

        ConfigurationService    configService   = ServiceUtil.getConfigurationService();
        Map                     projectMapping  = configService.getSFCEProjectMapping();
        // The mapping is keyed by the project GUID string. Here its value serves only as a
        // presence check and a log line; pushToSfDotNet reads the mapping again to get the id it
        // sends.
        String                  dotNetURL       = (String)projectMapping.get(projectId.getGuid());

        smDotNetLogger.info("sfDotNet project URL is " + dotNetURL);


        // A project dropped from the configuration has its row deleted without any email, so its
        // unpushed day is discarded.
        if (dotNetURL == null) {
            smDotNetLogger.info("This project is not anymore a project mapped in the configuration file " +
                                "...skipping it ");
            removeRow(statisticId, projectId, statDate);
            return;
        }

        // skip the project if it has been deleted
        CoreService     coreService = ServiceUtil.getCoreService();
        ProjectPath projectPath = null;
        try {
            // The project path serves two purposes: it detects a deleted project, and it is the
            // context key for the file release statistics below.
            projectPath = coreService.getProjectPath(projectId);
        } catch (NoSuchObjectException e) {
            smDotNetLogger.info("This project has been deleted ...skipping it..");
            removeRow(statisticId, projectId, statDate);
            sendEmailToSiteAdminsProjectDeleted(projectId);
            return;
        }


        // calculate the interval
        Calendar        calendar    = Calendar.getInstance();
        calendar.setTime(statDate);
        // This gives the exclusive end of the interval: each count query below uses created >=
        // statDate and created < statDate plus one day. Calendar.add carries over month and year
        // boundaries.
        calendar.add(Calendar.DAY_OF_YEAR, 1);

        long    days_download_total = 0;
        long    days_upload_total   = 0;

        // Let's get the file release downloads and uploads for that day.
        FrsStatisticLocalHome        frsStatisticHome    = FrsStatisticUtil.localHome();
        try {
            // Release statistics are looked up by project path string and date. The downloaded
            // count becomes the download total and the created count becomes the upload total. A
            // missing record leaves both at 0.
            FrsStatisticLocal frsStatistic = frsStatisticHome.findByContextAndDate(projectPath.getPathString(),
                                                                                    statDate);
            days_download_total = frsStatistic.getDownloaded().intValue();
            days_upload_total   = frsStatistic.getCreated().intValue();
        } catch (FinderException e) {
            // If no value are found we will just remain with the default values of 0.
        }

        // Let's fill in the statistics values that get maintained in the project statistics table
        long    days_logo_hits          = 0;
        // Hits and admin logins come from this project's own statistics row, which
        // updateProjectStatistics filled during that day.
        long    days_project_hits       = 0;
        long    days_project_admin_logins   = 0;

        ProjectStatisticLocalHome    projectStatisticHome   = ProjectStatisticUtil.localHome();

        try {
            ProjectStatisticLocal    projectStatistic   =
                    projectStatisticHome.findByProjectAndDate(projectId.getGuid(), statDate);

            days_project_hits   = projectStatistic.getAccessCount();
            days_project_admin_logins   = projectStatistic.getAdminLoginCount();
        } catch (FinderException e) {
            // no statistics for that day: keep the default values of 0
        }

        // let's fill the remaining statistics values
        Query    scmQuery = new Query();

        // The count is taken over SCM file version ids, filtered by the creation date and project
        // of each version's commit. A commit touching three files therefore adds 3 to the commit
        // total, not 1.
        ScmFileVersionFields        scmFileVersionFields            = new ScmFileVersionFields();

        FieldElement  versionIdElement  = scmQuery.addMember(scmFileVersionFields.id(), "versionId");
        FieldElement  commitCountElement  = scmQuery.addOperator(new CountAggregation(),
                versionIdElement,
                "commitCount");

        FieldElement  dateCreatedElement  = scmQuery.addMember(scmFileVersionFields.commitId().extensionItem().dateCreated(),
                "dateCreated");
        FieldElement  projectIdElement  = scmQuery.addMember(scmFileVersionFields.commitId().extensionItem().folder().project().id(),
                "projectId");

        // The project filter compares against the GUID string, so only versions in folders of this
        // project are counted.
        scmQuery.addWhere(new EqualityClause(projectIdElement, QueryConstants.EQUAL, projectId.getGuid()));

        BindVariable    startDateVar   = scmQuery.addUniqueBindVariable("startDateVar");
        scmQuery.addWhere(new EqualityClause(dateCreatedElement, QueryConstants.GREATER_OR_EQUAL, startDateVar));
        // Each query object gets its own start and end bind variables, so reusing the names
        // startDateVar and endDateVar in the next two queries does not mix their values.
        scmQuery.setBindVariableValue(startDateVar.getName(), statDate);

        BindVariable    endDateVar   = scmQuery.addUniqueBindVariable("endDateVar");
        scmQuery.addWhere(new EqualityClause(dateCreatedElement, QueryConstants.LESS, endDateVar));
        scmQuery.setBindVariableValue(endDateVar.getName(), calendar.getTime());

        scmQuery.addSelect(commitCountElement);

        // selectSingle returns one result row whose first element is the count. A null count is
        // treated as 0.
        List    resultList  = scmQuery.selectSingle(null);
        Integer result  = (Integer)resultList.get(0) ;

        long days_scm_commits   = result == null ? 0 : result.intValue();

        long days_ml_posts    = 0;

        Query    postQuery = new Query();

        PostFields        postFields      = new PostFields();

        // Counts discussion posts created in this project's folders during the interval; the
        // result is pushed as the post count.
        FieldElement  postIdElement  = postQuery.addMember(postFields.id(), "postId");
        FieldElement  postCountElement   = postQuery.addOperator(new CountAggregation(),
                                                                 postIdElement,
                                                                 "postCount");

        dateCreatedElement  = postQuery.addMember(postFields.extensionItem().dateCreated(),
                                                  "dateCreated");
        projectIdElement    = postQuery.addMember(postFields.extensionItem().folder().project().id(),
                                                  "projectId");

        postQuery.addWhere(new EqualityClause(projectIdElement, QueryConstants.EQUAL, projectId.getGuid()));

        startDateVar    = postQuery.addUniqueBindVariable("startDateVar");
        postQuery.addWhere(new EqualityClause(dateCreatedElement, QueryConstants.GREATER_OR_EQUAL, startDateVar));
        postQuery.setBindVariableValue(startDateVar.getName(), statDate);

        endDateVar  = postQuery.addUniqueBindVariable("endDateVar");
        postQuery.addWhere(new EqualityClause(dateCreatedElement, QueryConstants.LESS, endDateVar));
        postQuery.setBindVariableValue(endDateVar.getName(), calendar.getTime());

        postQuery.addSelect(postCountElement);

        resultList  = postQuery.selectSingle(null);
        result  = (Integer)resultList.get(0) ;

        long days_forum_posts   = result == null ? 0 : result.intValue();

        Query    artifactQuery  = new Query();

        ArtifactFields      artifactFields   = new ArtifactFields();

        // Counts tracker artifacts created in this project's folders during the interval; the
        // result is pushed as the artifact-created count.
        FieldElement  artifactIdElement = artifactQuery.addMember(artifactFields.id(), "artifactId");
        FieldElement  artifactCountElement   = artifactQuery.addOperator(new CountAggregation(),
                                                                         artifactIdElement,
                                                                         "artifactCount");

        dateCreatedElement  = artifactQuery.addMember(artifactFields.extensionItem().dateCreated(),
                                                      "dateCreated");
        projectIdElement    = artifactQuery.addMember(artifactFields.extensionItem().folder().project().id(),
                                                      "projectId");

        artifactQuery.addWhere(new EqualityClause(projectIdElement, QueryConstants.EQUAL, projectId.getGuid()));

        startDateVar    = artifactQuery.addUniqueBindVariable("startDateVar");
        artifactQuery.addWhere(new EqualityClause(dateCreatedElement, QueryConstants.GREATER_OR_EQUAL, startDateVar));
        artifactQuery.setBindVariableValue(startDateVar.getName(), statDate);

        endDateVar  = artifactQuery.addUniqueBindVariable("endDateVar");
        artifactQuery.addWhere(new EqualityClause(dateCreatedElement, QueryConstants.LESS, endDateVar));
        artifactQuery.setBindVariableValue(endDateVar.getName(), calendar.getTime());

        artifactQuery.addSelect(artifactCountElement);

        resultList      = artifactQuery.selectSingle(null);
        result          = (Integer)resultList.get(0) ;

        long days_tracker_submissions   = result == null ? 0 : result.intValue();

        smDotNetLogger.info("days_project_hits=" + days_project_hits);
        smDotNetLogger.info("days_project_admin_logins=" + days_project_admin_logins);

        smDotNetLogger.info("days_download_total=" + days_download_total);
        smDotNetLogger.info("days_upload_total=" + days_upload_total);
        smDotNetLogger.info("days_forum_posts=" + days_forum_posts);
        smDotNetLogger.info("days_tracker_submissions=" + days_tracker_submissions);
        smDotNetLogger.info("days_scm_commits=" + days_scm_commits);

        // once we reach this point we have all the values we want to push.
        // Let's push them
        boolean    returnStatus = false;

        // The loop stops at the first push that returns true. A false return and an
        // SfDotNetIntegrationException both count as a failed attempt, and neither is logged
        // beyond the attempt number. For example, fail, fail, succeed makes three calls, and three
        // failures leave returnStatus false. Attempts follow one another with no pause.
        for (int i =0; !returnStatus && i < smNumberRetry; i++) {
            try {
                smDotNetLogger.info("attempt number " + (i+1));
                returnStatus = pushToSfDotNet(projectId,
                                              statDate,
                                              days_download_total,
                                              days_project_hits,
                                              days_scm_commits,
                                              days_upload_total,
                                              days_project_admin_logins,
                                              days_tracker_submissions,
                                              days_forum_posts);
            } catch (SfDotNetIntegrationException e) {
                // we shouldn't fail for that... so let's try a couple of times...
            }
        }


        if (returnStatus) {
            // the data has been pushed: mark the statistics row as aggregated
            try {
                ProjectStatisticLocalHome   projectStatisticLocalHome   = ProjectStatisticUtil.localHome();
                // The row is looked up again by primary key and flagged aggregated, so the next
                // createProjectStatistics run no longer selects it.
                ProjectStatisticLocal       projectStatistic    = projectStatisticLocalHome.findByPrimaryKey(
                                                                                                    statisticId);
                projectStatistic.setAggregated(true);
                smDotNetLogger.info("Data successfully sent to sourceforge.net");
            } catch (FinderException e1) {
                // At this point the data has already been pushed; the exception only reports that
                // the row could not be found to flag it.
                throw new SfSystemException(e1);
            }
        } else {
            // if the service failed to push the data after retrying, send an email
            // to the site admins
            smDotNetLogger.info("Failed to send data to sourceforge.net");
            // The row stays unaggregated, so the next createProjectStatistics run retries it, and
            // a further failure sends another email.
            sendMessageToSiteAdminsWhenFailed(projectId,
                                              statDate);
        }
        smDotNetLogger.info("***********************");
    }

    /**
     * Reads the configuration and project mapping again on each call, so every retry attempt does
     * a fresh lookup. The sourceforge.net project id is the mapping value for the GUID. Arguments
     * pass through in order: days_scm_commits goes out as cvsCommitCount and days_upload_total as
     * fileReleaseCount. The return value is whatever loadStatistics reports.
     */
    private boolean pushToSfDotNet(ProjectKey   sfceProfectId,
                                   Date         activityDate,
                                   long         downloadCount,
                                   long         siteHitCount,
                                   long         cvsCommitCount,
                                   long         fileReleaseCount,
                                   long         projectAdminLoginCount,
                                   long         artifactCreatedCount,
                                   long         postCount) throws SfDotNetIntegrationException {
        ConfigurationService    configService   = ServiceUtil.getConfigurationService();
        ConfigurationDO         configDO        = configService.getConfiguration();

        String                  username        = configDO.getDotnetUser();
        String                  password        = configDO.getDotnetPassword();
        String                  serviceUrl      = configDO.getDotnetServiceUrl();
        String                  serviceName     = configDO.getDotnetServiceName();


        SoapHelper              soapHelper      = SoapHelper.getHelper(username,
                                                                       password,
                                                                       serviceUrl,
                                                                       serviceName);

        Map                 projectMapping      = configService.getSFCEProjectMapping();
        String              sfDotHetProjectId   = (String)projectMapping.get(sfceProfectId.getGuid());

        return (soapHelper.loadStatistics(sfDotHetProjectId,
                                          sfceProfectId.getGuid(),
                                          activityDate,
                                          downloadCount,
                                          siteHitCount,
                                          cvsCommitCount,
                                          fileReleaseCount,
                                          projectAdminLoginCount,
                                          artifactCreatedCount,
                                          postCount));
    }

    /**
     * This method sends email to site admins
     */
    
    public void sendMessageToSiteAdminsWhenFailed(ProjectKey    projectId,
                                                  Date          day) {
        smDotNetLogger.info("Will try sending emails to siteadmins for project "
                            + projectId.getGuid() + " and day " + day.toString());
        MessagingService        messagingService    = ServiceUtil.getMessagingService();
        UserService             userService         = ServiceUtil.getUserService();
        // The site admin list is fetched on each call and every admin is a recipient of the one
        // templated email.
        UserDO[]                siteAdmins          = userService.getSiteAdmins();

        Map                     context             = new HashMap();
        // The template receives the ProjectKey object under projectId and the day as its
        // Date.toString text under date.
        context.put("projectId", projectId);
        context.put("date", day.toString());

        try {
            smDotNetLogger.info("..Sending email to siteAdmins (found " + siteAdmins.length + ")");
            // A disabled template raises TemplateDisabledException, which is only logged, so the
            // notice is silently dropped. The caller in aggregateProjectActivity continues either
            // way.
            messagingService.sendTemplatedSystemEmail(siteAdmins, "sfce_failed_sending_stats_template", context);
        } catch (TemplateDisabledException e) {
            smDotNetLogger.info("...Failed to send email to siteAdmins");
        }
    }

    /**
     * This method sends email to site admins to inform them that the project they are trying to push is not anymore
     * then public project and therefore cannot be pushed to sourceforge.net
     */
    
    public void sendEmailToSiteAdminsProjectNotPublic(ProjectKey    projectId) {
        smDotNetLogger.info("Sending email to site admin to warn them that project "
                            + projectId.getGuid() + " is not public and" +
                            " statistics won't be sent to sourceforge.net for this project");
        MessagingService        messagingService    = ServiceUtil.getMessagingService();
        UserService             userService         = ServiceUtil.getUserService();
        UserDO[]                siteAdmins          = userService.getSiteAdmins();

        Map                     context             = new HashMap();
        // Only the project key goes into the context; unlike the push-failure email, no date is
        // passed, so the message cannot say which day was dropped.
        context.put("projectId", projectId);

        try {
            smDotNetLogger.info("..Sending email to siteAdmins (found " + siteAdmins.length + ")");
            messagingService.sendTemplatedSystemEmail(siteAdmins, "sfce_project_not_public_template", context);
        } catch (TemplateDisabledException e) {
            smDotNetLogger.info("...Failed to send email to siteAdmins");
        }
    }

    /**
     * Deletes a statistics row by primary key. The project key and date are used only in the error
     * message. A row that is already gone counts as removed, so calling this twice is harmless.
     */
    private void removeRow(String statisticsId, ProjectKey projectKey, Date statDate) {
        smDotNetLogger.info("Removing the row in the database");
        ProjectStatisticLocalHome    projectStatisticLocalHome      = ProjectStatisticUtil.localHome();

        try {
            ProjectStatisticLocal projectStatistic = projectStatisticLocalHome.findByPrimaryKey(statisticsId);
            projectStatistic.remove();
        } catch (FinderException e) {
            // the row is already gone: nothing to remove
        } catch (RemoveException e) {
            // A RemoveException is logged and rethrown as the unchecked SfSystemException. Inside
            // createProjectStatistics this stops processing of the rows that remain.
            smDotNetLogger.error("unable to remove the row for projectId=" + projectKey.getGuid() + "and statDate="
                    + statDate.toString());
            throw new SfSystemException(e);
        }
    }

    /**
     * This method sends email to site admins to inform them that the project they are trying to push has been removed.
     */
    
    public void sendEmailToSiteAdminsProjectDeleted(ProjectKey    projectId) {
        smDotNetLogger.info("Sending email to site admin to warn them that project "
                            + projectId.getGuid() + " has been deleted");
        MessagingService        messagingService    = ServiceUtil.getMessagingService();
        UserService             userService         = ServiceUtil.getUserService();
        UserDO[]                siteAdmins          = userService.getSiteAdmins();

        Map                     context             = new HashMap();
        // As in the not-public email, only the project key goes into the context, and a disabled
        // template just logs the failure.
        context.put("projectId", projectId);

        try {
            smDotNetLogger.info("..Sending email to siteAdmins (found " + siteAdmins.length + ")");
            messagingService.sendTemplatedSystemEmail(siteAdmins, "sfce_project_deleted_template", context);
        } catch (TemplateDisabledException e) {
            smDotNetLogger.info("...Failed to send email to siteAdmins");
        }
    }
}
