package com.jalvinex.sf.server.services.messaging;

import java.util.HashMap;
import java.util.Map;

import javax.mail.Address;

/**
 * Data structure for message-transport. Contains properties and a body which must both be strings.
 *
 */
public class TextMessage implements Message {
  /**
   * A fixed serialVersionUID keeps serialized messages compatible; change it only when the
   * serialized form must break.
   */
  static final long serialVersionUID = 8307982932208740383L;

  private static final String MIME_TYPE = "text/plain";

  private Map mPropertyMap;
  private String mTitle;
  private String mBody;
  private MimeAttachment[] mAttachments;
  private Address mDisplayedToAddress;

  /**
   * @param title the message title
   * @param body the message contents
   * @param properties The message properties.
   * @param attachments The mime attachments
   */
  public TextMessage(final String title, final String body, final Map properties,
      final MimeAttachment[] attachments) {

    super();
    if (properties != null) {
      // Takes a copy, so later changes to the caller's map do not reach this message and
      // setProperty never writes into the caller's map.
      mPropertyMap = new HashMap(properties);
    } else {
      // A null map becomes an empty one, so getProperty and setProperty never need a null check.
      mPropertyMap = new HashMap();
    }
    mTitle = title;
    mBody = body;
    // The array is stored and returned as given (not copied) and may be null.
    mAttachments = attachments;
  }

  /**
   * Set a property of this message.
   * @param key The name of the property.
   * @param value The value.
   */
  public void setProperty(final String key, final String value) {
    mPropertyMap.put(key, value);
  }

  /**
   * @see com.jalvinex.sf.server.services.messaging.Message#getProperty(String)
   */
  public String getProperty(final String key) {
    // Returns null for a missing key. A non-String value passed in through the constructor map
    // throws ClassCastException here.
    return (String) mPropertyMap.get(key);
  }

  /**
   * Get the textual representation of the message.
   * @return The textual representation of the message
   */
  public String getBody() {
    return mBody;
  }

  /**
   * Get the textual representation of the message title.
   * @return The textual representation of the message title
   */
  public String getTitle() {
    return mTitle;
  }

  /**
   * Get the representation of the message in MIME type. It will be represented in text based
   * MIME-Type (ie. text/plain).
   * @return The representation of the message in text-based MIME type
   */
  public String getMimeType() {
    // Always text/plain, whatever the attachments' own types are.
    return TextMessage.MIME_TYPE;
  }

  /**
   * Get the mime attachments
   * @return The mime attachments
   */
  public MimeAttachment[] getAttachments() {
    return mAttachments;
  }

  /**
   * Set the displayed to address
   * @param displayedToAddress the display to address
   */
  public void setDisplayedToAddress(final Address displayedToAddress) {
    mDisplayedToAddress = displayedToAddress;
  }

  /**
   * Get the displayed to address
   * @return The displayed to address
   */
  public Address getDisplayedToAddress() {
    return mDisplayedToAddress;
  }

}
