/*
 * Holds one named JDBC parameter whose text form is always "?", so concatenating it into SQL
 * leaves a placeholder. The value travels beside the SQL, and a separate flag records whether a
 * value was ever assigned.
 */
package com.jalvinex.sf.server.common.querygenerator;

import java.io.Serializable;

/**
 * A named JDBC parameter. It renders as "?" in the SQL; its value is either given here or set on
 * the query by name (setBindVariableValue, or the parameter map passed to execute/select).
 */
public class BindVariable implements Serializable {
    private String mName;
    private Object mValue;
    /**
     * Tells an explicit null value apart from no value at all, since mValue is null in both cases.
     */
    private boolean mValueSet;

    public BindVariable(String name) {
        mName = name;
    }

    public BindVariable(String name, Object value) {
        mName = name;
        // Goes through setValue, so even a null value marks the variable as set.
        setValue(value);
    }

    public String getName() {
        return mName;
    }

    public Object getValue() {
        return mValue;
    }

    /**
     * @return whether a value was given to this variable itself
     */
    public boolean isValueSet() {
        return mValueSet;
    }

    public void setValue(Object value) {
        mValue = value;
        mValueSet = true;
    }

    public String toString() {
        return "?";
    }
}
