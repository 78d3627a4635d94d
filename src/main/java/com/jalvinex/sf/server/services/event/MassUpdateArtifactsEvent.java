/*
 * Carries a batch of artifact updates as one event, with a fixed category and the operation
 * notify. It has two shapes: a tracker form, where the tracker is both original and update data
 * and its project is loaded at construction, and a planning-folder form, where the source folder
 * is original data and the destination folder is update data. Public notify methods pass to
 * private notifyUpdate overloads that build the event and call the inherited notifyEvent; the
 * planning-folder path forces the monitoring filter override on only while the event is built.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.sfmain.monitoring.MonitoringEventFilter;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.auditing.AuditChangeStatus;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.TrackerDO;

import java.util.Map;

/**
 * Struct Event class used to wrap up mass updates of artifacts.
 *
 */
public class MassUpdateArtifactsEvent
        extends ObjectEvent {

    private final static long serialVersionUID = 2467665729635223757L;
    /**
     * Mass update category.
     */
    public final static String MASS_UPDATE_ARTIFACTS_CATEGORY = "MassUpdateArtifacts";

    /**
     * Mass Update operation.
     */
    public final static String NOTIFY = "notify";
    /**
     * Updated artifacts.
     */
    private ArtifactDO[] mUpdatedArtifacts;

    /**
     * Tracker the artifacts belong to.
     */
    private TrackerDO mTracker;

    /**
     * Updated fields.
     */
    private Map mUpdatedFields;

    /**
     * Project Data associated with the tracker.
     */
    private ProjectDO mProjectData;

    /**
     * The destination planning folder that the artifacts being moved to
     */
    private PlanningFolderDO mDestPlanningFolder;

    /**
     * The planning folder that the artifacts being removed from
     */
    private PlanningFolderDO mSourcePlanningFolder;


    /**
     * Constructor
     */
    public MassUpdateArtifactsEvent(String eventCategory, String eventOperation,
                                    ArtifactDO[] updatedArtifacts, Map updatedFields,
                                    TrackerDO tracker, String comment) {

        // The tracker stands as both original and update data; no attachments are attached and the
        // status is always SET.
        super(eventCategory, eventOperation, tracker, tracker, comment, null, AuditChangeStatus.SET);

        mUpdatedArtifacts = updatedArtifacts;
        mTracker = tracker;
        mUpdatedFields = updatedFields;

        // With a null tracker the project data stays null; a tracker whose project cannot be found
        // makes construction fail with an unchecked system exception.
        if (tracker != null) {
            CoreService coreService = ServiceUtil.getCoreService();
            try {
                mProjectData = coreService.getProjectData(tracker.getProjectId());
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
        }
    }


    /**
     * Creates a mass update event for artifacts moved between planning folders.
     */
    public MassUpdateArtifactsEvent(String eventCategory, String eventOperation,
                                    ArtifactDO[] updatedArtifacts, Map updatedFields,
                                    PlanningFolderDO sourcePlanningFolder,
                                    PlanningFolderDO destPlanningFolder, String comment) {

        // In this form the tracker and project fields are never set, so getTracker and
        // getProjectData return null.
        super(eventCategory, eventOperation, sourcePlanningFolder, destPlanningFolder, comment,
                null, AuditChangeStatus.SET);

        mUpdatedArtifacts = updatedArtifacts;
        mSourcePlanningFolder = sourcePlanningFolder;
        mDestPlanningFolder = destPlanningFolder;

        mUpdatedFields = updatedFields;
    }


    public static void notifyMassUpdateArtifactsEvent(ArtifactDO[] updatedArtifacts, Map updatedFields,
                                                      TrackerDO tracker, String comment) {
        notifyUpdate(updatedArtifacts, updatedFields, tracker, comment);
    }

    public static void notifyMassUpdateArtifactsEvent(ArtifactDO[] updatedArtifacts, Map updatedFields,
                                                      PlanningFolderDO sourcePlanningFolder,
                                                      PlanningFolderDO destPlanningFolder, String comment) {
        notifyUpdate(updatedArtifacts, updatedFields, sourcePlanningFolder, destPlanningFolder, comment);
    }

    /**
     * Creates the MassUpdate event with monitoring bypassed and passes it to the
     * event service.
     */
    private static void notifyUpdate(ArtifactDO[] updatedArtifacts, Map updatedFields,
                                     PlanningFolderDO sourcePlanningFolder,
                                     PlanningFolderDO destPlanningFolder, String comment) {

        // bypass monitoring while the event is created, then restore the previous setting
        boolean monitoring = MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.get().booleanValue();
        // Declared outside the try so the built event is still reachable after the finally block
        // has restored the override.
        MassUpdateArtifactsEvent newEvent = null;
        try {
            // The override is true only for the duration of construction.
            MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(true);
            newEvent = new MassUpdateArtifactsEvent(MASS_UPDATE_ARTIFACTS_CATEGORY, NOTIFY,
                    updatedArtifacts, updatedFields, sourcePlanningFolder, destPlanningFolder, comment);
        } finally {
            // Restores the value read before the try, even if construction throws, so the override
            // does not leak into later work.
            MonitoringEventFilter.OVERRIDE_SET_TO_FALSE.set(monitoring);
        }

        if (newEvent != null) {
            // Dispatch happens after the override is restored, so listeners run under the caller's
            // original monitoring setting.
            newEvent.notifyEvent();
        }

    }

    /**
     * Creates the MassUpdate event for a tracker and passes it to the event service.
     */
    private static void notifyUpdate(ArtifactDO[] updatedArtifacts, Map updatedFields,
                                     TrackerDO tracker, String comment) {
        // Unlike the planning-folder path, no monitoring override is applied around construction
        // here.
        MassUpdateArtifactsEvent newEvent = new MassUpdateArtifactsEvent(MASS_UPDATE_ARTIFACTS_CATEGORY, NOTIFY,
                updatedArtifacts, updatedFields, tracker, comment);
        newEvent.notifyEvent();
    }

    public ArtifactDO[] getUpdatedArtifacts() {
        return mUpdatedArtifacts;
    }

    /**
     * The map passed to the constructor, held by reference.
     */
    public Map getUpdatedFields() {
        return mUpdatedFields;
    }

    /**
     * Null for events built in the planning-folder form.
     */
    public TrackerDO getTracker() {
        return mTracker;
    }

    /**
     * Null for events built in the tracker form, as is the source folder.
     */
    public PlanningFolderDO getDestPlanningFolder() {
        return mDestPlanningFolder;
    }

    public PlanningFolderDO getSourcePlanningFolder() {
        return mSourcePlanningFolder;
    }

    /**
     * Set only in the tracker form with a non-null tracker.
     */
    public ProjectDO getProjectData() {
        return mProjectData;
    }
}
