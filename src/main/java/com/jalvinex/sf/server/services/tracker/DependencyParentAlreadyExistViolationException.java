/*
 * Specializes the dependency violation for a child that already has a parent, fixing its message
 * and setting the violation type to type_parent_exists.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.types.ArtifactKey;

/**
 * Thrown when a child artifact that already has a parent would get another one.
 */
public class DependencyParentAlreadyExistViolationException extends DependencyViolationException {

    public DependencyParentAlreadyExistViolationException(ArtifactKey parentId, ArtifactKey childId) {
        super(parentId, childId, "The child artifact already has a parent", "type_parent_exists");
    }
}
