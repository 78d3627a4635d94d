/*
 * Serializable message with properties, body, title, MIME type and attachments.
 */
package com.jalvinex.sf.server.services.messaging;

import java.io.Serializable;

public interface Message extends Serializable {
    public String getProperty(String key);

    public String getBody();

    public String getTitle();

    public String getMimeType();

    public MimeAttachment[] getAttachments();
}
