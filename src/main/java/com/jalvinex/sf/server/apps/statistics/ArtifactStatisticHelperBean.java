/*
 * Turns artifact and status-field change events into statistic requests, then applies those
 * requests to per-period statistic records kept for each project path. Both
 * generateArtifactStatisticRequests overloads map an event to requests through
 * processArtifactStatusClass or processArtifactMove. Each request names a counter ("created",
 * "edited", "open" or "closed"), an action and a count. Action 2 subtracts, action 3 does nothing,
 * and any other action adds. processRequest finds the records for the request's context from its
 * date onward, creating missing period records first, and adjusts each one. listArtifactStatistics
 * reads the stored records back for a single project.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.DateFilter;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterAndCombiner;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.statistics.ArtifactStatisticFields;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.statistics.ArtifactStatisticList;
import com.jalvinex.sf.server.services.statistics.ArtifactStatisticListFilter;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TrackerKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.FinderException;
import javax.ejb.SessionBean;

/**
 * Abstract and without SessionBean lifecycle methods of its own, so a concrete subclass must
 * supply them.
 */
abstract public class ArtifactStatisticHelperBean implements SessionBean {

    /** Basic Logging. */
    private static final Logger smLogger = Logger.getLogger(ArtifactStatisticHelperBean.class);

    /** Maps status classes to human-readable properties. */
    private static final Map smStatusClassPropertyMap = new HashMap();


    static {
        // Initialize statusClassPropertyMap
        smStatusClassPropertyMap.put("Open", "open");
        // Only these two status classes are recognised. Any other class reaching the processing
        // methods is logged as a warning and yields no request for that side.
        smStatusClassPropertyMap.put("Close", "closed");
    }


    /**
     * Builds the requests for one artifact event; an unrecognised operation string returns an
     * empty list. All requests are dated with the updated object's last-modified date. For
     * "create", "update" and "delete" the context is the updated object's project path. For
     * "move", the old and new project paths are used separately.
     */
    public List generateArtifactStatisticRequests(String eventOperation, ArtifactDO originalDO, ArtifactDO updatedDO) {
        List requestList = new ArrayList();
        String projectPathString = updatedDO.getPath().getProjectPathString();
        Date updateDate = updatedDO.getLastModifiedDate();
        // A create counts once as "created", then adds one to the counter of its initial status
        // class; the old class is passed as null, so nothing is subtracted.
        if ("create".equals(eventOperation)) {
            requestList.add(new ArtifactStatisticRequest(projectPathString,
                        updateDate,
                        "created",
                        1,
                        1));
            requestList.addAll(processArtifactStatusClass(projectPathString,
                  updateDate,
                  null,
                  updatedDO.getStatusClass(),
                  1));
        }
        else if ("update".equals(eventOperation)) {
            //If the artifact has not already been edited, add request to increment
            //edit count and check for a status class change.
            Date createdDate = originalDO.getCreatedDate();
            Date lastUpdateDate = originalDO.getLastModifiedDate();

            // If the previous modification already fell in the current statistic period and was
            // not the creation itself, an "edited" count for this period is taken to be recorded
            // already. For example, an artifact edited this morning and edited again now gets no
            // second "edited" request. One created this morning and edited for the first time now
            // does get one.
            if (StatisticsDateUtil.isSameStatisticPeriod(new Date(), originalDO.getLastModifiedDate())
                    && !createdDate.equals(lastUpdateDate)) {
                if (smLogger.isDebugEnabled()) {
                    smLogger.debug("The artifact should have previously been added to the 'Edited' queue");
                }
            }
            else {
                requestList.add(new ArtifactStatisticRequest(projectPathString,
                                           updateDate,
                                           "edited",
                                           1,
                                           1));
            }

            // Runs whether or not "edited" was counted. An Open to Close change yields "open" with
            // action 2 and "closed" with action 1, each with count 1.
            requestList.addAll(processArtifactStatusClass(projectPathString,
                                       updateDate,
                                       originalDO.getStatusClass(),
                                       updatedDO.getStatusClass(),
                                       1));
        }
        else if ("delete".equals(eventOperation)) {
            // A delete only removes the artifact from its current status-class counter; the new
            // class is null, so nothing is added.
            requestList.addAll(processArtifactStatusClass(projectPathString,
                                       updateDate,
                                       updatedDO.getStatusClass(),
                                       null,
                                       1));
        }
        else if ("move".equals(eventOperation)) {
            originalDO.getCreatedDate();
            originalDO.getLastModifiedDate();
            // Unlike the other branches, the old and new project paths both reach the request
            // builder, so counts can move between projects.
            requestList.addAll(processArtifactMove(updateDate, originalDO.getStatusClass(),
                                                  updatedDO.getStatusClass(),
                                                  originalDO.getPath().getProjectPathString(),
                                                  updatedDO.getPath().getProjectPathString()));
        }

        return requestList;
    }


    /**
     * Handles a change to a field definition. When a status value's meta-class changes, every
     * artifact carrying that value moves between counters at once. Fields with any other non-null
     * name return an empty list. A null name is not filtered out here.
     */
    public List generateArtifactStatisticRequests(FieldDO originalDO, FieldDO updatedDO) {
        //Only process status fields
        List requestList = new ArrayList();
        if (originalDO.getName() != null && !originalDO.getName().equals("status")) {
            return requestList;
        }
        FieldValueDO[] originalValues;
        FieldValueDO[] updatedValues;
        originalValues = originalDO.getFieldValues();
        updatedValues = updatedDO.getFieldValues();
        FieldValueDO originalValue;
        FieldValueDO updatedValue;
        // Pairs each original value with the updated value of the same id. A pair produces
        // requests only if the original class is non-null and differs from the updated one; values
        // present on only one side are ignored.
        for (int o = 0; o < originalValues.length; o++) {
            originalValue = originalValues[o];
            for (int u = 0; u < updatedValues.length; u++) {
                updatedValue = updatedValues[u];
                if (originalValue.getId().equals(updatedValue.getId()) &&
                        originalValue.getValueClass() != null &&
                        !originalValue.getValueClass().equals(updatedValue.getValueClass())) {

                    if (smLogger.isDebugEnabled()) {
                        smLogger.debug("Found field meta-status change for " + originalValue.getValue());
                    }

                    //Create artifact statistic item to adjust the count for the new meta-status 

                    //Get projectPath from tracker
                    TrackerKey trackerKey = (TrackerKey) updatedDO.getFolderId();
                    TrackerDO trackerDO = null;
                    try {
                        // The project path comes from the tracker that owns the field. A missing
                        // tracker becomes an unchecked SfSystemException, aborting the whole list.
                        trackerDO = ServiceUtil.getTrackerService().getTrackerData(trackerKey);
                    }
                    catch (NoSuchObjectException e) {
                        throw new SfSystemException(e);
                    }
                    String projectPathString = trackerDO.getPath().getProjectPathString();
                    Date updateDate = updatedDO.getLastModifiedDate();
                    // The count is the number of non-deleted artifacts with this status value. If
                    // a value with 12 artifacts goes from Open to Close, the requests are "open"
                    // action 2 count 12 and "closed" action 1 count 12.
                    int numAffectedArtifacts = getNumArtifactsWithStatus(updatedValue.getId());

                    if (smLogger.isDebugEnabled()) {
                        smLogger.debug("Found " + numAffectedArtifacts + " affected artifacts.");
                    }
                    requestList.addAll(processArtifactStatusClass(projectPathString,
                              updateDate,
                              originalValue.getValueClass(),
                              updatedValue.getValueClass(),
                              numAffectedArtifacts));
                }
            }//end updated value loop
        }//end original value loop
        return requestList;
    }


    /**
     * Counts non-deleted artifacts whose status id equals the key's guid, using a COUNT aggregate
     * over artifact ids. The result is read from the first row of the "artifact_count" column and
     * cast to Integer.
     */
    private int getNumArtifactsWithStatus(ObjectKey statusValueKey) {
        Query query = new Query();

        // Select list
        ArtifactFields artifact = new ArtifactFields();
        FieldElement artifactId = query.addMember(artifact.id(), "id");
        FieldElement idCount = query.addOperator(Aggregators.COUNT, artifactId, "artifact_count");
        query.addSelect(idCount);

        // Where clauses
        query.addMember(artifact.extensionItem().deleted(), "deleted");
        // Filters out deleted artifacts by comparing the extension item's deleted flag with false.
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"),
                  QueryConstants.EQUAL,
                  QueryConstants.BOOLEAN_FALSE));

        query.addMember(artifact.status().id(), "status");
        query.addWhere(new EqualityClause(query.getFieldElement("status"),
                  QueryConstants.EQUAL,
                  statusValueKey.getGuid()));

        DataList result = query.execute();
        // Assumes the aggregate query always returns at least one row.
        Integer count = (Integer) result.getColumnList("artifact_count").get(0);
        return count.intValue();
    }

    /**
     * Produces up to two requests for a status-class transition in one context: action 2 for the
     * old class's counter and action 1 for the new one's, both with the given count. A null old
     * class, as on create, skips the decrement. A null new class, as on delete, skips the
     * increment. Equal classes, or both null, give an empty list.
     */
    private List processArtifactStatusClass(String context, Date statDate, String oldStatusClass, String newStatusClass, int count) {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Now processing status class stats: Old->" + oldStatusClass + ", New->" + newStatusClass);
        }

        List requestList = new ArrayList();

        //If the status class hasn't changed, do nothing and return.
        if ((oldStatusClass != null
                && oldStatusClass.equals(newStatusClass))
                || (oldStatusClass == null
                && newStatusClass == null)) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Ignoring equal status classes");
            }
            return requestList;
        }

        //Validate the old status class
        boolean validOldStatus = true;
        boolean validNewStatus = true;
        // Validity is decided separately for each side, so an unknown old class with a known new
        // class still produces the increment.
        if (oldStatusClass == null) {
            validOldStatus = false;
        }
        else if (smStatusClassPropertyMap.get(oldStatusClass) == null) {
            smLogger.warn("An invalid status class was passed in the old artifact data object (Status: " + oldStatusClass + ")");
            validOldStatus = false;
        }

        //Validate the new status class
        if (newStatusClass == null) {
            validNewStatus = false;
        }
        else if (smStatusClassPropertyMap.get(newStatusClass) == null) {
            smLogger.warn("An invalid status class was passed in the new artifact data object (Status: " + newStatusClass + ")");
            validNewStatus = false;
        }

        // The counter name is the mapped property, so "Open" adjusts "open" and "Close" adjusts
        // "closed".
        if (validOldStatus) {
            requestList.add(new ArtifactStatisticRequest(context, statDate,
                        (String) smStatusClassPropertyMap.get(oldStatusClass),
                        2,
                        count));
        }

        if (validNewStatus) {
            requestList.add(new ArtifactStatisticRequest(context, statDate,
                        (String) smStatusClassPropertyMap.get(newStatusClass),
                        1,
                        count));
        }

        return requestList;
    }

    /**
     * Like processArtifactStatusClass, but the decrement goes to the old project and the increment
     * to the new one, always with count 1. It returns early only when the status class and the
     * project are both unchanged. Moving an Open artifact from project A to B yields "open" action
     * 2 in A and "open" action 1 in B. oldProjectId must be non-null because equals is called on
     * it.
     */
    private List processArtifactMove(Date statDate, String oldStatusClass, String newStatusClass, String oldProjectId, String newProjectId) {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Now processing status class stats after artifact moved to a new tracker");
        }

        List requestList = new ArrayList();

        //If neither the status class nor the project has changed, do nothing and return.
        if (((oldStatusClass != null
                && oldStatusClass.equals(newStatusClass))
                || (oldStatusClass == null
                && newStatusClass == null))
                && oldProjectId.equals(newProjectId)) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Ignoring equal status classes in same project");
            }
            return requestList;
        }

        //Validate the old status class
        boolean validOldStatus = true;
        boolean validNewStatus = true;
        if (oldStatusClass == null) {
            validOldStatus = false;
        }
        else if (smStatusClassPropertyMap.get(oldStatusClass) == null) {
            smLogger.warn("An invalid status class was passed in the old artifact data object (Status: " + oldStatusClass + ")");
            validOldStatus = false;
        }

        //Validate the new status class
        if (newStatusClass == null) {
            validNewStatus = false;
        }
        else if (smStatusClassPropertyMap.get(newStatusClass) == null) {
            smLogger.warn("An invalid status class was passed in the new artifact data object (Status: " + newStatusClass + ")");
            validNewStatus = false;
        }

        // Unknown or null classes are skipped per side, as in processArtifactStatusClass.
        if (validOldStatus) {
            requestList.add(new ArtifactStatisticRequest(oldProjectId, statDate,
                        (String) smStatusClassPropertyMap.get(oldStatusClass),
                        2, 1));
        }

        if (validNewStatus) {
            requestList.add(new ArtifactStatisticRequest(newProjectId, statDate,
                        (String) smStatusClassPropertyMap.get(newStatusClass),
                        1, 1));
        }
        return requestList;

    }


    /**
     * Returns the statistic records for the request's context from its date, without changing any
     * counter. If none are found, the period records up to the request date are created and added
     * to the returned collection.
     */
    public Collection processRequestNoAdjustment(ArtifactStatisticRequest artifactStatisticRequest) {
        //Retrieve the set of all dates after the target date, and
        //create new artifact statistic records if necessary.
        Collection stats = getArtifactStatisticsFromDate(artifactStatisticRequest.getContext(), artifactStatisticRequest.getStatDate());

        if (stats.isEmpty()) {
            stats.addAll(createArtifactStatisticsToDate(artifactStatisticRequest.getContext(), artifactStatisticRequest.getStatDate()));
        }

        return stats;
    }

    /**
     * Applies the request's count to every returned record, not only to the one for the request
     * date. A change therefore shows in the counters of each later period as well. This relies on
     * processRequestNoAdjustment having created any missing records first.
     */
    public void processRequest(ArtifactStatisticRequest artifactStatisticRequest) {
        Collection stats = processRequestNoAdjustment(artifactStatisticRequest);

        //For each artifact statistic since the original statistic date,
        //adjust the property defined in the request.
        ArtifactStatisticLocal artifactStatistic;
        Iterator iterator = stats.iterator();
        while (iterator.hasNext()) {
            artifactStatistic = (ArtifactStatisticLocal) iterator.next();
            adjustProperty(artifactStatistic, artifactStatisticRequest);
        }
    }

    /**
     * A missing project becomes an unchecked SfSystemException.
     */
    public ArtifactStatisticList listArtifactStatistics(ProjectKey projectKey, Filter filters) {
        ProjectDO projectData;
        try {
            projectData = ServiceUtil.getCoreService().getProjectData(projectKey);
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        FilterAndCombiner filterCombiner = new FilterAndCombiner();

        // The project path is the context under which this bean stores records, so only this
        // project's statistics match.
        filterCombiner.add(StringFilter.newEqualsFilter(ArtifactStatisticListFilter.CONTEXT, projectData.getPath().getProjectPathString()));
        // Excludes records dated before the floor of the project's creation date.
        filterCombiner.add(DateFilter.newAfterFilter(ArtifactStatisticListFilter.STAT_DATE,
                  StatisticsDateUtil.getFloorOfDate(projectData.getCreatedDate())));
        // Caller filters are ANDed with the two fixed ones. The combiner is never empty, so the
        // query's no-filter check does not fire.
        if (filters != null) {
            filterCombiner.add(filters);
        }

        return ArtifactStatisticListQuery.execute(filterCombiner);
    }

    //Not exposed to public API
    private ArtifactStatisticLocal createArtifactStatistic(String context, Date statDate) {

        // Creates the record for one context and period. Every counter is zero unless a record
        // exists for the previous period. In that case the previous record's open count is passed
        // in place of one of the zeros.
        ArtifactStatisticLocalHome artifactStatisticLocalHome = ArtifactStatisticUtil.localHome();
        ArtifactStatisticLocal previousStatistic = getArtifactStatistic(context,
                StatisticsDateUtil.getPreviousDate(statDate));
        Integer zero = new Integer(0);

        ArtifactStatisticLocal artifactStatistic;
        try {
            if (previousStatistic != null) {
                artifactStatistic = artifactStatisticLocalHome.create(context, statDate, zero, zero,
                          previousStatistic.getOpen(), zero);
            }
            else {
                artifactStatistic = artifactStatisticLocalHome.create(context, statDate, zero, zero, zero, zero);
            }
        }
        catch (Exception e) {
            //Creation failed; the statistic may already exist, so look it up.
            try {
                // Creation failed, so an existing record for the same context and date is reused.
                // If none is found, the original creation exception is wrapped and thrown.
                artifactStatistic = artifactStatisticLocalHome.findByContextAndDate(context, statDate);
            }
            catch (FinderException e1) {
                throw new SfSystemException(e);
            }
        }

        return artifactStatistic;
    }

    /**
     * Fills in records for missing periods and returns only the ones it created. With no records
     * yet for the context, it creates just the one for statDate. If the latest record is for
     * period P and statDate falls in P+3, it creates P+1, P+2 and P+3. If the latest record is on
     * or after statDate, it creates nothing.
     */
    private Collection createArtifactStatisticsToDate(String context, Date statDate) {
        Date maxStatDate = getMaxStatDate(context);
        List stats = new ArrayList();
        if (maxStatDate == null) {
            stats.add(createArtifactStatistic(context, statDate));
        }
        else if (maxStatDate.before(statDate)) {
            Date date = StatisticsDateUtil.getNextDate(maxStatDate);
            // The equals test makes statDate itself inclusive. This assumes stepping with
            // getNextDate from the latest date lands exactly on statDate.
            while (date.before(statDate) || date.equals(statDate)) {
                stats.add(createArtifactStatistic(context, date));
                date = StatisticsDateUtil.getNextDate(date);
            }
        }
        return stats;
    }

    /**
     * Returns null instead of throwing when the finder fails, so createArtifactStatistic can treat
     * a missing previous period as zero.
     */
    private ArtifactStatisticLocal getArtifactStatistic(String context, Date statDate) {

        ArtifactStatisticLocalHome artifactStatisticLocalHome = ArtifactStatisticUtil.localHome();
        try {
            return artifactStatisticLocalHome.findByContextAndDate(context, statDate);
        }
        catch (FinderException e) {
            return null;
        }

    }

    /**
     * Looks up the context's records for fromDate through findByContextAndMinDate, and wraps
     * finder failures in SfSystemException.
     */
    private Collection getArtifactStatisticsFromDate(String context, Date fromDate) {

        ArtifactStatisticLocalHome artifactStatisticLocalHome = ArtifactStatisticUtil.localHome();
        Collection stats;
        try {
            stats = artifactStatisticLocalHome.findByContextAndMinDate(context, fromDate);
        }
        catch (FinderException e) {
            throw new SfSystemException(e);
        }

        // When nothing is found, the missing periods are created and the lookup runs again, so the
        // caller gets the records read back from the finder rather than the newly built ones.
        if (stats.isEmpty()) {
            //No statistics exist yet. Create them.
            createArtifactStatisticsToDate(context, fromDate);
            //Return total set
            return getArtifactStatisticsFromDate(context, fromDate);
        }

        return stats;
    }

    /**
     * Changes one counter on a record by the request's count, subtracting it for action 2. A
     * property other than the four handled names changes nothing.
     */
    private void adjustProperty(ArtifactStatisticLocal artifactStatistic, ArtifactStatisticRequest artifactStatisticRequest) {

        //Find and adjust the property pointed to by the request string
        if (artifactStatisticRequest.getAction() == 3) {
            // Action 3 leaves the record untouched.
            return;
        }

        int count = artifactStatisticRequest.getCount();
        // Action 2 turns a count of 3 into -3; every other action adds the count as given.
        int modifier = artifactStatisticRequest.getAction() == 2 ? -count : count;
        if ("created".equals(artifactStatisticRequest.getProperty())) {
            artifactStatistic.setCreated(new Integer(artifactStatistic.getCreated().intValue() + modifier));
        }
        else if ("closed".equals(artifactStatisticRequest.getProperty())) {
            artifactStatistic.setClosed(new Integer(artifactStatistic.getClosed().intValue() + modifier));
        }
        else if ("edited".equals(artifactStatisticRequest.getProperty())) {
            artifactStatistic.setEdited(new Integer(artifactStatistic.getEdited().intValue() + modifier));
        }
        else if ("open".equals(artifactStatisticRequest.getProperty())) {
            artifactStatistic.setOpen(new Integer(artifactStatistic.getOpen().intValue() + modifier));
        }
    }

    /**
     * Gets the latest (maximum) date for which an
     * artifact statistic exists.
     *
     * @param context The context to which the artifact statistics belong.
     * @return The maximum statistic date.
     */
    private Date getMaxStatDate(String context) {

        //Construct the query
        ArtifactStatisticFields fields = new ArtifactStatisticFields();
        // Selects the MAX of statDate over the records whose context equals the argument.
        Query query = new Query();
        FieldElement statDateElement = query.addMember(fields.statDate(), "statDate");
        FieldElement contextElement = query.addMember(fields.context(), "context");
        FieldElement maxStatDateElement = query.addOperator(Aggregators.MAX, statDateElement, "maxStatDate");
        query.addWhere(new EqualityClause(contextElement, QueryConstants.EQUAL, context));
        query.addSelect(maxStatDateElement);

        //Execute
        DataList dataList = query.execute();
        DataListIterator iter = dataList.getListIterator();
        // With no result row, null is returned, which createArtifactStatisticsToDate treats as no
        // records yet.
        if (iter.next()) {
            return iter.getDate(0);
        }

        return null;
    }
}
