/*
 * Stand-in for the treasury base library's data service: loads from the platform stand-in's store.
 */
package kd.tmc.fbp.common.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class TmcDataServiceHelper {

    public static DynamicObject loadSingle(Object pk, String entityName, String selectProperties) {
        return SaveServiceHelper.loadSingle(pk, entityName, selectProperties);
    }
}
