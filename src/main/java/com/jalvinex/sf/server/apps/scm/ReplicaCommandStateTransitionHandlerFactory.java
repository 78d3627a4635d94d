/*
 * Routes a replica command's state change to a handler class found by reflection in this package.
 * The class name comes from the command's string form, capitalised, plus a fixed suffix. The
 * method name is the lower-cased result when the state is ACKNOWLEDGED, and the lower-cased state
 * otherwise. A missing class is logged at debug level. Failures while looking up or invoking the
 * method are logged as warnings instead of being thrown.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.apps.replication.domain.ReplicaCommandExecution;
import com.jalvinex.sf.common.logger.Logger;

import java.lang.reflect.Method;

public class ReplicaCommandStateTransitionHandlerFactory {

    private static final Class CLAZZ = ReplicaCommandStateTransitionHandlerFactory.class;

    private static final Logger LOG = Logger.getLogger(CLAZZ);

    public static void handle(ReplicaCommandExecution command,
            ReplicaCommandExecution.CommandExecutionState state,
            ReplicaCommandExecution.CommandExecutionResult result) {
        if (null != command && null != state) {
            // Dynamically pull in state transition handler class
            // if we fail to find it, log the exception otherwise
            // execute the appropriate method, all exceptions are logged
            // replica command state cannot be prevented from transitioning
            // because of something in the handler that fails
            String packageName = CLAZZ.getPackage().getName();
            // Example: a command whose string is repoAdd becomes RepoAdd, then
            // com.jalvinex.sf.server.apps.scm.RepoAddReplicaCommandStateTransitionHandler.
            String handlerClassName = command.getCommand().toString();
            handlerClassName = handlerClassName.substring(0, 1).toUpperCase()
                    + handlerClassName.substring(1);
            handlerClassName = packageName + "." + handlerClassName
                    + "ReplicaCommandStateTransitionHandler";
            Class handlerClass = null;
            try {
                handlerClass = Class.forName(handlerClassName);
            } catch (Exception e) {
                LOG.debug("No class for command execution state handler = "
                        + handlerClassName);
            }
            if (null != handlerClass) {
                // The result is read only for ACKNOWLEDGED; a result whose string is SUCCEEDED
                // selects the method succeeded.
                String methodName = ReplicaCommandExecution.CommandExecutionState.ACKNOWLEDGED
                        .equals(state) ? result.toString() : state.toString();
                methodName = methodName.toLowerCase();
                try {
                    // getMethod finds only public methods whose parameter type is exactly the
                    // command's runtime class. A new handler is built through its no-arg
                    // constructor on every call.
                    Method handlerMethod = handlerClass.getMethod(methodName,
                            command.getClass());
                    handlerMethod.invoke(handlerClass.newInstance(), command);
                } catch (Exception e) {
                    LOG.warn("Unhandled command state change due to exception",
                            e);
                }
            }
        }
    }
}
