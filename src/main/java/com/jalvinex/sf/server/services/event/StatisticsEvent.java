/*
 * Publishes one statistics count as an event whose operation is always update. It extends Event
 * and carries only an object type and a free-form context string. It names no stored object.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.SfKey;

/**
 * Event that asks the statistics to count one use (e.g. a download) of an object of the given
 * type, in the given context (e.g. the path of the project).
 */
public class StatisticsEvent extends Event {

    private static final long serialVersionUID = 1L;

    public static final String STATISTICS_CATEGORY = "statistics";

    public static final String UPDATE = "update";

    private ObjectType mObjectType;
    private String mContext;

    private StatisticsEvent(ObjectType objectType, String context) {
        super(STATISTICS_CATEGORY, UPDATE);
        mObjectType = objectType;
        mContext = context;
    }

    /**
     * Sends a statistics event.
     *
     * @param objectType the type of the object used
     * @param context    where it was used, e.g. the project path
     */
    public static void throwStatisticsEvent(ObjectType objectType, String context) {
        new StatisticsEvent(objectType, context).notifyEvent();
    }

    public ObjectType getObjectType() {
        return mObjectType;
    }

    public String getContext() {
        return mContext;
    }

    /**
     * No stored object is concerned, so the object type and the context are the only data this
     * event holds.
     */
    public SfKey getKey() {
        return null;
    }
}
