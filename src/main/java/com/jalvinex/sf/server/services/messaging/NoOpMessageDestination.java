package com.jalvinex.sf.server.services.messaging;

/**
 * Base destination for message delivery that does nothing.
 *
 */
public class NoOpMessageDestination implements MessageDestination {

  /**
   * Username of user.
   */
  private String mUsername;

  /**
   * Constructor.
   * @param username The username
   */
  public NoOpMessageDestination(final String username) {
    mUsername = username;
  }

  /**
   * Get the transport method.
   * @return The transport method
   */
  public String getTransportMethod() {
    // This is the same transport string that NoOpMessageSource returns.
    return "NoOpMessageTransport";
  }

  /**
   * Get the string value for the destination.
   * @return The destination represented as a string
   */
  public String stringValue() {
    // Returns the username unchanged, which may be null.
    return mUsername;
  }
}
