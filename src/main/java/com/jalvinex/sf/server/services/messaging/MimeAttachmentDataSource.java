/*
 * Adapts a MimeAttachment to the JavaBeans Activation DataSource interface so mail code can read
 * it. The content type is the attachment's MIME type, with a charset detected from the bytes
 * appended for plain text. Each read gets a fresh in-memory stream, and getOutputStream returns
 * null.
 */
package com.jalvinex.sf.server.services.messaging;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.EncodingDetector;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * DataSource implementation for MimeAttachment.
 *
 */
public class MimeAttachmentDataSource implements DataSource {

  /** The mime attachment. */
  private MimeAttachment mAttachment;

  /** The logger */
  private static Logger smLogger = Logger.getLogger(MimeAttachmentDataSource.class);

  /**
   * Constructor.
   * @param attachment The MimeAttachment
   */
  public MimeAttachmentDataSource(final MimeAttachment attachment) {
    mAttachment = attachment;
  }

  /**
   * @see DataSource#getContentType()
   */
  public String getContentType() {

    String contentType = mAttachment.getMimeType();
    // Only text/plain gets a charset, so "text/plain" becomes "text/plain; charset=" plus the
    // detected name; a null MIME type throws NullPointerException here.
    if (mAttachment.getMimeType().equals(MimeAttachment.MIME_PLAINTEXT)) {
      try {
        EncodingDetector encodingDetector = new EncodingDetector();
        String encoding = encodingDetector.detectEncoding(mAttachment.getBytes());

        // Add character enconding to content type
        contentType += "; charset=" + encoding;
      } catch (Exception e) {
        // If detection fails, the failure is logged at debug and the bare MIME type is returned.
        smLogger.debug("failed to set charset of attachment: " + e.getMessage());
      }
    }

    return contentType;
  }

  /**
   * @see DataSource#getInputStream()
   */
  public InputStream getInputStream() throws IOException {
    // A new stream is built on each call, so every read starts at the first byte.
    return new ByteArrayInputStream(mAttachment.getBytes());
  }

  /**
   * @see DataSource#getName()
   */
  public String getName() {
    return mAttachment.getFilename();
  }

  /**
   * @see DataSource#getOutputStream()
   */
  public OutputStream getOutputStream() throws IOException {
    return null;
  }

}
