package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.messaging.InvalidMessageDestinationException;
import com.jalvinex.sf.server.services.messaging.MessageDestination;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * EJB for handling blacklisted addresses on certain transports.
 * 
 * <p>This EJB makes caching calls that need to be called within a transactional context, but produce data
 * for use by non-transactional code.  Methods in this class will be called by NOT_SUPPORTED transports.
 * Because this is the case, this must be a REQUIRED method so that a transaction can always be started.
 * 
 * <p>@ejb.bean 
 *   type="Stateless" 
 *   name="DestinationBlacklistHelper" 
 *   view-type="local" 
 *   local-jndi-name="ejb/java:app/saturn/DestinationBlacklistHelper" 
 *   schema="DestinationBlacklistHelper"
 *   related-ejb-name="DestinationBlacklist, Token"
 * @jboss.security-role role="superuser" 
 * @ejb.security-role-ref role="superuser"
 * @ejb.transaction type="Required"
 * @ejb.permission 
 *   role-name="anonymous" 
 * @ejb.permission 
 *   role-name="superuser" 
 * @ejb.permission 
 *   role-name="everyone" 
 */
public abstract class DestinationBlacklistHelperBean implements SessionBean {

    private static final Logger smLogger = Logger.getLogger(DestinationBlacklistHelperBean.class);

    /**
     * Init method
     * @throws CreateException CreateException
     * @see javax.ejb.SessionBean#ejbCreate()
     * @ejb.interface-method 
     * @ejb.create-method 
     */
    public void ejbCreate() throws CreateException {
    }

    /**
     * Adds a blacklist entry
     * @param d the destination to blacklist
     * @ejb.interface-method
     * @ejb.transaction type="Required"
     * @ejb.permission
     *  role-name="anonymous"
     * @ejb.permission 
     *   role-name="superuser"
     */
    public void addAddressToBlacklist(MessageDestination d) {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Adding to blacklist: destination:" + d.stringValue() + "transport: "
                    + d.getTransportMethod());
        }

        DestinationBlacklistLocalHome localhome = DestinationBlacklistUtil.localHome();
        try {
            // The row is created first and the cache is changed only if that succeeds, so a
            // CreateException leaves the cache as it was.
            localhome.create(d.getTransportMethod(), d.stringValue());

            // add if not in cache
            Collection blacklistedCache = getBlacklistedCache(d.getTransportMethod());
            // The set holds each destination once, so adding a value that the cache load already
            // read from the new row has no effect.
            blacklistedCache.add(d.stringValue());
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Adding blacklisted destination to cache: " + d.stringValue());
            }
        } catch (CreateException e) {
            // Failure is logged, not rethrown, so the caller cannot tell the entry was not stored.
            smLogger.warn("Create destination blacklist failed: destination:" + d.stringValue()
                    + " transport: " + d.getTransportMethod(), e);
        }
    }

    /**
     * Removes a blacklist entry
     * @param d the destination to remove
     * @throws InvalidMessageDestinationException if the destination does not exist
     * @ejb.interface-method
     * @ejb.transaction type="Required"
     * @ejb.permission
     *  role-name="anonymous"
     * @ejb.permission
     *   role-name="superuser"
     */
    public void deleteAddressFromBlacklist(MessageDestination d)
            throws InvalidMessageDestinationException {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Removing from blacklist: destination:" + d.stringValue()
                    + "transport: " + d.getTransportMethod());
        }

        DestinationBlacklistLocalHome localhome = DestinationBlacklistUtil.localHome();
        try {
            DestinationBlacklistLocal local = localhome.findByDestination(d.getTransportMethod(), d
                    .stringValue());
            // The row is removed before the cache entry, so a RemoveException leaves the cache
            // unchanged.
            local.remove();

            // remove from cache
            Collection blacklistedCache = getBlacklistedCache(d.getTransportMethod());
            blacklistedCache.remove(d.stringValue());
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Unblackisted blacklisted destination from cache: "
                        + d.stringValue());
            }
        } catch (FinderException e) {
            // A destination with no row is not an error here; this method never throws
            // InvalidMessageDestinationException itself.
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Tried to unblacklist an unblacklisted destination: "
                        + d.stringValue(), e);
            }
        } catch (RemoveException e) {
            // Removal failure becomes the unchecked SfSystemException.
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns a blacklist for a given transport
     * @param transport the transport method
     * @return a collection of strings that are addresses blacklisted for the given method
     * @ejb.interface-method
     * @ejb.transaction type="Required"
     * @ejb.permission
     *  role-name="anonymous"
     * @ejb.permission
     *   role-name="superuser"
     */
    public Collection getBlacklistAddresses(String transport) {
        DestinationBlacklistLocalHome localhome = DestinationBlacklistUtil.localHome();
        // Never returns null. A FinderException yields an empty or partly filled list.
        Collection result = new ArrayList();

        try {
            Collection locals = localhome.findByTransport(transport);
            for (Iterator i = locals.iterator(); i.hasNext();) {
                DestinationBlacklistLocal element = (DestinationBlacklistLocal) i.next();
                result.add(element.getDestinationString());
            }
        } catch (FinderException e) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Tried to get a blacklist, but got an exception", e);
            }
        }

        return result;
    }

    /**
     * This method needs to be local because a none transaction block is not allowed on a cache operation.
     * @param transport the transport method
     * @return the blacklisted cache
     * @ejb.interface-method
     * @ejb.transaction type="Required"
     * @ejb.permission
     *  role-name="anonymous"
     * @ejb.permission
     *   role-name="superuser"
     */
    public Collection getBlacklistedCache(String transport) {
        CacheService cacheService = ServiceUtil.getCacheService();

        // Entries are keyed by the region "DestinationBlacklistCache" plus the transport name. An
        // empty set is cached too, so a transport with no entries is not queried again.
        if (cacheService.getCachedObject("DestinationBlacklistCache", transport) == null) {
            HashSet blackListedCache = new HashSet();
            Collection blackListedEntries = getBlacklistAddresses(transport);
            if (blackListedEntries != null && blackListedEntries.size() > 0) {
                blackListedCache.addAll(blackListedEntries);
            }
            cacheService.putCachedObject("DestinationBlacklistCache", transport, blackListedCache);
        }

        // Returns the object the cache service holds for this key; add and delete change the
        // collection returned here.
        return (Collection) cacheService.getCachedObject("DestinationBlacklistCache", transport);
    }
}
