package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.field.TransitionList;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBException;

/**
 * The technical stub for accessing the SfMainLocal EJB.
 * <br>
 * Methods are added to this stub as they are added to the local interface.
 *
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    //
    // Instance variables
    //

    private SfMainLocal impl;

    //
    // Public methods
    //


    /**
     * @see SfMain#listAllowedToValueNames(UserSessionKey,FieldKey,FieldValueKey,RoleKey[],boolean)
     */
    @Override
    public List listAllowedToValueNames(UserSessionKey userSessionId,FieldKey fieldId,FieldValueKey fromValueId,RoleKey[] roleKeys,boolean isException) throws NoSuchObjectException  {
        // Stays null when API profiling is off, so every profiling step below checks it before
        // use.
        MethodProfile metricsProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] inputTypes = new Class[]{UserSessionKey.class,FieldKey.class,FieldValueKey.class,RoleKey[].class,boolean.class};
            metricsProfile = new MethodProfile(SfMainLocalStub.class,"listAllowedToValueNames",inputTypes,"Call through local API layer.");
        }
       // Exceptions from the bean are translated below, and the finally block runs on every path
       // out, including this return.
       try {
            return impl.listAllowedToValueNames(userSessionId,fieldId,fromValueId,roleKeys,isException);
        }
        catch (EJBException ex) {
            EJBException cause = ex;
            // Kept so the generic branch wraps the outermost exception with its full chain, not
            // the innermost EJBException the loop reached.
            EJBException originalCause = cause;
            int nestedLevel = 0;
            Exception nestedException = cause.getCausedByException();
            // Walks down a chain of EJBExceptions that wrap one another, stopping at a null or
            // non-EJB cause. The pre-increment caps the walk at nine unwraps. If the EJBException
            // at depth nine still wraps another EJBException, the walk stops there and the generic
            // branch below handles it.
            while (nestedException != null && (++nestedLevel < 10) && (nestedException instanceof javax.ejb.EJBException)) {
                cause = (EJBException)nestedException;
                nestedException = cause.getCausedByException();
            }
	        // Only the cause of the innermost EJBException reached is tested. That lets these two
	        // types reach the caller unwrapped even when several EJBException layers bury them.
	        if (cause.getCausedByException() instanceof InvalidPathException) {
                if (metricsProfile != null) {metricsProfile.setException(cause.getCausedByException());}
				throw (InvalidPathException)cause.getCausedByException();
			}
	        else if (cause.getCausedByException() instanceof AbortEventException) {
                if (metricsProfile != null) {metricsProfile.setException(cause.getCausedByException());}
				throw (AbortEventException)cause.getCausedByException();
			}
            else {
                // Everything else is reported as an SfSystemException around the outermost
                // EJBException, including a chain cut off by the depth limit. The profile records
                // the same outer exception.
                if (metricsProfile != null) {metricsProfile.setException(originalCause);}
                throw new com.jalvinex.sf.common.SfSystemException(originalCause);
            }
        }
        catch (InvalidSessionKeyException ex) {
            // A bad session key becomes InvalidUserSessionException. The new exception is built
            // without the original, which is kept only in the profile when profiling is on.
            if (metricsProfile != null) {metricsProfile.setException(ex);}
            throw new InvalidUserSessionException();
        }
        finally {
            // The two string literals always differ, so this test is always true and the lock
            // cleanup always runs for this method. Because it sits in finally, it runs after a
            // normal return and after every exception thrown above. If it throws, that exception
            // replaces the pending return value or exception.
            if (!"clearFinishedTransactionLocks".equals("listAllowedToValueNames")) { // make sure you don't get into an endless loop
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
            // Profiling is checked again here. If it was switched off during the call, end() is
            // skipped for a profile that was started. This runs after the lock cleanup, so the
            // measured time includes it.
            if (ProfileObject.isApiProfilingEnabled() && metricsProfile != null) {metricsProfile.end();}
        }
  }


  /**
   * @see SfMain#listAllowedTransitions(UserSessionKey,FieldKey,FieldValueKey,RoleKey[],boolean)
   */
  @Override
  public TransitionList listAllowedTransitions(UserSessionKey sfSessionId,FieldKey fieldId,FieldValueKey fromValueId,RoleKey[] roleId,boolean isEditPermission) throws NoSuchObjectException  {
    // Same wrapper as listAllowedToValueNames: optional profiling, EJBException unwrapping,
    // session-key translation, and lock cleanup in finally.
    MethodProfile metricsProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
        Class[] inputTypes = new Class[]{UserSessionKey.class,FieldKey.class,FieldValueKey.class,RoleKey[].class,boolean.class};
        metricsProfile = new MethodProfile(SfMainLocalStub.class,"listAllowedTransitions",inputTypes,"Call through local API layer.");
    }
    try {
      return impl.listAllowedTransitions(sfSessionId,fieldId,fromValueId,roleId,isEditPermission);
    }
    catch (EJBException ex) {
        EJBException cause = ex;
        EJBException originalCause = cause;
        int nestedLevel = 0;
        Exception nestedException = cause.getCausedByException();
        // At most nine nested EJBExceptions are unwrapped before the cause is inspected.
        while (nestedException != null && (++nestedLevel < 10) && (nestedException instanceof javax.ejb.EJBException)) {
            cause = (EJBException)nestedException;
            nestedException = cause.getCausedByException();
        }
        if (cause.getCausedByException() instanceof InvalidPathException) {
            if (metricsProfile != null) {metricsProfile.setException(cause.getCausedByException());}
            throw (InvalidPathException)cause.getCausedByException();
        }
        else if (cause.getCausedByException() instanceof AbortEventException) {
            if (metricsProfile != null) {metricsProfile.setException(cause.getCausedByException());}
            throw (AbortEventException)cause.getCausedByException();
        }
        else {
            // The outermost EJBException is wrapped, not the innermost one the loop found.
            if (metricsProfile != null) {metricsProfile.setException(originalCause);}
            throw new com.jalvinex.sf.common.SfSystemException(originalCause);
        }
    }
    catch (InvalidSessionKeyException ex) {
      if (metricsProfile != null) {metricsProfile.setException(ex);}
      throw new InvalidUserSessionException();
    }
    finally {
      // Always true, as the literals differ. Locks for sfSessionId are cleared after every call,
      // whether it returned or threw.
      if (!"clearFinishedTransactionLocks".equals("listAllowedTransitions")) { // make sure you don't get into an endless loop
        SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sfSessionId);
      }
      if (ProfileObject.isApiProfilingEnabled() && metricsProfile != null) {metricsProfile.end();}
    }
  }


  /**
   * @see SfMain#isAllowedTransition(UserSessionKey,FieldKey,FieldValueKey,String,RoleKey[],boolean)
   */
  @Override
  public boolean isAllowedTransition(UserSessionKey sfSessionId,FieldKey fieldId,FieldValueKey fromValueId,String toValue,RoleKey[] roleId,boolean isEditPermission) throws NoSuchObjectException  {
    // Same wrapper as listAllowedToValueNames. The boolean result is computed before the finally
    // block clears locks, so the cleanup cannot change it.
    MethodProfile metricsProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
        Class[] inputTypes = new Class[]{UserSessionKey.class,FieldKey.class,FieldValueKey.class,String.class,RoleKey[].class,boolean.class};
        metricsProfile = new MethodProfile(SfMainLocalStub.class,"isAllowedTransition",inputTypes,"Call through local API layer.");
    }
    try {
      return impl.isAllowedTransition(sfSessionId,fieldId,fromValueId,toValue,roleId,isEditPermission);
    }
    catch (EJBException ex) {
        EJBException cause = ex;
        EJBException originalCause = cause;
        int nestedLevel = 0;
        Exception nestedException = cause.getCausedByException();
        // At most nine nested EJBExceptions are unwrapped. A deeper chain falls through to
        // SfSystemException.
        while (nestedException != null && (++nestedLevel < 10) && (nestedException instanceof javax.ejb.EJBException)) {
            cause = (EJBException)nestedException;
            nestedException = cause.getCausedByException();
        }
        if (cause.getCausedByException() instanceof InvalidPathException) {
            if (metricsProfile != null) {metricsProfile.setException(cause.getCausedByException());}
            throw (InvalidPathException)cause.getCausedByException();
        }
        else if (cause.getCausedByException() instanceof AbortEventException) {
            if (metricsProfile != null) {metricsProfile.setException(cause.getCausedByException());}
            throw (AbortEventException)cause.getCausedByException();
        }
        else {
            if (metricsProfile != null) {metricsProfile.setException(originalCause);}
            throw new com.jalvinex.sf.common.SfSystemException(originalCause);
        }
    }
    catch (InvalidSessionKeyException ex) {
      if (metricsProfile != null) {metricsProfile.setException(ex);}
      throw new InvalidUserSessionException();
    }
    finally {
      // Always true. The cleanup runs on success and on every exception path.
      if (!"clearFinishedTransactionLocks".equals("isAllowedTransition")) { // make sure you don't get into an endless loop
        SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sfSessionId);
      }
      if (ProfileObject.isApiProfilingEnabled() && metricsProfile != null) {metricsProfile.end();}
    }
  }


  /**
   * @see SfMain#isFieldRequiredInAnyTransitions(UserSessionKey,FieldKey,TrackerKey)
   */
  @Override
  public boolean isFieldRequiredInAnyTransitions( UserSessionKey sfSessionId, FieldKey fieldId, TrackerKey trackerId ) {
    // Same wrapper as listAllowedToValueNames, for a method whose signature lists no checked
    // exceptions.
    MethodProfile metricsProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
        Class[] inputTypes = new Class[]{UserSessionKey.class,FieldKey.class,TrackerKey.class};
        metricsProfile = new MethodProfile(SfMainLocalStub.class,"isFieldRequiredInAnyTransitions",inputTypes,"Call through local API layer.");
    }
    try {
      return impl.isFieldRequiredInAnyTransitions( sfSessionId, fieldId, trackerId );
    }
    catch (EJBException ex) {
        EJBException cause = ex;
        EJBException originalCause = cause;
        int nestedLevel = 0;
        Exception nestedException = cause.getCausedByException();
        while (nestedException != null && (++nestedLevel < 10) && (nestedException instanceof javax.ejb.EJBException)) {
            cause = (EJBException)nestedException;
            nestedException = cause.getCausedByException();
        }
        // This method declares no checked exceptions yet rethrows both of these types, so both
        // must be unchecked for it to compile.
        if (cause.getCausedByException() instanceof InvalidPathException) {
            if (metricsProfile != null) {metricsProfile.setException(cause.getCausedByException());}
            throw (InvalidPathException)cause.getCausedByException();
        }
        else if (cause.getCausedByException() instanceof AbortEventException) {
            if (metricsProfile != null) {metricsProfile.setException(cause.getCausedByException());}
            throw (AbortEventException)cause.getCausedByException();
        }
        else {
            if (metricsProfile != null) {metricsProfile.setException(originalCause);}
            throw new com.jalvinex.sf.common.SfSystemException(originalCause);
        }
    }
    catch (InvalidSessionKeyException ex) {
      if (metricsProfile != null) {metricsProfile.setException(ex);}
      // As elsewhere, the original session exception is not attached to the one thrown.
      throw new InvalidUserSessionException();
    }
    finally {
      // Always true, so locks are cleared even after this read-only check.
      if (!"clearFinishedTransactionLocks".equals("isFieldRequiredInAnyTransitions")) { // make sure you don't get into an endless loop
        SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sfSessionId);
      }
      if (ProfileObject.isApiProfilingEnabled() && metricsProfile != null) {metricsProfile.end();}
    }
  }


  /**
   * @see SfMain#setTransition(UserSessionKey,FieldKey,FieldValueKey,FieldValueKey,String[],String[])
   */
  @Override
  public void setTransition(UserSessionKey sfSessionId,FieldKey fieldId,FieldValueKey oldValue,FieldValueKey newValue,String[] roleIds,String[] requiredChildFieldIds) throws RoleNotFoundException,NoSuchObjectException  {
    // setTransition also declares RoleNotFoundException. It is not caught here, so if the bean
    // throws it, it reaches the caller unchanged once the finally block has run.
    MethodProfile metricsProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
        Class[] inputTypes = new Class[]{UserSessionKey.class,FieldKey.class,FieldValueKey.class,FieldValueKey.class,String[].class,String[].class};
        metricsProfile = new MethodProfile(SfMainLocalStub.class,"setTransition",inputTypes,"Call through local API layer.");
    }
    try {
      // No value is returned. Profiling and lock cleanup still run in finally, after success or
      // failure.
      impl.setTransition(sfSessionId,fieldId,oldValue,newValue,roleIds,requiredChildFieldIds);
    }
    catch (EJBException ex) {
        EJBException cause = ex;
        EJBException originalCause = cause;
        int nestedLevel = 0;
        Exception nestedException = cause.getCausedByException();
        while (nestedException != null && (++nestedLevel < 10) && (nestedException instanceof javax.ejb.EJBException)) {
            cause = (EJBException)nestedException;
            nestedException = cause.getCausedByException();
        }
        if (cause.getCausedByException() instanceof InvalidPathException) {
            if (metricsProfile != null) {metricsProfile.setException(cause.getCausedByException());}
            throw (InvalidPathException)cause.getCausedByException();
        }
        else if (cause.getCausedByException() instanceof AbortEventException) {
            if (metricsProfile != null) {metricsProfile.setException(cause.getCausedByException());}
            throw (AbortEventException)cause.getCausedByException();
        }
        else {
            if (metricsProfile != null) {metricsProfile.setException(originalCause);}
            // Any failure wrapped in EJBException other than the two pass-through types ends up
            // here as an SfSystemException.
            throw new com.jalvinex.sf.common.SfSystemException(originalCause);
        }
    }
    catch (InvalidSessionKeyException ex) {
      if (metricsProfile != null) {metricsProfile.setException(ex);}
      throw new InvalidUserSessionException();
    }
    finally {
      // Always true, so the cleanup runs even when the transition could not be set.
      if (!"clearFinishedTransactionLocks".equals("setTransition")) { // make sure you don't get into an endless loop
        SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sfSessionId);
      }
      if (ProfileObject.isApiProfilingEnabled() && metricsProfile != null) {metricsProfile.end();}
    }
  }


  /**
   * @see SfMain#deleteTransition(UserSessionKey,FieldKey,FieldValueKey,FieldValueKey)
   */
  @Override
  public void deleteTransition(UserSessionKey sfSessionId,FieldKey fieldId,FieldValueKey oldValue,FieldValueKey newValue) throws NoSuchObjectException  {
    // Same wrapper as listAllowedToValueNames, for deleting one transition between two values.
    MethodProfile metricsProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
        Class[] inputTypes = new Class[]{UserSessionKey.class,FieldKey.class,FieldValueKey.class,FieldValueKey.class};
        metricsProfile = new MethodProfile(SfMainLocalStub.class,"deleteTransition",inputTypes,"Call through local API layer.");
    }
    try {
      // Both values are passed through as given. Any check on them happens in the bean.
      impl.deleteTransition(sfSessionId,fieldId,oldValue,newValue);
    }
    catch (EJBException ex) {
        EJBException cause = ex;
        EJBException originalCause = cause;
        int nestedLevel = 0;
        Exception nestedException = cause.getCausedByException();
        while (nestedException != null && (++nestedLevel < 10) && (nestedException instanceof javax.ejb.EJBException)) {
            cause = (EJBException)nestedException;
            nestedException = cause.getCausedByException();
        }
        if (cause.getCausedByException() instanceof InvalidPathException) {
            if (metricsProfile != null) {metricsProfile.setException(cause.getCausedByException());}
            throw (InvalidPathException)cause.getCausedByException();
        }
        else if (cause.getCausedByException() instanceof AbortEventException) {
            if (metricsProfile != null) {metricsProfile.setException(cause.getCausedByException());}
            throw (AbortEventException)cause.getCausedByException();
        }
        else {
            if (metricsProfile != null) {metricsProfile.setException(originalCause);}
            throw new com.jalvinex.sf.common.SfSystemException(originalCause);
        }
    }
    catch (InvalidSessionKeyException ex) {
      if (metricsProfile != null) {metricsProfile.setException(ex);}
      throw new InvalidUserSessionException();
    }
    finally {
      // Always true. The cleanup runs after the delete whether it succeeded or threw.
      if (!"clearFinishedTransactionLocks".equals("deleteTransition")) { // make sure you don't get into an endless loop
        SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sfSessionId);
      }
      if (ProfileObject.isApiProfilingEnabled() && metricsProfile != null) {metricsProfile.end();}
    }
  }


  /**
   * @see SfMain#deleteTransitionsByToValue(UserSessionKey,FieldKey,FieldValueKey)
   */
  @Override
  public void deleteTransitionsByToValue(UserSessionKey sfSessionId,FieldKey fieldId,FieldValueKey toValue) throws NoSuchObjectException  {
    // Same wrapper as listAllowedToValueNames, for deleting transitions that lead to toValue.
    MethodProfile metricsProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
        Class[] inputTypes = new Class[]{UserSessionKey.class,FieldKey.class,FieldValueKey.class};
        metricsProfile = new MethodProfile(SfMainLocalStub.class,"deleteTransitionsByToValue",inputTypes,"Call through local API layer.");
    }
    try {
      impl.deleteTransitionsByToValue(sfSessionId,fieldId,toValue);
    }
    catch (EJBException ex) {
        EJBException cause = ex;
        EJBException originalCause = cause;
        int nestedLevel = 0;
        Exception nestedException = cause.getCausedByException();
        // At most nine nested EJBExceptions are unwrapped before the cause is inspected.
        while (nestedException != null && (++nestedLevel < 10) && (nestedException instanceof javax.ejb.EJBException)) {
            cause = (EJBException)nestedException;
            nestedException = cause.getCausedByException();
        }
        if (cause.getCausedByException() instanceof InvalidPathException) {
            if (metricsProfile != null) {metricsProfile.setException(cause.getCausedByException());}
            throw (InvalidPathException)cause.getCausedByException();
        }
        else if (cause.getCausedByException() instanceof AbortEventException) {
            if (metricsProfile != null) {metricsProfile.setException(cause.getCausedByException());}
            throw (AbortEventException)cause.getCausedByException();
        }
        else {
            if (metricsProfile != null) {metricsProfile.setException(originalCause);}
            throw new com.jalvinex.sf.common.SfSystemException(originalCause);
        }
    }
    catch (InvalidSessionKeyException ex) {
      if (metricsProfile != null) {metricsProfile.setException(ex);}
      throw new InvalidUserSessionException();
    }
    finally {
      // Always true. The cleanup runs after the delete on every path.
      if (!"clearFinishedTransactionLocks".equals("deleteTransitionsByToValue")) { // make sure you don't get into an endless loop
        SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sfSessionId);
      }
      if (ProfileObject.isApiProfilingEnabled() && metricsProfile != null) {metricsProfile.end();}
    }
  }


  /**
   * @see SfMain#deleteTransitionsWithValue(UserSessionKey,FieldKey,FieldValueKey)
   */
  @Override
  public void deleteTransitionsWithValue(UserSessionKey sfSessionId,FieldKey fieldId,FieldValueKey oldOrNewValue) throws NoSuchObjectException  {
    // Same wrapper as listAllowedToValueNames, for deleting transitions where the value is either
    // end.
    MethodProfile metricsProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
        Class[] inputTypes = new Class[]{UserSessionKey.class,FieldKey.class,FieldValueKey.class};
        metricsProfile = new MethodProfile(SfMainLocalStub.class,"deleteTransitionsWithValue",inputTypes,"Call through local API layer.");
    }
    try {
      impl.deleteTransitionsWithValue(sfSessionId,fieldId,oldOrNewValue);
    }
    catch (EJBException ex) {
        EJBException cause = ex;
        EJBException originalCause = cause;
        int nestedLevel = 0;
        Exception nestedException = cause.getCausedByException();
        // At most nine nested EJBExceptions are unwrapped before the cause is inspected.
        while (nestedException != null && (++nestedLevel < 10) && (nestedException instanceof javax.ejb.EJBException)) {
            cause = (EJBException)nestedException;
            nestedException = cause.getCausedByException();
        }
        if (cause.getCausedByException() instanceof InvalidPathException) {
            if (metricsProfile != null) {metricsProfile.setException(cause.getCausedByException());}
            throw (InvalidPathException)cause.getCausedByException();
        }
        else if (cause.getCausedByException() instanceof AbortEventException) {
            if (metricsProfile != null) {metricsProfile.setException(cause.getCausedByException());}
            throw (AbortEventException)cause.getCausedByException();
        }
        else {
            if (metricsProfile != null) {metricsProfile.setException(originalCause);}
            throw new com.jalvinex.sf.common.SfSystemException(originalCause);
        }
    }
    catch (InvalidSessionKeyException ex) {
      if (metricsProfile != null) {metricsProfile.setException(ex);}
      throw new InvalidUserSessionException();
    }
    finally {
      // Always true. The cleanup runs after the delete on every path.
      if (!"clearFinishedTransactionLocks".equals("deleteTransitionsWithValue")) { // make sure you don't get into an endless loop
        SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sfSessionId);
      }
      if (ProfileObject.isApiProfilingEnabled() && metricsProfile != null) {metricsProfile.end();}
    }
  }


  /**
   * @see SfMain#getByParentValue(UserSessionKey,FieldValueKey)
   */
  @Override
  public Collection getByParentValue(UserSessionKey sfSessionId,FieldValueKey fieldValueId) throws NoSuchObjectException  {
    // Same wrapper as listAllowedToValueNames. The collection comes back as the bean returned it.
    MethodProfile metricsProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
        Class[] inputTypes = new Class[]{UserSessionKey.class,FieldValueKey.class};
        metricsProfile = new MethodProfile(SfMainLocalStub.class,"getByParentValue",inputTypes,"Call through local API layer.");
    }
    try {
      // The finally block clears locks after the collection is obtained but before the caller
      // receives it. An exception during that cleanup would replace the result.
      return impl.getByParentValue(sfSessionId,fieldValueId);
    }
    catch (EJBException ex) {
        EJBException cause = ex;
        EJBException originalCause = cause;
        int nestedLevel = 0;
        Exception nestedException = cause.getCausedByException();
        while (nestedException != null && (++nestedLevel < 10) && (nestedException instanceof javax.ejb.EJBException)) {
            cause = (EJBException)nestedException;
            nestedException = cause.getCausedByException();
        }
        if (cause.getCausedByException() instanceof InvalidPathException) {
            if (metricsProfile != null) {metricsProfile.setException(cause.getCausedByException());}
            throw (InvalidPathException)cause.getCausedByException();
        }
        else if (cause.getCausedByException() instanceof AbortEventException) {
            if (metricsProfile != null) {metricsProfile.setException(cause.getCausedByException());}
            throw (AbortEventException)cause.getCausedByException();
        }
        else {
            if (metricsProfile != null) {metricsProfile.setException(originalCause);}
            throw new com.jalvinex.sf.common.SfSystemException(originalCause);
        }
    }
    catch (InvalidSessionKeyException ex) {
      if (metricsProfile != null) {metricsProfile.setException(ex);}
      throw new InvalidUserSessionException();
    }
    finally {
      // Always true, as the literals differ.
      if (!"clearFinishedTransactionLocks".equals("getByParentValue")) { // make sure you don't get into an endless loop
        SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sfSessionId);
      }
      if (ProfileObject.isApiProfilingEnabled() && metricsProfile != null) {metricsProfile.end();}
    }
  }


  /**
   * @see SfMain#getByChildValue(UserSessionKey,FieldValueKey)
   */
  @Override
  public Collection getByChildValue(UserSessionKey sfSessionId,FieldValueKey fieldValueId) throws NoSuchObjectException  {
    // Same wrapper as listAllowedToValueNames. The collection comes back as the bean returned it.
    MethodProfile metricsProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
        Class[] inputTypes = new Class[]{UserSessionKey.class,FieldValueKey.class};
        metricsProfile = new MethodProfile(SfMainLocalStub.class,"getByChildValue",inputTypes,"Call through local API layer.");
    }
    try {
      // Lock cleanup in finally runs after this value is computed and before the caller receives
      // it.
      return impl.getByChildValue(sfSessionId,fieldValueId);
    }
    catch (EJBException ex) {
        EJBException cause = ex;
        EJBException originalCause = cause;
        int nestedLevel = 0;
        Exception nestedException = cause.getCausedByException();
        while (nestedException != null && (++nestedLevel < 10) && (nestedException instanceof javax.ejb.EJBException)) {
            cause = (EJBException)nestedException;
            nestedException = cause.getCausedByException();
        }
        if (cause.getCausedByException() instanceof InvalidPathException) {
            if (metricsProfile != null) {metricsProfile.setException(cause.getCausedByException());}
            throw (InvalidPathException)cause.getCausedByException();
        }
        else if (cause.getCausedByException() instanceof AbortEventException) {
            if (metricsProfile != null) {metricsProfile.setException(cause.getCausedByException());}
            throw (AbortEventException)cause.getCausedByException();
        }
        else {
            if (metricsProfile != null) {metricsProfile.setException(originalCause);}
            throw new com.jalvinex.sf.common.SfSystemException(originalCause);
        }
    }
    catch (InvalidSessionKeyException ex) {
      if (metricsProfile != null) {metricsProfile.setException(ex);}
      throw new InvalidUserSessionException();
    }
    finally {
      // Always true, as the literals differ.
      if (!"clearFinishedTransactionLocks".equals("getByChildValue")) { // make sure you don't get into an endless loop
        SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sfSessionId);
      }
      if (ProfileObject.isApiProfilingEnabled() && metricsProfile != null) {metricsProfile.end();}
    }
  }


  }
