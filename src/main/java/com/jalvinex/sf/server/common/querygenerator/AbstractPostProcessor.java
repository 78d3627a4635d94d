/*
 * Implements a singly linked chain of post processors: processRow runs this link's test and passes
 * a kept row on to the next link. A row survives only if every link keeps it, and the chain stops
 * at the first link that rejects it.
 */
package com.jalvinex.sf.server.common.querygenerator;

import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataRow;

/**
 * Base of the post processors: subclasses look at each row in protectedProcessRow; a row they
 * keep goes on to the next post processor of the chain.
 */
public abstract class AbstractPostProcessor implements PostProcessor {
    private PostProcessor mNext;

    protected AbstractPostProcessor() {
    }

    protected AbstractPostProcessor(PostProcessor next) {
        mNext = next;
    }

    /**
     * @return whether the row is kept
     */
    protected abstract boolean protectedProcessRow(DataRow dataRow);

    public boolean processRow(DataRow dataRow) {
        if (!protectedProcessRow(dataRow)) {
            return false;
        }
        return mNext == null || mNext.processRow(dataRow);
    }

    /**
     * Recurses to the last link, so the new processor runs after all the existing ones.
     */
    public void appendPostProcessor(PostProcessor postProcessor) {
        if (mNext == null) {
            mNext = postProcessor;
        } else {
            mNext.appendPostProcessor(postProcessor);
        }
    }

    /**
     * Passes every row of the list through this chain and removes the rows not kept.
     *
     * @return the list
     */
    public DataList processRows(DataList list) {
        // The index moves on only when a row stays, because remove shifts the later rows down: for
        // rows A, B, C where B is dropped, i goes from 0 to 1, B is removed, C moves to index 1
        // and is tested next.
        int i = 0;
        while (i < list.size()) {
            if (processRow((DataRow) list.get(i))) {
                i++;
            } else {
                list.remove(i);
            }
        }
        return list;
    }
}
