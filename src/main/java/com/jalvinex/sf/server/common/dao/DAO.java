/*
 * Builds a dynamic proxy for a query interface, so that DAOHandler answers every one of its method
 * calls.
 */
package com.jalvinex.sf.server.common.dao;

import java.lang.reflect.Proxy;

/**
 * Simple factory that produces Queries dynamically.
 */

public class DAO {
	public static Queries getInstance(Class queries) {
		return (Queries) Proxy.newProxyInstance(DAO.class.getClassLoader(),
				new Class[] { queries }, new DAOHandler(queries));
	}
}
