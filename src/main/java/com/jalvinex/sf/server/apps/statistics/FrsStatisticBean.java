package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.DateUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.FrsStatisticKey;

import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * An entity bean representing a set of file release statistics in a single table.
 *
 */
public abstract class FrsStatisticBean extends SfEntityBean {

    /** Class used for logging. */
    private static Logger smLogger =
            Logger.getLogger(FrsStatisticBean.class);

    public FrsStatisticBean() {
        super();
    }

    
    /**
     * Allows at most one file release statistic per context and date. A successful find raises
     * ObjectAlreadyExistsException, whose message is the formatted date, a colon and the context.
     * Creation goes ahead only when the finder throws.
     */
    public String ejbCreate(String context, Date statDate,
                            Integer created, Integer edited, Integer downloaded)
            throws CreateException, ObjectAlreadyExistsException {

        try {
                // Make sure a file release statistics record hasn't already been created for the given context and date.
                FrsStatisticUtil.localHome().findByContextAndDate(context, statDate);

                // If we get here, a file release statistic exists for the context and date so throw an exception.
                throw new ObjectAlreadyExistsException(DateUtil.formatSystemDate(statDate) + ":" + context);

        } catch (FinderException e) {

            if (smLogger.isDebugEnabled()) {
                smLogger.debug("No stat found.  Continuing with creation in context: " + context);
            }
            
            // A fresh GUID becomes the primary key. Returning null is what container-managed
            // persistence expects from ejbCreate.
            setId(new FrsStatisticKey().getGuid());
            setContext(context);
            setStatDate(statDate);
            setCreated(created);
            setEdited(edited);
            setDownloaded(downloaded);

            return null;
        }
    }


    public abstract String getId();


    public abstract void setId(String id);


    /**
     * Wraps the stored id. A new key object is built on every call.
     */
    public FrsStatisticKey key() {
        return new FrsStatisticKey(getId());
    }


    public abstract String getContext();


    public abstract void setContext(String context);


    public abstract Date getStatDate();


    public abstract void setStatDate(Date statDate);


    public abstract Integer getCreated();


    public abstract void setCreated(Integer created);


    public abstract Integer getEdited();


    public abstract void setEdited(Integer edited);


    public abstract Integer getDownloaded();


    public abstract void setDownloaded(Integer downloaded);

}
