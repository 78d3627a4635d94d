/*
 * Resolves messaging settings with fallbacks. A user's preferred transport comes from the core
 * preference store, scoped by object type and application folder, and defaults to the email
 * transport. Mail charsets come from the configuration and are kept only if the JVM supports them.
 * Transfer encodings are kept only if they exactly match one of four MIME encodings. Every call
 * reads the configuration again.
 */
package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectType;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.util.ArrayList;
import java.util.List;

public class MessagingPreferenceUtil
{
    public static final String MESSAGING_PREFERENCE_KEY = "PreferedMessageTransport";
    public static final String DEFAULT_MESSAGE_TRANSPORT = "EmailTransport";
    
    /**
     * Filled once in the static block and never changed; contains() is case-sensitive, so "Base64"
     * is not accepted.
     */
    private static List smAvailableEncodingType = new ArrayList();
    
    static
    {
        smAvailableEncodingType.add("7bit");
        smAvailableEncodingType.add("8bit");
        smAvailableEncodingType.add("base64");
        smAvailableEncodingType.add("quoted-printable");
    }
    
    /**
     * Fetch the user's preferred transport.
     * @param username the user of interest
     * @param appRootFolder the scoping folder for the specific application of interest
     * @param type the type of the project component being notified
     * @return  transport string as String (should match a transport 
     * identifier in the messaging service's transport list)
     */
    public static String getPreferedTransport(String username, FolderPath appRootFolder, ObjectType type)
    {
        CoreService coreService = ServiceUtil.getCoreService();

        //convert to folder key
        FolderKey appRootFolderId = coreService.getFolderKey(appRootFolder);
        String preferedTransport = null;
        try
        {
            // An unknown username becomes SfSystemException rather than a checked exception.
            preferedTransport = (String) coreService.getPreferenceValue(type, username, appRootFolderId, MESSAGING_PREFERENCE_KEY);
        }
        catch (InvalidUsernameException e)
        {
            throw new SfSystemException(e);
        }
        // Having no stored preference is the usual case that yields the default transport.
        if (preferedTransport == null)
        {
            preferedTransport = DEFAULT_MESSAGE_TRANSPORT;
        }
        return preferedTransport;
    }
    
    /**
     * 
     * @return a character encoding type that can be a single byte (if necessary)
     */
    public static String getUnicodeEncodingString()
    {
        ConfigurationDO config = ServiceUtil.getConfigurationService().getConfiguration();
        try
        {
            // Charset.isSupported throws IllegalCharsetNameException for a malformed name, hence
            // the catch. Null, unsupported and malformed names all yield "us-ascii".
            if (config.getMailCharacterEncodingAscii() == null || !Charset.isSupported(config.getMailCharacterEncodingAscii()))
            {
                return "us-ascii";
            }
            return config.getMailCharacterEncodingAscii();
        }
        catch (IllegalCharsetNameException e)
        {
            return "us-ascii";
        }
    }
    
    /**
     * 
     * @return a character encoding type that can be multibyte
     */    
    public static String getMultibyteEncodingString()
    {
        ConfigurationDO config = ServiceUtil.getConfigurationService().getConfiguration();
        try
        {
            // Same checks as the single-byte case, but every rejected value yields "utf-8".
            if (config.getMailCharacterEncodingMultibyte() == null || !Charset.isSupported(config.getMailCharacterEncodingMultibyte()))
            {
                return "utf-8";
            }
            return config.getMailCharacterEncodingMultibyte();
        }
        catch (IllegalCharsetNameException e)
        {
            return "utf-8";
        }
    }
    
    public static String getContentTransferEncodingText()
    {
        ConfigurationDO config = ServiceUtil.getConfigurationService().getConfiguration();
        String contentTransferEncoding = config.getMailTransferEncodingAscii();
        // For example, a configured "8bit" is returned as is, while null or "8BIT" falls back to
        // "7bit".
        if (contentTransferEncoding == null || !smAvailableEncodingType.contains(contentTransferEncoding))
        {
            contentTransferEncoding = "7bit";
        }
        return contentTransferEncoding;
    }
    
    public static String getContentTransferEncodingMultibyte()
    {
        ConfigurationDO config = ServiceUtil.getConfigurationService().getConfiguration();
        String contentTransferEncoding = config.getMailTransferEncodingMultibyte();
        // Any value outside the list, or null, falls back to "base64" for multibyte text.
        if (contentTransferEncoding == null || !smAvailableEncodingType.contains(contentTransferEncoding))
        {
            contentTransferEncoding = "base64";
        }
        return contentTransferEncoding;
    }
}
