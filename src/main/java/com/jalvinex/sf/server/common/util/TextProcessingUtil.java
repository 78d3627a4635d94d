package com.jalvinex.sf.server.common.util;

import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.types.ObjectKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Class to parse text with bracketed references to see which ID's we need
 * to look up. This class assumes that if the string looks like a GUID then it
 * obviously is.
 */

public class TextProcessingUtil {

    /**
     * Built lazily on first use and never rebuilt, so prefixes registered later are not matched.
     */
    private static String smObjectTypeMatchString;

    private static boolean looksLikeAGuid(String candidate) {
        if (smObjectTypeMatchString == null) {
            List objectTypePrefixList = ServiceUtil.getCoreService().getObjectTypePrefixList();
            // builds ^(prefix1|prefix2|...)[0-9]{4,}$
            StringBuffer prefixMatchString = new StringBuffer("^(");
            for (Iterator iterator = objectTypePrefixList.iterator(); iterator.hasNext();) {
                String prefix = (String) iterator.next();
                // Prefixes are inserted as they stand, e.g. prefixes a and b give
                // ^(a|b)[0-9]{4,}$.
                prefixMatchString.append(prefix);
                if (iterator.hasNext()) {
                    prefixMatchString.append("|");
                }
            }
            prefixMatchString.append(")[0-9]{4,}$");
            smObjectTypeMatchString = prefixMatchString.toString();
        }
        // The whole candidate must match; candidates are lowercased by parseText, so only
        // lowercase prefixes can match.
        return candidate.matches(smObjectTypeMatchString);
    }

    private static final char PROCESS_START_TOKEN = '[';
    private static final char PROCESS_STOP_TOKEN = ']';

    /**
     * Parse the given text for ID references in the [ID1, ID2] format.
     * @param text a comment or description
     * @return a map with the ObjectKey[] of the looks-like-a-Guid candidates under "goodids" and the list of
     *         other operands under "badids"
     */
    public static Map parseText(String text) {
        ApplicationRegistryService appService = ServiceUtil.getApplicationRegistryService();

        String pending = text;
        ArrayList goodIDs = new ArrayList();
        ArrayList badIDs = new ArrayList();
        HashMap result = new HashMap();
        for (int startIndex = pending.indexOf(PROCESS_START_TOKEN); startIndex != -1;
             startIndex = pending.indexOf(PROCESS_START_TOKEN)) {
            // The closing bracket is searched from the opening one, so "[a[b]" yields the operand
            // "a[b"; text after an unclosed "[" is ignored.
            int endIndex = pending.indexOf(PROCESS_STOP_TOKEN, startIndex);
            if (endIndex == -1) { // If no matching end brace then get out, we're done
                break;
            }
            String operandString = pending.substring(startIndex + 1, endIndex).toLowerCase();
            // Scanning continues after the closing bracket, so each bracket pair is processed
            // once.
            pending = pending.substring(endIndex + 1);

            // Empty brackets give one empty operand, which goes to badids; duplicate operands are
            // kept.
            String[] operands = operandString.split(",");
            for (int i = 0; i < operands.length; i++) {
                String operand = operands[i].trim();
                if (looksLikeAGuid(operand)) {
                    goodIDs.add(appService.getObjectKey(operand));
                } else {
                    badIDs.add(operand);
                }
            }
        }
        result.put("badids", badIDs);
        // goodids is returned as an ObjectKey array while badids stays a List.
        result.put("goodids", goodIDs.toArray(new ObjectKey[goodIDs.size()]));
        return result;
    }

}

// end of TextProcessingUtil.java
