/*
 * Forwards each Template operation to a local EJB that is looked up through JNDI and created once
 * by initConnection, so callers see plain Template methods rather than EJB plumbing. Every
 * operation takes the same path: start an optional MethodProfile, delegate to the bean, translate
 * failures, and then, in a finally block, clear the session's finished transaction locks through
 * the SfMain stub and close the profile. EJBException chains are unwrapped so that
 * InvalidPathException and AbortEventException reach the caller unchanged. Any other EJB failure
 * becomes an SfSystemException, and an InvalidSessionKeyException becomes an
 * InvalidUserSessionException. The bean reference is the only state the methods share, and
 * initConnection must have run before any of them.
 */
package com.jalvinex.sf.server.api.template;
import com.jalvinex.sf.common.ChildProjectsFoundException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.common.SfSystemException;

import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.sfmain.SfMain;

/**
 * getInitialContext and getLocalJndiName are not declared here, so they come from
 * ClientSideLocalStub; this class adds only the bean reference and one wrapper per API method.
 */
public class TemplateLocalStub extends com.jalvinex.sf.server.api.ClientSideLocalStub implements Template {

    /**
     * Bounds how far the unwrapping loops walk. The counter is pre-incremented and compared with
     * <, so a loop moves down at most nine levels. With this value, a chain of twelve nested
     * EJBExceptions stops at the tenth one and falls through to the SfSystemException branch.
     */
    private static final int MAX_EXCEPTION_DEPTH = 10;

    /**
     * Holds the bean obtained from the home interface and stays null until initConnection
     * succeeds. Every API method dereferences it without a check, so calling one first ends in a
     * NullPointerException. That exception is not an EJBException, so it is not wrapped, and the
     * finally block still runs.
     */
    private TemplateLocal impl;

    /**
     * Binds the stub to its bean lazily: only a call made while impl is null does the lookup and
     * create, and later calls return at once. A naming or creation failure propagates as the
     * declared Exception and leaves impl null, so the next call retries the whole lookup.
     */
    public void initConnection() throws Exception {
        if (impl == null) {
            // The context and JNDI name come from the inherited ClientSideLocalStub, so the bean
            // this stub binds to is chosen there, not in this class.
            javax.naming.InitialContext jndiContext = TemplateLocalStub.this.getInitialContext();
            // The cast assumes the object bound under the local JNDI name is a TemplateLocalHome;
            // any other binding fails here with a ClassCastException before impl is set.
            com.jalvinex.sf.server.api.template.TemplateLocalHome home =
                (com.jalvinex.sf.server.api.template.TemplateLocalHome) jndiContext.lookup(TemplateLocalStub.this.getLocalJndiName());
            // Assigned last, so impl becomes non-null only once a bean has actually been created.
            this.impl = home.create();
        }
    }

    /**
     * Delegates template creation from a source project to the bean and returns its ProjectDO as
     * is. The declared exceptions come straight from the bean; only EJBException and
     * InvalidSessionKeyException are intercepted here.
     */
    public com.jalvinex.sf.server.services.core.ProjectDO createProjectTemplate(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey sourceProjectId, java.lang.String title, java.lang.String description) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.common.ObjectAlreadyExistsException, com.jalvinex.sf.server.services.application.ApplicationTemplatingException, com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException, com.jalvinex.sf.common.ChildProjectsFoundException {
        // Stays null when profiling is off at entry, which is why every later use checks it first.
        MethodProfile mp;
        if(ProfileObject.isApiProfilingEnabled()) {
            // The parameter-type array matches this signature, so the profile is told apart from
            // other methods of the same name. The profile is created before the try block and
            // ended in the finally block, so it spans both the bean call and the lock clearing.
            mp = new MethodProfile(TemplateLocalStub.class, "createProjectTemplate", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectKey.class, java.lang.String.class, java.lang.String.class}, "Call through local API layer.");
        } else {
            mp = null;
        }
        try {
            return this.impl.createProjectTemplate(sessionKey, sourceProjectId, title, description);
        } catch(javax.ejb.EJBException e) {
            // inner walks down the chain while originalException keeps the outermost one, which
            // the fallback branch wraps so the whole chain stays attached.
            javax.ejb.EJBException inner = e;
            javax.ejb.EJBException originalException = inner;
            int count = 0;
            // Descends only through causes that are themselves EJBExceptions and stops at the
            // first other cause. Example: A caused by EJBException B, caused by
            // InvalidPathException P. On the first test count becomes 1 and inner becomes B; on
            // the second count becomes 2, B's cause is P, and the loop breaks, so P is rethrown
            // below. If A has no cause, the body never runs and A is wrapped.
            while(inner.getCausedByException() != null && ++count < MAX_EXCEPTION_DEPTH) {
                if(inner.getCausedByException() instanceof javax.ejb.EJBException) {
                    inner = (javax.ejb.EJBException) inner.getCausedByException();
                } else {
                    break;
                }
            }
            // InvalidPathException and AbortEventException are not in the throws clause, so for
            // this cast-and-throw to compile they must be unchecked. They leave the stub as the
            // bean's own exception objects, not wrapped.
            if (inner.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if(null != mp) {
                    // The profile records the unwrapped cause here, whereas the fallback branch
                    // records the outer EJBException.
                    mp.setException(inner.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) inner.getCausedByException();
            } else if (inner.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if(null != mp) {
                    mp.setException(inner.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) inner.getCausedByException();
            } else {
                if(null != mp) {
                    mp.setException(originalException);
                }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch(com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (null != mp) {
                mp.setException(e);
            }

            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Make sure we clear any sessionKey locks coming from this method.
            // Note: This code is tied to the naming conventions.
            final String methodName = "createProjectTemplate";
            // methodName is a literal that never equals "clearFinishedTransactionLocks", so the
            // locks for sessionKey are cleared on every exit: normal return, translated exception,
            // or any exception that passed through. An exception thrown by this call replaces
            // whatever return value or exception was already in flight.
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // The SfMain stub is fetched on each call rather than kept in a field.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            // Profiling is checked again at exit. If it was switched off during the call, an open
            // profile is not ended. If it was switched on during the call, mp is still null, which
            // the inner check covers.
            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }

    /**
     * Same wrapper around createOrReplaceProjectTemplate. contentChoices, templateToReplace and
     * createPageAppFolder are handed to the bean unchanged, and the profile's type array lists
     * String[] and boolean.class to match this signature.
     */
    public com.jalvinex.sf.server.services.core.ProjectDO createOrReplaceProjectTemplate(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey sourceProjectId, java.lang.String title, java.lang.String description, java.lang.String[] contentChoices, java.lang.String templateToReplace, boolean createPageAppFolder) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.common.ObjectAlreadyExistsException, com.jalvinex.sf.server.services.application.ApplicationTemplatingException, com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException, com.jalvinex.sf.common.ChildProjectsFoundException {
        MethodProfile mp;
        if(ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(TemplateLocalStub.class, "createOrReplaceProjectTemplate", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectKey.class, java.lang.String.class, java.lang.String.class, java.lang.String[].class, java.lang.String.class, boolean.class}, "Call through local API layer.");
        } else {
            mp = null;
        }
        try {
            // The bean's result is returned directly. The finally block still clears locks and
            // ends the profile after the value is computed and before the caller receives it.
            return this.impl.createOrReplaceProjectTemplate(sessionKey, sourceProjectId, title, description, contentChoices, templateToReplace, createPageAppFolder);
        } catch(javax.ejb.EJBException e) {
            javax.ejb.EJBException inner = e;
            javax.ejb.EJBException originalException = inner;
            int count = 0;
            // Same unwrapping as above: at most nine steps down through nested EJBExceptions,
            // stopping at the first cause that is not one.
            while(inner.getCausedByException() != null && ++count < MAX_EXCEPTION_DEPTH) {
                if(inner.getCausedByException() instanceof javax.ejb.EJBException) {
                    inner = (javax.ejb.EJBException) inner.getCausedByException();
                } else {
                    break;
                }
            }
            if (inner.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if(null != mp) {
                    mp.setException(inner.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) inner.getCausedByException();
            } else if (inner.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if(null != mp) {
                    mp.setException(inner.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) inner.getCausedByException();
            } else {
                if(null != mp) {
                    mp.setException(originalException);
                }
                // The original EJBException, not the deepest one reached, becomes the cause of the
                // SfSystemException.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch(com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (null != mp) {
                mp.setException(e);
            }

            // As in the other methods, the replacement exception gets no reference to e.
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Make sure we clear any sessionKey locks coming from this method.
            // Note: This code is tied to the naming conventions.
            final String methodName = "createOrReplaceProjectTemplate";
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Locks are cleared with the caller's sessionKey even when the bean rejected that
                // key, since the call sits in finally.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }

    /**
     * Overload without extra parameters. The profile type array has three String entries, which
     * separates it from the Map overload that reports the same method name.
     */
    public com.jalvinex.sf.server.services.core.ProjectDO createProjectFromTemplate(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey sourceProjectId, java.lang.String name, java.lang.String title, java.lang.String description) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.common.ObjectAlreadyExistsException, com.jalvinex.sf.server.services.application.ApplicationTemplatingException, com.jalvinex.sf.common.InvalidNameException {
        MethodProfile mp;
        if(ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(TemplateLocalStub.class, "createProjectFromTemplate", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectKey.class, java.lang.String.class, java.lang.String.class, java.lang.String.class}, "Call through local API layer.");
        } else {
            mp = null;
        }
        try {
            return this.impl.createProjectFromTemplate(sessionKey, sourceProjectId, name, title, description);
        } catch(javax.ejb.EJBException e) {
            javax.ejb.EJBException inner = e;
            javax.ejb.EJBException originalException = inner;
            int count = 0;
            while(inner.getCausedByException() != null && ++count < MAX_EXCEPTION_DEPTH) {
                if(inner.getCausedByException() instanceof javax.ejb.EJBException) {
                    inner = (javax.ejb.EJBException) inner.getCausedByException();
                } else {
                    break;
                }
            }
            // Only the innermost EJBException's direct cause is tested. An InvalidPathException
            // wrapped in some non-EJB exception does not match and ends in the SfSystemException
            // branch.
            if (inner.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if(null != mp) {
                    mp.setException(inner.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) inner.getCausedByException();
            } else if (inner.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if(null != mp) {
                    mp.setException(inner.getCausedByException());
                }
                // An AbortEventException gets the same direct treatment as InvalidPathException,
                // with the profile noting it before the throw.
                throw (com.jalvinex.sf.common.events.AbortEventException) inner.getCausedByException();
            } else {
                if(null != mp) {
                    mp.setException(originalException);
                }
                // Example: EJBException A caused by EJBException B, caused by an
                // IllegalStateException. B's cause fails both tests, so the caller gets
                // SfSystemException(A) and the profile records A.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch(com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (null != mp) {
                mp.setException(e);
            }

            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Make sure we clear any sessionKey locks coming from this method.
            // Note: This code is tied to the naming conventions.
            final String methodName = "createProjectFromTemplate";
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs even when impl was null and the call failed; if the SfMain call fails as
                // well, its exception is what the caller sees.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }

    /**
     * Overload that also passes additionalParams, which this stub hands on unchanged. The
     * profile's trailing Map.class distinguishes it from the five-argument form.
     */
    public com.jalvinex.sf.server.services.core.ProjectDO createProjectFromTemplate(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey sourceProjectId, java.lang.String name, java.lang.String title, java.lang.String description, java.util.Map additionalParams) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.common.ObjectAlreadyExistsException, com.jalvinex.sf.server.services.application.ApplicationTemplatingException, com.jalvinex.sf.common.InvalidNameException {
        MethodProfile mp;
        if(ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(TemplateLocalStub.class, "createProjectFromTemplate", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectKey.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.util.Map.class}, "Call through local API layer.");
        } else {
            mp = null;
        }
        try {
            return this.impl.createProjectFromTemplate(sessionKey, sourceProjectId, name, title, description, additionalParams);
        } catch(javax.ejb.EJBException e) {
            javax.ejb.EJBException inner = e;
            javax.ejb.EJBException originalException = inner;
            int count = 0;
            // With no cause at all, the loop ends at once and count stays 0.
            while(inner.getCausedByException() != null && ++count < MAX_EXCEPTION_DEPTH) {
                if(inner.getCausedByException() instanceof javax.ejb.EJBException) {
                    inner = (javax.ejb.EJBException) inner.getCausedByException();
                } else {
                    break;
                }
            }
            if (inner.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if(null != mp) {
                    mp.setException(inner.getCausedByException());
                }
                // The cause object is rethrown as is, so its stack trace is still the one recorded
                // where it was thrown in the bean.
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) inner.getCausedByException();
            } else if (inner.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if(null != mp) {
                    mp.setException(inner.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) inner.getCausedByException();
            } else {
                if(null != mp) {
                    mp.setException(originalException);
                }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch(com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (null != mp) {
                mp.setException(e);
            }

            // Callers therefore see InvalidUserSessionException, not InvalidSessionKeyException,
            // from this overload as from the others.
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Make sure we clear any sessionKey locks coming from this method.
            // Note: This code is tied to the naming conventions.
            final String methodName = "createProjectFromTemplate";
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }

    /**
     * Deletes through the bean and returns nothing, so unlike the creating methods there is no
     * value pending while the finally block runs. sendNotification is passed on as given.
     */
    public void deleteTemplate(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey templateId, boolean sendNotification) throws com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException, com.jalvinex.sf.common.ChildProjectsFoundException {
        MethodProfile mp;
        if(ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(TemplateLocalStub.class, "deleteTemplate", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectKey.class, boolean.class}, "Call through local API layer.");
        } else {
            mp = null;
        }
        try {
             // A failed delete surfaces only as one of the declared exceptions, one of the
             // translated ones below, or an unchecked exception from the bean.
             this.impl.deleteTemplate(sessionKey, templateId, sendNotification);
        } catch(javax.ejb.EJBException e) {
            javax.ejb.EJBException inner = e;
            javax.ejb.EJBException originalException = inner;
            int count = 0;
            while(inner.getCausedByException() != null && ++count < MAX_EXCEPTION_DEPTH) {
                if(inner.getCausedByException() instanceof javax.ejb.EJBException) {
                    inner = (javax.ejb.EJBException) inner.getCausedByException();
                } else {
                    break;
                }
            }
            if (inner.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if(null != mp) {
                    mp.setException(inner.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) inner.getCausedByException();
            } else if (inner.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if(null != mp) {
                    mp.setException(inner.getCausedByException());
                }
                // An AbortEventException raised during the delete reaches the caller as itself.
                throw (com.jalvinex.sf.common.events.AbortEventException) inner.getCausedByException();
            } else {
                if(null != mp) {
                    mp.setException(originalException);
                }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch(com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (null != mp) {
                mp.setException(e);
            }

            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Make sure we clear any sessionKey locks coming from this method.
            // Note: This code is tied to the naming conventions.
            final String methodName = "deleteTemplate";
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Locks are cleared after the delete attempt whether or not the template was
                // removed.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }

    /**
     * Two-argument overload of deleteTemplate. Its profile type array has two entries, so profiles
     * of the two overloads share a name but not a parameter list.
     */
    public void deleteTemplate(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey templateId) throws com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException, com.jalvinex.sf.common.ChildProjectsFoundException {
        MethodProfile mp;
        if(ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(TemplateLocalStub.class, "deleteTemplate", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectKey.class}, "Call through local API layer.");
        } else {
            mp = null;
        }
        try {
             this.impl.deleteTemplate(sessionKey, templateId);
        } catch(javax.ejb.EJBException e) {
            javax.ejb.EJBException inner = e;
            javax.ejb.EJBException originalException = inner;
            int count = 0;
            while(inner.getCausedByException() != null && ++count < MAX_EXCEPTION_DEPTH) {
                if(inner.getCausedByException() instanceof javax.ejb.EJBException) {
                    inner = (javax.ejb.EJBException) inner.getCausedByException();
                } else {
                    break;
                }
            }
            if (inner.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if(null != mp) {
                    mp.setException(inner.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) inner.getCausedByException();
            } else if (inner.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if(null != mp) {
                    mp.setException(inner.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) inner.getCausedByException();
            } else {
                if(null != mp) {
                    mp.setException(originalException);
                }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch(com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (null != mp) {
                mp.setException(e);
            }

            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Make sure we clear any sessionKey locks coming from this method.
            // Note: This code is tied to the naming conventions.
            final String methodName = "deleteTemplate";
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }

    /**
     * Lists templates matching filter. A SearchQuerySyntaxException from the bean reaches the
     * caller unchanged, while an EJB failure gets the same translation as the other methods.
     */
    public com.jalvinex.sf.server.services.core.ProjectList listTemplates(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.common.filter.Filter filter) throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {
        MethodProfile mp;
        if(ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(TemplateLocalStub.class, "listTemplates", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.common.filter.Filter.class}, "Call through local API layer.");
        } else {
            mp = null;
        }
        try {
            // The ProjectList is returned as the bean produced it; this stub does no filtering or
            // paging of its own.
            return this.impl.listTemplates(sessionKey, filter);
        } catch(javax.ejb.EJBException e) {
            javax.ejb.EJBException inner = e;
            javax.ejb.EJBException originalException = inner;
            int count = 0;
            while(inner.getCausedByException() != null && ++count < MAX_EXCEPTION_DEPTH) {
                if(inner.getCausedByException() instanceof javax.ejb.EJBException) {
                    inner = (javax.ejb.EJBException) inner.getCausedByException();
                } else {
                    break;
                }
            }
            if (inner.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if(null != mp) {
                    mp.setException(inner.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) inner.getCausedByException();
            } else if (inner.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if(null != mp) {
                    mp.setException(inner.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) inner.getCausedByException();
            } else {
                if(null != mp) {
                    mp.setException(originalException);
                }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch(com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (null != mp) {
                mp.setException(e);
            }

            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Make sure we clear any sessionKey locks coming from this method.
            // Note: This code is tied to the naming conventions.
            final String methodName = "listTemplates";
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Listing clears locks just as the other calls do, since this finally block is the
                // same in every method.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }

    /**
     * Returns the bean's Map for one template's folders. The raw Map type means the stub checks
     * neither key nor value types.
     */
    public java.util.Map listTemplateFolderDetail(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey templateId) throws com.jalvinex.sf.common.NoSuchObjectException {
        MethodProfile mp;
        if(ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(TemplateLocalStub.class, "listTemplateFolderDetail", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectKey.class}, "Call through local API layer.");
        } else {
            mp = null;
        }
        try {
            return this.impl.listTemplateFolderDetail(sessionKey, templateId);
        } catch(javax.ejb.EJBException e) {
            javax.ejb.EJBException inner = e;
            javax.ejb.EJBException originalException = inner;
            int count = 0;
            while(inner.getCausedByException() != null && ++count < MAX_EXCEPTION_DEPTH) {
                if(inner.getCausedByException() instanceof javax.ejb.EJBException) {
                    inner = (javax.ejb.EJBException) inner.getCausedByException();
                } else {
                    break;
                }
            }
            if (inner.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if(null != mp) {
                    mp.setException(inner.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) inner.getCausedByException();
            } else if (inner.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if(null != mp) {
                    mp.setException(inner.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) inner.getCausedByException();
            } else {
                if(null != mp) {
                    mp.setException(originalException);
                }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch(com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (null != mp) {
                mp.setException(e);
            }

            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Make sure we clear any sessionKey locks coming from this method.
            // Note: This code is tied to the naming conventions.
            final String methodName = "listTemplateFolderDetail";
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }

    /**
     * Works like listTemplateFolderDetail but for items. Both declare only NoSuchObjectException,
     * so any other failure reaches the caller through the translations below or as an unchecked
     * exception from the bean.
     */
    public java.util.Map listTemplateItemDetail(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey templateId) throws com.jalvinex.sf.common.NoSuchObjectException {
        MethodProfile mp;
        if(ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(TemplateLocalStub.class, "listTemplateItemDetail", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectKey.class}, "Call through local API layer.");
        } else {
            mp = null;
        }
        try {
            return this.impl.listTemplateItemDetail(sessionKey, templateId);
        } catch(javax.ejb.EJBException e) {
            javax.ejb.EJBException inner = e;
            javax.ejb.EJBException originalException = inner;
            int count = 0;
            // Pre-increment means count is already 1 on the first test, giving at most nine
            // descents.
            while(inner.getCausedByException() != null && ++count < MAX_EXCEPTION_DEPTH) {
                if(inner.getCausedByException() instanceof javax.ejb.EJBException) {
                    inner = (javax.ejb.EJBException) inner.getCausedByException();
                } else {
                    break;
                }
            }
            if (inner.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if(null != mp) {
                    mp.setException(inner.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) inner.getCausedByException();
            } else if (inner.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if(null != mp) {
                    mp.setException(inner.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) inner.getCausedByException();
            } else {
                if(null != mp) {
                    mp.setException(originalException);
                }
                // As in every method, the SfSystemException carries the outermost EJBException,
                // not the one where the loop stopped.
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch(com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (null != mp) {
                mp.setException(e);
            }

            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // Make sure we clear any sessionKey locks coming from this method.
            // Note: This code is tied to the naming conventions.
            final String methodName = "listTemplateItemDetail";
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears the locks before the profile is ended. If this call throws, mp.end below
                // is skipped.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled()) {
                // The last step of every method; a profile that was never started is skipped by
                // the null check.
                if (mp != null) {
                    mp.end();
                }
            }
        }
    }
}
