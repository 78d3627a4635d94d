/*
 * Holds an insertion-ordered map of string names to string values, filled from NamedValue arrays
 * or by put calls that reject any key or value that is not a String. Two instances are compared in
 * getAuditingChanges to list per-name differences as string audit changes. They are exported as
 * NamedValue arrays sorted by name or by value.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.Auditable;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * This is a subclass of LinkedHashMap that defines a set of named values, both of which are strings.
 *
 */
public class NamedValues extends LinkedHashMap implements Auditable {
    static final long serialVersionUID = -9052682937426576529L;

    /**
     * Construct an empty NamedValues collection.
     */
    public NamedValues() {
    }

    /**
     * Construct a NamedValues collection from a NamedValue[] argument.
     *
     * @param values a NamedValue[] argument which is used to set each entry in the NamedValues map
     */
    public NamedValues(NamedValue[] values) {
        //if null, return empty collection
        if (values == null) return;
        // A repeated name overwrites the earlier value but keeps the entry at the position where
        // that name was first inserted.
        for (int i = 0; i < values.length; i++) {
            NamedValue namedValue = values[i];
            put(namedValue.getName(), namedValue.getValue());
        }
    }

    /** {@inheritDoc} */
    public Collection getAuditingChanges(Auditable obj) {
        // The argument must be a NamedValues, or the cast throws ClassCastException.
        NamedValues other = (NamedValues) obj;
        Collection auditChanges = new ArrayList();

        Set thisKeySet = keySet();
        Iterator iterator = thisKeySet.iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            String thisValue = get(key);
            String otherValue = other.get(key);
            // null is equivalent to empty string
            if (thisValue == null) thisValue = "";
            if (otherValue == null) otherValue = "";
            if (!thisValue.equals(otherValue)) {
                AuditChange auditChange = new AuditChange(key, AuditingPropertyType.STRING, thisValue, otherValue);
                auditChanges.add(auditChange);
            }
        }

        // This second pass covers names present only in other, and reports a null old value rather
        // than "".
        Set otherKeySet = other.keySet();
        iterator = otherKeySet.iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (!containsKey(key)) {
                AuditChange auditChange = new AuditChange(key, AuditingPropertyType.STRING, null, other.get(key));
                auditChanges.add(auditChange);
            }
        }
        return auditChanges;
    }

    /** {@inheritDoc} */
    public Object put(Object key, Object value) {
        // Null keys and values are let through; only non-null objects of another type are refused.
        if (key != null && !(key instanceof String)) {
            throw new IllegalArgumentException("key");
        }

        if (value != null && !(value instanceof String)) {
            throw new IllegalArgumentException("value");
        }

        return super.put(key, value);
    }

    /**
     * This overload is chosen when both arguments are statically String, so the type checks of
     * put(Object, Object) are not needed here.
     */
    public String put(String key, String value) {
        return (String) super.put(key, value);
    }

    /**
     * The cast relies on put having admitted only String values.
     */
    public String get(String key) {
        return (String) super.get(key);
    }

    public NamedValue[] toAlphabetizedArray() {
        Set keys = keySet();
        NamedValue[] result = new NamedValue[keys.size()];

        int i = 0;
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            result[i++] = new NamedValue(key, get(key));
        }

        // Names are compared with String.compareTo, which is case-sensitive, so "B" sorts before
        // "a".
        Arrays.sort(result, new Comparator() {
            public int compare(Object o1, Object o2) {
                NamedValue v1 = (NamedValue) o1;
                NamedValue v2 = (NamedValue) o2;
                return v1.getName().compareTo(v2.getName());
            }
        });

        return result;
    }

    public NamedValue[] toValueAlphabetizedArray() {
        Set keys = keySet();
        NamedValue[] result = new NamedValue[keys.size()];

        int i = 0;
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            result[i++] = new NamedValue(key, get(key));
        }

        // Arrays.sort is stable for objects, so entries with equal values stay in insertion order.
        Arrays.sort(result, new Comparator() {
            public int compare(Object o1, Object o2) {
                NamedValue v1 = (NamedValue) o1;
                NamedValue v2 = (NamedValue) o2;
                return v1.getValue().compareTo(v2.getValue());
            }
        });

        return result;
    }
}
