/*
 * Local EJB view of one tracker's stored tallies: open and closed counts, open counts for
 * priorities 0 to 5, and open and closed point totals. Callers change a tally by reading it,
 * adding an offset, and writing the sum back.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.types.GuidKey;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for ArtifactCounts.
 */
public interface ArtifactCountsLocal extends EJBLocalObject

{

    String getId();

    GuidKey key();

    String getTrackerId();

    int getOpen();

    void setOpen(int open);

    int getClosed();

    void setClosed(int closed);

    /**
     * The six priority pairs are picked by a switch on priority in the helper, and any other value
     * throws.
     */
    int getOpenPriority0();

    void setOpenPriority0(int openPriority0);

    int getOpenPriority1();

    void setOpenPriority1(int openPriority1);

    int getOpenPriority2();

    void setOpenPriority2(int openPriority2);

    int getOpenPriority3();

    void setOpenPriority3(int openPriority3);

    int getOpenPriority4();

    void setOpenPriority4(int openPriority4);

    int getOpenPriority5();

    void setOpenPriority5(int openPriority5);

    int getOpenPoints();

    void setOpenPoints(int openPoints);

    int getClosedPoints();

    void setClosedPoints(int closedPoints);

}
