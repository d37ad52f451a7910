// Stand-in for LitePal's org.litepal.crud.ClusterQuery (no LitePal artifact is served): a query built by
// DataSupport.where(...).
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** The first row matching the conditions, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> rows = DataSupport.query(modelClass, conditions, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }
}
