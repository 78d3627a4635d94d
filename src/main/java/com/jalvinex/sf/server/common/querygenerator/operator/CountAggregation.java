/*
 * Sets up COUNT as an aggregate operator with an INTEGER result: a member using it counts as an
 * aggregate and, since the operand type is not kept, has a null TypeHandler name.
 */
package com.jalvinex.sf.server.common.querygenerator.operator;

import java.sql.Types;

/**
 * COUNT(...) over a member.
 */
public class CountAggregation extends FieldOperator {
    public CountAggregation() {
        setOutputType(Types.INTEGER);
        setOperatorStart("COUNT(");
        setOperatorEnd(")");
    }

    public boolean isAggregate() {
        return true;
    }
}
