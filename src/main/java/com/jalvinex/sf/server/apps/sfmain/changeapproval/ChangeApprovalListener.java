package com.jalvinex.sf.server.apps.sfmain.changeapproval;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.ItemEvent;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * An EventListener for the ChangeApprovalService.  This listener listens for successful deletes
 * and removes any references to the object in the ChangeTransaction database.
 */
public class ChangeApprovalListener implements EventListener
{

    //~ Methods ////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void notifyEvent(Event event)
            throws SfApplicationException
    {
        // this could be more generic and handle more types.
        // more generically, this should notify one or more EJBs to clean up after objects.

        ItemDO itemDO = (ItemDO) ((ItemEvent)event).getOriginalDO();

        // Only events passing ChangeApprovalFilter reach here, that is item deletes outside a
        // project delete. This is why the event is cast to ItemEvent.
        ChangeTransactionLocalHome ctLocalHome = ChangeTransactionUtil.localHome();
        try
        {
            // Looks up every change transaction whose target is the deleted item's guid.
            Collection items = ctLocalHome.findByTarget(itemDO.getId().getGuid());
            Iterator itr = items.iterator();

            while(itr.hasNext())
            {
                ChangeTransactionLocal ct = (ChangeTransactionLocal)itr.next();
                // A RemoveException ends the loop, so transactions after the failing one stay in
                // place.
                ct.remove();
            }
        }
        // do nothing--the item does not exist on a change transaction.
        catch (FinderException e)
        {}
        // if the change transaction cannot be removed, then this is a system error.
        catch (RemoveException e)
        {
            throw new SfSystemException(e);
        }

    }
}
