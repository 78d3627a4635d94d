/*
 * Holds shared, stateless FieldOperator instances for aggregation and DISTINCT, so callers pass
 * these constants instead of building operators. SUM, MAX and MIN share one private class that
 * wraps the operand as "NAME(" … ")". DISTINCT only prefixes its operand.
 */
package com.jalvinex.sf.server.common.querygenerator;

import com.jalvinex.sf.server.common.querygenerator.operator.CountAggregation;
import com.jalvinex.sf.server.common.querygenerator.operator.FieldOperator;

import java.sql.Types;

/**
 * The operators that Query.addOperator applies to one member: COUNT, SUM, MAX, MIN, and DISTINCT
 * (which only marks its member distinct, e.g. inside COUNT).
 */
public class Aggregators {
    public static final FieldOperator COUNT = new CountAggregation();
    /**
     * SUM reports a fixed NUMERIC output and keepsOperandType false.
     */
    public static final FieldOperator SUM = new Aggregate("SUM(", Types.NUMERIC, false);
    /**
     * MAX and MIN set Types.OTHER but report keepsOperandType true.
     */
    public static final FieldOperator MAX = new Aggregate("MAX(", Types.OTHER, true);
    public static final FieldOperator MIN = new Aggregate("MIN(", Types.OTHER, true);
    public static final FieldOperator DISTINCT = new Distinct();

    /**
     * Private, so only the constants above exist.
     */
    private Aggregators() {
    }

    private static class Aggregate extends FieldOperator {
        private boolean mKeepsOperandType;

        Aggregate(String start, int outputType, boolean keepsOperandType) {
            // The start includes the opening parenthesis and the end closes it, so SUM renders as
            // "SUM(" + operand + ")".
            setOperatorStart(start);
            setOperatorEnd(")");
            setOutputType(outputType);
            mKeepsOperandType = keepsOperandType;
        }

        /**
         * Every Aggregate reports true here; Query.getSQL relies on aggregate members to build an
         * implicit GROUP BY.
         */
        public boolean isAggregate() {
            return true;
        }

        public boolean keepsOperandType() {
            return mKeepsOperandType;
        }
    }

    private static class Distinct extends FieldOperator {
        Distinct() {
            // No operator end is set, so the operand follows "DISTINCT " directly.
            setOperatorStart("DISTINCT ");
            setOutputType(Types.OTHER);
        }

        public boolean keepsOperandType() {
            return true;
        }
    }
}
