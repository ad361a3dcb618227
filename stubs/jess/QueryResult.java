/* Stand-in for the Jess rule engine: the rows that run-query* found, one binding map per match. */
package jess;

import java.util.List;
import java.util.Map;

public class QueryResult {
    private final List<Map<String, Object>> rows;
    private int index = -1;

    QueryResult(List<Map<String, Object>> rows) {
        this.rows = rows;
    }

    /** Moves to the next match; false when there is none. */
    public boolean next() {
        return ++index < rows.size();
    }

    /** The value of a query variable (named with or without the leading '?') in the current match. */
    public int getInt(String variableName) throws JessException {
        if (index < 0 || index >= rows.size())
            throw new JessException("getInt: no current query result");
        String name = variableName.startsWith("?") ? variableName.substring(1) : variableName;
        Object v = rows.get(index).get(name);
        if (!(v instanceof Number))
            throw new JessException("getInt: ?" + name + " is not a number: " + Values.show(v));
        return ((Number) v).intValue();
    }
}
