// Stand-in for Getui server SDK's AppConditions (gexin-rp-sdk-base): the conditions sent with app pushes and user counts.
package com.gexin.rp.sdk.base.uitls;

import java.util.List;
import java.util.Map;

public class AppConditions {
    public List<Map<String, Object>> condition;

    public List<Map<String, Object>> getCondition() { return condition; }
}
