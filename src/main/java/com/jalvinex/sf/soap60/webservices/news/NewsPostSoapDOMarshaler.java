/*
 * Binds NewsPostDO to NewsPostSoapDO through the superclass constructor, and exposes a single
 * shared instance; the private constructor means no other instance of this pair can be made.
 */
package com.jalvinex.sf.soap60.webservices.news;

import com.jalvinex.sf.server.services.news.NewsPostDO;
import com.jalvinex.sf.soap60.webservices.SoapDOMarshaler;

/**
 * Marshals {@link NewsPostDO} to and from {@link NewsPostSoapDO} for API level 6.1.
 */
public class NewsPostSoapDOMarshaler extends SoapDOMarshaler {
    /**
     * Built once when the class is initialized, so getInstance always returns this object.
     */
    private static final NewsPostSoapDOMarshaler smInstance = new NewsPostSoapDOMarshaler();

    private NewsPostSoapDOMarshaler() {
        super(NewsPostDO.class, NewsPostSoapDO.class);
    }

    public static NewsPostSoapDOMarshaler getInstance() {
        return smInstance;
    }
}
