/*
 * Serves as the common serializable base type of every list condition, so that a list call can
 * take a single filter, or a whole tree of combiners and filters, as one argument; it declares no
 * members of its own.
 */
package com.jalvinex.sf.common.filter;

import java.io.Serializable;

/**
 * A condition on the rows of a list, handed to a list call and from there to the list query, which
 * turns it into SQL (or to a post processor, which applies it to the rows).
 * <p>
 * The kinds of filter:
 * <ul>
 * <li>{@link StringFilter}, {@link NumericFilter}, {@link DateFilter}, {@link BooleanFilter},
 * {@link FieldValueFilter}, {@link ArtifactMultiselectFilter}: a field (their
 * <code>getTarget()</code>, whose <code>getFieldName()</code> is the column alias), an operation code
 * (<code>getOperation()</code>) and the value(s) to compare with;</li>
 * <li>{@link SearchFilter}: a full-text search of a field or object type;</li>
 * <li>{@link ObjectTypeFilter}: the object type of the rows ({@code getTarget()}, {@code getMatch()});</li>
 * <li>{@link FilterCombiner} ({@link FilterAndCombiner}, {@link FilterOrCombiner}): filters joined
 * by AND or OR, which also carries the RBAC and search parameters of the query.</li>
 * </ul>
 */
public abstract class Filter implements Serializable {

    /**
     * Fixed serialization version of the base class; each subclass declares its own.
     */
    private static final long serialVersionUID = 1L;
}
