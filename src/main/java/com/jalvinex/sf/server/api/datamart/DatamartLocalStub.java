/*
 * Forwards each Datamart API call to a local enterprise bean found through JNDI, and wraps every
 * call in the same steps. A call may start a MethodProfile, then passes its arguments unchanged to
 * the shared impl reference. On an EJBException it walks down nested EJBExceptions to the deepest
 * one: an InvalidPathException or AbortEventException found as that one's cause is rethrown as is,
 * and anything else is wrapped, starting from the outermost exception, in an SfSystemException. An
 * InvalidSessionKeyException becomes an InvalidUserSessionException. On every exit the finally
 * block asks the SfMain stub to clear finished transaction locks for the same session key, then
 * closes the profile; initConnection must have run first, because impl is read without a null
 * check.
 */
package com.jalvinex.sf.server.api.datamart;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.datamart.DatamartMetricDO;
import com.jalvinex.sf.server.services.datamart.DatamartReportDO;
import com.jalvinex.sf.server.types.DatamartMetricKey;
import com.jalvinex.sf.server.types.DatamartReportKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.net.URL;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.naming.InitialContext;

/**
 * DatamartLocalStub is the client side of the local implementation for Datamart.
 *
 * @see com.jalvinex.sf.server.api.datamart.Datamart
 */
public class DatamartLocalStub extends ClientSideLocalStub implements Datamart {

    /**
     * Caps the unwrap loops: the counter is pre-incremented before the comparison, so the body
     * runs for i = 1 to 9, and at most nine causes below the first EJBException are examined; when
     * i reaches 10 the loop ends and keeps the last EJBException reached.
     */
    private static final int MAX_EXCEPTION_DEPTH = 10;

    /**
     * Bean reference used by every API method of this instance; it is null until initConnection
     * succeeds, and this class assigns it nowhere else.
     */
    private DatamartLocal impl = null;

    /**
     * Init the connection to the local object.
     *
     * @throws Exception
     */
    @Override
    public void initConnection() throws Exception {
        // Lookup and creation happen only while impl is null; once it is set, repeated calls
        // return at once and keep the same bean. If the lookup or create throws, impl stays null
        // and the exception leaves through the throws clause, so a later call tries again.
        if (impl == null) {
            InitialContext jndiContext = getInitialContext();
            // The cast assumes the name from getLocalJndiName is bound to a DatamartLocalHome; any
            // other binding ends here in a ClassCastException.
            DatamartLocalHome home =
                    (DatamartLocalHome) jndiContext.lookup(getLocalJndiName());
            // impl is assigned only after create returns, so a failed creation leaves the stub
            // uninitialised rather than half set.
            impl = home.create();
        }
    }

    /**
     * getAll report objects that contain metrics that are site wide, ie they are global,
     * ie they don't have a parent project.
     *
     * @param userSession the userSessionKey
     * @return collection of DatamartReportDO objects
     */
    @Override
    public Collection getAllSiteWideReports(UserSessionKey userSession) {
        // Stays null when API profiling is off on entry; every later profiler call checks for
        // null, so no profile is touched in that case.
        MethodProfile mh = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The class array mirrors the single UserSessionKey parameter, so the profile records
            // this method by name and signature.
            mh = new MethodProfile(DatamartLocalStub.class, "getAllSiteWideReports", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            // The bean's collection is returned as is, with no copying or filtering; the finally
            // block runs after the value is computed and before the caller receives it.
            return impl.getAllSiteWideReports(userSession);
        } catch (EJBException e) {
            EJBException actualException = e;
            // Kept so that, when no client exception is found, both the caller and the profiler
            // see the outermost exception with its whole chain rather than the inner one.
            EJBException firstException = actualException;
            // Counts unwrap steps for the depth cap; it is incremented only when the current cause
            // is non-null, because the && in the loop condition short-circuits.
            int i = 0;
            // Unwrap exception to remove rollback exceptions
            // The depth limit avoids an infinite loop when getCausedByException points to itself
            for (Exception nextEJBException = actualException.getCausedByException();
                 nextEJBException != null
                         && ++i < MAX_EXCEPTION_DEPTH;
                 nextEJBException = actualException.getCausedByException()) {
                // Goes one level down only while the cause is itself an EJBException. Example: A
                // caused by EJBException B caused by InvalidPathException P gives i=1 and
                // actual=B; then next=P, which is not an EJBException, so the loop breaks with
                // actual=B.
                if (nextEJBException instanceof EJBException) {
                    actualException = (EJBException) nextEJBException;
                } else {
                    // Stopping at the first non-EJB cause leaves actualException as the deepest
                    // EJBException reached, so the checks below read that one's cause.
                    break;
                }
            }

            // Repackage client exceptions within an SfException
            if (actualException.getCausedByException() instanceof InvalidPathException) {
                // The inner cause is recorded instead of the wrapper, so the profile holds the
                // same object the caller receives.
                if (mh != null) mh.setException(actualException.getCausedByException());
                // This method declares no checked exceptions, so this cast-and-throw compiles only
                // because InvalidPathException is unchecked; the caller gets the original object,
                // not a wrapper.
                throw (InvalidPathException) actualException.getCausedByException();
            } else if (actualException.getCausedByException() instanceof AbortEventException) {
                if (mh != null)
                    mh.setException(actualException.getCausedByException());
                // Handled like the path case: the event exception passes through unwrapped, so
                // callers see the abort itself.
                throw (AbortEventException) actualException.getCausedByException();
            } else {
                if (mh != null) mh.setException(firstException);
                // Every other case ends here, including an EJBException with no cause. Example: A
                // caused directly by an IllegalStateException breaks the loop at once with
                // actual=A, its cause matches neither test, and A is wrapped.
                throw new SfSystemException(firstException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (mh != null) mh.setException(invalidSessionKeyException);
            // The session exception is neither passed on nor chained; the caller gets only a new
            // InvalidUserSessionException, while the profile keeps the original.
            throw new InvalidUserSessionException();
        } finally {
            // The two literals differ, so the condition is true and locks are cleared on every
            // exit from this method, whether it returns or throws.
            if (!("clearFinishedTransactionLocks".equals("getAllSiteWideReports"))) {
                // The SfMain stub is fetched from the factory on every call; it is not cached in a
                // field.
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs with the caller's session key even when that key was just rejected. An
                // exception thrown here replaces the result or exception from the try or catch
                // blocks, as any throw from a finally block does.
                sfmain.clearFinishedTransactionLocks(userSession);
            }
            // end is called only if profiling is still enabled on exit and a profile was started
            // on entry; if profiling is switched off during the call, the started profile is not
            // ended.
            if (ProfileObject.isApiProfilingEnabled() && mh != null)
                mh.end();
        }
    }

    /**
     * getAll report objects that contain metrics that are at the project level.
     *
     * @param userSession the userSessionKey
     * @return collection of DatamartReportDO objects
     */
    @Override
    public Collection getAllProjectWideReports(UserSessionKey userSession) {
        // Uses the same profiling, unwrapping and lock-clearing wrapper as the site-wide call;
        // only the delegated method and the profile name differ.
        MethodProfile mh = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mh = new MethodProfile(DatamartLocalStub.class, "getAllProjectWideReports", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            // Project-wide reports come back as the bean returns them; an empty collection is
            // passed through and is not treated as an error.
            return impl.getAllProjectWideReports(userSession);
        } catch (EJBException e) {
            EJBException actualException = e;
            EJBException firstException = actualException;
            // Starts at zero for each failure, so each call gets its own budget of nine unwrap
            // steps.
            int i = 0;
            // Unwrap exception to remove rollback exceptions
            // The depth limit avoids an infinite loop when getCausedByException points to itself
            for (Exception nextEJBException = actualException.getCausedByException();
                 nextEJBException != null
                         && ++i < MAX_EXCEPTION_DEPTH;
                 nextEJBException = actualException.getCausedByException()) {
                // Example of the depth cap: an EJBException whose getCausedByException returns
                // itself reassigns actual to the same object nine times until i reaches 10. Its
                // cause is then an EJBException, so it ends in the SfSystemException branch.
                if (nextEJBException instanceof EJBException) {
                    actualException = (EJBException) nextEJBException;
                } else {
                    break;
                }
            }

            // Repackage client exceptions within an SfException
            if (actualException.getCausedByException() instanceof InvalidPathException) {
                if (mh != null) mh.setException(actualException.getCausedByException());
                // This is reached only when the deepest EJBException reached has a path exception
                // as its direct cause; one nested more than nine levels down is not found and ends
                // up wrapped instead.
                throw (InvalidPathException) actualException.getCausedByException();
            } else if (actualException.getCausedByException() instanceof AbortEventException) {
                if (mh != null)
                    mh.setException(actualException.getCausedByException());
                throw (AbortEventException) actualException.getCausedByException();
            } else {
                if (mh != null) mh.setException(firstException);
                // The wrapper keeps firstException as its cause, so the whole chain stays
                // available to the caller, including the rollback wrappers skipped above.
                throw new SfSystemException(firstException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (mh != null) mh.setException(invalidSessionKeyException);
            // No information from the rejected session key is carried into the new exception.
            throw new InvalidUserSessionException();
        } finally {
            // Compared against "getAllProjectWideReports" the literal never matches, so the lock
            // clearing below always runs.
            if (!("clearFinishedTransactionLocks".equals("getAllProjectWideReports"))) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The key passed here is the same one given to the bean call, so locks are cleared
                // for the caller's own session.
                sfmain.clearFinishedTransactionLocks(userSession);
            }
            // Ends the profile after lock clearing, so the recorded time includes the SfMain call
            // as well as the bean call.
            if (ProfileObject.isApiProfilingEnabled() && mh != null)
                mh.end();
        }
    }

    /**
     * Create a report object
     *
     * @param userSession the userSessionKey
     * @return the created report
     * @throws CreateException
     * @throws NoSuchObjectException
     * @throws ObjectAlreadyExistsException
     * @throws InvalidNameException
     */
    @Override
    public DatamartReportDO createReport(UserSessionKey userSession, String objectType, String timeUnit, String label, String description, String chartUrl, Map properties)
            throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException {
        // A null profile here means profiling was off on entry; a failure is then rethrown without
        // being recorded anywhere in this method.
        MethodProfile mh = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Seven entries, in parameter order: the session key, five strings and the properties
            // map.
            mh = new MethodProfile(DatamartLocalStub.class, "createReport", new Class[]{UserSessionKey.class, String.class, String.class,
                    String.class, String.class, String.class, Map.class}, "Call through local API layer.");
        }
        try {
            // All arguments, the map included, go to the bean unchanged. CreateException is a
            // checked javax.ejb exception, so neither catch below handles it; it reaches the
            // caller as thrown, after the finally block has run.
            return impl.createReport(userSession, objectType, timeUnit, label, description, chartUrl, properties);
        } catch (EJBException e) {
            EJBException actualException = e;
            EJBException firstException = actualException;
            // Reset for each call, so failures in earlier calls do not shorten the unwrap walk
            // here.
            int i = 0;
            // Unwrap exception to remove rollback exceptions
            // The depth limit avoids an infinite loop when getCausedByException points to itself
            for (Exception nextEJBException = actualException.getCausedByException();
                 nextEJBException != null
                         && ++i < MAX_EXCEPTION_DEPTH;
                 nextEJBException = actualException.getCausedByException()) {
                // Only EJBException layers are skipped; the first other type marks the cause that
                // decides the branch below.
                if (nextEJBException instanceof EJBException) {
                    actualException = (EJBException) nextEJBException;
                } else {
                    // actualException is left on the deepest EJBException, not on its cause, which
                    // is why every test below calls getCausedByException again.
                    break;
                }
            }

            // Repackage client exceptions within an SfException
            if (actualException.getCausedByException() instanceof InvalidPathException) {
                if (mh != null) mh.setException(actualException.getCausedByException());
                // The cast is safe to perform only because the instanceof test above just checked
                // the same cause object.
                throw (InvalidPathException) actualException.getCausedByException();
            } else if (actualException.getCausedByException() instanceof AbortEventException) {
                if (mh != null)
                    mh.setException(actualException.getCausedByException());
                // An abort raised while creating the report reaches the caller as the original
                // AbortEventException.
                throw (AbortEventException) actualException.getCausedByException();
            } else {
                if (mh != null) mh.setException(firstException);
                // A creation failure of any other kind surfaces as an SfSystemException around the
                // outermost EJBException.
                throw new SfSystemException(firstException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (mh != null) mh.setException(invalidSessionKeyException);
            // A bad session during creation is reported the same way as in every other method of
            // this stub.
            throw new InvalidUserSessionException();
        } finally {
            // "createReport" differs from the lock-clearing name, so the clear runs after both
            // successful and failed creations.
            if (!("clearFinishedTransactionLocks".equals("createReport"))) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs even when the creation failed, so locks finished during that call are still
                // cleared.
                sfmain.clearFinishedTransactionLocks(userSession);
            }
            // The profile is ended last, after every other step in the finally block.
            if (ProfileObject.isApiProfilingEnabled() && mh != null)
                mh.end();
        }
    }

    /**
     * Retrieves a Datamart report data object for the corresponding object
     * key.
     *
     * @throws NoSuchObjectException
     */
    @Override
    public DatamartReportDO getReport(UserSessionKey userSession, DatamartReportKey reportKey) throws NoSuchObjectException {
        // Starts the profile before the bean call, so the measured time covers the bean call, the
        // exception handling and the lock clearing.
        MethodProfile mh = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries; this array is what tells this overload apart from getReport with type
            // and time unit, since both share the profile name.
            mh = new MethodProfile(DatamartLocalStub.class, "getReport", new Class[]{UserSessionKey.class, DatamartReportKey.class}, "Call through local API layer.");
        }
        try {
            // NoSuchObjectException is declared but not caught, so a missing report reaches the
            // caller directly once the finally block has run.
            return impl.getReport(userSession, reportKey);
        } catch (EJBException e) {
            EJBException actualException = e;
            EJBException firstException = actualException;
            // Counter for the nine-step cap on unwrapping.
            int i = 0;
            // Unwrap exception to remove rollback exceptions
            // The depth limit avoids an infinite loop when getCausedByException points to itself
            for (Exception nextEJBException = actualException.getCausedByException();
                 nextEJBException != null
                         && ++i < MAX_EXCEPTION_DEPTH;
                 nextEJBException = actualException.getCausedByException()) {
                // Each pass moves one EJBException deeper; the loop update then reads the new
                // level's cause.
                if (nextEJBException instanceof EJBException) {
                    actualException = (EJBException) nextEJBException;
                } else {
                    break;
                }
            }

            // Repackage client exceptions within an SfException
            if (actualException.getCausedByException() instanceof InvalidPathException) {
                if (mh != null) mh.setException(actualException.getCausedByException());
                // A path exception found below the EJB layers is rethrown without a wrapper.
                throw (InvalidPathException) actualException.getCausedByException();
            } else if (actualException.getCausedByException() instanceof AbortEventException) {
                if (mh != null)
                    mh.setException(actualException.getCausedByException());
                throw (AbortEventException) actualException.getCausedByException();
            } else {
                if (mh != null) mh.setException(firstException);
                // Anything else is wrapped around the first exception caught, not the inner one
                // found by the loop.
                throw new SfSystemException(firstException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (mh != null) mh.setException(invalidSessionKeyException);
            // A rejected session key during a report lookup becomes an
            // InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Both getReport overloads compare against the same literal, which never equals the
            // lock-clearing name, so both always clear locks.
            if (!("clearFinishedTransactionLocks".equals("getReport"))) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The stub is looked up by the SfMain interface class and cast; the lookup happens
                // after the bean call has finished.
                sfmain.clearFinishedTransactionLocks(userSession);
            }
            // Closes the profile opened for the key-based lookup.
            if (ProfileObject.isApiProfilingEnabled() && mh != null)
                mh.end();
        }
    }

    /**
     * Retrieves a Datamart report data object for the corresponding object
     * type and time unit.
     *
     * @throws NoSuchObjectException
     */
    @Override
    public DatamartReportDO getReport(UserSessionKey userSession, String objectType, String timeUnit) throws NoSuchObjectException {
        // Same wrapper as the key-based getReport; only the lookup arguments differ.
        MethodProfile mh = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Shares the profile name "getReport" with the other overload; the String, String
            // entries in the class array tell the two apart.
            mh = new MethodProfile(DatamartLocalStub.class, "getReport", new Class[]{UserSessionKey.class, String.class, String.class}, "Call through local API layer.");
        }
        try {
            // Object type and time unit go to the bean without checks here, so a null in either
            // reaches it as is.
            return impl.getReport(userSession, objectType, timeUnit);
        } catch (EJBException e) {
            EJBException actualException = e;
            EJBException firstException = actualException;
            // Starts the unwrap counter at zero for this failure.
            int i = 0;
            // Unwrap exception to remove rollback exceptions
            // The depth limit avoids an infinite loop when getCausedByException points to itself
            for (Exception nextEJBException = actualException.getCausedByException();
                 nextEJBException != null
                         && ++i < MAX_EXCEPTION_DEPTH;
                 nextEJBException = actualException.getCausedByException()) {
                if (nextEJBException instanceof EJBException) {
                    // Each step replaces actualException, so after the loop only the deepest
                    // EJBException reached is at hand, alongside firstException.
                    actualException = (EJBException) nextEJBException;
                } else {
                    break;
                }
            }

            // Repackage client exceptions within an SfException
            if (actualException.getCausedByException() instanceof InvalidPathException) {
                if (mh != null) mh.setException(actualException.getCausedByException());
                // The same pass-through as in the key-based lookup applies to path errors from a
                // type and time-unit lookup.
                throw (InvalidPathException) actualException.getCausedByException();
            } else if (actualException.getCausedByException() instanceof AbortEventException) {
                if (mh != null)
                    mh.setException(actualException.getCausedByException());
                throw (AbortEventException) actualException.getCausedByException();
            } else {
                if (mh != null) mh.setException(firstException);
                // Callers catch SfSystemException for every failure that is neither a path error
                // nor an abort.
                throw new SfSystemException(firstException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (mh != null) mh.setException(invalidSessionKeyException);
            // The session failure is replaced, not wrapped.
            throw new InvalidUserSessionException();
        } finally {
            // The comparison is false here, so locks are cleared after every type and time-unit
            // lookup.
            if (!("clearFinishedTransactionLocks".equals("getReport"))) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Locks are cleared after the lookup has completed or failed, never before it.
                sfmain.clearFinishedTransactionLocks(userSession);
            }
            // Closes the profile only if it was started and profiling is still on.
            if (ProfileObject.isApiProfilingEnabled() && mh != null)
                mh.end();
        }
    }

    /**
     * Sends an edited report object to the bean and returns what the bean gives back; the session
     * parameter here is userSessionKey, and that same variable is used for lock clearing below.
     */
    @Override
    public DatamartReportDO setReportData(UserSessionKey userSessionKey, DatamartReportDO report) throws NoSuchObjectException, VersionMismatchException,
            ObjectAlreadyExistsException, InvalidNameException, CreateException {
        // Same profiling guard as in the other methods.
        MethodProfile mh = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The class array names DatamartReportDO, since the whole report object is the
            // argument.
            mh = new MethodProfile(DatamartLocalStub.class, "setReportData", new Class[]{UserSessionKey.class, DatamartReportDO.class}, "Call through local API layer.");
        }
        try {
            // The result is whatever the bean returns, not the report passed in.
            // VersionMismatchException and the other declared checked exceptions are not caught
            // here and reach the caller directly.
            return impl.setReportData(userSessionKey, report);
        } catch (EJBException e) {
            EJBException actualException = e;
            EJBException firstException = actualException;
            // Unwrap counter, capped through MAX_EXCEPTION_DEPTH.
            int i = 0;
            // Unwrap exception to remove rollback exceptions
            // The depth limit avoids an infinite loop when getCausedByException points to itself
            for (Exception nextEJBException = actualException.getCausedByException();
                 nextEJBException != null
                         && ++i < MAX_EXCEPTION_DEPTH;
                 nextEJBException = actualException.getCausedByException()) {
                if (nextEJBException instanceof EJBException) {
                    // Moves down one wrapper level for each nested EJBException.
                    actualException = (EJBException) nextEJBException;
                } else {
                    break;
                }
            }

            // Repackage client exceptions within an SfException
            if (actualException.getCausedByException() instanceof InvalidPathException) {
                if (mh != null) mh.setException(actualException.getCausedByException());
                // A path error raised while saving is passed on without a wrapper.
                throw (InvalidPathException) actualException.getCausedByException();
            } else if (actualException.getCausedByException() instanceof AbortEventException) {
                if (mh != null)
                    mh.setException(actualException.getCausedByException());
                throw (AbortEventException) actualException.getCausedByException();
            } else {
                if (mh != null) mh.setException(firstException);
                // Other save failures come out as SfSystemException, with the first EJBException
                // as the cause.
                throw new SfSystemException(firstException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (mh != null) mh.setException(invalidSessionKeyException);
            // A rejected session during a save is reported as an invalid user session.
            throw new InvalidUserSessionException();
        } finally {
            // "setReportData" never matches the lock-clearing name, so the clear always follows
            // the save attempt.
            if (!("clearFinishedTransactionLocks".equals("setReportData"))) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Uses userSessionKey, the same variable that was given to the bean call.
                sfmain.clearFinishedTransactionLocks(userSessionKey);
            }
            // Closes the profile for the save.
            if (ProfileObject.isApiProfilingEnabled() && mh != null)
                mh.end();
        }
    }

    /**
     * Deletes the corresponding Datamart report
     *
     * @throws RBACPermissionDeniedException
     * @throws VersionMismatchException
     * @throws NoSuchObjectException
     */
    @Override
    public void deleteReport(UserSessionKey userSession, DatamartReportKey reportKey) throws VersionMismatchException, RBACPermissionDeniedException, NoSuchObjectException {
        // Profile stays null unless profiling is enabled on entry.
        MethodProfile mh = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two-entry signature: session key and report key.
            mh = new MethodProfile(DatamartLocalStub.class, "deleteReport", new Class[]{UserSessionKey.class, DatamartReportKey.class}, "Call through local API layer.");
        }
        try {
            // Nothing is returned; success shows only as the absence of an exception, and locks
            // are still cleared afterwards.
            impl.deleteReport(userSession, reportKey);
        } catch (EJBException e) {
            EJBException actualException = e;
            EJBException firstException = actualException;
            // Unwrap counter for this delete.
            int i = 0;
            // Unwrap exception to remove rollback exceptions
            // The depth limit avoids an infinite loop when getCausedByException points to itself
            for (Exception nextEJBException = actualException.getCausedByException();
                 nextEJBException != null
                         && ++i < MAX_EXCEPTION_DEPTH;
                 nextEJBException = actualException.getCausedByException()) {
                if (nextEJBException instanceof EJBException) {
                    // Walks down nested EJBExceptions raised by the delete.
                    actualException = (EJBException) nextEJBException;
                } else {
                    break;
                }
            }

            // Repackage client exceptions within an SfException
            if (actualException.getCausedByException() instanceof InvalidPathException) {
                if (mh != null) mh.setException(actualException.getCausedByException());
                // A path error found under the EJB layers reaches the caller unwrapped.
                throw (InvalidPathException) actualException.getCausedByException();
            } else if (actualException.getCausedByException() instanceof AbortEventException) {
                if (mh != null)
                    mh.setException(actualException.getCausedByException());
                // An aborted delete event reaches the caller as the original exception.
                throw (AbortEventException) actualException.getCausedByException();
            } else {
                if (mh != null) mh.setException(firstException);
                // Any other delete failure is wrapped in SfSystemException.
                throw new SfSystemException(firstException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (mh != null) mh.setException(invalidSessionKeyException);
            // An invalid session key during a delete is turned into InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // The comparison is false, so the clear runs after every delete attempt.
            if (!("clearFinishedTransactionLocks".equals("deleteReport"))) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks for the same session that asked for the delete.
                sfmain.clearFinishedTransactionLocks(userSession);
            }
            // Closes the delete profile.
            if (ProfileObject.isApiProfilingEnabled() && mh != null)
                mh.end();
        }
    }

    /**
     * Adds a metric to the report
     *
     * @throws NoSuchObjectException
     * @throws CreateException
     * @throws InvalidNameException
     * @throws ObjectAlreadyExistsException
     */
    @Override
    public DatamartMetricDO createMetric(UserSessionKey userSession, DatamartReportKey parentReport, String datamartVersion, String label, String metricFamily,
                                         String query, String permission, String description, boolean isEnabled, Map properties, Set parameters)
            throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException {
        // Same wrapper as createReport, with a longer argument list.
        MethodProfile mh = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Eleven entries in parameter order; boolean.class matches the primitive isEnabled
            // parameter, not Boolean.class.
            mh = new MethodProfile(DatamartLocalStub.class, "createMetric", new Class[]{UserSessionKey.class, DatamartReportKey.class, String.class, String.class,
                    String.class, String.class, String.class, String.class, boolean.class, Map.class, Set.class}, "Call through local API layer.");
        }
        try {
            // Every argument, the properties map and parameters set included, goes to the bean
            // unchanged. CreateException is checked and not caught here, so it reaches the caller
            // as thrown.
            return impl.createMetric(userSession, parentReport, datamartVersion, label, metricFamily, query, permission,
                    description, isEnabled, properties, parameters);
        } catch (EJBException e) {
            EJBException actualException = e;
            EJBException firstException = actualException;
            // Unwrap counter for a failed metric creation.
            int i = 0;
            // Unwrap exception to remove rollback exceptions
            // The depth limit avoids an infinite loop when getCausedByException points to itself
            for (Exception nextEJBException = actualException.getCausedByException();
                 nextEJBException != null
                         && ++i < MAX_EXCEPTION_DEPTH;
                 nextEJBException = actualException.getCausedByException()) {
                if (nextEJBException instanceof EJBException) {
                    // One nested EJBException level is removed on each pass.
                    actualException = (EJBException) nextEJBException;
                } else {
                    break;
                }
            }

            // Repackage client exceptions within an SfException
            if (actualException.getCausedByException() instanceof InvalidPathException) {
                if (mh != null) mh.setException(actualException.getCausedByException());
                // Metric creation passes path errors through unwrapped.
                throw (InvalidPathException) actualException.getCausedByException();
            } else if (actualException.getCausedByException() instanceof AbortEventException) {
                if (mh != null)
                    mh.setException(actualException.getCausedByException());
                throw (AbortEventException) actualException.getCausedByException();
            } else {
                if (mh != null) mh.setException(firstException);
                // Other creation failures surface as SfSystemException.
                throw new SfSystemException(firstException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (mh != null) mh.setException(invalidSessionKeyException);
            // Replaces the session key failure with a fresh exception.
            throw new InvalidUserSessionException();
        } finally {
            // The clear runs after every createMetric call, since the literals differ.
            if (!("clearFinishedTransactionLocks".equals("createMetric"))) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Uses the caller's session key, the same one passed to the bean.
                sfmain.clearFinishedTransactionLocks(userSession);
            }
            if (ProfileObject.isApiProfilingEnabled() && mh != null)
                mh.end();
        }
    }

    /**
     * Retrieves a Datamart metric data object for the corresponding object
     * key.
     *
     * @throws NoSuchObjectException
     */
    @Override
    public DatamartMetricDO getMetric(UserSessionKey userSession, DatamartMetricKey metricKey) throws NoSuchObjectException {
        // Profile handle for the metric lookup.
        MethodProfile mh = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries; the metric key type differs from the report key used by getReport.
            mh = new MethodProfile(DatamartLocalStub.class, "getMetric", new Class[]{UserSessionKey.class, DatamartMetricKey.class}, "Call through local API layer.");
        }
        try {
            // A missing metric surfaces as the declared NoSuchObjectException, which the catches
            // below do not handle.
            return impl.getMetric(userSession, metricKey);
        } catch (EJBException e) {
            EJBException actualException = e;
            EJBException firstException = actualException;
            // Unwrap counter, starting at zero.
            int i = 0;
            // Unwrap exception to remove rollback exceptions
            // The depth limit avoids an infinite loop when getCausedByException points to itself
            for (Exception nextEJBException = actualException.getCausedByException();
                 nextEJBException != null
                         && ++i < MAX_EXCEPTION_DEPTH;
                 nextEJBException = actualException.getCausedByException()) {
                if (nextEJBException instanceof EJBException) {
                    // Descends to the next nested EJBException.
                    actualException = (EJBException) nextEJBException;
                } else {
                    break;
                }
            }

            // Repackage client exceptions within an SfException
            if (actualException.getCausedByException() instanceof InvalidPathException) {
                if (mh != null) mh.setException(actualException.getCausedByException());
                // A path error is passed through unchanged.
                throw (InvalidPathException) actualException.getCausedByException();
            } else if (actualException.getCausedByException() instanceof AbortEventException) {
                if (mh != null)
                    mh.setException(actualException.getCausedByException());
                throw (AbortEventException) actualException.getCausedByException();
            } else {
                if (mh != null) mh.setException(firstException);
                // Any other lookup failure is wrapped with the outermost exception as its cause.
                throw new SfSystemException(firstException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (mh != null) mh.setException(invalidSessionKeyException);
            // An invalid session during a metric lookup becomes InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // The clear always runs after a metric lookup, because the literals differ.
            if (!("clearFinishedTransactionLocks".equals("getMetric"))) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks for the caller's session.
                sfmain.clearFinishedTransactionLocks(userSession);
            }
            if (ProfileObject.isApiProfilingEnabled() && mh != null)
                mh.end();
        }
    }

    /**
     * Writes an edited metric object back and returns the bean's result; userSessionKey feeds both
     * the bean call and the lock clearing below.
     */
    @Override
    public DatamartMetricDO setMetricData(UserSessionKey userSessionKey, DatamartMetricDO metric)
            throws NoSuchObjectException, VersionMismatchException, ObjectAlreadyExistsException, InvalidNameException, CreateException {
        MethodProfile mh = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The class array names DatamartMetricDO, since the whole metric object is the
            // argument.
            mh = new MethodProfile(DatamartLocalStub.class, "setMetricData", new Class[]{UserSessionKey.class, DatamartMetricDO.class}, "Call through local API layer.");
        }
        try {
            // The caller gets the object the bean returns, not the argument;
            // VersionMismatchException passes through uncaught.
            return impl.setMetricData(userSessionKey, metric);
        } catch (EJBException e) {
            EJBException actualException = e;
            EJBException firstException = actualException;
            // Unwrap counter for a failed metric save.
            int i = 0;
            // Unwrap exception to remove rollback exceptions
            // The depth limit avoids an infinite loop when getCausedByException points to itself
            for (Exception nextEJBException = actualException.getCausedByException();
                 nextEJBException != null
                         && ++i < MAX_EXCEPTION_DEPTH;
                 nextEJBException = actualException.getCausedByException()) {
                if (nextEJBException instanceof EJBException) {
                    // Peels one EJBException layer on each pass.
                    actualException = (EJBException) nextEJBException;
                } else {
                    break;
                }
            }

            // Repackage client exceptions within an SfException
            if (actualException.getCausedByException() instanceof InvalidPathException) {
                if (mh != null) mh.setException(actualException.getCausedByException());
                // Path errors from a metric save reach the caller as the original exception.
                throw (InvalidPathException) actualException.getCausedByException();
            } else if (actualException.getCausedByException() instanceof AbortEventException) {
                if (mh != null)
                    mh.setException(actualException.getCausedByException());
                throw (AbortEventException) actualException.getCausedByException();
            } else {
                if (mh != null) mh.setException(firstException);
                // Other save failures are wrapped in SfSystemException.
                throw new SfSystemException(firstException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (mh != null) mh.setException(invalidSessionKeyException);
            throw new InvalidUserSessionException();
        } finally {
            // The comparison is false, so locks are cleared after every metric save.
            if (!("clearFinishedTransactionLocks".equals("setMetricData"))) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Uses userSessionKey, the same session used for the save.
                sfmain.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && mh != null)
                mh.end();
        }
    }

    /**
     * Deletes the corresponding Datamart metric
     *
     * @throws RBACPermissionDeniedException
     * @throws VersionMismatchException
     * @throws NoSuchObjectException
     */
    @Override
    public void deleteMetric(UserSessionKey userSession, DatamartMetricKey metricKey) throws VersionMismatchException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile mh = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two-entry signature for the metric delete.
            mh = new MethodProfile(DatamartLocalStub.class, "deleteMetric", new Class[]{UserSessionKey.class, DatamartMetricKey.class}, "Call through local API layer.");
        }
        try {
            // Returns nothing; the declared RBACPermissionDeniedException and the others reach the
            // caller uncaught.
            impl.deleteMetric(userSession, metricKey);
        } catch (EJBException e) {
            EJBException actualException = e;
            EJBException firstException = actualException;
            int i = 0;
            // Unwrap exception to remove rollback exceptions
            // The depth limit avoids an infinite loop when getCausedByException points to itself
            for (Exception nextEJBException = actualException.getCausedByException();
                 nextEJBException != null
                         && ++i < MAX_EXCEPTION_DEPTH;
                 nextEJBException = actualException.getCausedByException()) {
                if (nextEJBException instanceof EJBException) {
                    // Moves one level down the nested EJBExceptions raised by the delete.
                    actualException = (EJBException) nextEJBException;
                } else {
                    break;
                }
            }

            // Repackage client exceptions within an SfException
            if (actualException.getCausedByException() instanceof InvalidPathException) {
                if (mh != null) mh.setException(actualException.getCausedByException());
                // A path error raised by the delete passes through unwrapped.
                throw (InvalidPathException) actualException.getCausedByException();
            } else if (actualException.getCausedByException() instanceof AbortEventException) {
                if (mh != null)
                    mh.setException(actualException.getCausedByException());
                throw (AbortEventException) actualException.getCausedByException();
            } else {
                if (mh != null) mh.setException(firstException);
                // Any other delete failure is wrapped, keeping the first exception as its cause.
                throw new SfSystemException(firstException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (mh != null) mh.setException(invalidSessionKeyException);
            // A rejected session is reported as InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // The clear always runs after a metric delete.
            if (!("clearFinishedTransactionLocks".equals("deleteMetric"))) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks for the same session as the delete.
                sfmain.clearFinishedTransactionLocks(userSession);
            }
            if (ProfileObject.isApiProfilingEnabled() && mh != null)
                mh.end();
        }
    }

    /**
     * Returns a collection of Datamart metric objects for the
     * corresponding Datamart report key.
     *
     * @throws NoSuchObjectException
     * @throws RBACPermissionDeniedException
     */
    @Override
    public Collection listMetrics(UserSessionKey userSession, DatamartReportKey reportKey) throws RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile mh = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Profile name and signature for listing the metrics of one report.
            mh = new MethodProfile(DatamartLocalStub.class, "listMetrics", new Class[]{UserSessionKey.class, DatamartReportKey.class}, "Call through local API layer.");
        }
        try {
            // The bean's collection is returned as is; an empty one is not treated as an error
            // here.
            return impl.listMetrics(userSession, reportKey);
        } catch (EJBException e) {
            EJBException actualException = e;
            EJBException firstException = actualException;
            int i = 0;
            // Unwrap exception to remove rollback exceptions
            // The depth limit avoids an infinite loop when getCausedByException points to itself
            for (Exception nextEJBException = actualException.getCausedByException();
                 nextEJBException != null
                         && ++i < MAX_EXCEPTION_DEPTH;
                 nextEJBException = actualException.getCausedByException()) {
                if (nextEJBException instanceof EJBException) {
                    // Same one-level unwrapping as the other methods.
                    actualException = (EJBException) nextEJBException;
                } else {
                    break;
                }
            }

            // Repackage client exceptions within an SfException
            if (actualException.getCausedByException() instanceof InvalidPathException) {
                if (mh != null) mh.setException(actualException.getCausedByException());
                // Path errors from the listing reach the caller unwrapped.
                throw (InvalidPathException) actualException.getCausedByException();
            } else if (actualException.getCausedByException() instanceof AbortEventException) {
                if (mh != null)
                    mh.setException(actualException.getCausedByException());
                throw (AbortEventException) actualException.getCausedByException();
            } else {
                if (mh != null) mh.setException(firstException);
                // Other listing failures come out as SfSystemException.
                throw new SfSystemException(firstException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (mh != null) mh.setException(invalidSessionKeyException);
            throw new InvalidUserSessionException();
        } finally {
            // The clear always runs after a listing, since the literals differ.
            if (!("clearFinishedTransactionLocks".equals("listMetrics"))) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(userSession);
            }
            if (ProfileObject.isApiProfilingEnabled() && mh != null)
                mh.end();
        }
    }

    /**
     * Adds a drill down from the specified metric to the target report.
     * @param userSession
     * @param sourceMetric
     * @param targetReport
     * @throws NoSuchObjectException
     * @throws CreateException
     * @throws InvalidNameException
     * @throws ObjectAlreadyExistsException
     */
    @Override
    public void createDrillDown(UserSessionKey userSession, DatamartMetricKey sourceMetric, DatamartReportKey targetReport, Map properties) throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException {
        MethodProfile mh = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four entries: session key, source metric key, target report key and properties map.
            mh = new MethodProfile(DatamartLocalStub.class, "createDrillDown", new Class[]{UserSessionKey.class, DatamartMetricKey.class, DatamartReportKey.class, Map.class}, "Call through local API layer.");
        }
        try {
            // Links the metric to the report through the bean; nothing is returned, and the
            // declared checked exceptions pass through uncaught.
            impl.createDrillDown(userSession, sourceMetric, targetReport, properties);
        } catch (EJBException e) {
            EJBException actualException = e;
            EJBException firstException = actualException;
            int i = 0;
            // Unwrap exception to remove rollback exceptions
            // The depth limit avoids an infinite loop when getCausedByException points to itself
            for (Exception nextEJBException = actualException.getCausedByException();
                 nextEJBException != null
                         && ++i < MAX_EXCEPTION_DEPTH;
                 nextEJBException = actualException.getCausedByException()) {
                if (nextEJBException instanceof EJBException) {
                    // Descends through nested EJBExceptions from the drill-down call.
                    actualException = (EJBException) nextEJBException;
                } else {
                    break;
                }
            }

            // Repackage client exceptions within an SfException
            if (actualException.getCausedByException() instanceof InvalidPathException) {
                if (mh != null) mh.setException(actualException.getCausedByException());
                // Path errors are passed through unwrapped.
                throw (InvalidPathException) actualException.getCausedByException();
            } else if (actualException.getCausedByException() instanceof AbortEventException) {
                if (mh != null)
                    mh.setException(actualException.getCausedByException());
                throw (AbortEventException) actualException.getCausedByException();
            } else {
                if (mh != null) mh.setException(firstException);
                // Other failures are wrapped in SfSystemException.
                throw new SfSystemException(firstException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (mh != null) mh.setException(invalidSessionKeyException);
            throw new InvalidUserSessionException();
        } finally {
            // The clear always runs after a drill-down call.
            if (!("clearFinishedTransactionLocks".equals("createDrillDown"))) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(userSession);
            }
            if (ProfileObject.isApiProfilingEnabled() && mh != null)
                mh.end();
        }
    }

    /**
     * Loads the Datamart configuration document.
     * @param userSessionKey
     * @param source
     */
    @Override
    public void loadsDatamartConfiguration(UserSessionKey userSessionKey, URL source) {
        MethodProfile mh = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The class array names URL, the type of the configuration source.
            mh = new MethodProfile(DatamartLocalStub.class, "loadsDatamartConfiguration", new Class[]{UserSessionKey.class, URL.class}, "Call through local API layer.");
        }
        try {
            // The URL is handed to the bean without being opened or checked here. This method
            // declares no checked exceptions, so every failure leaves it through one of the
            // unchecked paths below.
            impl.loadsDatamartConfiguration(userSessionKey, source);
        } catch (EJBException e) {
            EJBException actualException = e;
            EJBException firstException = actualException;
            int i = 0;
            // Unwrap exception to remove rollback exceptions
            // The depth limit avoids an infinite loop when getCausedByException points to itself
            for (Exception nextEJBException = actualException.getCausedByException();
                 nextEJBException != null
                         && ++i < MAX_EXCEPTION_DEPTH;
                 nextEJBException = actualException.getCausedByException()) {
                if (nextEJBException instanceof EJBException) {
                    // Unwraps nested EJBExceptions raised while loading the configuration.
                    actualException = (EJBException) nextEJBException;
                } else {
                    break;
                }
            }

            // Repackage client exceptions within an SfException
            if (actualException.getCausedByException() instanceof InvalidPathException) {
                if (mh != null) mh.setException(actualException.getCausedByException());
                // A path error raised during loading reaches the caller unchanged.
                throw (InvalidPathException) actualException.getCausedByException();
            } else if (actualException.getCausedByException() instanceof AbortEventException) {
                if (mh != null)
                    mh.setException(actualException.getCausedByException());
                throw (AbortEventException) actualException.getCausedByException();
            } else {
                if (mh != null) mh.setException(firstException);
                // Any other loading failure becomes an SfSystemException around the first
                // EJBException.
                throw new SfSystemException(firstException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (mh != null) mh.setException(invalidSessionKeyException);
            // An invalid session key during loading becomes InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // "loadsDatamartConfiguration" never equals the lock-clearing name, so locks are
            // cleared after every load attempt.
            if (!("clearFinishedTransactionLocks".equals("loadsDatamartConfiguration"))) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Uses userSessionKey, the same key passed to the bean.
                sfmain.clearFinishedTransactionLocks(userSessionKey);
            }
            // Ends the profile for the configuration load.
            if (ProfileObject.isApiProfilingEnabled() && mh != null)
                mh.end();
        }
    }

}
