/*
 * Reports a broken planning folder rule, keeping the violation type string for callers and,
 * optionally, wrapping the failure that caused it.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Thrown when an artifact or planning folder change breaks the planning folder rules.
 */
public class PlanningFolderRuleViolationException extends SfApplicationException {

    private String mViolationType;

    /**
     * @param violationType kind of violation, e.g. "type_edit"
     */
    public PlanningFolderRuleViolationException(String violationType) {
        super("Planning folder rule violation: " + violationType);
        mViolationType = violationType;
    }

    public PlanningFolderRuleViolationException(String violationType, Throwable cause) {
        // The type goes into the message and is also stored, so callers can branch on
        // getViolationType without parsing text.
        super("Planning folder rule violation: " + violationType, cause);
        mViolationType = violationType;
    }

    public String getViolationType() {
        return mViolationType;
    }
}
