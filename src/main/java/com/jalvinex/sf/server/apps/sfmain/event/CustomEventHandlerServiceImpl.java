/*
 * Service-layer front for custom event handlers. Each public call is forwarded unchanged,
 * exceptions included, to a CustomEventHandlerHelperLocal session bean that is created on first
 * use and then reused by this instance.
 */
package com.jalvinex.sf.server.apps.sfmain.event;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.event.CustomEventHandlerList;
import com.jalvinex.sf.server.services.event.CustomEventHandlerService;

import java.io.InputStream;

import javax.ejb.CreateException;

/**
 * The implementation of CustomEventHandlerService
 *
 */
public class CustomEventHandlerServiceImpl extends Service implements CustomEventHandlerService {

    /**
     * Class logger.
     */
    private static Logger smLogger = Logger.getLogger(CustomEventHandlerServiceImpl.class);
    /**
     * Null until the first call; set once by getCustomEventHandler and kept for the life of this
     * service instance.
     */
    private CustomEventHandlerHelperLocal mEventHandlerHelperLocal;

    public void addCustomEventHandler(String jarName, InputStream inputStream)
            throws InvalidNameException, InvalidEventJarException, RBACPermissionDeniedException {
        getCustomEventHandler().addCustomEventHandler(jarName, inputStream);
    }


    public CustomEventHandlerList listEventHandlers() {
        return getCustomEventHandler().listEventHandlers();
    }

    public void deleteCustomEventHandler(String eventHandlerKey) throws NoSuchObjectException {
        // Permission, lookup and removal failures come from the helper, and NoSuchObjectException
        // passes through exactly as thrown there.
        getCustomEventHandler().deleteCustomEventHandler(eventHandlerKey);
    }

    /**
     * Gets the event handler helper local interface, creating it if necessary.
     *
     * @return CustomEventHandlerHelperLocal object.
     */
    private CustomEventHandlerHelperLocal getCustomEventHandler() {
        if (mEventHandlerHelperLocal != null) {
            return mEventHandlerHelperLocal;
        } else {
            try {
                // The helper home comes from CustomEventHandlerHelperUtil's cache; a
                // CreateException is rethrown as an unchecked SfSystemException and leaves the
                // field null for the next try.
                mEventHandlerHelperLocal = CustomEventHandlerHelperUtil.localHome().create();
            } catch (CreateException e) {
                throw new SfSystemException(e);
            }
            return mEventHandlerHelperLocal;
        }
    }

}
