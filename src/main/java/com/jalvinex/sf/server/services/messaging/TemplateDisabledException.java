package com.jalvinex.sf.server.services.messaging;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Thrown if a particular message template has been disabled for a particular message source.
 *
 */
public class TemplateDisabledException extends SfApplicationException {

  /**
   * Error message format.
   */
  protected static final String TEMPLATE_DISABLED = "Message template disabled: ";

  /**
   * Constructs an exception whose message names the disabled template.
   * @param templateId a <code>String<code> the template ID
   */
  public TemplateDisabledException(final String templateId) {

    // The message is the prefix plus the id; for example, "abc" gives "Message template disabled:
    // abc", and a null id gives "...: null".
    super(TemplateDisabledException.TEMPLATE_DISABLED + templateId);
  }

}
