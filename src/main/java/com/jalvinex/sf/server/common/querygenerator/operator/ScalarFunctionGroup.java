/*
 * Keeps the function signatures of one category by name. Each added element is parsed into a
 * ScalarFunctionSignature and stored under its name attribute.
 */
package com.jalvinex.sf.server.common.querygenerator.operator;

import org.w3c.dom.Element;

import java.util.HashMap;
import java.util.Map;

/**
 * The functions of one category (function-set) of JDBCFunctionDefinitions.xml, by name.
 */
public class ScalarFunctionGroup {
    private String mCategory;
    private Map mFunctions = new HashMap();

    public ScalarFunctionGroup(String category) {
        mCategory = category;
    }

    public String getCategory() {
        return mCategory;
    }

    /**
     * Reads one function element into this group.
     *
     * @return the function's name
     */
    public String add(Element function) {
        ScalarFunctionSignature signature = new ScalarFunctionSignature(function);
        // A later function with the same name replaces the earlier one in this group.
        mFunctions.put(signature.getName(), signature);
        return signature.getName();
    }

    /**
     * @return the signature of the named function, or null
     */
    public ScalarFunctionSignature get(String functionName) {
        return (ScalarFunctionSignature) mFunctions.get(functionName);
    }
}
