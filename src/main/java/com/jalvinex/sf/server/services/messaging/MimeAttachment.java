package com.jalvinex.sf.server.services.messaging;

/**
 * Implemented by classes which house MIME attachments.
 *
 */
public interface MimeAttachment {

  /** MIME type: Plain text. */
  public static final String MIME_PLAINTEXT = "text/plain";

  /** MIME type: HTML-formatted text. */
  public static final String MIME_HTMLTEXT = "text/html";

  /**
   * Get the mime-type of this attachment
   * @return (e.g. "text/plain")
   */
  String getMimeType();

  /**
   * Get the content for this attachment
   */
  byte[] getBytes();

  /**
   * Get the description for this attachment (may be null)
   */
  String getDescription();

  /**
   * Get the filename for this attachment (may be null)
   */
  String getFilename();

}
