package com.jalvinex.sf.server.common.querygenerator;

import java.util.List;

/**
 * An SQL part that carries bind variables of its own, in the order of their "?" markers.
 */
public interface BindVariableContainer {
    /**
     * @return the BindVariables of this part, in SQL order
     */
    List getBindVariables();
}
