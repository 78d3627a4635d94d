/*
 * Local EJB contract for artifact history: creating a record, finding records by artifact id and
 * operation, deleting records up to a date, and listing records from a date.
 */
package com.jalvinex.sf.server.apps.etl;

import com.jalvinex.sf.server.apps.etl.domain.ArtifactHistory;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.etl.ArtifactHistoryDO;

import java.util.Collection;
import java.util.Date;

import javax.ejb.Local;

@Local
public interface EtlHelperLocal {

	public ArtifactHistory createArtifactHistory(ArtifactHistory artifactHistroy);

	/**
	 * May throw NoSuchObjectException when the lookup finds nothing to return.
	 */
	public Collection<ArtifactHistoryDO> getArtifactHistory(String artifactId,
			String operation) throws NoSuchObjectException;

	public void deleteArtifactHistory(Date dateDeletedUpTo);

	public Collection<ArtifactHistory> getAllArtifactHistoryFromGivenDate(
			Date startDate);

}
