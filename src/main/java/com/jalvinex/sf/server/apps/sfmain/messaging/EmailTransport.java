/*
 * Sends a message to email destinations through JavaMail. sendMessage turns the destinations into
 * InternetAddress objects, skipping blacklisted ones, and builds the sender address. It then puts
 * the SMTP host and port into the system properties and gathers extra headers from the message
 * properties and the server configuration. Next it builds a MimeMessage, either from prebuilt body
 * parts through EmailMimeMessage.createMessage or directly, with a multipart body when there are
 * attachments, and passes it to send. The remaining methods create message sources and
 * destinations from usernames, guest emails or the system configuration.
 */
package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.messaging.CouldNotSendMessageException;
import com.jalvinex.sf.server.services.messaging.EmailDestination;
import com.jalvinex.sf.server.services.messaging.EmailSource;
import com.jalvinex.sf.server.services.messaging.GenericMessage;
import com.jalvinex.sf.server.services.messaging.InvalidMessageDestinationException;
import com.jalvinex.sf.server.services.messaging.InvalidMessageSourceException;
import com.jalvinex.sf.server.services.messaging.Message;
import com.jalvinex.sf.server.services.messaging.MessageDestination;
import com.jalvinex.sf.server.services.messaging.MessageSource;
import com.jalvinex.sf.server.services.messaging.MessagingConstants;
import com.jalvinex.sf.server.services.messaging.MimeAttachment;
import com.jalvinex.sf.server.services.messaging.MimeAttachmentDataSource;
import com.jalvinex.sf.server.services.messaging.TextMessage;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ProjectKey;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Address;
import javax.mail.Header;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

/**
 * Send email messages over javamail.
 */

public class EmailTransport extends AbstractMessageTransport {
	/**
	 * Name of this transport.
	 */
	public static final String TRANSPORT_NAME = "EmailTransport";

	/**
	 * Name of property specifying the email host.
	 */
	public static final String PROP_SMTP_HOST = "mail.smtp.host";

	/**
	 * Name of property specifying the email port.
	 */
	public static final String PROP_SMTP_PORT = "mail.smtp.port";

	/** Logger */
	private static Logger smLogger = Logger.getLogger(EmailTransport.class);

	/**
	 * Constructor
	 */
	public EmailTransport() {
		super(TRANSPORT_NAME);
	}

	public String sendMessage(Message m, MessageSource s, MessageDestination d)
			throws InvalidMessageDestinationException, CouldNotSendMessageException,
			InvalidMessageSourceException {
		// Wraps the single destination in an array, so the result is the same: the sent message
		// ID, or null when no deliverable address remains.
		return sendMessage(m, s, new MessageDestination[] { d });
	}

	public String sendMessage(Message m, MessageSource s, MessageDestination d[])
			throws InvalidMessageDestinationException, InvalidMessageSourceException,
			CouldNotSendMessageException {
		/**
		 * Get the Unicode Encoding String for converting a message to ASCII.
		 */
		String asciiContentType = MessagingPreferenceUtil.getUnicodeEncodingString();
		// The ASCII charset is used only for bodies without multibyte characters. The multibyte
		// charset is used for encoded names, titles and multibyte bodies.
		String multibyteContentType = MessagingPreferenceUtil.getMultibyteEncodingString();

		/**
		 * Collect a list of destinations.
		 */
		List emailAddressList = getEmailAddressList(multibyteContentType, d);
		// When every destination is blacklisted, or the array is empty, nothing is built or sent
		// and null is returned.
		if (emailAddressList.size() < 1)
			return null;

		/**
		 * Convert the array to ones email will understand.
		 */
		InternetAddress[] emailArray = (InternetAddress[]) emailAddressList
				.toArray(new InternetAddress[] {});

		// The cast requires the source to be an EmailSource; any other MessageSource fails here
		// with a ClassCastException.
		EmailSource source = (EmailSource) s;
		InternetAddress from = new InternetAddress();
		from.setAddress(source.getAddress());
		try {
			// A display name with multibyte characters is MIME "B" (base64) encoded in the
			// multibyte charset. Other names are set as they are.
			if (StringUtil.hasMultibyteCharacter(source.getName()))
				from.setPersonal(MimeUtility.encodeWord(source.getName(), multibyteContentType, "B"));
			else
				from.setPersonal(source.getName());
		} catch (UnsupportedEncodingException e) {
			throw new InvalidMessageSourceException(s);
		}

		// The host is overwritten only when the transport parameter exists. Otherwise any
		// mail.smtp.host already in the system properties is used.
		Properties prop = System.getProperties();

		String smtphost = getParameter(PROP_SMTP_HOST);
		if (smtphost != null) {
			prop.setProperty(PROP_SMTP_HOST, smtphost);
		}

		// The port comes from the system property first and from the transport parameter second.
		// For example, with no system property and a parameter of "25", port 25 is used. With
		// neither, an error is logged and SfSystemException is thrown.
		String smtpport = System.getProperty(PROP_SMTP_PORT);

		if (smtpport == null) {
			smtpport = getParameter(PROP_SMTP_PORT);
		}

		if (smtpport == null) {
			smLogger.error("SMTP port not set!");
			/* Neither a system property nor a transport parameter gave the port */
			throw new SfSystemException();
		}

		// prop is the system Properties object itself, so the host and port set here remain in the
		// system properties after this call.
		prop.setProperty(PROP_SMTP_PORT, smtpport);

		Session session = Session.getDefaultInstance(prop);

		// Headers are collected here in order. The plain path copies them with addHeader, while
		// the prebuilt path applies them to the root body part.
		List<Header> headers = new ArrayList();

		/**
		 * Is there a reply-to?
		 */
		try {
			// Reply-to and Cc are added only when the property is non-empty.
			String replyto = m.getProperty("Reply-to");
			if (!StringUtil.isEmpty(replyto)) {
				headers.add(new Header("Reply-to", replyto));
			}

			// add CC header
			String replyCC = m.getProperty("Cc");
			if (!StringUtil.isEmpty(replyCC)) {
				headers.add(new Header("Cc", replyCC));
			}

			// A TextMessage's displayed To address replaces the To header, but delivery in send
			// still goes to emailArray. Visible recipients can therefore differ from actual ones.
			Address displayedToAddress = null;
			if (m instanceof TextMessage) {
				TextMessage textMessage = (TextMessage) m;
				displayedToAddress = textMessage.getDisplayedToAddress();
			}

			Address[] recipients = null;
			if (displayedToAddress != null) {
				recipients = new Address[] { displayedToAddress };
			} else {
				recipients = emailArray;
			}

			/**
			 * Get the server name.
			 */
			ConfigurationService configService = ServiceUtil.getConfigurationService();
			ConfigurationDO configDO = configService.getConfiguration();
			// A failure reading or adding the server name is only logged as a warning; sending
			// continues without that header.
			try {
				String serverName = configDO.getServerName();
				if (!StringUtil.isEmpty(serverName))
					headers.add(new Header("X-TeamForge-ServerName", serverName));
			} catch (Throwable t) {
				smLogger.warn("Failed to add X-TeamForge-ServerName", t);
			}

			addCustomHeaders(headers, m);

			addUserDefinedHeaders(headers, configDO, m);

			String title = null;
			try {
				// CR/LF is replaced so the subject stays one header line. A multibyte title is
				// B-encoded after changeUnicode. Trimming is skipped for an empty or null title.
				title = StringUtil.replaceCRLF(m.getTitle());
				if (StringUtil.hasMultibyteCharacter(title))
					title = MimeUtility.encodeWord(StringUtil.changeUnicode(title),
							multibyteContentType, "B");
				if (!StringUtil.isEmpty(title))
					title = title.trim();
			} catch (UnsupportedEncodingException e) {
				throw new InvalidMessageSourceException(s);
			}

			/**
			 * Add the In-Reply-To header if set.
			 */
			String inReplyTo = m.getProperty("In-Reply-To");
			// Unlike Reply-to, In-Reply-To is added whenever it is non-null, even if empty.
			if (inReplyTo != null) {
				headers.add(new Header("In-Reply-To", inReplyTo));
			}

			/**
			 * Determine the MIME type and encoding.
			 */
			String mimeType = m.getMimeType();
			String contentTransferEncoding;
			// The charset parameter is appended to the message's MIME type. For example,
			// "text/plain" with a multibyte body becomes "text/plain; charset=" plus the multibyte
			// preference, with the multibyte transfer encoding to match.
			if (StringUtil.hasMultibyteCharacter(m.getBody())) {
				mimeType += "; charset=" + multibyteContentType;
				contentTransferEncoding = MessagingPreferenceUtil.getContentTransferEncodingMultibyte();
			} else {
				mimeType += "; charset=" + asciiContentType;
				contentTransferEncoding = MessagingPreferenceUtil.getContentTransferEncodingText();
			}

			MimeMessage message = null;

			/** Handle the case where the message is pre-built */
			if (m instanceof GenericMessage) {
				GenericMessage genMessage = (GenericMessage) m;
				// Subject and headers are applied to the root body part of the prebuilt parts.
				// From and To are set only when the assembled message lacks them, so values
				// already in the parts take precedence.
				message = EmailMimeMessage.createMessage(session, title, mimeType,
						contentTransferEncoding, headers, genMessage.getBodyParts());
				if (message.getHeader("From", null) == null) {
					message.setFrom(from);
				}
				if (message.getHeader("To", null) == null) {
					message.setRecipients(javax.mail.Message.RecipientType.TO, recipients);
				}
			} else {
				// For a plain message, headers are copied first, then subject, From and To are set
				// on the message itself.
				message = new MimeMessage(session);

				// copy in additional headers
				copyHeaders(message, headers);

				/**
				 * Create message.
				 */
				message.setSubject(title);
				message.setFrom(from);
				message.setRecipients(javax.mail.Message.RecipientType.TO, recipients);

				MimeAttachment[] attachments = m.getAttachments();
				// If the message has attachments, we use a multipart body.
				if (attachments != null && attachments.length > 0) {
					// The text body becomes the first, inline part, carrying the charset and
					// transfer encoding. Each attachment follows as its own part with its filename
					// and an attachment disposition.
					MimeMultipart multipart = new MimeMultipart();

					MimeBodyPart mainBody = new MimeBodyPart();
					mainBody.setContent(StringUtil.changeUnicode(m.getBody()), mimeType);
					mainBody.setHeader("Content-Transfer-Encoding", contentTransferEncoding);
					mainBody.setDisposition("inline");
					multipart.addBodyPart(mainBody);

					for (int i = 0; i < attachments.length; i++) {
						MimeAttachment attachment = attachments[i];
						MimeBodyPart bodyPart = new MimeBodyPart();
						bodyPart.setDataHandler(new DataHandler(new MimeAttachmentDataSource(
								attachment)));
						bodyPart.setFileName(attachment.getFilename());
						bodyPart.setDisposition("attachment");
						multipart.addBodyPart(bodyPart);
					}
					message.setContent(multipart);
				} else {
					message.setContent(StringUtil.changeUnicode(m.getBody()), mimeType);
					message.setHeader("Content-Transfer-Encoding", contentTransferEncoding);
				}
			}

			// The message ID is read after sending because Transport.send saves changes, which
			// generates the ID when none was set.
			send(message, emailArray);

			return message.getMessageID();
		} catch (MessagingException e) {
			String destStr = "";

			for (int i = 0; i < emailArray.length; i++) {
				destStr += " " + emailArray[i].getAddress();
			}

			throw new CouldNotSendMessageException(e, m, s, destStr);
		}
	}

	/**
	 * Each destination must be an EmailDestination. Blacklisted ones are skipped, so the list may
	 * be shorter than d. A display name is set only when non-null, and an encoding failure is
	 * reported against that destination.
	 */
	private List getEmailAddressList(String multibyteContentType, MessageDestination[] d)
			throws InvalidMessageDestinationException {
		List emailAddressList = new ArrayList();
		for (int i = 0; i < d.length; i++) {
			EmailDestination emailDest = (EmailDestination) d[i];

			/**
			 * If the destination is black-listed, do not send the email.
			 */
			if (isDestinationBlacklisted(emailDest))
				continue;
			try {
				InternetAddress address = new InternetAddress();
				address.setAddress(emailDest.getAddress());

				if (emailDest.getName() != null) {
					if (StringUtil.hasMultibyteCharacter(emailDest.getName()))
						address.setPersonal(MimeUtility
								.encodeWord(emailDest.getName(), multibyteContentType, "B"));
					else
						address.setPersonal(emailDest.getName());
				}
				emailAddressList.add(address);
			} catch (UnsupportedEncodingException e) {
				throw new InvalidMessageDestinationException(e.getMessage(), emailDest);
			}
		}
		return emailAddressList;
	}

	private void addCustomHeaders(List<Header> headers, Message m) throws MessagingException {
		/* Add some custom headers */
		for (int i = 0; i < MessagingConstants.HEADER_X_CUSTOM_LIST.length; i++) {
			String name = MessagingConstants.HEADER_X_CUSTOM_LIST[i];
			String value = m.getProperty(name);
			if (!StringUtil.isEmpty(value)) {
				headers.add(new Header(name, StringUtil.replaceCRLF(value)));
			}

		}

		/* Add Precedence header */
		String precedence = m.getProperty("Precedence");
		// Precedence is added whenever the property is non-null, without the emptiness check or
		// CR/LF replacement used above.
		if (precedence != null) {
			headers.add(new Header("Precedence", precedence));
		}

	}

	/**
	 * @param headers
	 * @param configDO
	 * @throws MessagingException
	 */
	public void addUserDefinedHeaders(List<Header> headers, ConfigurationDO configDO, Message m)
			throws MessagingException {
		String discussionAddHeaders = configDO
				.getDiscussionAddHeaders();
		if (!StringUtil.isEmpty(discussionAddHeaders)) {
			// Configured headers apply only to messages carrying a "UDH" property.
			if (m.getProperty("UDH") != null) {
				// The configuration is a comma-separated list. The text before the first colon of
				// each entry is the header name, and the value comes from the message property of
				// that name. For example, "X-A:foo,X-B" yields headers X-A and X-B.
				String[] allAddHeader = discussionAddHeaders.split(",");
				for (int i = 0; i < allAddHeader.length; i++) {
					String headerName = allAddHeader[i].split(":")[0];
					String headerValue = m.getProperty(headerName);
					headers.add(new Header(headerName, StringUtil.replaceCRLF(headerValue)));
				}
			}
		}
	}

	private void copyHeaders(MimeMessage message, List<Header> headers) throws MessagingException {
		for (Header h : headers) {
			// addHeader is used rather than setHeader, so repeated names stay as separate header
			// lines.
			message.addHeader(h.getName(), h.getValue());
		}
	}

	protected void send(MimeMessage message, InternetAddress[] addresses) throws MessagingException {
		// The whole message is serialised to the log only at debug level. An I/O failure there is
		// logged and does not stop the send.
		if (smLogger.isDebugEnabled()) {
			try {
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				message.writeTo(outStream);
				smLogger.debug("sending via javamail: " + outStream);
			} catch (IOException e) {
				smLogger.error("IoException while logging message in debugging code - ignoring", e);
			}
		}
		// Delivery uses the explicit address array, not the To or Cc headers on the message.
		Transport.send(message, addresses);
	}

	public MessageDestination createUserDestination(String username) {
		UserService userService = ServiceUtil.getUserService();
		EmailDestination result = null;
		try {
			UserDO userData = userService.getUserData(username);
			// The user's full name and email form the destination. An unknown username becomes an
			// unchecked SfSystemException.
			result = new EmailDestination(userData.getFullName(), userData.getEmail());
		} catch (InvalidUsernameException e) {
			throw new SfSystemException(e);
		}
		return result;
	}

	@Override
	public MessageDestination createGuestDestination(String email) {
		// A guest has no separate name, so the email address serves as both name and address.
		return new EmailDestination(email, email);
	}

	public MessageSource createUserSource(String username) {
		MessageSource result = null;
		// These four usernames are sent from the system identity rather than a user's own address.
		if ("nobody".equals(username) || "system".equals(username) || "guest".equals(username)
				|| "scmviewer".equals(username)) {
			result = createSystemSource();
		} else {
			UserService userService = ServiceUtil.getUserService();
			try {
				UserDO userData = userService.getUserData(username);
				result = new EmailSource(userData.getFullName(), userData.getEmail());
			} catch (InvalidUsernameException e) {
				throw new SfSystemException(e);
			}
		}
		return result;
	}

	public MessageSource createSystemSource() {
		ConfigurationDO configDO = ServiceUtil.getConfigurationService().getConfiguration();
		// The system sender name and address are read from the current server configuration on
		// each call.
		return new EmailSource(configDO.getSystemEmailName(), configDO.getSystemEmail());
	}

	@Override
	public MessageSource createSource(String username, ProjectKey projectKey, String application) {
		// Only the username decides the source: null gives the system source, and anything else
		// goes through createUserSource.
		return username == null ? createSystemSource() : createUserSource(username);
	}

	public String getTransportName() {
		return TRANSPORT_NAME;
	}

}
