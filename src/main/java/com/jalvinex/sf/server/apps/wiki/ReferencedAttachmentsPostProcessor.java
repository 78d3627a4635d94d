/*
 * Turns two-column query rows into single strings of the form first/second, for example a row
 * {"Home", "logo.png"} becomes "Home/logo.png", and accepts only select lists with exactly two
 * entries.
 */
package com.jalvinex.sf.server.apps.wiki;

import com.jalvinex.sf.server.common.querygenerator.SelectProcessor;

import java.util.Collection;
import java.util.List;

public class ReferencedAttachmentsPostProcessor implements SelectProcessor {

    /**
     * @see com.jalvinex.sf.server.common.querygenerator.SelectProcessor#processRowData(Collection, Object[])
     */
    public void processRowData(Collection container, Object[] rowData) {
        container.add((String)rowData[0] + "/" + (String)rowData[1]);
    }

    /**
     * @see com.jalvinex.sf.server.common.querygenerator.SelectProcessor#isValidSelectList(List)
     */
    public boolean isValidSelectList(List selectList) {
        // processRowData reads indexes 0 and 1 and casts both to String, so any other column count
        // is rejected here.
        if (selectList.size() != 2) {
            return false;
        }
        return true;
    }

}
