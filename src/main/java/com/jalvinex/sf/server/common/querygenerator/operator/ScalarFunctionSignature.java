/*
 * Parses a function element once, recording its name, start and end text, and result type. For
 * each arg child it also records the escape text and valid-values flag in document order. The rule
 * lookups clamp the argument index to the last arg, and getScalarOperator passes this signature on
 * so those rules can be read per argument.
 */
package com.jalvinex.sf.server.common.querygenerator.operator;

import com.jalvinex.sf.common.util.XmlHelper;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * One function of JDBCFunctionDefinitions.xml: its SQL start and end, its result type and how each
 * literal argument is written. An argument with valid-values="true" is written inline between its
 * escape characters; other literal arguments quoted with "'" are bound as parameters, and the rest
 * are written inline. The last argument's rule applies to any further arguments.
 */
public class ScalarFunctionSignature {
    private String mName;
    private String mStart;
    private String mEnd;
    private int mReturnType;
    private List mEscapeChars = new ArrayList();
    private List mValidValues = new ArrayList();

    public ScalarFunctionSignature(Element function) {
        mName = function.getAttribute("name");
        mStart = function.getAttribute("start");
        mEnd = function.getAttribute("end");
        String returnType = function.getAttribute("return-type");
        // The result type is VARCHAR when return-type is absent or empty. Any other value must be
        // a numeric java.sql.Types code, or parseInt throws NumberFormatException.
        mReturnType = returnType.length() == 0 ? java.sql.Types.VARCHAR : Integer.parseInt(returnType);
        // Only "arg" children are read, so index i here is the i-th arg element of the function.
        for (Element arg = XmlHelper.getFirstChildOfType(function, "arg"); arg != null;
             arg = XmlHelper.getNextChildOfType(arg, "arg")) {
            mEscapeChars.add(arg.getAttribute("escape"));
            // Only the exact text "true" sets the flag; any other value, or no attribute, counts
            // as false.
            mValidValues.add(Boolean.valueOf("true".equals(arg.getAttribute("valid-values"))));
        }
    }

    public String getName() {
        return mName;
    }

    private int argIndex(int i) {
        // Indices past the end map to the last arg; with two args, i = 5 reads index 1. The
        // callers check for an empty list first, because the index would be -1 then.
        return Math.min(i, mEscapeChars.size() - 1);
    }

    /**
     * @return whether argument i is one of a fixed set of values written inline
     */
    public boolean usesValidValues(int i) {
        // A function with no arg elements has no inline-value arguments.
        if (mValidValues.isEmpty()) {
            return false;
        }
        return ((Boolean) mValidValues.get(argIndex(i))).booleanValue();
    }

    /**
     * @return the characters written around literal argument i ("'" for strings, "" for others)
     */
    public String getEscapeChar(int i) {
        // With no arg elements, every literal argument is quoted with "'".
        if (mEscapeChars.isEmpty()) {
            return "'";
        }
        return (String) mEscapeChars.get(argIndex(i));
    }

    /**
     * @return an operator calling this function with the given arguments
     */
    public ScalarOperator getScalarOperator(Object[] varArray) {
        // This signature is passed along with the recorded result type, start and end text and the
        // argument array.
        return new ScalarOperator(this, mReturnType, mStart, mEnd, varArray);
    }
}
