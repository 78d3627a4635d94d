/*
 * Stores a map from button name to an explicit shown flag, where a missing entry means the button
 * is shown. get applies that default and set records a flag. getButtons, clone, equals and
 * hashCode all work from the same map.
 */
package com.jalvinex.sf.server.services.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The project toolbar preference of a project: which application buttons ("trackers",
 * "documents", "tasks", "reports", ...) the project shows. A button not set is shown. It is kept as
 * the "ProjectToolbar" preference of the project's root folder.
 */
public class ProjectToolbarPreference implements Serializable, Cloneable {

    private HashMap mButtons = new HashMap();

    public ProjectToolbarPreference() {
    }

    /**
     * @param button the button name
     * @return whether the button is shown
     */
    public boolean get(String button) {
        Boolean shown = (Boolean) mButtons.get(button);
        // An unset button reads as shown, and so does a null name that was never set; only an
        // explicit false hides a button.
        return shown == null || shown.booleanValue();
    }

    /**
     * Shows or hides a button.
     */
    public void set(String button, boolean shown) {
        mButtons.put(button, Boolean.valueOf(shown));
    }

    /**
     * @return the buttons set so far, with whether each is shown (a copy)
     */
    public Map getButtons() {
        return new HashMap(mButtons);
    }

    public Object clone() throws CloneNotSupportedException {
        ProjectToolbarPreference copy = (ProjectToolbarPreference) super.clone();
        // Gives the copy a map of its own, since super.clone alone would share mButtons, and a set
        // on the copy would then change the original.
        copy.mButtons = new HashMap(mButtons);
        return copy;
    }

    public boolean equals(Object o) {
        // Compares the raw maps, so a preference with "tasks" explicitly set to true is unequal to
        // an empty one, even though get answers true for both.
        return o instanceof ProjectToolbarPreference && mButtons.equals(((ProjectToolbarPreference) o).mButtons);
    }

    public int hashCode() {
        return mButtons.hashCode();
    }

    public String toString() {
        return "[ProjectToolbarPreference " + mButtons + "]";
    }
}
