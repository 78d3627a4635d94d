package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.messaging.InvalidMessageDestinationException;
import com.jalvinex.sf.server.services.messaging.MessageDestination;
import com.jalvinex.sf.server.services.messaging.MessageTransport;
import com.jalvinex.sf.server.services.registry.InvalidRegistryKeyException;
import com.jalvinex.sf.server.services.registry.RegistryService;
import com.jalvinex.sf.server.types.RegPath;

import java.util.Collection;
import java.util.Map;

import javax.ejb.CreateException;

/**
 * Base for message transports. It reads the transport's registry config once, at construction, and
 * hands blacklist work to the DestinationBlacklistHelper session bean.
 */
public abstract class AbstractMessageTransport implements MessageTransport {
    /////////////////////////////////// Private Data Members ///////////////////////////////////

    private Map mParameterMap = null;

    /////////////////////////////////// Constructors and Init ///////////////////////////////////

    /**
     * Constructs the base transport. Extending classes must call this method with their transport name so that
     * parameters may be retrieved.
     * @param transportname the name of this implementing transport
     */
    public AbstractMessageTransport(String transportname) {
        // Parameters are read only here, so registry changes made later are not seen by this
        // instance. A missing config key makes construction fail with SfSystemException.
        mParameterMap = getParameters(transportname);
    }

    ///////////////////////////////// Private Helper Methods ////////////////////////////////////

    /**
     * Gets the local interface for the blacklist helper
     * @return the local interface
     */
    private DestinationBlacklistHelperLocal getHelperLocal() {
        try {
            // Each call creates a fresh helper; only the home lookup is cached, by
            // DestinationBlacklistHelperUtil.
            DestinationBlacklistHelperLocalHome home = DestinationBlacklistHelperUtil.localHome();
            return home.create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    ///////////////////////// Interface Implementations for MessageTransport ////////////////////

    /**
     * True if the destination is blacklisted
     * @param d the destination to validate against the blacklist
     * @return true if blacklisted
     */
    public boolean isDestinationBlacklisted(MessageDestination d) {
        DestinationBlacklistHelperLocal helper = getHelperLocal();
        // A match needs the exact stringValue() in the set cached for this transport method; the
        // value is not normalized here.
        Collection blacklistedCache = helper.getBlacklistedCache(d.getTransportMethod());
        return blacklistedCache.contains(d.stringValue());
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.services.messaging.MessageTransport#blacklistDestination(com.jalvinex.sf.server.services.messaging.MessageDestination)
     */
    public void blacklistDestination(MessageDestination d)
            throws InvalidMessageDestinationException {
        DestinationBlacklistHelperLocal helper = getHelperLocal();
        // The cache is checked first because addAddressToBlacklist creates a new entry without
        // looking for an existing one.
        if (!isDestinationBlacklisted(d)) {
            helper.addAddressToBlacklist(d);
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.services.messaging.MessageTransport#unblacklistDestination(com.jalvinex.sf.server.services.messaging.MessageDestination)
     */
    public void unblacklistDestination(MessageDestination d)
            throws InvalidMessageDestinationException {
        DestinationBlacklistHelperLocal helper = getHelperLocal();
        // Only destinations present in the cached set reach the delete call.
        if (isDestinationBlacklisted(d)) {
            helper.deleteAddressFromBlacklist(d);
        }
    }

    ///////////////////////////////// Private Helper Methods ///////////////////////////////////

    /**
     * Gets all value for a given transport from the registry
     * @param transport the name of the transport
     * @return the transport values as a map
     */
    private Map getParameters(String transport) {
        RegistryService regservice = ServiceUtil.getRegistryService();
        RegPath transportpath = new RegPath(TransportRegistryKeys.TRANSPORTS_ROOT, transport);
        // Parameters live under TRANSPORTS_ROOT/<transport>/config.
        RegPath configpath = new RegPath(transportpath, "config");
        try {
            return regservice.getRegistryValues(configpath);
        } catch (InvalidRegistryKeyException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Gets a single parameter for this transport
     * @param key the key to find
     * @return the parameter string
     */
    public String getParameter(String key) {
        // Returns null for a key absent from the config. The cast throws ClassCastException if the
        // stored value is not a String.
        return (String) mParameterMap.get(key);
    }
}
