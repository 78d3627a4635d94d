/*
 * Builds a function lookup once, when the class loads, from an XML resource: each function name
 * maps to its function-set category, and each category maps to a ScalarFunctionGroup of that
 * category's function definitions. The getFieldOperator overloads turn their arguments into an
 * array, resolve the name through both maps, and let the group's entry build the operator. If
 * parsing throws, the error is only logged, and the maps keep whatever was read before the
 * failure.
 */
package com.jalvinex.sf.server.common.querygenerator.operator;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.XmlHelper;
import com.jalvinex.sf.server.common.querygenerator.QueryException;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ScalarFunctionFactory {
    /**
     * Keyed by the function-set "category" attribute; each value is the ScalarFunctionGroup built
     * from that set.
     */
    private static HashMap smFunctionGroupMap = new HashMap();
    /**
     * Keyed by whatever ScalarFunctionGroup.add returns for each function element, with the set's
     * category as the value; getFieldOperator looks this map up by function name.
     */
    private static HashMap smFunctionMap = new HashMap();
    private static final Logger smLogger = Logger.getLogger(ScalarFunctionFactory.class);

    static {
        try {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Parsing JDBC Function Descriptor...");
            }
            // The name has no leading slash, so Class.getResourceAsStream resolves it inside this
            // class's package.
            parse("JDBCFunctionDefinitions.xml");
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("done");
            }
        } catch (QueryException e) {
            smLogger.error(e.getMessage(), e);
        }
    }

    /**
     * Get Field Operator for operator string and list of arguments provided
     *
     * @param functionName functionName
     * @param varList      variable list
     * @return field operator
     */
    public static FieldOperator getFieldOperator(String functionName, List varList) throws QueryException {
        // List.toArray returns a new array, so the caller's list is not touched when
        // ScalarOperator later replaces array elements with "?" markers.
        return getFieldOperator(functionName, varList.toArray(new Object[0]));
    }

    public static FieldOperator getFieldOperator(String functionName, Object[] varArray) throws QueryException {
        try {
            // Any failure is wrapped into a QueryException that names the function, including an
            // unknown name that leaves the category or group lookup null.
            Object function = smFunctionMap.get(functionName);
            ScalarFunctionGroup functionGroup = (ScalarFunctionGroup) smFunctionGroupMap.get(function);
            return functionGroup.get(functionName).getScalarOperator(varArray);
        } catch (Exception e) {
            throw new QueryException("Unable to fetch scalar operator: " + functionName, e);
        }
    }


    /**
     * Get Field Operator for operator string and list of arguments provided
     *
     * @param functionName
     * @param var
     * @return Field Operator
     * @throws QueryException
     */
    public static FieldOperator getFieldOperator(String functionName, Object var) throws QueryException {
        // A single argument becomes a one-element array, so all three overloads share one lookup
        // path.
        return getFieldOperator(functionName, new Object[]{var});
    }


    /**
     * Parse various documents containing all function definitions
     *
     * @param filename
     * @throws QueryException
     */
    private static void parse(String filename) throws QueryException {
        InputStream stream = ScalarFunctionFactory.class.getResourceAsStream(filename);
        try {
            Document funcDefDoc = XmlHelper.parseXml(stream);
            readFunctions(funcDefDoc);
        } catch (Exception e) {
            throw new QueryException("Could not parse JDBC descriptor", e);
        }
    }

    /**
     * Read function definitions from the document and add it to functionMap
     *
     * @param document
     */
    private static void readFunctions(Document document) {
        Element rootElement = document.getDocumentElement();
        for (Element functionSet = XmlHelper.getFirstChildOfType(rootElement, "function-set"); functionSet != null;
             functionSet = XmlHelper.getNextChildOfType(functionSet, "function-set")) {
            ScalarFunctionGroup funcGroup = new ScalarFunctionGroup(functionSet.getAttribute("category"));
            for (Element function = XmlHelper.getFirstChildOfType(functionSet, "function"); function != null;
                 function = XmlHelper.getNextChildOfType(function, "function")) {
                // If two sets define the same function name, the later set's category replaces the
                // earlier one.
                smFunctionMap.put(funcGroup.add(function), functionSet.getAttribute("category"));
            }
            // A repeated category replaces the earlier group, so functions read from the first set
            // of that category resolve to the later group.
            smFunctionGroupMap.put(functionSet.getAttribute("category"), funcGroup);
        }
    }

}
