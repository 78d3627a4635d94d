/*
 * Specializes the dependency violation for a closed parent with an open child, fixing its message
 * and setting the violation type to type_metastatus.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.types.ArtifactKey;

/**
 * Thrown when a closed parent artifact would get an open child.
 */
public class DependencyMetastatusErrorViolationException extends DependencyViolationException {

    public DependencyMetastatusErrorViolationException(ArtifactKey parentId, ArtifactKey childId) {
        super(parentId, childId, "A closed artifact cannot have an open child", "type_metastatus");
    }
}
