/*
 * Runtime-visible description of one query method; a non-empty postgresSql or oracleSql replaces
 * sql for that database.
 */
package com.jalvinex.sf.server.common.dao;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@interface Query {
	String sql() default "";

	String postgresSql() default "";

	String oracleSql() default "";

	String param() default "";

	String input() default "";

	String format() default "";

}
