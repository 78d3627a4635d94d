/*
 * A stateless session bean writes artifact history entries into artifact_history, reads them back
 * for one artifact as data objects, and deletes or reads them by modification date. All access
 * goes through the container-injected EntityManager. Reading converts each entity with toData,
 * which turns user ids into names through the user service. The names it finds are kept in a map
 * that lives for one call, so each distinct user is looked up once.
 */
package com.jalvinex.sf.server.apps.etl;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.apps.etl.domain.ArtifactHistory;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.etl.ArtifactHistoryDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ArtifactHistoryKey;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Session bean storing and reading the artifact history that the ETL extracts, through the
 * persistence context of the application (table artifact_history).
 */
@Stateless
@Local(EtlHelperLocal.class)
public class EtlHelperBean implements EtlHelperLocal {

    /**
     * The container injects the EntityManager, and the bean holds no other state between calls.
     */
    @PersistenceContext
    private EntityManager mEntityManager;

    /**
     * Stores the given history entry and returns it.
     */
    public ArtifactHistory createArtifactHistory(ArtifactHistory artifactHistory) {
        // persist makes the passed entity managed and returns nothing, so the same instance goes
        // back to the caller; the row is written when the transaction flushes or commits.
        mEntityManager.persist(artifactHistory);
        return artifactHistory;
    }

    /**
     * Returns the history of an artifact, oldest first, limited to one operation unless operation
     * is null. The users are given by name.
     *
     * @throws NoSuchObjectException if the artifact has no history
     */
    public Collection<ArtifactHistoryDO> getArtifactHistory(String artifactId, String operation)
            throws NoSuchObjectException {
        TypedQuery<ArtifactHistory> query;
        // With a null operation every entry of the artifact is read. Otherwise the JPQL adds an
        // operation condition and binds that extra parameter here, before the shared artifactId
        // binding below.
        if (operation == null) {
            query = mEntityManager.createQuery("SELECT h FROM ArtifactHistory h WHERE h.artifactId = :artifactId"
                    + " ORDER BY h.dateModified", ArtifactHistory.class);
        } else {
            query = mEntityManager.createQuery("SELECT h FROM ArtifactHistory h WHERE h.artifactId = :artifactId"
                    + " AND h.operation = :operation ORDER BY h.dateModified", ArtifactHistory.class);
            query.setParameter("operation", operation);
        }
        query.setParameter("artifactId", artifactId);
        List<ArtifactHistory> histories = query.getResultList();
        // An empty list throws even when the artifact exists but has no entry of the requested
        // operation, so the exception alone does not tell these two cases apart.
        if (histories.isEmpty()) {
            throw new NoSuchObjectException(artifactId);
        }
        // The name cache is created per call and passed to every toData call, so ten entries by
        // one creator cost one user service lookup, not ten.
        Map<String, String> usernames = new HashMap<String, String>();
        Collection<ArtifactHistoryDO> result = new ArrayList<ArtifactHistoryDO>();
        for (ArtifactHistory history : histories) {
            result.add(toData(history, usernames));
        }
        return result;
    }

    /**
     * Deletes the history entries last modified before the given date.
     */
    public void deleteArtifactHistory(Date dateDeletedUpTo) {
        // A bulk JPQL delete runs directly in the database and bypasses the persistence context,
        // so entries already loaded there are not updated by it. The comparison is strict, so
        // entries modified exactly at the given date are kept.
        mEntityManager.createQuery("DELETE FROM ArtifactHistory h WHERE h.dateModified < :upTo")
                .setParameter("upTo", dateDeletedUpTo)
                .executeUpdate();
    }

    /**
     * Returns the history entries modified at or after the given date, oldest first.
     */
    public Collection<ArtifactHistory> getAllArtifactHistoryFromGivenDate(Date startDate) {
        // The bound is inclusive, which pairs with the strict cut of deleteArtifactHistory: a date
        // used for both reads exactly what the delete keeps.
        return new ArrayList<ArtifactHistory>(mEntityManager
                .createQuery("SELECT h FROM ArtifactHistory h WHERE h.dateModified >= :startDate"
                        + " ORDER BY h.dateModified", ArtifactHistory.class)
                .setParameter("startDate", startDate)
                .getResultList());
    }

    private ArtifactHistoryDO toData(ArtifactHistory history, Map<String, String> usernames) {
        ArtifactHistoryDO data = new ArtifactHistoryDO();
        data.setId(new ArtifactHistoryKey(history.getId()));
        data.setArtifactId(new ArtifactKey(history.getArtifactId()));
        data.setTitle(history.getTitle());
        // Optional ids are wrapped in keys only when present, so the data object holds null rather
        // than a key around null; the tracker id fills the data object's folder field.
        data.setFolderId(history.getTrackerId() == null ? null : new TrackerKey(history.getTrackerId()));
        data.setCreatedBy(username(history.getCreatedById(), usernames));
        data.setLastModifiedBy(username(history.getModifiedById(), usernames));
        data.setAssignedTo(username(history.getAssignedToId(), usernames));
        data.setCreatedDate(history.getDateCreated());
        data.setLastModifiedDate(history.getDateModified());
        data.setOperation(history.getOperation());
        data.setPriority(history.getPriority());
        data.setGroupId(history.getGroupId());
        data.setCategoryId(history.getCategoryId());
        data.setStatusId(history.getStatusId());
        data.setCustomerId(history.getCustomerId());
        data.setEstimatedEffort(history.getEstimatedEffort());
        data.setActualEffort(history.getActualEffort());
        data.setRemainingEffort(history.getRemainingEffort());
        data.setAutosumming(history.getAutosumming());
        data.setPoints(history.getPoints());
        data.setReleaseId(history.getReportedInReleaseId() == null ? null : new ReleaseKey(history.getReportedInReleaseId()));
        data.setResolvedReleaseId(history.getFixedInReleaseId() == null ? null : new ReleaseKey(history.getFixedInReleaseId()));
        data.setPlanningFolderId(history.getPlanningFolderId() == null ? null : new PlanningFolderKey(history.getPlanningFolderId()));
        data.setProjectId(history.getProjectId() == null ? null : new ProjectKey(history.getProjectId()));
        return data;
    }

    /**
     * Turns a user id into the user name, once per id; an unknown id gives null.
     */
    private String username(String userId, Map<String, String> usernames) {
        if (userId == null) {
            return null;
        }
        // containsKey is used rather than a null check on get, because a user that cannot be found
        // is cached as null and must not be looked up again.
        if (!usernames.containsKey(userId)) {
            String name = null;
            try {
                UserService userService = ServiceUtil.getUserService();
                name = userService.getUserData(new UserKey(userId)).getUsername();
            } catch (NoSuchObjectException e) {
                // the user is gone; the name stays null
            }
            usernames.put(userId, name);
        }
        return usernames.get(userId);
    }
}
