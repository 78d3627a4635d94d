/*
 * Persists and queries the command records queued for replica servers through the
 * container-injected entity manager. Every create overload funnels into the five-argument one,
 * which assigns an id, a creation time and a zero retransmit counter before persisting. The
 * finders build JPQL from shared string fragments and pass the results through page and list, so
 * each caller gets a fresh ArrayList. The mutators first resolve a managed instance with managed,
 * change it, then mirror the changed fields onto the caller's object with copyState. That way a
 * detached copy the caller holds reflects the update too.
 */
package com.jalvinex.sf.server.apps.replication.dao;

import com.jalvinex.sf.common.util.GuidGenerator;
import com.jalvinex.sf.server.apps.replication.domain.ReplicaCommand;
import com.jalvinex.sf.server.apps.replication.domain.ReplicaCommandExecution;
import com.jalvinex.sf.server.apps.replication.domain.ReplicaServer;
import com.jalvinex.sf.server.types.ReplicaCommandExecutionType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

/**
 * Session bean storing the commands of the replica servers through the persistence context of
 * the application.
 */
@Stateless
@Local(ReplicaCommandExecutionDAO.class)
public class DefaultReplicaCommandExecutionDAO implements ReplicaCommandExecutionDAO {

    /**
     * Ends with a space so a WHERE fragment can be appended directly; SELECT + BY_SERVER gives
     * "SELECT c FROM ReplicaCommandExecution c WHERE c.replicaServer.id = :serverId ".
     */
    private static final String SELECT = "SELECT c FROM ReplicaCommandExecution c ";
    /**
     * Ends with a space so "AND ..." conditions can follow; deleteAllCommandsForServer trims that
     * space off because nothing follows there.
     */
    private static final String BY_SERVER = "WHERE c.replicaServer.id = :serverId ";
    /**
     * Starts with a space because the conditions placed before it do not end with one. Ties on
     * createdAt are broken by id, so rows with equal timestamps keep a fixed order.
     */
    private static final String OLDEST_FIRST = " ORDER BY c.createdAt, c.id";
    /**
     * Reverse of OLDEST_FIRST; the id tiebreak keeps paging stable across commands created at the
     * same instant.
     */
    private static final String NEWEST_FIRST = " ORDER BY c.createdAt DESC, c.id DESC";

    /**
     * The only field, injected by the container, so the bean keeps no per-caller state between
     * calls.
     */
    @PersistenceContext
    private EntityManager mEntityManager;

    public ReplicaCommandExecution create(ReplicaCommand command, ReplicaServer replicaServer) {
        // A null repository id is what marks a server-level command; the SERVER command type in
        // criteriaWhere selects exactly these rows.
        return create(command, replicaServer, null, null, null);
    }

    public ReplicaCommandExecution create(ReplicaCommand command, ReplicaServer replicaServer,
                                          Map<String, String> params) {
        return create(command, replicaServer, null, null, params);
    }

    public ReplicaCommandExecution create(ReplicaCommand command, ReplicaServer replicaServer, String repositoryId,
                                          String repositoryName) {
        return create(command, replicaServer, repositoryId, repositoryName, null);
    }

    public ReplicaCommandExecution create(ReplicaCommand command, ReplicaServer replicaServer, String repositoryId,
                                          String repositoryName, Map<String, String> params) {
        ReplicaCommandExecution cmd = new ReplicaCommandExecution();
        // The id is a GUID carrying the prefix of the ReplicaCommandExecution type.
        cmd.setId(GuidGenerator.newGuid(ReplicaCommandExecutionType.getType().getPrefix()));
        cmd.setCommand(command);
        // The relationship needs the instance managed by this persistence context, so a detached
        // server is swapped for the one loaded by its id.
        cmd.setReplicaServer(mEntityManager.contains(replicaServer)
                ? replicaServer : mEntityManager.find(ReplicaServer.class, replicaServer.getId()));
        cmd.setRepositoryId(repositoryId);
        cmd.setRepositoryName(repositoryName);
        cmd.setCreatedAt(new Date());
        // Starts at zero; each incrementRetransmissionCounter call adds one.
        cmd.setRetransmitCounter(Integer.valueOf(0));
        // A null map means no parameters; otherwise entries are added in the map's iteration
        // order.
        if (null != params) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                cmd.addParameter(param.getKey(), param.getValue());
            }
        }
        // The returned instance stays managed in the current transaction, so a later update on it
        // takes the contains() shortcut in managed and copyState does nothing.
        mEntityManager.persist(cmd);
        return cmd;
    }

    public ReplicaCommandExecution findById(String id) {
        // A null id returns null here, because EntityManager.find rejects a null key.
        if (null == id) {
            return null;
        }
        return mEntityManager.find(ReplicaCommandExecution.class, id);
    }

    public Collection<ReplicaCommandExecution> findQueuedCommands(ReplicaServer replicaServer) {
        // A null state marks a command not yet transmitted; results come oldest first, in creation
        // order.
        return list(query(SELECT + BY_SERVER + "AND c.state IS NULL" + OLDEST_FIRST)
                .setParameter("serverId", replicaServer.getId()));
    }

    public Collection<ReplicaCommandExecution> findQueuedCommands(ReplicaServer replicaServer, String repositoryId) {
        return list(query(SELECT + BY_SERVER + "AND c.repositoryId = :repositoryId AND c.state IS NULL" + OLDEST_FIRST)
                .setParameter("serverId", replicaServer.getId())
                .setParameter("repositoryId", repositoryId));
    }

    public Collection<ReplicaCommandExecution> findCommands(ReplicaServer replicaServer,
                                                            ReplicaCommandExecution.CommandExecutionState state) {
        return list(query(SELECT + BY_SERVER + "AND c.state = :state" + OLDEST_FIRST)
                .setParameter("serverId", replicaServer.getId())
                .setParameter("state", state));
    }

    public Collection<ReplicaCommandExecution> findCommands(ReplicaServer replicaServer,
                                                            ReplicaCommandExecution.CommandExecutionResult result) {
        return list(query(SELECT + BY_SERVER + "AND c.result = :result" + OLDEST_FIRST)
                .setParameter("serverId", replicaServer.getId())
                .setParameter("result", result));
    }

    public Collection<ReplicaCommandExecution> findCommands(ReplicaServer replicaServer, String repositoryId,
                                                            ReplicaCommandExecution.CommandExecutionState state) {
        return list(query(SELECT + BY_SERVER + "AND c.repositoryId = :repositoryId AND c.state = :state" + OLDEST_FIRST)
                .setParameter("serverId", replicaServer.getId())
                .setParameter("repositoryId", repositoryId)
                .setParameter("state", state));
    }

    public Collection<ReplicaCommandExecution> findMostRecentCommands(ReplicaServer replicaServer, int startIndex,
                                                                      int numberOfRows) {
        // The leading space of NEWEST_FIRST is cut because BY_SERVER already ends with one, giving
        // "... = :serverId ORDER BY c.createdAt DESC, c.id DESC".
        return list(page(query(SELECT + BY_SERVER + NEWEST_FIRST.substring(1))
                .setParameter("serverId", replicaServer.getId()), startIndex, numberOfRows));
    }

    public Collection<ReplicaCommandExecution> findMostRecentCommandsByRepository(ReplicaServer replicaServer,
                                                                                  String repositoryId, int startIndex,
                                                                                  int numberOfRows) {
        // Here NEWEST_FIRST keeps its leading space, since the repository condition ends without
        // one.
        return list(page(query(SELECT + BY_SERVER + "AND c.repositoryId = :repositoryId" + NEWEST_FIRST)
                .setParameter("serverId", replicaServer.getId())
                .setParameter("repositoryId", repositoryId), startIndex, numberOfRows));
    }

    /**
     * The WHERE text and its values both come from criteriaWhere, so this finder and
     * countCommandsByCriteria always filter the same rows; only this one orders and pages.
     */
    public Collection<ReplicaCommandExecution> findCommandsByCriteria(ReplicaCommandExecutionQueryCriteria criteria) {
        Map<String, Object> params = new HashMap<String, Object>();
        String where = criteriaWhere(criteria, params);
        TypedQuery<ReplicaCommandExecution> query = query(SELECT + where + NEWEST_FIRST);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            query.setParameter(param.getKey(), param.getValue());
        }
        return list(page(query, criteria.getStartIndex(), criteria.getNumberOfRows()));
    }

    public long countCommandsByCriteria(ReplicaCommandExecutionQueryCriteria criteria) {
        Map<String, Object> params = new HashMap<String, Object>();
        String where = criteriaWhere(criteria, params);
        // Same WHERE text under a COUNT select with no ordering or paging, so the total spans all
        // pages: 45 matches with numberOfRows 20 still counts 45.
        Query query = mEntityManager.createQuery("SELECT COUNT(c) FROM ReplicaCommandExecution c " + where);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            query.setParameter(param.getKey(), param.getValue());
        }
        // Cast through Number so any numeric result type the provider returns converts to long.
        return ((Number) query.getSingleResult()).longValue();
    }

    public Collection<ReplicaCommandExecution> findOldQueuedCommands(Date createdBefore) {
        // Not limited to one server: scans the queued commands of every replica.
        return list(query(SELECT + "WHERE c.state IS NULL AND c.createdAt < :createdBefore" + OLDEST_FIRST)
                .setParameter("createdBefore", createdBefore));
    }

    public void incrementRetransmissionCounter(ReplicaCommandExecution command) {
        // Resolves the stored instance first; an unknown id throws IllegalArgumentException before
        // anything changes.
        ReplicaCommandExecution managed = managed(command);
        Integer counter = managed.getRetransmitCounter();
        // A null counter counts as 0, so the first increment gives 1; a counter of 2 becomes 3.
        managed.setRetransmitCounter(Integer.valueOf(null == counter ? 1 : counter.intValue() + 1));
        managed.setUpdatedAt(new Date());
        // Mirrors the new counter and time onto the caller's object when that object was detached.
        copyState(managed, command);
    }

    public void update(ReplicaCommandExecution command, ReplicaCommandExecution.CommandExecutionState state,
                       ReplicaCommandExecution.CommandExecutionResult result) {
        ReplicaCommandExecution managed = managed(command);
        // A null state or result leaves the stored value alone; passing both as null changes only
        // updatedAt.
        if (null != state) {
            managed.setState(state);
        }
        if (null != result) {
            managed.setResult(result);
        }
        managed.setUpdatedAt(new Date());
        copyState(managed, command);
    }

    /**
     * REQUIRES_NEW suspends the caller's transaction, so this change commits even if the caller
     * later rolls back. It applies only when the call comes through the container, not from a call
     * inside this bean. The inner update call runs in the new transaction.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void updateWithNewTransaction(ReplicaCommandExecution command,
                                         ReplicaCommandExecution.CommandExecutionState state,
                                         ReplicaCommandExecution.CommandExecutionResult result) {
        update(command, state, result);
    }

    public void delete(ReplicaCommandExecution command) {
        // Looks the command up by id so that a detached instance can be removed; an unknown id is
        // ignored.
        ReplicaCommandExecution managed = findById(command.getId());
        if (null != managed) {
            mEntityManager.remove(managed);
        }
    }

    public void deleteAllCommandsForServer(ReplicaServer replicaServer) {
        // trim drops the trailing space of BY_SERVER, since no condition or ordering follows.
        List<ReplicaCommandExecution> commands = query(SELECT + BY_SERVER.trim())
                .setParameter("serverId", replicaServer.getId())
                .getResultList();
        // Each matching row is loaded and removed separately; a server without commands removes
        // nothing.
        for (Iterator<ReplicaCommandExecution> it = commands.iterator(); it.hasNext();) {
            mEntityManager.remove(it.next());
        }
    }

    /**
     * Builds the WHERE clause of the criteria; the values go into params.
     */
    private String criteriaWhere(ReplicaCommandExecutionQueryCriteria criteria, Map<String, Object> params) {
        // The server condition is always present. A null server id binds null, and "= null"
        // matches no rows in JPQL.
        StringBuilder where = new StringBuilder("WHERE c.replicaServer.id = :serverId");
        params.put("serverId", criteria.getReplicaServerId());
        // Each optional condition is added only for a non-null criteria value, together with its
        // own named parameter.
        if (null != criteria.getRepositoryId()) {
            where.append(" AND c.repositoryId = :repositoryId");
            params.put("repositoryId", criteria.getRepositoryId());
        }
        // Together with the end bound this gives a half-open range, start inclusive and end
        // exclusive, so ranges sharing a boundary do not overlap.
        if (null != criteria.getDateRangeStart()) {
            where.append(" AND c.createdAt >= :dateRangeStart");
            params.put("dateRangeStart", criteria.getDateRangeStart());
        }
        if (null != criteria.getDateRangeEnd()) {
            where.append(" AND c.createdAt < :dateRangeEnd");
            params.put("dateRangeEnd", criteria.getDateRangeEnd());
        }
        // ALL or a null status adds no status condition.
        ReplicaCommandExecutionQueryCriteria.CommandStatus status = criteria.getCommandStatus();
        // PENDING covers untransmitted commands (null state) and commands in any state other than
        // ACKNOWLEDGED. The explicit IS NULL is needed because "<>" never matches null.
        if (ReplicaCommandExecutionQueryCriteria.CommandStatus.PENDING == status) {
            where.append(" AND (c.state IS NULL OR c.state <> :acknowledged)");
            params.put("acknowledged", ReplicaCommandExecution.CommandExecutionState.ACKNOWLEDGED);
        } else if (ReplicaCommandExecutionQueryCriteria.CommandStatus.FAILED == status) {
            where.append(" AND c.result = :result");
            params.put("result", ReplicaCommandExecution.CommandExecutionResult.FAILED);
        } else if (ReplicaCommandExecutionQueryCriteria.CommandStatus.SUCCEEDED == status) {
            where.append(" AND c.result = :result");
            params.put("result", ReplicaCommandExecution.CommandExecutionResult.SUCCEEDED);
        }
        ReplicaCommandExecutionQueryCriteria.CommandType type = criteria.getCommandType();
        // SERVER and REPOSITORY tell commands apart by whether repositoryId is null, as the create
        // overloads set it. These conditions bind no parameter, and ALL or null adds nothing.
        if (ReplicaCommandExecutionQueryCriteria.CommandType.SERVER == type) {
            where.append(" AND c.repositoryId IS NULL");
        } else if (ReplicaCommandExecutionQueryCriteria.CommandType.REPOSITORY == type) {
            where.append(" AND c.repositoryId IS NOT NULL");
        }
        return where.toString();
    }

    private TypedQuery<ReplicaCommandExecution> query(String jpql) {
        return mEntityManager.createQuery(jpql, ReplicaCommandExecution.class);
    }

    private static TypedQuery<ReplicaCommandExecution> page(TypedQuery<ReplicaCommandExecution> query, int startIndex,
                                                           int numberOfRows) {
        // Non-positive values leave that bound unset: startIndex 0 starts at the first row, and
        // numberOfRows 0 returns every row. For example, (40, 20) returns rows 41 to 60.
        if (startIndex > 0) {
            query.setFirstResult(startIndex);
        }
        if (numberOfRows > 0) {
            query.setMaxResults(numberOfRows);
        }
        return query;
    }

    private static Collection<ReplicaCommandExecution> list(TypedQuery<ReplicaCommandExecution> query) {
        // Copies into an ArrayList so callers get a modifiable collection apart from the
        // provider's result list.
        return new ArrayList<ReplicaCommandExecution>(query.getResultList());
    }

    private ReplicaCommandExecution managed(ReplicaCommandExecution command) {
        // An already managed instance is used as is, which makes copyState a no-op because from ==
        // to.
        if (mEntityManager.contains(command)) {
            return command;
        }
        ReplicaCommandExecution managed = findById(command.getId());
        if (null == managed) {
            throw new IllegalArgumentException("No such replica command: " + command.getId());
        }
        return managed;
    }

    /**
     * Keeps a detached instance that the caller holds in step with the stored one.
     */
    private static void copyState(ReplicaCommandExecution from, ReplicaCommandExecution to) {
        // Copies only the fields that update and incrementRetransmissionCounter change; command,
        // repository and parameters are left as they are.
        if (from != to) {
            to.setState(from.getState());
            to.setResult(from.getResult());
            to.setRetransmitCounter(from.getRetransmitCounter());
            to.setUpdatedAt(from.getUpdatedAt());
        }
    }
}
