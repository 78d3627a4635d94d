/*
 * Resolves container resources by JNDI name through one InitialContext held by the single enum
 * constant. EJB lookups go through a bounded, expiring cache and try two global name prefixes in
 * order, stopping at the first hit; the name is built from the simple name of the class passed in,
 * and the typed getters just supply a bean class. Session context and entity manager lookups skip
 * the cache and query the context on each call. Naming failures are rethrown as unchecked
 * SfSystemException.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.apps.replication.dao.DefaultReplicaCommandExecutionDAO;
import com.jalvinex.sf.server.apps.replication.dao.DefaultReplicaRepositoryDAO;
import com.jalvinex.sf.server.apps.replication.dao.DefaultReplicaServerDAO;
import com.jalvinex.sf.server.apps.replication.dao.ReplicaCommandExecutionDAO;
import com.jalvinex.sf.server.apps.replication.dao.ReplicaRepositoryDAO;
import com.jalvinex.sf.server.apps.replication.dao.ReplicaServerDAO;
import com.google.common.base.Preconditions;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.docman.DocumentFolderHelperBean;
import com.jalvinex.sf.server.apps.docman.DocumentFolderHelperLocal;
import com.jalvinex.sf.server.apps.docman.DocumentHelperBean;
import com.jalvinex.sf.server.apps.docman.DocumentHelperLocal;
import com.jalvinex.sf.server.apps.docman.DocumentReviewHelperBean;
import com.jalvinex.sf.server.apps.docman.DocumentReviewHelperLocal;
import com.jalvinex.sf.server.apps.etl.EtlHelperBean;
import com.jalvinex.sf.server.apps.etl.EtlHelperLocal;
import com.jalvinex.sf.server.apps.statistics.DocumentStatisticHelperBean;
import com.jalvinex.sf.server.apps.statistics.DocumentStatisticHelperLocal;
import com.jalvinex.sf.server.apps.wiki.WikiHelperBean;
import com.jalvinex.sf.server.apps.wiki.WikiHelperLocal;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

public enum ServiceLocator {
	INSTANCE;
	private final InitialContext initialContext;
	/**
	 * Order matters: for DocumentHelperBean "java:global/saturn/ejb3beans/DocumentHelperBean" is
	 * tried before the tsunami-server-core name, so a bean bound under both resolves to the first.
	 */
	private final static String[] EJB_PREFIXES = {"java:global/saturn/ejb3beans/", "java:global/saturn/tsunami-server-core/"};

	/**
	 * Holds at most 100 names, each dropped one hour after it was loaded, so a rebound name is
	 * looked up afresh within an hour; a failed load throws and leaves no entry.
	 */
	private final LoadingCache<String, Object> lookupCache = CacheBuilder.newBuilder().concurrencyLevel(1000).maximumSize(100)
			.expireAfterWrite(1, TimeUnit.HOURS).build(new CacheLoader<String, Object>() {
				@Override
				public Object load(String key) {
					Object obj = null;
					try {
						// The loader reads initialContext only when a lookup runs, which is after
						// the constructor has assigned it.
						obj = initialContext.lookup(key);
					} catch (NamingException ne) {
						throw new SfSystemException(ne);
					} catch (ClassCastException ex) {
						throw new SfSystemException("Perhaps you needed a remote home instead of a local home.", ex);
					}
					return obj;
				}
			});

	/**
	 * Runs once when the enum is initialized; a NamingException here escapes as an unchecked
	 * exception and fails that initialization.
	 */
	private ServiceLocator() {
		try {
			initialContext = new InitialContext();
		} catch (NamingException e) {
			throw new SfSystemException(e);
		}
	}

	private Object lookup(String name) {
		Object obj = null;
		try {
			// Guava wraps unchecked exceptions thrown by the loader, such as the SfSystemException
			// above, in UncheckedExecutionException, so those bypass this catch and reach the
			// caller wrapped.
			obj = lookupCache.get(name);
		} catch (ExecutionException e) {
			throw new SfSystemException("Not supposed to occur in a cache", e.getCause());
		}
		return obj;
	}

	public SessionContext getSessionContext() throws NamingException {
		// Left uncached because java:comp names resolve per calling component; unlike the other
		// lookups, NamingException propagates to the caller.
		return (SessionContext) initialContext.lookup("java:comp/EJBContext");
	}

	public EntityManager getEntityManager() {
		try {
			return (EntityManager) initialContext.lookup("java:persistence/EntityManager");
		} catch (NamingException e) {
			throw new SfSystemException("error getting an entity manager", e);
		}
	}

	/**
	 * Each call builds a new EntityManager from the factory, so closing it is the caller's job.
	 */
	public EntityManager createEntityManager() {
		try {
			EntityManagerFactory emf = (EntityManagerFactory) initialContext
					.lookup("java:persistence/EntityManagerFactory");
			return emf.createEntityManager();
		} catch (NamingException e) {
			throw new SfSystemException("error creating an entity manager", e);
		}
	}

	/**
	 * LOCAL is inferred from the call site and the cast is unchecked, so a target type that does
	 * not match fails with ClassCastException where the result is used.
	 */
	public <LOCAL, BEAN extends LOCAL> LOCAL getLocalObject(Class<BEAN> clazz) {
		Preconditions.checkArgument(clazz != null, "You need to provide the class instance.");
		LOCAL result = null;
		Exception exceptionalResult = null;
		// An exception on the first prefix is remembered and the second prefix is still tried; if
		// that one succeeds, the earlier exception is discarded.
		for (int i = 0; result == null && i < EJB_PREFIXES.length; i++) {
			try {
				result = (LOCAL) lookup(EJB_PREFIXES[i] + clazz.getSimpleName());
			} catch (Exception e) {
				exceptionalResult = e;
			}
		}
		if (result != null) {
			return result;
		} else {
			// When every prefix failed, only the exception from the last attempt is wrapped; null
			// is returned only if each attempt gave null without throwing.
			if (exceptionalResult != null) {
				throw new SfSystemException(exceptionalResult);
			} else {
				return null;
			}
		}
	}

	/**
	 * Same search as getLocalObject but with "/remote" appended, e.g.
	 * "java:global/saturn/ejb3beans/WikiHelperBean/remote"; here the class passed is also the
	 * result type.
	 */
	public <T> T getRemoteObject(Class<T> clazz) {
		Preconditions.checkArgument(clazz != null, "You need to provide the class instance.");
		T result = null;
		Exception exceptionalResult = null;
		for (int i = 0; result == null && i < EJB_PREFIXES.length; i++) {
			try {
				result = (T) lookup(EJB_PREFIXES[i] + clazz.getSimpleName() + "/remote");
			} catch (Exception e) {
				exceptionalResult = e;
			}
		}
		if (result != null) {
			return result;
		} else {
			if (exceptionalResult != null) {
				throw new SfSystemException(exceptionalResult);
			} else {
				return null;
			}
		}
	}

	/**
	 * The bean class supplies the JNDI simple name, and because BEAN extends LOCAL the result is
	 * typed as the bean's local interface.
	 */
	public DocumentHelperLocal getDocumentHelperLocal() {
		return getLocalObject(DocumentHelperBean.class);
	}

	public DocumentFolderHelperLocal getDocumentFolderHelperLocal() {
		return getLocalObject(DocumentFolderHelperBean.class);
	}

	public DocumentReviewHelperLocal getDocumentReviewHelperLocal() {
		return getLocalObject(DocumentReviewHelperBean.class);
	}

	/**
	 * The replication DAOs are resolved the same way, keyed by the simple name of their Default
	 * implementation class.
	 */
	public ReplicaServerDAO getReplicaServerDAO() {
		return getLocalObject(DefaultReplicaServerDAO.class);
	}

	public ReplicaCommandExecutionDAO getReplicaCommandExecutionDAO() {
		return getLocalObject(DefaultReplicaCommandExecutionDAO.class);
	}

	public ReplicaRepositoryDAO getReplicaRepositoryDAO() {
		return getLocalObject(DefaultReplicaRepositoryDAO.class);
	}
	
	public DocumentStatisticHelperLocal getDocumentStatisticHelperLocal() {
		return getLocalObject(DocumentStatisticHelperBean.class);
	}

	public WikiHelperLocal getWikiHelperLocal() {
		return getLocalObject(WikiHelperBean.class);
	}

	public EtlHelperLocal getEtlHelperLocal() {
		return getLocalObject(EtlHelperBean.class);
	}
}
