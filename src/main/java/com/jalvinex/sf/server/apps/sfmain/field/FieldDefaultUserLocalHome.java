/*
 * Local home of the field default user entity. It looks entries up by primary key or by field and
 * user GUID, and creates entries from a field together with either a full user object or just a
 * user key. The helper bean runs the field-and-user finder first and calls the UserDO create only
 * when that finder fails.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.UserKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Home interface for the FieldDefaultUser entity bean
 *
 * @ejb.home extends="com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome"
 **/
public interface FieldDefaultUserLocalHome extends SfEntityLocalHome {

   public static final String COMP_NAME = "java:comp/env/" + "ejb/FieldDefaultUserLocal";
   
   public static final String JNDI_NAME = "java:app/saturn/FieldDefaultUser!com.jalvinex.sf.server.apps.sfmain.field.FieldDefaultUserLocalHome"; 
   
   public FieldDefaultUserLocal findByPrimaryKey(String key) throws FinderException;

   /**
    * The helper bean calls this create only after findByFieldAndUser has thrown, so this method is
    * not the place that rejects duplicates.
    */
   FieldDefaultUserLocal create(FieldLocal field, UserDO user) throws CreateException;

   FieldDefaultUserLocal create(FieldLocal field, UserKey userKey) throws CreateException;

   /**
    * Finds the default user entry for the given field and user id.
    */
   FieldDefaultUserLocal findByFieldAndUser( FieldLocal field, String userId) throws FinderException;

}
