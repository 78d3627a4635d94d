package com.jalvinex.sf.server.apps.statistics;

import java.io.Serializable;
import java.util.Date;

/**
 * Base class for statistic requests.
 */
public abstract class StatisticRequest implements Serializable {

    /** Increment action parameter constant. */
    public static final int ACTION_INCREMENT = 1;

    /** Decrement action parameter constant. */
    public static final int ACTION_DECREMENT = 2;

    /** Check row action parameter constant. */
    public static final int ACTION_CHECK_ROW = 3;

    /**
     * mStatDate always holds the floored value from setStatDate, never the raw time of day.
     */
    private String mType;
    private String mProperty;
    private int mAction;
    private Date mStatDate;
    private String mContext;

    /**
     * The statDate passed is adjusted to the floor of the day whenever the setter is called.
     *
     * @param action   one of the above constants
     */
    protected StatisticRequest(String context, Date statDate, String type, String property, int action) {
        // Every setter is independent, so this order has no effect. setStatDate floors the date
        // here as well.
        setContext(context);
        setType(type);
        setProperty(property);
        setAction(action);
        setStatDate(statDate);
    }



    /**
     * @return Returns the property.
     */
    public String getProperty() {
        return mProperty;
    }

    /**
     * @param property The property to set.
     */
    public void setProperty(String property) {
        this.mProperty = property;
    }

    /**
     * @return Returns the action.
     */
    public int getAction() {
        return mAction;
    }

    /**
     * @param action The action to set.
     */
    public void setAction(int action) {
        // Any int is accepted. Nothing here checks it against the ACTION_ constants.
        this.mAction = action;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }


    public Date getStatDate() {
        return mStatDate;
    }

    public void setStatDate(Date statDate) {
        // Every path in, including the constructor, goes through this floor. Two requests on the
        // same day therefore carry equal dates.
        this.mStatDate = StatisticsDateUtil.getFloorOfDate(statDate);
    }

    public void setContext(String context) {
        this.mContext = context;
    }

    public String getContext() {
        return mContext;
    }
}
