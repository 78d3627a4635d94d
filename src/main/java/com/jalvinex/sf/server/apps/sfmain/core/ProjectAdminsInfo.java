/*
 * Serializable holder for three maps of project administrators; it performs no lookups itself.
 * Getters and setters pass the maps in and out without copying, so a change made through a
 * returned map shows in this object. The two-argument constructor keeps the two maps it is given
 * and leaves the group map empty until setProjectAdminGroupnamesMap is called.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The administrators of a set of projects, as three maps keyed by project key: the user names,
 * the full names (in the same order) and the names of the administrator groups of each project,
 * each value a List of strings.
 */
public class ProjectAdminsInfo implements Serializable {

    /**
     * The defaults are empty maps, not null, so an instance from the no-argument constructor can
     * be read straight away.
     */
    private Map mProjectAdminUsernamesMap = new HashMap();
    private Map mProjectAdminFullNamesMap = new HashMap();
    private Map mProjectAdminGroupnamesMap = new HashMap();

    public ProjectAdminsInfo() {
    }

    public ProjectAdminsInfo(Map projectAdminUsernamesMap, Map projectAdminFullNamesMap) {
        mProjectAdminUsernamesMap = projectAdminUsernamesMap;
        mProjectAdminFullNamesMap = projectAdminFullNamesMap;
    }

    public Map getProjectAdminUsernamesMap() {
        return mProjectAdminUsernamesMap;
    }

    public void setProjectAdminUsernamesMap(Map projectAdminUsernamesMap) {
        mProjectAdminUsernamesMap = projectAdminUsernamesMap;
    }

    public Map getProjectAdminFullNamesMap() {
        return mProjectAdminFullNamesMap;
    }

    public void setProjectAdminFullNamesMap(Map projectAdminFullNamesMap) {
        mProjectAdminFullNamesMap = projectAdminFullNamesMap;
    }

    public Map getProjectAdminGroupnamesMap() {
        return mProjectAdminGroupnamesMap;
    }

    public void setProjectAdminGroupnamesMap(Map projectAdminGroupnamesMap) {
        mProjectAdminGroupnamesMap = projectAdminGroupnamesMap;
    }
}
