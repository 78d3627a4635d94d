/*
 * Keeps two sets that filterPass checks in turn, operations first and then categories, where an
 * empty set lets everything through.
 */
package com.jalvinex.sf.server.services.event;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * An event filter that passes the events of the categories (and their sub-categories) given to
 * passEventCategory and, when operations are given through passEventOperation, only those
 * operations. With no category given, every category passes.
 */
public class EventCategoryFilter implements EventFilter {

    /**
     * Raw set of accepted category strings; duplicates collapse into one entry.
     */
    private Set mCategories = new HashSet();

    /**
     * Raw set of accepted operations; while it is empty, there is no operation restriction.
     */
    private Set mOperations = new HashSet();

    /**
     * Lets the events of the given category, and of its sub-categories, pass.
     *
     * @param eventCategory the category, e.g. "object.item"
     * @throws IllegalEventCategoryException if the category is empty
     */
    public void passEventCategory(String eventCategory) throws IllegalEventCategoryException {
        // Beyond empty input, null and any category that begins or ends with
        // Event.CATEGORY_SEPARATOR are rejected, so a category with a leading or trailing
        // separator never reaches the set.
        if (eventCategory == null || eventCategory.length() == 0
                || eventCategory.startsWith(Event.CATEGORY_SEPARATOR)
                || eventCategory.endsWith(Event.CATEGORY_SEPARATOR)) {
            throw new IllegalEventCategoryException(eventCategory);
        }
        mCategories.add(eventCategory);
    }

    /**
     * Restricts the passing events to the given operation (and the other operations given).
     *
     * @param eventOperation the operation, e.g. "delete"
     */
    public void passEventOperation(String eventOperation) {
        mOperations.add(eventOperation);
    }

    /**
     * @see EventFilter#filterPass
     */
    public boolean filterPass(Event event) throws EventFilterException {
        // Operations are checked first. For example, with operations {"delete"} and categories
        // {"object.project"}, a project "update" event fails here, while a project "delete" event
        // goes on to the loop and passes if eventInCategory accepts "object.project".
        if (!mOperations.isEmpty() && !mOperations.contains(event.getEventOperation())) {
            return false;
        }
        if (mCategories.isEmpty()) {
            return true;
        }
        for (Iterator it = mCategories.iterator(); it.hasNext();) {
            if (event.eventInCategory((String) it.next())) {
                return true;
            }
        }
        return false;
    }
}
