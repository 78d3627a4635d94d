package com.jalvinex.sf.server.apps.sfmain.user;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectLocalHome;

import java.util.Collection;
import java.util.Locale;
import java.util.TimeZone;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home for the User bean. It also inherits everything declared by SfObjectLocalHome.
 */
public interface UserLocalHome extends SfObjectLocalHome {

    //////////////
    // creator
    //////////////

    public final static String COMP_NAME = "java:comp/env/ejb/UserLocal";
    
    /**
     * Portable global JNDI name in the java:app form: module name, bean name, then the home
     * interface after "!". It must follow any rename of the module, the bean or this interface.
     */
    public final static String JNDI_NAME = "java:app/saturn/User!com.jalvinex.sf.server.apps.sfmain.user.UserLocalHome";


    /**
     * Eleven positional arguments, seven of them String. The compiler will not catch two String
     * arguments swapped, so callers must keep this exact order, with companyName last.
     */
    public UserLocal create(String username,
                            String fullName,
                            String email,
                            String password,
                            Locale locale,
                            TimeZone timeZone,
                            boolean isSuperUser,
                            boolean isEulaAccepted,
                            String activationCode,
                            String emailVerificationCode,
                            String companyName) throws CreateException;


    ////////////
    // finders
    ////////////

    /**
     * Get the UserLocal corresponding to the username.
     * @param username
     * @return the matching UserLocal
     * @throws FinderException
     */
    public UserLocal findByUsername(String username) throws FinderException;


    /**
     * Will return multple UserLocalEJB s matching an email address.
     * @param  email
     * @return This collection could contain 0 or N UserLocals; where N is the number matched.
     * @throws FinderException
     */
    public Collection findByEmail(String email) throws FinderException;



    /**
     * Will return multple active UserLocalEJB s matching an email address.
     * @param  email
     * @return This collection could contain 0 or N UserLocals; where N is the number matched.
     * @throws FinderException
     */
    public Collection findActiveUsersByEmail(String email) throws FinderException;

    /**
     * Will return multple UserLocalEJB s matching a name and an email address.
     * @param email
     * @param fullname
     * @return This collection could contain 0 or N UserLocals; where N is the number matched.
     * @throws FinderException
     */
    public Collection findByFullnameAndEmail(String fullname, String email) throws FinderException;

     /**
      * Will return multple UserLocalEJB s matching a name.
      * @param fullname
      * @return This collection could contain 0 or N UserLocals; where N is the number matched.
      * @throws FinderException
      */
    public Collection findByFullname(String fullname) throws FinderException;


    /**
     * Get all UserLocalEJB s matching the superuser boolean.
     * @param superUser  boolean superuser to match
     * @return collection of  UserLocals
     * @throws FinderException
     */
    public Collection findByIsSuperUser(boolean superUser) throws FinderException;






    ///////////////////
    // Implementation specific finder
    ////////////////////

    /**
     * Get the UserLocal corresponding to the primary key.
     */
    public UserLocal findByPrimaryKey(String id) throws FinderException;



}
