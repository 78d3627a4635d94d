package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.monitoring.GroupMonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.MonitoringSubscriptionDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.HashMap;
import java.util.List;

import javax.ejb.EJBException;

/*
 * Local client-side stub for the SfMain API. Each method delegates to the local
 * implementation, records method profiling, unwraps EJB exceptions into API exceptions,
 * and clears finished transaction locks afterwards.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    private SfMainLocal impl;

    /**
     * Passes the call to impl and returns its map unchanged. Every exit, normal or thrown, goes
     * through the lock clearing and profile end in the finally block.
     */
    @Override
    public HashMap getAvailableResourceDescriptions(UserSessionKey sessionKey,
                                                    Operation operation) {

        // Stays null when API profiling is off, which is why every later use of profile is guarded
        // by a null check.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array records the exact parameter list. It is what tells overloads with
            // the same name apart in the profile, as with the three createMonitoringSubscription
            // variants below.
            profile = new MethodProfile(SfMainLocalStub.class, 
                                        "getAvailableResourceDescriptions", 
                                        new Class[] { UserSessionKey.class,
                                                      Operation.class},
                                        "Call through local API layer.");
        }

        try {
            return impl.getAvailableResourceDescriptions(sessionKey, operation);

        } catch (EJBException e) {
            // Note that EJBExceptions are being converted into 
            // unchecked exceptions by the local stub.
            Exception causedByException = e.getCausedByException();

            // Unwrap nested EJB exceptions
            int unwrapCount = 0;
            // cause walks down the chain of nested EJBExceptions, while originalException keeps
            // the outermost one for wrapping when no known cause is found.
            EJBException cause = e;
            EJBException originalException = e;
            // Stops when the next cause is not an EJBException, or after 9 steps, whichever comes
            // first. Example: e wraps EJB A, A wraps EJB B, and B wraps an InvalidPathException.
            // Two steps leave cause = B and causedByException = the InvalidPathException. A chain
            // deeper than the limit leaves cause still wrapping an EJBException and falls through
            // to the SfSystemException wrap.
            while (cause.getCausedByException() != null &&
                    ++unwrapCount < 10 &&
                    causedByException instanceof EJBException) {
                cause = (EJBException) causedByException;
                causedByException = cause.getCausedByException();
            }

            // Only InvalidPathException and AbortEventException reach the caller as themselves,
            // without the EJB wrapper. This method declares neither, so both must be unchecked.
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) 
                    profile.setException(cause.getCausedByException());
                // The innermost exception is rethrown as is, so the caller sees its own stack
                // trace and not the EJB layers around it.
                throw (InvalidPathException) cause.getCausedByException();
            }

            else if (cause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) 
                    profile.setException(cause.getCausedByException());
                throw (AbortEventException) cause.getCausedByException();
            }

            // Any other cause: wrap the original exception.
            if (profile != null) 
                profile.setException(originalException);
            // Wraps the outermost EJBException, not the innermost cause, so the whole chain stays
            // in the trace.
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) 
                profile.setException(e);

            // A session key failure reaches the caller as InvalidUserSessionException with no
            // cause attached. The original exception is recorded only on the profile.
            throw new InvalidUserSessionException();

        } finally {
            // Both strings are constants and differ here, so the test is always true and the lock
            // clearing always runs. It would be skipped only in the stub method for
            // clearFinishedTransactionLocks itself.
            if (!"clearFinishedTransactionLocks".equals("getAvailableResourceDescriptions")) {   // avoid recursion
                // Clearing goes back through the client-side API stub for SfMain rather than
                // calling impl directly.
                SfMain api = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs on success and on every failure path with the caller's session key. If this
                // call throws, its exception replaces any exception already in flight, and
                // profile.end() below is not reached.
                api.clearFinishedTransactionLocks(sessionKey);
            }
            // Ends after the lock clearing, so the profiled time includes it. Profiling is checked
            // again here, so a profile started while profiling was on is not ended if profiling is
            // switched off during the call.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) 
                profile.end();
        }
    }

    /**
     * Same delegation, exception mapping and lock clearing as getAvailableResourceDescriptions.
     * InvalidUsernameException is declared and not caught, so it propagates from impl to the
     * caller directly.
     */
    @Override
    public void createMonitoringSubscription(UserSessionKey sessionKey, Path path, ObjectKey objectKey,
    											String username) 
    	throws InvalidUsernameException{

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The four-entry Class array separates this overload from the five- and six-argument
            // ones recorded under the same method name.
            profile = new MethodProfile(SfMainLocalStub.class, 
                                        "createMonitoringSubscription", 
                                        new Class[] { UserSessionKey.class,Path.class,
                                        		      ObjectKey.class,String.class},
                                        "Call through local API layer.");
        }

        try {
            // Arguments go to impl as given; no null checks on path, objectKey or username happen
            // in the stub.
            impl.createMonitoringSubscription(sessionKey, path, objectKey, username);

        } catch (EJBException e) {
            // Note that EJBExceptions are being converted into 
            // unchecked exceptions by the local stub.
            Exception causedByException = e.getCausedByException();

            // Unwrap nested EJB exceptions
            int unwrapCount = 0;
            EJBException cause = e;
            EJBException originalException = e;
            while (cause.getCausedByException() != null &&
                    ++unwrapCount < 10 &&
                    causedByException instanceof EJBException) {
                cause = (EJBException) causedByException;
                causedByException = cause.getCausedByException();
            }

            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) 
                    profile.setException(cause.getCausedByException());
                throw (InvalidPathException) cause.getCausedByException();
            }

            else if (cause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) 
                    profile.setException(cause.getCausedByException());
                throw (AbortEventException) cause.getCausedByException();
            }
            
            // Any other cause: wrap the original exception.
            if (profile != null) 
                profile.setException(originalException);
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) 
                profile.setException(e);

            throw new InvalidUserSessionException();

        } finally {
            if (!"clearFinishedTransactionLocks".equals("createMonitoringSubscription")) {   // avoid recursion
                SfMain api = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) 
                profile.end();
        }

    }
    
    /**
     * Overload adding subscriptionType, which is passed through without any range check.
     */
    @Override
    public void createMonitoringSubscription(UserSessionKey sessionKey, Path path, ObjectKey objectKey,
            							String username, int subscriptionType) 
	throws InvalidUsernameException{

		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			// Uses int.class rather than Integer.class so the recorded signature matches the
			// primitive parameter.
			profile = new MethodProfile(SfMainLocalStub.class, 
									"createMonitoringSubscription", 
									new Class[] { UserSessionKey.class,Path.class,
											  ObjectKey.class,String.class,int.class},
									"Call through local API layer.");
		}
		
		try {
		impl.createMonitoringSubscription(sessionKey, path, objectKey, username, subscriptionType);
		
		} catch (EJBException e) {
		// Note that EJBExceptions are being converted into 
		// unchecked exceptions by the local stub.
		Exception causedByException = e.getCausedByException();
		
		// Unwrap nested EJB exceptions
		int unwrapCount = 0;
		EJBException cause = e;
		EJBException originalException = e;
		while (cause.getCausedByException() != null &&
				++unwrapCount < 10 &&
				causedByException instanceof EJBException) {
			cause = (EJBException) causedByException;
			causedByException = cause.getCausedByException();
		}
		
		if (cause.getCausedByException() instanceof InvalidPathException) {
			if (profile != null) 
				profile.setException(cause.getCausedByException());
			throw (InvalidPathException) cause.getCausedByException();
		}
		
		else if (cause.getCausedByException() instanceof AbortEventException) {
			if (profile != null) 
				profile.setException(cause.getCausedByException());
			throw (AbortEventException) cause.getCausedByException();
		}
		
		// Any other cause: wrap the original exception.
		if (profile != null) 
			profile.setException(originalException);
		throw new SfSystemException(originalException);
		
		} catch (InvalidSessionKeyException e) {
		if (profile != null) 
			profile.setException(e);
		
		throw new InvalidUserSessionException();
		
		} finally {
		if (!"clearFinishedTransactionLocks".equals("createMonitoringSubscription")) {   // avoid recursion
		SfMain api = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
		api.clearFinishedTransactionLocks(sessionKey);
		}
		if (ProfileObject.isApiProfilingEnabled() && profile != null) 
		profile.end();
		}
	
		}
    
    /**
     * Returns the MonitoringSubscriptionDO produced by impl, and status is passed through as
     * given. On any mapped exception nothing is returned.
     */
    @Override
    public MonitoringSubscriptionDO createMonitoringSubscription(UserSessionKey sessionKey, Path path, ObjectKey objectKey,
			String username, int subscriptionType, String status) 
    	throws InvalidUsernameException{
    
    	MethodProfile profile = null;
    	if (ProfileObject.isApiProfilingEnabled()) {
    		// The six-entry array, ending in String.class for status, keeps this overload distinct
    		// in the profile.
    		profile = new MethodProfile(SfMainLocalStub.class, 
        			"createMonitoringSubscription", 
                        new Class[] { UserSessionKey.class,Path.class,
                    	  ObjectKey.class,String.class,int.class,String.class},
                    "Call through local API layer.");
    	}
    	
    	try {
    	return impl.createMonitoringSubscription(sessionKey, path, objectKey, username, subscriptionType, status );
    	
    	} catch (EJBException e) {
    		// Note that EJBExceptions are being converted into 
    		// unchecked exceptions by the local stub.
    		Exception causedByException = e.getCausedByException();
    		
    		// Unwrap nested EJB exceptions
    		int unwrapCount = 0;
    		EJBException cause = e;
    		EJBException originalException = e;
    		while (cause.getCausedByException() != null &&
    				++unwrapCount < 10 &&
    				causedByException instanceof EJBException) {
    			cause = (EJBException) causedByException;
    			causedByException = cause.getCausedByException();
    		}
    		
    		if (cause.getCausedByException() instanceof InvalidPathException) {
    			if (profile != null) 
    				profile.setException(cause.getCausedByException());
    			throw (InvalidPathException) cause.getCausedByException();
    		}
    		
    		else if (cause.getCausedByException() instanceof AbortEventException) {
    			if (profile != null) 
    				profile.setException(cause.getCausedByException());
    			throw (AbortEventException) cause.getCausedByException();
    		}
    		
    		// Any other cause: wrap the original exception.
    		if (profile != null) 
    			profile.setException(originalException);
    		throw new SfSystemException(originalException);
    		
    	} catch (InvalidSessionKeyException e) {
    		if (profile != null) 
    			profile.setException(e);
    		
    		throw new InvalidUserSessionException();
    		
    	} finally {
    		if (!"clearFinishedTransactionLocks".equals("createMonitoringSubscription")) {   // avoid recursion
    			SfMain api = 
    				(SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
    			api.clearFinishedTransactionLocks(sessionKey);
    		}
    		if (ProfileObject.isApiProfilingEnabled() && profile != null) 
    			profile.end();
    	}
    	
    }
    
    /**
     * NoSuchObjectException is declared and propagates from impl uncaught. Only EJB and session
     * key failures are mapped here.
     */
    @Override
    public void setMonitoringSubscriptionData(UserSessionKey sessionKey, 
    									MonitoringSubscriptionDO msDO)
    	throws NoSuchObjectException {
    
    	MethodProfile profile = null;
    	if (ProfileObject.isApiProfilingEnabled()) {
    		profile = new MethodProfile(SfMainLocalStub.class, 
        			"setMonitoringSubscriptionData", 
                        new Class[] { UserSessionKey.class,MonitoringSubscriptionDO.class},
                    "Call through local API layer.");
    	}
    	
    	try {
    	// msDO is handed to impl as given; the stub does not inspect or copy it.
    	impl.setMonitoringSubscriptionData(sessionKey, msDO);
    	
    	} catch (EJBException e) {
    		// Note that EJBExceptions are being converted into 
    		// unchecked exceptions by the local stub.
    		Exception causedByException = e.getCausedByException();
    		
    		// Unwrap nested EJB exceptions
    		int unwrapCount = 0;
    		EJBException cause = e;
    		EJBException originalException = e;
    		while (cause.getCausedByException() != null &&
    				++unwrapCount < 10 &&
    				causedByException instanceof EJBException) {
    			cause = (EJBException) causedByException;
    			causedByException = cause.getCausedByException();
    		}
    		
    		if (cause.getCausedByException() instanceof InvalidPathException) {
    			if (profile != null) 
    				profile.setException(cause.getCausedByException());
    			throw (InvalidPathException) cause.getCausedByException();
    		}
    		
    		else if (cause.getCausedByException() instanceof AbortEventException) {
    			if (profile != null) 
    				profile.setException(cause.getCausedByException());
    			throw (AbortEventException) cause.getCausedByException();
    		}
    		
    		// Any other cause: wrap the original exception.
    		if (profile != null) 
    			profile.setException(originalException);
    		throw new SfSystemException(originalException);
    		
    	} catch (InvalidSessionKeyException e) {
    		if (profile != null) 
    			profile.setException(e);
    		
    		throw new InvalidUserSessionException();
    		
    	} finally {
    		if (!"clearFinishedTransactionLocks".equals("setMonitoringSubscriptionData")) {   // avoid recursion
    			SfMain api = 
    				(SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
    			api.clearFinishedTransactionLocks(sessionKey);
    		}
    		if (ProfileObject.isApiProfilingEnabled() && profile != null) 
    			profile.end();
    	}
    	
    }
    
    /**
     * The groups array goes to impl as given, with no null or empty check in the stub.
     */
    @Override
    public void createGroupMonitoringSubscription(UserSessionKey sessionKey, Path path, ObjectKey objectKey,
    											String[] groups) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, 
                                        "createGroupMonitoringSubscription", 
                                        new Class[] { UserSessionKey.class,Path.class,
                                        		      ObjectKey.class,String[].class},
                                        "Call through local API layer.");
        }

        try {
            impl.createGroupMonitoringSubscription(sessionKey, path, objectKey, groups);

        } catch (EJBException e) {
            // Note that EJBExceptions are being converted into 
            // unchecked exceptions by the local stub.
            Exception causedByException = e.getCausedByException();

            // Unwrap nested EJB exceptions
            int unwrapCount = 0;
            EJBException cause = e;
            EJBException originalException = e;
            while (cause.getCausedByException() != null &&
                    ++unwrapCount < 10 &&
                    causedByException instanceof EJBException) {
                cause = (EJBException) causedByException;
                causedByException = cause.getCausedByException();
            }

            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) 
                    profile.setException(cause.getCausedByException());
                throw (InvalidPathException) cause.getCausedByException();
            }

            else if (cause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) 
                    profile.setException(cause.getCausedByException());
                throw (AbortEventException) cause.getCausedByException();
            }
            
            // Any other cause: wrap the original exception.
            if (profile != null) 
                profile.setException(originalException);
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) 
                profile.setException(e);

            throw new InvalidUserSessionException();

        } finally {
            if (!"clearFinishedTransactionLocks".equals("createGroupMonitoringSubscription")) {   // avoid recursion
                SfMain api = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) 
                profile.end();
        }

    }
    
    /**
     * Returns impl's list object unchanged. The lock clearing in finally runs after the return
     * value is computed and before the caller receives it.
     */
    @Override
    public GroupMonitoringSubscriptionList getGroupMonitoringSubscriptions(UserSessionKey sessionKey, 
    													ObjectKey objectKey) {

	    MethodProfile profile = null;
	    if (ProfileObject.isApiProfilingEnabled()) {
	        profile = new MethodProfile(SfMainLocalStub.class, 
	                                    "getGroupMonitoringSubscriptions", 
	                                    new Class[] { UserSessionKey.class,ObjectKey.class},
	                                    "Call through local API layer.");
	    }
	
	    try {
	        return impl.getGroupMonitoringSubscriptions(sessionKey, objectKey);
	
	    } catch (EJBException e) {
	        // Note that EJBExceptions are being converted into 
	        // unchecked exceptions by the local stub.
	        Exception causedByException = e.getCausedByException();
	
	        // Unwrap nested EJB exceptions
	        int unwrapCount = 0;
	        EJBException cause = e;
	        EJBException originalException = e;
	        while (cause.getCausedByException() != null &&
	                ++unwrapCount < 10 &&
	                causedByException instanceof EJBException) {
	            cause = (EJBException) causedByException;
	            causedByException = cause.getCausedByException();
	        }
	
	        if (cause.getCausedByException() instanceof InvalidPathException) {
	            if (profile != null) 
	                profile.setException(cause.getCausedByException());
	            throw (InvalidPathException) cause.getCausedByException();
	        }
	
	        else if (cause.getCausedByException() instanceof AbortEventException) {
	            if (profile != null) 
	                profile.setException(cause.getCausedByException());
	            throw (AbortEventException) cause.getCausedByException();
	        }
	        
	        // Any other cause: wrap the original exception.
	        if (profile != null) 
	            profile.setException(originalException);
	        throw new SfSystemException(originalException);
	
	    } catch (InvalidSessionKeyException e) {
	        if (profile != null) 
	            profile.setException(e);
	
	        throw new InvalidUserSessionException();
	
	    } finally {
	        if (!"clearFinishedTransactionLocks".equals("getGroupMonitoringSubscriptions")) {   // avoid recursion
	            SfMain api = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	            api.clearFinishedTransactionLocks(sessionKey);
	        }
	        if (ProfileObject.isApiProfilingEnabled() && profile != null) 
	            profile.end();
	    }
	
	}
    
    /**
     * Returns impl's list unchanged. The groups, eventOperation and objectKey values are passed in
     * the order impl expects, not the order the profile lists them in.
     */
    @Override
    public List removeGroupMonitoringSubscriptions(UserSessionKey sessionKey, 
    											   String[] groups,String eventOperation,ObjectKey objectKey) {

    	MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, 
                                        "removeGroupMonitoringSubscriptions", 
                                        new Class[] { UserSessionKey.class,String[].class,
                                        		      String.class,ObjectKey.class},
                                        "Call through local API layer.");
        }

        try {
            return impl.removeGroupMonitoringSubscriptions(sessionKey, groups, eventOperation, objectKey);

        } catch (EJBException e) {
            // Note that EJBExceptions are being converted into 
            // unchecked exceptions by the local stub.
            Exception causedByException = e.getCausedByException();

            // Unwrap nested EJB exceptions
            int unwrapCount = 0;
            EJBException cause = e;
            EJBException originalException = e;
            while (cause.getCausedByException() != null &&
                    ++unwrapCount < 10 &&
                    causedByException instanceof EJBException) {
                cause = (EJBException) causedByException;
                causedByException = cause.getCausedByException();
            }

            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) 
                    profile.setException(cause.getCausedByException());
                throw (InvalidPathException) cause.getCausedByException();
            }

            else if (cause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) 
                    profile.setException(cause.getCausedByException());
                throw (AbortEventException) cause.getCausedByException();
            }

            // Any other cause: wrap the original exception.
            if (profile != null) 
                profile.setException(originalException);
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) 
                profile.setException(e);

            throw new InvalidUserSessionException();

        } finally {
            if (!"clearFinishedTransactionLocks".equals("removeGroupMonitoringSubscriptions")) {   // avoid recursion
                SfMain api = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }            
            if (ProfileObject.isApiProfilingEnabled() && profile != null) 
                profile.end();
        }
    }
    
    /**
     * Same mapping as the other stubs. InvalidUsernameException is declared and passes through
     * from impl uncaught.
     */
    @Override
    public void removeUsersMonitoringSubscriptions(UserSessionKey sessionKey, 
    						String[] users,String eventOperation,ObjectKey objectKey)
    	throws InvalidUsernameException{

		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
		profile = new MethodProfile(SfMainLocalStub.class, 
			  "removeUsersMonitoringSubscriptions", 
			  new Class[] { UserSessionKey.class,String[].class,
				  		   String.class,ObjectKey.class},
			  "Call through local API layer.");
		}
		
		try {
			// users and eventOperation go to impl as given; no filtering of duplicates or empty
			// entries happens here.
			impl.removeUsersMonitoringSubscriptions(sessionKey, users, eventOperation, objectKey);
		
			} catch (EJBException e) {
			// Note that EJBExceptions are being converted into 
			// unchecked exceptions by the local stub.
			Exception causedByException = e.getCausedByException();
			
			// Unwrap nested EJB exceptions
			int unwrapCount = 0;
			EJBException cause = e;
			EJBException originalException = e;
			while (cause.getCausedByException() != null &&
				   ++unwrapCount < 10 &&
				   causedByException instanceof EJBException) {
				cause = (EJBException) causedByException;
				causedByException = cause.getCausedByException();
			}
			
			if (cause.getCausedByException() instanceof InvalidPathException) {
				if (profile != null) 
				profile.setException(cause.getCausedByException());
				throw (InvalidPathException) cause.getCausedByException();
			}
			
			else if (cause.getCausedByException() instanceof AbortEventException) {
				if (profile != null) 
				profile.setException(cause.getCausedByException());
				throw (AbortEventException) cause.getCausedByException();
			}
			 
			// Any other cause: wrap the original exception.
			if (profile != null) 
			profile.setException(originalException);
			throw new SfSystemException(originalException);
			
			} catch (InvalidSessionKeyException e) {
			if (profile != null) 
			profile.setException(e);
			
			throw new InvalidUserSessionException();
			
			} finally {
			if (!"clearFinishedTransactionLocks".equals("removeUsersMonitoringSubscriptions")) {   // avoid recursion
			SfMain api = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
			api.clearFinishedTransactionLocks(sessionKey);
			}            
			if (ProfileObject.isApiProfilingEnabled() && profile != null) 
			profile.end();
			}
    }
    
    /**
     * Single-group removal following the same pattern. The group name is passed through unchecked.
     */
    @Override
    public void removeGroupSubscription(UserSessionKey sessionKey, String group) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, 
				  "removeGroupSubscription", 
				  new Class[] { UserSessionKey.class,String.class},
				  "Call through local API layer.");
        }

        try {
            // Any failure other than the two unwrapped causes or a bad session key surfaces as
            // SfSystemException.
            impl.removeGroupSubscription(sessionKey, group);

        } catch (EJBException e) {
            // Note that EJBExceptions are being converted into 
            // unchecked exceptions by the local stub.
            Exception causedByException = e.getCausedByException();

            // Unwrap nested EJB exceptions
            int unwrapCount = 0;
            EJBException cause = e;
            EJBException originalException = e;
            while (cause.getCausedByException() != null &&
                   ++unwrapCount < 10 &&
                   causedByException instanceof EJBException) {
                cause = (EJBException) causedByException;
                causedByException = cause.getCausedByException();
            }

            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) 
                    profile.setException(cause.getCausedByException());
                throw (InvalidPathException) cause.getCausedByException();
            }

            else if (cause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) 
                    profile.setException(cause.getCausedByException());
                throw (AbortEventException) cause.getCausedByException();
            }

            // Any other cause: wrap the original exception.
            if (profile != null) 
                profile.setException(originalException);
            throw new SfSystemException(originalException);

        } catch (InvalidSessionKeyException e) {
            if (profile != null) 
                profile.setException(e);

            throw new InvalidUserSessionException();

        } finally {
            if (!"clearFinishedTransactionLocks".equals("removeGroupSubscription")) {   // avoid recursion
                SfMain api = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }            
            if (ProfileObject.isApiProfilingEnabled() && profile != null) 
                profile.end();
        }
        
    }

}
