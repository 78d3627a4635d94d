/*
 * Adds a body string to the item data inherited from ItemSoapDO; setBody stores whatever it is
 * given, null included, and getBody returns it unchanged.
 */
package com.jalvinex.sf.soap60.webservices.news;

import com.jalvinex.sf.soap60.webservices.cemain.ItemSoapDO;

/**
 * The SOAP data object of a news post, as custom event handlers and event listeners of API level
 * 6.1 get it (see {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class NewsPostSoapDO extends ItemSoapDO {
    private String mBody;

    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        mBody = body;
    }
}
