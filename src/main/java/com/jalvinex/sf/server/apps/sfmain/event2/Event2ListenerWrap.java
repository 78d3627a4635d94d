package com.jalvinex.sf.server.apps.sfmain.event2;

import com.jalvinex.sf.server.services.event2.Event2Filter;

/**
 * The event listener wrapped around by the service
 *
 */
public class Event2ListenerWrap<T> {
    private int mId;
    private int mRank;
    private T mEventListener;
    private Event2Filter mEventFilter;
    private String[] mTopics;
    private TopicMatcher[] mTopicMatchers;

    public Event2ListenerWrap(int id, int rank, T eventListener, Event2Filter eventFilter, String[] topics) {

        // The filters are a group of topics. A topic, composed a set of segments separated
        // by dots, is represented on one of the following formats:
        // A topic uset to subscibre may contain * but Only in one of the following forms:
        // 1) 'segment.*': it matches anything starting with the leading segments (ex: sfcore.mailinglist.*)
        // 2) '*': This represents a single * in the topic which means all events (ex: *)
        // 3) 'segment.segment.segment'                                           (ex: sfcore.mailinglist)
        if (topics == null) {
            // A null topic list subscribes to every topic.
            topics = new String[]{"*"};
        }

        mId = id;
        mRank = rank;
        mEventListener = eventListener;
        mEventFilter = eventFilter;
        mTopics = topics;
        mTopicMatchers = new TopicMatcher[topics.length];

        for (int i = 0; i < topics.length; i++) {
            String topic = topics[i];

            // Only the exact string "*" is a global wildcard. Something like "a*" falls through to
            // an exact match.
            if ("*".equals(topic)) {
                mTopicMatchers[i] = new GlobalWilcard();
            } else {
                int pos = topic.indexOf(".*");

                if (pos != -1) {
                    // The prefix keeps the trailing dot. "sfcore.mailinglist.*" becomes
                    // "sfcore.mailinglist.", which matches "sfcore.mailinglist.create" but not
                    // "sfcore.mailinglist". Only the first ".*" counts, and anything after it is
                    // dropped.
                    mTopicMatchers[i] = new PartialWilcard(topic.substring(0, pos + 1));
                } else {
                    // No ".*" means the topic must match exactly, case included.
                    mTopicMatchers[i] = new RegularMatch(topic);
                }
            }
        }
    }

    public int getRank() {
        return mRank;
    }

    public T getEventListener() {
        return mEventListener;
    }

    public Event2Filter getEventFilter() {
        return mEventFilter;
    }

    public String[] getTopics() {
        return mTopics;
    }

    public int getId() {
        return mId;
    }

    /**
     * True if any matcher accepts. An empty topic array matches nothing. A null topic throws
     * unless a "*" matcher is checked first.
     */
    public boolean matchesTopic(String topic) {
        boolean result = false;

        for (int i = 0; i < mTopicMatchers.length; i++) {
            if (mTopicMatchers[i].matches(topic)) {
                return true;
            }
        }

        return result;
    }

    private interface TopicMatcher {
        boolean matches(String topic);
    }

    private static class GlobalWilcard implements TopicMatcher {
        public boolean matches(String topic) {
            return true;
        }
    }

    private static class PartialWilcard implements TopicMatcher {
        private String mPartialTopic;

        public PartialWilcard(String partialTopic) {
            mPartialTopic = partialTopic;
        }

        public boolean matches(String topic) {
            return topic.startsWith(mPartialTopic);
        }
    }

    private static class RegularMatch implements TopicMatcher {
        private String mRegularTopic;

        public RegularMatch(String regularTopic) {
            mRegularTopic = regularTopic;
        }

        public boolean matches(String topic) {
            return topic.equals(mRegularTopic);
        }
    }
}
