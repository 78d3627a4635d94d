package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.common.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.activation.DataSource;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Folder;
import javax.mail.Header;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.InternetHeaders;
import javax.mail.internet.MailDateFormat;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

/**
 * MIME message with its own recipient list and helpers to build messages from body parts.
 */
public class EmailMimeMessage extends MimeMessage {

	private static final String TEXT_PLAIN = "text/plain";

	private static final String MULTIPART_MIXED = "multipart/mixed";

	private static final String HEADER_RECEIVED = "Received";

	private static final String HEADER_SUBJECT = "Subject";

	private static final String HEADER_MESSAGE_ID = "Message-Id";

	private static final String HEADER_MIME_VERSION = "MIME-Version";

	/**
	 * Shared by all instances. Every use is synchronized on it because MailDateFormat keeps
	 * parsing state and is not safe for concurrent use.
	 */
	private static MailDateFormat smMailDateFormat = new MailDateFormat();

	/**
	 * Held apart from the To and Cc headers. summary reads it, and nothing in this class copies it
	 * into the message headers.
	 */
	private Address[] mRecipients;

	private static Logger smLogger = Logger.getLogger(EmailMimeMessage.class);

	/**
	 * Getter for recipients of this_messageImpl.
	 * 
	 * @return
	 */
	public Address[] getRecipients() {
		return mRecipients;
	}

	/**
	 * Setter for recipients of this_messageImpl.
	 * 
	 * @param recipients
	 *            Array of recipients of this_messageImpl.
	 */
	public void setRecipients(final Address[] recipients) {
		mRecipients = recipients;
	}
	
	/**
	 * Setter for recipients of this_messageImpl.
	 *
	 * @param addresses
	 *            Collection of strings that will be converted to recipient addresses of this_messageImpl.
	 */
	public void setRecipients(Collection<String> addresses) throws MessagingException, AddressException {
		// A null collection leaves the current recipients unchanged. An unparsable address throws
		// before the field is replaced, so a partial list is never stored.
		if ((addresses != null)) {
			Address[] recipients = new Address[addresses.size()];
			int i = 0;
			for(String addr : addresses) {
				recipients[i++] = new InternetAddress(addr);
			}
			this.setRecipients(recipients);
		}
	}

	/**
	 * Reads only the headers; the rest of the stream is kept as the content stream.
	 * 
	 * @param in
	 * @throws MessagingException
	 */

	protected void parse(InputStream in) throws MessagingException {
		// Only the header block is consumed. The stream, now at the start of the body, becomes the
		// content without being buffered, so it must stay open until the content has been read.
		headers = createInternetHeaders(in);
		this.contentStream=in;
    	modified = false;
	}
	
	/**
	 * Precondition: the message was built from a stream. Otherwise there is no content stream to
	 * close.
	 */
	public void closeContentStream() throws IOException {
		this.contentStream.close();
	}

	/**
	 * Get the received date of this_messageImpl, which is the date contained in the content of the message header
	 * (see RFC 822). If no date could be determined, the method returns null.
	 * 
	 * @return The received date
	 */
	public Date getReceivedDate() throws MessagingException {
		String s = getHeader(HEADER_RECEIVED, null);
		if (s != null) {
			// The date follows the last semicolon of the first Received header. A header without a
			// semicolon, or a date that fails to parse, yields null.
			int i = s.lastIndexOf(';');
			if (i != -1) {
				s = s.substring(i + 1);
				try {
					synchronized (smMailDateFormat) {
						return smMailDateFormat.parse(s);
					}
				} catch (ParseException pex) {
					return null;
				}
			}
		}
		return null;
	}

	
	/**
	 * Returns a stream that contains the content. This is only supported for the case where this_messageImpl was
	 * constructed from a stream.
	 * 
	 * @return The stream to get the content from
	 */
	public InputStream getContentStream() throws MessagingException {
        return contentStream;
    }

	/**
	 * Constructors.
	 * 
	 * @param folder
	 *            The folder this_messageImpl belongs to
	 * @param in
	 *            Stream to get message from
	 * @param msgnum
	 *            Message number of this_messageImpl
	 * @throws MessagingException
	 */

	public EmailMimeMessage(final Folder folder, final InputStream in, final int msgnum) throws MessagingException {
		super(folder, in, msgnum);
	}

	/**
	 * Constructor.
	 * 
	 * @param folder
	 *            The folder this_messageImpl belongs to
	 * @param msgnum
	 *            Message number of this_messageImpl
	 */
	public EmailMimeMessage(final Folder folder, final int msgnum) {
		super(folder, msgnum);
	}

	/**
	 * Constructor.
	 * 
	 * @param folder
	 *            The folder this_messageImpl belongs to
	 * @param headers
	 *            The headers of this_messageImpl
	 * @param content
	 *            The content of this_messageImpl
	 * @param msgnum
	 *            Message number of this_messageImpl
	 * @throws MessagingException
	 */
	public EmailMimeMessage(final Folder folder, final InternetHeaders headers, final byte[] content, final int msgnum)
			throws MessagingException {
		super(folder, headers, content, msgnum);
	}

	/**
	 * Constructor.
	 * 
	 * @param message
	 *            Message to build from
	 * @throws MessagingException
	 */
	public EmailMimeMessage(final MimeMessage message) throws MessagingException {
		super(message);
	}

	/**
	 * Constructor. The session is used to obtain session properties.
	 * 
	 * @param session
	 *            The session to use
	 * @param in
	 *            The stream to read the message from
	 * @throws MessagingException
	 */
	public EmailMimeMessage(final Session session, final InputStream in) throws MessagingException {
		super(session, in);
	}

	/**
	 * Constructor. Creates an empty message.
	 * 
	 * @param session
	 *            the session to use
	 */
	public EmailMimeMessage(final Session session) {
		super(session);
	}

	/**
	 * Used to update the message headers after itis saved.
	 */
    // keep an existing message id instead of the one generated by the superclass
    protected void updateHeaders() throws MessagingException {
        // Read before super.updateHeaders, which assigns a new Message-ID. Restoring it afterwards
        // keeps the id stable across saves. On the first save the id is null and the generated one
        // stays.
        String msgId = null;
        msgId = getMessageID();
        super.updateHeaders();

        if (msgId != null) {
            setHeader(HEADER_MESSAGE_ID, msgId);
        }

    }

	//=========================================
	// Utility functions
	//=========================================

    /**
     * Return a short string for logging.
     * @return A summary of the email message
     */
    
	public String summary() {
		StringBuffer summary = new StringBuffer();
		try {
			summary.append("Subject: ");
			summary.append(getSubject());
			Address[] recipients = getRecipients();
			if (recipients != null) {
			    summary.append(" To: ");
    			// Stops after the seventh address. With ten recipients, entries 0 to 6 are written
    			// and then "...".
    			for (int i=0; i<recipients.length; i++) {
    			    summary.append(recipients[i].toString());
    			    summary.append("; ");
    			    if (i > 5) {
    			        summary.append("...");
    			        break;
    			    }
    			}
			}
		} catch (MessagingException e) {
			summary.append("Error: " + e.getMessage());
		}
        return summary.toString();
	}
	

	/**
	 * All-purpose message creation method
	 * 
	 * @param headers
	 * @param body
	 * @param subject
	 */
	public static EmailMimeMessage createMessage(List<Header> headers, String body, String subject) throws MessagingException {
		return createMessage(headers, body, subject, null, null, false);
	}

	/**
	 * All-purpose message creation method
	 * 
	 * @param headers
	 * @param body
	 * @param subject
	 * @param recipients
	 */
	public static EmailMimeMessage createMessage(List<Header> headers, String body, String subject,
			List<String> recipients) throws MessagingException {
		return createMessage(headers, body, subject, recipients, null, false);
	}

	/**
	 * All-purpose message creation method
	 * 
	 * @param headers
	 * @param body
	 * @param subject
	 * @param recipients
	 * @param sender
	 * @param useVerp
	 */
	public static EmailMimeMessage createMessage(List<Header> headers, String body, String subject,
			List<String> recipients, String sender, boolean useVerp) throws MessagingException {
		// Changes the caller's header list in place: any Subject, MIME-Version and Content-Type
		// entries are replaced.
		setSubject(headers, subject);
		setContentType(headers, TEXT_PLAIN);

		List<EmailBodyPart> bodyParts = new ArrayList();
		bodyParts.add(EmailBodyPart.getRoot(headers, body));

		return createMessage(bodyParts, recipients, sender, useVerp);
	}

	/**
	 * Here's where we can create multipart messages
	 * 
	 * @param headers
	 * @param body
	 * @param subject
	 * @param sources
	 * @param recipients
	 * @param sender
	 * @param useVerp
	 * @return
	 * @throws MessagingException
	 */
	public static EmailMimeMessage createMessage(List<Header> headers, String body, String subject,
			DataSource[] sources, List<String> recipients, String sender, boolean useVerp) throws MessagingException {

		setSubject(headers, subject);
		setContentType(headers, MULTIPART_MIXED);

		List<EmailBodyPart> bodyParts = new ArrayList();
		EmailBodyPart root = EmailBodyPart.getRoot(headers, "");

		bodyParts.add(root);

		bodyParts.add(root.getChild(TEXT_PLAIN, null, body));

		// sources must not be null. An empty array gives a root with only the text child.
		for (int i = 0; i < sources.length; i++) {
			bodyParts.add(root.getChild(sources[i]));
		}

		return createMessage(bodyParts, recipients, sender, useVerp);
	}

	/**
	 * All-purpose message creation method
	 * 
	 * @param bodyParts
	 * @param recipients
	 * @param sender
	 * @param useVerp
	 */
	public static EmailMimeMessage createMessage(List<EmailBodyPart> bodyParts, List<String> recipients, String sender,
			boolean useVerp) throws MessagingException {
		EmailMimeMessage msg = createMessage(bodyParts, sender, useVerp);
		msg.setRecipients(recipients);
		return msg;
	}

	/**
	 * All-purpose message creation method
	 * 
	 * @param bodyParts
	 * @param sender
	 * @param useVerp
	 */
	public static EmailMimeMessage createMessage(List<EmailBodyPart> bodyParts, String sender, boolean useVerp) throws MessagingException {
		// Cloned so the new session cannot change the JVM-wide system properties.
		Properties props = (Properties) System.getProperties().clone();
		Session session = Session.getInstance(props, null);
		EmailMimeMessage msg = createMessage(session, null, null, null, null, bodyParts);
		if (sender != null) {
			msg.setFrom(new InternetAddress(sender));
		}
		return msg;
	}

	/**
	 * All-purpose message creation method
	 * 
	 * @param session
	 * @param subject
	 * @param mimeType
	 * @param contentTransferEncoding
	 * @param headers
	 * @param bodyParts
	 */
	public static EmailMimeMessage createMessage(Session session, String subject, String mimeType,
			String contentTransferEncoding, List<Header> headers, List<EmailBodyPart> bodyParts)
			throws MessagingException {

		EmailMimeMessage message = new EmailMimeMessage(session);
		message.setSentDate(new Date());

		EmailBodyPart root = null;

		// The first part whose parent is null becomes the root. Any later parentless parts are not
		// assembled.
		for (EmailBodyPart part : bodyParts) {
			if (part.isChildOf(null)) {
				root = part;
				break;
			}
		}

		if (root == null)
			throw new MessagingException("No root body part was found");

		if (subject != null)
			setSubject(root.getHeaders(), subject);

		// Each given header replaces all same-named headers already on the root.
		if (headers != null)
			for (Header h : headers)
				setHeader(root.getHeaders(), h.getName(), h.getValue());

		assemble(message, mimeType, contentTransferEncoding, bodyParts, root);

		// Update the message headers.
		message.saveChanges();

		return message;
	}

	/**
	 * @param target
	 * @param mimeType
	 * @param part
	 * @throws MessagingException
	 */
	private static void assemble(Part target, String mimeType, String contentTransferEncoding,
			List<EmailBodyPart> bodyParts, EmailBodyPart part) throws MessagingException {

		// Recursive. A multipart part collects its children from the whole list, so the nesting
		// depth follows the parent links.
		if (part.isMultipart()) {
			target.setContent(assembleMultipart(bodyParts, mimeType, contentTransferEncoding, part));
		} else {
			EmailBodyPart.copyContent(target, mimeType, part);
		}

		// Headers are copied after the content because setting content on a JavaMail part drops
		// its Content-Type and Content-Transfer-Encoding headers.
		EmailBodyPart.copyHeaders(target, contentTransferEncoding, part);
	}

	/**
	 * @param bodyParts
	 * @param mimeType
	 * @param parent
	 * @return
	 * @throws MessagingException
	 */
	private static Multipart assembleMultipart(List<EmailBodyPart> bodyParts, String mimeType,
			String contentTransferEncoding, EmailBodyPart parent) throws MessagingException {

		// Children are added in list order. Each level scans the full list, so n parts cost about
		// n times n isChildOf checks.
		Multipart mp = new MimeMultipart(parent.mpSubType());

		for (EmailBodyPart part : bodyParts) {
			if (part.isChildOf(parent)) {
				BodyPart p = new MimeBodyPart();
				assemble(p, mimeType, contentTransferEncoding, bodyParts, part);
				mp.addBodyPart(p);
			}
		}

		return mp;
	}

	/**
	 * Remove all occurances of the header before adding the new value
	 * 
	 * @param headers
	 * @param name
	 * @param value
	 */
	private static void setHeader(List<Header> headers, String name, String value) {
		// The name match is case-sensitive, so "subject" would survive next to a new "Subject".
		// The new header always goes to the end of the list.
		Iterator<Header> i = headers.iterator();
		while (i.hasNext()) {
			Header h = i.next();
			if (h.getName().equals(name)) {
				i.remove();
			}
		}
		headers.add(new Header(name, value));
	}

	/**
	 * @param headers
	 * @param subject
	 * @throws MessagingException
	 */
	private static void setSubject(List<Header> headers, String subject) throws MessagingException {
		// A null subject leaves any existing Subject header untouched.
		if (subject != null) {
			try {
				// encodeText leaves ASCII text as it is and otherwise produces an RFC 2047 encoded
				// word. Any failure becomes a MessagingException.
				setHeader(headers, HEADER_SUBJECT, MimeUtility
						.encodeText(subject));
			} catch (Exception e) {
				throw new MessagingException("error encoding subject", e);
			}
		}
	}

	/**
	 * @param headers
	 * @param contentType
	 */
	private static void setContentType(List<Header> headers, String contentType) {
		setHeader(headers, HEADER_MIME_VERSION, "1.0");
		setHeader(headers, "Content-Type", contentType);
	}

}
