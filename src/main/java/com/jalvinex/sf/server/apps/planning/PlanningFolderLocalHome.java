/*
 * Local home of the planning folder entity, used to create folders and to find them by path, by
 * tracker unit or by primary key.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.TrackerUnitKey;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface PlanningFolderLocalHome extends SfEntityLocalHome {
  public static final String COMP_NAME = "java:comp/env/ejb/PlanningFolderLocal";
  public static final String JNDI_NAME = "java:app/saturn/PlanningFolder!com.jalvinex.sf.server.apps.planning.PlanningFolderLocalHome";

  /**
   * Takes the same nine arguments as PlanningFolderBean.ejbCreate and ejbPostCreate, which the
   * container passes to both in turn.
   */
  public PlanningFolderLocal create(FolderPath parentFolderPath, String name, String title, String description, Date startDate,
                                    Date endDate, FieldValueKey status, int capacity, TrackerUnitKey trackerUnitId) throws InvalidNameException, CreateException, ObjectAlreadyExistsException;

  public PlanningFolderLocal findByPath(String projectPath, String folderPath) throws FinderException;

  /**
   * Returns a Collection, so one tracker unit id can match several folders.
   */
  public Collection findPlanningFolderByUnitId(String id) throws FinderException;

  /**
   * The key is the id String generated from a new PlanningFolderKey in ejbCreate.
   */
  public PlanningFolderLocal findByPrimaryKey(String key) throws FinderException;
}
