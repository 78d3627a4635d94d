package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.apps.replication.dao.ReplicaRepositoryDAO;
import com.jalvinex.sf.server.apps.replication.domain.ReplicaCommandExecution;
import com.jalvinex.sf.server.apps.sfmain.core.ServiceLocator;

/**
 * Base for the per-command handlers that ReplicaCommandStateTransitionHandlerFactory loads by
 * name. Those handlers must live in this package.
 */
class ReplicaCommandStateTransitionHandler {

    public void transmitted(ReplicaCommandExecution command) {
        // No action by default; subclasses override as needed.
    }

    public void succeeded(ReplicaCommandExecution command) {
        // No action by default; subclasses override as needed.
    }

    public void failed(ReplicaCommandExecution command) {
        // No action by default; subclasses override as needed.
    }

    /**
     * Fetched from the ServiceLocator on every call instead of being cached in the handler.
     */
    protected ReplicaRepositoryDAO getReplicaRepositoryDAO() {
        return ServiceLocator.INSTANCE.getReplicaRepositoryDAO();
    }
}
