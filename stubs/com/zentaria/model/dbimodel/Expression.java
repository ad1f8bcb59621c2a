// Stand-in for the host program's Expression: a named parameter expression with a description.
package com.zentaria.model.dbimodel;

public class Expression {
    private final String tag;
    private final String expression;
    private final String description;

    public Expression(String tag, String expression, String description) {
        this.tag = tag;
        this.expression = expression;
        this.description = description;
    }

    public String getTag() {
        return tag;
    }

    /** The expression (the stand-in holds no encrypted expressions, so the flag changes nothing). */
    public String getExpression(boolean decrypt) {
        return expression;
    }

    public String getDescription() {
        return description;
    }
}
