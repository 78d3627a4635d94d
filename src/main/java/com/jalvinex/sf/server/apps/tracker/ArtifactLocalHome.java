/*
 * Lets local callers create and look up artifact entity beans: two create overloads, finders that
 * return untyped Collections, and findByPrimaryKey for one artifact by its String id.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;

/**
 * This is the EJB local home interface.
 */
public interface ArtifactLocalHome extends SfEntityLocalHome {
    /**
     * COMP_NAME is the component-environment reference name. JNDI_NAME is the application-scoped
     * global name and includes the home interface class.
     */
    java.lang.String COMP_NAME = "java:comp/env/ejb/ArtifactLocal";
    java.lang.String JNDI_NAME = "java:app/saturn/Artifact!com.jalvinex.sf.server.apps.tracker.ArtifactLocalHome";

    public ArtifactLocal create(Folder p1, java.lang.String p2, java.lang.String p3, int p4, int p5, int p6, int p7,
            FieldValueKey priorityValueId, FieldValueKey customerValueId, FieldValueKey categoryValueId,
            FieldValueKey statusValueId) throws javax.ejb.CreateException;

    /**
     * This overload also takes a PlanningFolderKey, one more int, a boolean and a trailing int.
     * Both overloads end with the same four FieldValueKey arguments.
     */
    public ArtifactLocal create(Folder p1, PlanningFolderKey p2, java.lang.String p3, java.lang.String p4, int p5,
            int p6, int p7, int p8, boolean p9, int p10, FieldValueKey priorityValueId, FieldValueKey customerValueId,
            FieldValueKey categoryValueId, FieldValueKey statusValueId) throws javax.ejb.CreateException;

    /**
     * Multi-row finders return a raw java.util.Collection, so callers must cast each element. A
     * finder that matches nothing returns an empty Collection rather than throwing.
     */
    java.util.Collection findArtifactsInFolder(java.lang.String componentId, java.lang.String statusFieldId)
            throws javax.ejb.FinderException;

    java.util.Collection findTrackerArtifacts(java.lang.String trackerId) throws javax.ejb.FinderException;

    java.util.Collection findOpenChildArtifact(java.lang.String parentId, java.lang.String closedStatusValId,
            java.lang.String categoryFieldId) throws javax.ejb.FinderException;

    java.util.Collection findClosedParentArtifact(java.lang.String childId, java.lang.String closedStatusValId,
            java.lang.String categoryFieldId) throws javax.ejb.FinderException;

    java.util.Collection findArtifactForStatus(java.lang.String statusFieldValueId) throws javax.ejb.FinderException;

    public ArtifactLocal findByPrimaryKey(java.lang.String id) throws javax.ejb.FinderException;
}
