/*
 * Carries a subject and text together with MIME parts that are already built, and hands the parts
 * back unchanged through getBodyParts.
 */
package com.jalvinex.sf.server.services.messaging;

import com.jalvinex.sf.server.apps.sfmain.messaging.EmailBodyPart;

import java.util.List;

/**
 * A message whose MIME parts are already built (e.g. a mailing list post with its attachments):
 * the transport sends the parts as they are.
 */
public class GenericMessage extends TextMessage {

    static final long serialVersionUID = 1L;

    private List<EmailBodyPart> mBodyParts;

    /**
     * @param title     the subject
     * @param body      the text of the message
     * @param bodyParts the MIME parts, the root part first
     */
    public GenericMessage(String title, String body, List<EmailBodyPart> bodyParts) {
        // The last two superclass arguments are passed as null. The parts list is stored as given,
        // so later changes to it show through getBodyParts.
        super(title, body, null, null);
        mBodyParts = bodyParts;
    }

    public List<EmailBodyPart> getBodyParts() {
        return mBodyParts;
    }
}
