package com.jalvinex.sf.server.services.messaging;

/**
 * Base source for message delivery that does nothing.
 *
 */
public class NoOpMessageSource implements MessageSource {
  /**
   * A fixed serialVersionUID keeps existing serialized instances readable across recompiles;
   * changing it breaks their deserialization.
   */
  static final long serialVersionUID = -4076606727164099487L;

  private String mUsername;

  /**
   * Constructor.
   * @param username The username of the user that is sending the message
   */
  public NoOpMessageSource(final String username) {
    super();
    mUsername = username;
  }

  /**
   * @return the string value for the transport method
   * @see com.jalvinex.sf.server.services.messaging.MessageSource#getTransportMethod()
   */
  public String getTransportMethod() {
    return "NoOpMessageTransport";
  }

  /**
   * @see com.jalvinex.sf.server.services.messaging.MessageSource#describeSource()
   */
  public String describeSource() {
    // A null username appears as "Username: null".
    return "Username: " + mUsername;
  }

}
