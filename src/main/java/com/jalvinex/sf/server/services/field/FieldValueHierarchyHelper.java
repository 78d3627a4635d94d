/*
 * Collects parent-to-child value pairs for a field in an insertion-ordered map, where each parent
 * value key owns a duplicate-free list of allowed child value texts. addRelationship builds the
 * map. containsRelationship and getParentFieldValuesForValue query it in both directions, and
 * allRelationships hands out the live entries for writing. The parent field is set only by the
 * constructor and is only read after that.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.types.FieldValueKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the value hierarchy of a field: for each value of the parent field, the values of the
 * child field that it allows. Callers hand it in when a field is created or changed, and the
 * field value relationships are written from it.
 */
public class FieldValueHierarchyHelper implements Serializable {

    /**
     * Parent value key to the child values (by value text) that it allows, in insertion order.
     */
    protected Map<FieldValueKey, List<String>> mAllRelations = new LinkedHashMap<FieldValueKey, List<String>>();

    /**
     * The parent field, or null when the field has none.
     */
    protected FieldDO mParentField;

    /**
     * Leaves mParentField null, so getParentField returns null for a helper built this way.
     */
    public FieldValueHierarchyHelper() {
    }

    /**
     * @param parentField the parent field of the field this hierarchy belongs to
     */
    public FieldValueHierarchyHelper(FieldDO parentField) {
        mParentField = parentField;
    }

    /**
     * @return the parent field
     */
    public FieldDO getParentField() {
        return mParentField;
    }

    /**
     * Records that the parent value allows the child value. Adding a pair twice keeps one copy.
     */
    public void addRelationship(FieldValueKey parentValueKey, String childValue) {
        // Keys are matched through FieldValueKey's equals and hashCode. The child list is created
        // on the first pair for a parent.
        List<String> children = mAllRelations.get(parentValueKey);
        if (children == null) {
            children = new ArrayList<String>();
            mAllRelations.put(parentValueKey, children);
        }
        // The linear scan keeps each child text once per parent: adding (P1, "a") twice leaves P1
        // -> [a].
        if (!children.contains(childValue)) {
            children.add(childValue);
        }
    }

    /**
     * @return whether the parent value allows the child value
     */
    public boolean containsRelationship(String childValue, FieldValueKey parentValueKey) {
        List<String> children = mAllRelations.get(parentValueKey);
        // A parent that was never added yields false rather than a NullPointerException.
        return children != null && children.contains(childValue);
    }

    /**
     * @return every parent value key with the child values it allows
     */
    public Set<Map.Entry<FieldValueKey, List<String>>> allRelationships() {
        // The entry set is a live view of the map, so removing entries or changing the child lists
        // through it changes this helper.
        return mAllRelations.entrySet();
    }

    /**
     * @return the keys of all parent values that allow the given child value; empty if none
     */
    public List<FieldValueKey> getParentFieldValuesForValue(String value) {
        List<FieldValueKey> result = new ArrayList<FieldValueKey>();
        // Example: after (P1, "a"), (P2, "a") and (P1, "b"), the result for "a" is [P1, P2], in
        // the order the parents were first added. The cost grows with the number of parents times
        // the number of children.
        for (Map.Entry<FieldValueKey, List<String>> entry : mAllRelations.entrySet()) {
            if (entry.getValue().contains(value)) {
                result.add(entry.getKey());
            }
        }
        return result;
    }
}
