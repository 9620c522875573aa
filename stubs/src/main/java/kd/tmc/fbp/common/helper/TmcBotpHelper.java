/*
 * Stand-in for the treasury base library's conversion-link helper: a stored target bill carries
 * sourcebilltype and sourcebillid, the bill it was made from.
 */
package kd.tmc.fbp.common.helper;

import kd.bos.dataentity.entity.DynamicObject;

public class TmcBotpHelper {

    /** The source bill of the given entity that the target bill was made from, or null. */
    public static DynamicObject getSourceBill(String targetEntity, Object targetId, String sourceEntity) {
        DynamicObject target = TmcDataServiceHelper.loadSingle(targetId, targetEntity, "sourcebilltype,sourcebillid");
        if (target == null || !sourceEntity.equals(target.getString("sourcebilltype"))) {
            return null;
        }
        return TmcDataServiceHelper.loadSingle(target.get("sourcebillid"), sourceEntity, null);
    }
}
