package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.DateUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.ArtifactStatisticKey;

import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Bean class for the artifact stats.
 * 
 */
public abstract class ArtifactStatisticBean extends SfEntityBean {
	/** Logging service */
	private static Logger smLogger = Logger.getLogger(ArtifactStatisticBean.class);

	/**
	 * Overridden to verify that another one doesn't already exist with the same
	 * context and date
	 * @param context
	 * @param date
	 * @param created
	 * @param edited
	 * @param open
	 * @param closed
	 * 
	 */
	public String ejbCreate(String context, Date date, Integer created, Integer edited, Integer open, Integer closed) throws CreateException, ObjectAlreadyExistsException {
		// Check that a collision doesn't exist
		try {
			// A successful find means a stat already exists for this context and date. Creation is
			// then refused, with the date and context in the message.
			ArtifactStatisticUtil.localHome().findByContextAndDate(context, date);
			throw new ObjectAlreadyExistsException(DateUtil.formatSystemDate(date) + ":" + context);
		} catch (FinderException exc) {
			// A FinderException here is the expected "not found" case and lets creation go on.
			if (smLogger.isDebugEnabled())
				smLogger.debug("No stat found.  Continuing with creation in context: " + context);
		}

		// Each row gets a freshly generated id. Context and date are not part of the key, so their
		// uniqueness rests only on the check above.
		setId(new ArtifactStatisticKey().getGuid());
		setContext(context);
		setStatDate(date);
		setCreated(created);
		setEdited(edited);
		setOpen(open);
		setClosed(closed);

		// Return null per EJB specification (return value ignored by container)
		return null;
	}

	/**
	 * Accessor for get primary key method of EntityBean.
	 */
	public abstract String getId();

	/**
	 * Accessor for set primary key method of EntityBean.
	 */
	public abstract void setId(String id);

	/**
	 * Accessor for primary key class.
	 */
	public ArtifactStatisticKey key() {
		// Builds a new key object from the stored id on every call.
		return new ArtifactStatisticKey(getId());
	}

	/**
	 * Gets the context for these stats.
	 */
	public abstract String getContext();

	/**
	 * Sets the context for these stats.
	 */
	public abstract void setContext(String context);

	/**
	 * Gets the date for which these stats were generated.
	 */
	public abstract Date getStatDate();

	/**
	 * Sets the date for which these stats were generated.
	 */
	public abstract void setStatDate(Date statDate);

	/**
	 * number of bugs created during stat
	 */
	public abstract Integer getCreated();

	/**
	 * setting how many were created during stat
	 */
	public abstract void setCreated(Integer created);

	/**
	 * number of bugs closed
	 */
	public abstract Integer getClosed();

	/**
	 * number closed during stat
	 */
	public abstract void setClosed(Integer closed);

	/**
	 * number of edited during stat
	 */
	public abstract Integer getEdited();

	/**
	 * number of bugs edited
	 */
	public abstract void setEdited(Integer edited);

	/**
	 * open during stat
	 */
	public abstract Integer getOpen();

	/**
	 * open during stat
	 */
	public abstract void setOpen(Integer open);
}
