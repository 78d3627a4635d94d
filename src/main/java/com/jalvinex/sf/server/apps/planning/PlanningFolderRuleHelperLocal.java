/*
 * Declares the local session operations for planning folder rules: checks run when an artifact is
 * edited, when an artifact moves to another tracker, when a dependency between two artifacts
 * changes and when a planning folder moves, each able to throw
 * PlanningFolderRuleViolationException. It also declares setArtifactPlanningFolderNoPFR and
 * raiseArtifactUpdateEvents, which both take a raw List of history events.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocal;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.TrackerKey;

import java.util.List;

public interface PlanningFolderRuleHelperLocal
        extends SfSessionLocal {

    /**
     * Returns a raw List rather than void, unlike the assert methods.
     */
    public List enforcePlanningFolderRuleForArtifactEdit(
            ArtifactDO oldArtifactDO, ArtifactDO newArtifactDO)
            throws PlanningFolderRuleViolationException;

    /**
     * Unlike the other assert methods, this one returns a PlanningFolderKey as well as possibly
     * throwing.
     */
    public PlanningFolderKey assertPlanningFolderRuleForArtifactMove(
            ArtifactDO artifact, TrackerKey targetTrackerKey)
            throws PlanningFolderRuleViolationException;

    public void assertPlanningFolderRuleForModifyDependency(ArtifactDO srcArtifact,
                                                            ArtifactDO dstArtifact)
            throws PlanningFolderRuleViolationException;

    public void assertPlanningFolderRuleForPlanningFolderMove(FolderPath srcFolderPath,
                                                              FolderPath dstFolderPath)
            throws PlanningFolderRuleViolationException;

    public void setArtifactPlanningFolderNoPFR(ArtifactKey artifactKey,
                                               PlanningFolderKey planningFolderKey,
                                               List historyEventDOs)
            throws NoSuchObjectException;

    public void raiseArtifactUpdateEvents(List historyEventDOs);

    @Override
    public String getContextClass();

}
