package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.common.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.Header;
import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

/**
 * A helper class for building proper multipart email bodies
 *
 */
public class EmailBodyPart {

    private static final String TEXT_PLAIN = "text/plain";
    private static final String MESSAGE_RFC822 = "message/rfc822";
    private static final String MULTIPART_PREFIX = "multipart/";

    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String HEADER_CONTENT_DISPOSITION = "Content-Disposition";
    private static final String HEADER_CONTENT_TRANSFER_ENCODING = "Content-Transfer-Encoding";
    private static final String HEADER_FROM = "From";

    /**
     * Headers keep their insertion order. getHeaders hands out this same list.
     */
    private List<Header> mHeaders;
    /**
     * The parent is null for roots, so isChildOf(null) is true for every root.
     */
    private EmailBodyPart mParent;

    // the following three are mutually exclusive.
    // the text body is set to a string value, where entry contains the data.
    // if data is set, then the application is expected to choose a mime type somehow.
    // if a message, then that object is given to the email sender.
    private String mBody;
    /**
     * The constructor does not enforce exclusivity. copyContent uses the first non-null of body,
     * source and message, in that order.
     */
    private DataSource mSource;
    private MimeMessage mMessage;

    private static Logger smLogger = Logger.getLogger(EmailBodyPart.class);

    /**
     * Create the object
     *
     * @param headers
     * @param body
     * @param source
     * @param message
     * @param parent
     */
    private EmailBodyPart(
            List<Header> headers,
            String body,
            DataSource source,
            MimeMessage message,
            EmailBodyPart parent
                         ) {
        mHeaders = headers;
        mBody = body;
        mSource = source;
        mMessage = message;
        mParent = parent;
    }

    /**
     * Create the root of an email body.  The return value of subequent EmailBodyParts
     * are created with a reference to this root.
     *
     * @param headers
     * @param body
     * @return
     */
    public static EmailBodyPart getRoot(List<Header> headers, String body) {
        return new EmailBodyPart(headers, body, null, null, null);
    }

    /**
     * Create the root of an email body.  The return value of subequent EmailBodyParts
     * are created with a reference to this root.
     *
     * @param headers
     * @param source
     * @return
     */
    public static EmailBodyPart getRoot(List<Header> headers, DataSource source) {
        return new EmailBodyPart(headers, null, source, null, null);
    }

    /**
     * Create a mime text body part.  No parsing is applied to the body string.  Sub
     * classes of this part will be of the same content type (given in the headers).
     *
     * @param headers
     * @param body
     * @return
     */
    public EmailBodyPart getChild(List<Header> headers, String body) {
        return new EmailBodyPart(headers, body, null, null, this);
    }

    /**
     * Create an attachment part of an email.  Disposition is set to "attachment",
     * mime type is set to that from DataSource, and encoding is not set.
     *
     * @param source
     * @return
     */
    public EmailBodyPart getChild(DataSource source) {
        // The data source's name becomes the disposition filename, e.g. attachment;
        // filename="report.pdf".
        return new EmailBodyPart(
                basicHeaders(source.getContentType(),
                             "attachment",
                             source.getName()),
                null,
                source,
                null,
                this);
    }

    /**
     * Create a data source part of an email.  Encoding and other information is
     * set to by the given headers.
     *
     * @param headers
     * @param source
     * @return
     */
    public EmailBodyPart getChild(List<Header> headers, DataSource source) {
        return new EmailBodyPart(headers, null, source, null, this);
    }

    /**
     * Create an attachment part of a multipart email.  Disposition is set to "inline",
     * mime type is set to "message/rfc822", and encoding is not set.
     *
     * @param message
     * @return
     */
    public EmailBodyPart getChild(MimeMessage message) {
        // No filename is given, so the disposition value is just "inline;".
        return new EmailBodyPart(basicHeaders(MESSAGE_RFC822, "inline", null),
                                 null, null, message, this);
    }

    /**
     * Create an attachment part of a multipart email.  Disposition is set to
     * "attachment", mime type is set to "message/rfc822", and encoding is not set.
     *
     * @param message
     * @param subject
     * @return
     */
    public EmailBodyPart getChild(MimeMessage message, String subject) {
        // The subject becomes the attachment's filename.
        return new EmailBodyPart(
                basicHeaders(MESSAGE_RFC822, "attachment", subject),
                null, null, message, this);
    }

    /**
     * Create a mime text body part.  No parsing is applied to the body string.  Sub
     * classes of this part will be of the same content type (given in the headers).
     *
     * @param contentType
     * @param contentDisposition
     * @param body
     * @return
     */
    public EmailBodyPart getChild(String contentType,
                                  String contentDisposition, String body) {
        // A null disposition adds no Content-Disposition header. A null content type adds no
        // Content-Type header, and the part is then treated as text/plain.
        return getChild(basicHeaders(contentType, contentDisposition, null), body);
    }

    /**
     * Copy the content from origin into target.
     *
     * @param target   recieves the content beloning to origin
     * @param origin   which is the source of the copy
     * @throws MessagingException
     */
    public static void copyContent(
            Part target, String mimeType, EmailBodyPart origin)
            throws MessagingException {
        // Only one kind of content is copied. If none is set, the target is left untouched.
        if (origin.mBody != null) {
            if (mimeType == null) {
                // With no mime type the body goes through setText, which JavaMail treats as plain
                // text.
                target.setText(origin.mBody);
            } else {
                target.setContent(origin.mBody, mimeType);
            }
        } else if (origin.mSource != null) {
            target.setDataHandler(new DataHandler(origin.mSource));
        } else if (origin.mMessage != null) {
            // An embedded message is always set as message/rfc822, whatever the origin's headers
            // say.
            target.setContent(origin.mMessage, MESSAGE_RFC822);
        }
    }
    
    /**
     * Copy the headers from origin into target.
     *
     * @param target                  recieves the headers beloning to origin
     * @param contentTransferEncoding the transfer encoding to apply to inline parts
     * @param origin                  which is the source of the copy
     * @throws MessagingException
     */
    public static void copyHeaders(
            Part target, 
            String contentTransferEncoding, 
            EmailBodyPart origin) 
            throws MessagingException {
    
        // if the body part is neither a multipart nor is it inline text its content type should not be removed or copied
        boolean isMultipart = origin.isMultipart();
        // For multipart parts and text-body parts, the target's existing Content-Type is neither
        // removed nor replaced from the origin's headers.
        boolean keepContentType = isMultipart || origin.mBody != null;
    	
        // first pass, we must scan through and explicitly remove headers
        for(Iterator headerItr=origin.mHeaders.iterator(); headerItr.hasNext(); ) {
        	Header h = (Header)headerItr.next();
        	if (keepContentType && h.getName().equalsIgnoreCase(HEADER_CONTENT_TYPE))
        		continue;
        	// Removing every header the origin will supply stops the addHeader calls below from
        	// adding to values the target already had.
        	target.removeHeader(h.getName());
        }
        
        // second pass to check for content disposition and add the headers in reverse order
        String contentType = null;
        boolean isPrimary = origin.isPrimary();
        // getHeaderValue returns an empty string, not null, when the header is missing, so the
        // disposition tests below depend on the length check.
        String disposition = origin.getHeaderValue(HEADER_CONTENT_DISPOSITION);
        // Headers are added from last to first. In the base64 branch the origin's content type
        // loses its parameters and gains a utf-8 charset, e.g. "text/html; charset=iso-8859-1"
        // becomes "text/html; charset=utf-8". That value is applied after the loop.
        for (int i=origin.mHeaders.size()-1; i>=0; i--) {
            Header h = origin.mHeaders.get(i);
            if (keepContentType && h.getName().equalsIgnoreCase(HEADER_CONTENT_TYPE))
            	continue;

            // re-encode the personal names of the "from" addresses
            if (h.getName().equalsIgnoreCase(HEADER_FROM)) {
        	   // Addresses are parsed leniently. Setting each personal name back through
        	   // setPersonal encodes it for the header, and an UnsupportedEncodingException ends
        	   // the copy as a MessagingException.
        	   InternetAddress[] addresses = InternetAddress.parse(h.getValue(), false);
        	   for (InternetAddress addr : addresses) {
	            try {
	            	addr.setPersonal(addr.getPersonal());
	            } catch (UnsupportedEncodingException e) {
	                throw new javax.mail.MessagingException("Failed to decode personal name from header", e);
	             }
	           }
               // The header name's length, 4 for "From", is passed so that line folding counts the
               // name already on the line.
               target.addHeader(h.getName(), InternetAddress.toString(addresses, h.getName().length()));
			} 
			// if we are dealing with something inline that's been encoded as base64
			// then we need to ensure we have a character set
			// we also need to make sure we don't try to add any attachments
			else if (!isMultipart && h.getName().equalsIgnoreCase(HEADER_CONTENT_TRANSFER_ENCODING) && "base64".equalsIgnoreCase(contentTransferEncoding) &&
				     (disposition == null || disposition.length() == 0 || "inline".equalsIgnoreCase(disposition))) {
				// get the current header
				contentType = origin.getContentType();
				// always remove anything after a semicolon
				if (contentType.indexOf(';') > 0)
				   contentType = contentType.substring(0, contentType.indexOf(';'));
				// force a utf-8 character set
				contentType += "; charset=utf-8";
				// add in the new encoded header
				target.addHeader(h.getName(), contentTransferEncoding);
				// if the disposition type was empty and the content is primary then we by default are inline type
				// if the content is not primary then we must be an attachment and we must switch to this
				if ((disposition == null || disposition.length() == 0) && !isPrimary)
					target.addHeader(HEADER_CONTENT_DISPOSITION, "attachment");
			} else {
      			// All other headers are copied unchanged. This includes Content-Transfer-Encoding
      			// whenever the base64 conditions do not hold.
      			target.addHeader(h.getName(), h.getValue());
			}
      	}
        
        // third pass to add the content type if we've found it
        if (contentType != null)
        	target.setHeader(HEADER_CONTENT_TYPE, contentType);
        	
        // fourth pass to re-set the file name of parts built from a data source
        if (origin.mSource != null) {
        	// For parts built from a data source, the filename is written back through setFileName
        	// so the part's own filename handling applies to it.
        	if (target.getFileName() != null) {
        		target.setFileName(target.getFileName());
        	}
        }
        
    }

    /**
     * Obtain the content type of this body part.  Default is "text/plain"
     *
     * @return
     */
    private String getContentType() {
        // Header names match case-insensitively and the first Content-Type wins. With no
        // Content-Type the part counts as plain text.
        for (Header h : mHeaders) {
            if (h.getName().equalsIgnoreCase(HEADER_CONTENT_TYPE))
                return h.getValue();
        }
        return TEXT_PLAIN;
    }

    /**
     * Is the content type of this body part, multipart/*
     *
     * @return
     */
    public boolean isMultipart() {
        return getContentType().toLowerCase().startsWith(MULTIPART_PREFIX);
    }

    /**
     * Does this body part belong to the main message body or does it represent an
     * attachment.
     *
     * @return
     * @throws MessagingException
     */
    private boolean isPrimary() throws MessagingException {
        // A part is primary when it is plain text and its disposition is neither "attachment" nor
        // "inline", compared exactly. A value such as "inline;" therefore does not count as
        // inline.
        boolean isPlainText = getContentType().toLowerCase().startsWith(TEXT_PLAIN);
        String disposition = getHeaderValue(HEADER_CONTENT_DISPOSITION);
        return isPlainText &&
               ((disposition == null) ||
                (!disposition.equalsIgnoreCase("attachment") &&
                 !disposition.equalsIgnoreCase("inline")));
    }

    private String getHeaderValue(String entry) {
        for (Header h : mHeaders) {
            if (h.getName().equalsIgnoreCase(entry))
                return h.getValue();
        }
        // A missing header gives an empty string, never null.
        return "";
    }

    /**
     * Returns a multipart sub type if it exists, null otherwise.
     * 
     * @return mpSubType
     */
    public String mpSubType() {
        // Example: "multipart/alternative; boundary=x" gives "alternative".
        if (!isMultipart()) return null;
        // The prefix is found in the lowercased type but cut from the original. Both strings have
        // the same length, so the index carries over.
        String subType = getContentType().substring(
                getContentType().toLowerCase().indexOf(MULTIPART_PREFIX) + MULTIPART_PREFIX
                        .length());
        if (subType.indexOf(';') != -1)
            subType = subType.substring(0, subType.indexOf(';'));
        return subType.trim();
    }

    /**
     * Check to see if this part belongs to a part
     *
     * @param maybeParent
     * @return
     */
    public boolean isChildOf(EmailBodyPart maybeParent) {
        // Compares identity, so only the exact parent object matches.
        return (mParent == maybeParent);
    }

    /**
     * A helper method to add headers for content type, disposition and file name
     * when they are non-null.
     *
     * @param contentType
     * @param contentDisposition
     * @param fileName
     * @return
     */
    private static List<Header> basicHeaders(
            String contentType,
            String contentDisposition,
            String fileName) {
        List<Header> headers = new ArrayList();
        if (contentType != null)
            headers.add(new Header(HEADER_CONTENT_TYPE, contentType));
        if (contentDisposition != null) {
            // The value always ends in ";", e.g. "attachment;", or with a name, attachment;
            // filename="a.txt". The name has line breaks replaced, non-ASCII text encoded, and
            // quotes and backslashes escaped.
            String value = contentDisposition + ";";
            if (fileName != null) {
                String name = fileName.replaceAll("[\\r\\n]+", " ");
                try {
                    name = MimeUtility.encodeText(name, "UTF-8", null);
                } catch (UnsupportedEncodingException e) {
                    smLogger.warn("Failed to encode file name", e);
                }
                value += " filename=\"" + name.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
            }
            headers.add(new Header(HEADER_CONTENT_DISPOSITION, value));
        }
        return headers;
    }

    /**
     * Get the underlying headers data.
     *
     * @return mHeaders
     */
    List<Header> getHeaders() {
        // Returns the live list, so changes made by a caller change this part.
        return mHeaders;
    }
}
