/*
 * Stand-in for the business platform's permission service. Role grants are rows of the in-memory
 * store, entity "perm_rolepermitem", with the properties role, entity and permitem.
 */
package kd.bos.servicehelper.permission;

import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.permission.model.PermResult;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class PermissionServiceHelper {

    public static final String ROLE_PERM_ITEM = "perm_rolepermitem";

    /**
     * For each row [entity, source item, entity, destination item, Long[]] every role that holds
     * the source item on the first entity is granted the destination item on the second, once.
     * Empty rows are skipped; a row of another shape makes the result not ok.
     */
    public static PermResult appendPermItemAuthUpgrade(List<Object[]> rows, StringBuilder info) {
        boolean ok = true;
        for (Object[] row : rows) {
            if (row.length == 0) {
                continue;
            }
            if (row.length != 5 || !(row[0] instanceof String) || !(row[1] instanceof String)
                    || !(row[2] instanceof String) || !(row[3] instanceof String) || !(row[4] instanceof Long[])) {
                ok = false;
                info.append("Invalid row ").append(Arrays.deepToString(row)).append('\n');
                continue;
            }
            int granted = 0;
            for (DynamicObject grant : SaveServiceHelper.loadAll(ROLE_PERM_ITEM)) {
                String role = grant.getString("role");
                if (row[0].equals(grant.getString("entity")) && row[1].equals(grant.getString("permitem"))
                        && !holds(role, (String) row[2], (String) row[3])) {
                    grant(role, (String) row[2], (String) row[3]);
                    granted++;
                }
            }
            info.append(row[0]).append(' ').append(row[1]).append(" -> ").append(row[2]).append(' ')
                    .append(row[3]).append(": ").append(granted).append(" role(s)\n");
        }
        return new PermResult(ok);
    }

    public static boolean holds(String role, String entity, String permItem) {
        for (DynamicObject grant : SaveServiceHelper.loadAll(ROLE_PERM_ITEM)) {
            if (role.equals(grant.getString("role")) && entity.equals(grant.getString("entity"))
                    && permItem.equals(grant.getString("permitem"))) {
                return true;
            }
        }
        return false;
    }

    public static void grant(String role, String entity, String permItem) {
        SaveServiceHelper.saveNew(ROLE_PERM_ITEM, "role", role, "entity", entity, "permitem", permItem);
    }
}
