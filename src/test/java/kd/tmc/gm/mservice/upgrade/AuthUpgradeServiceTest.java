/*
 * Checks the two permission upgrade steps against the grant rows of the in-memory store. Each test
 * grants a role a source item, runs the step with the arguments the host passes after an upgrade
 * SQL file, and then asserts on the result and on the role's grants. The role names differ from
 * test to test because SaveServiceHelper's store is static and shared by every test in the JVM, so
 * one test's rows would otherwise change another's counts.
 */
package kd.tmc.gm.mservice.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

class AuthUpgradeServiceTest {

    /**
     * Counts all stored grant rows for the role over every entity and item, so a count shows both
     * what was copied and that nothing else was added.
     */
    private static long grants(String role) {
        return SaveServiceHelper.loadAll(PermissionServiceHelper.ROLE_PERM_ITEM).stream()
                .filter(grant -> role.equals(grant.getString("role"))).count();
    }

    @Test
    void opUpgradeCopiesItemsToRolesHoldingTheSource() {
        PermissionServiceHelper.grant("op-holder", "gm_letterofguarantee", "47150e89000000ac");
        // op-other already holds an item that op-holder is expected to receive, but not
        // op-holder's source item.
        PermissionServiceHelper.grant("op-other", "gm_letterofguarantee", "4730fc9e000000ac");

        UpgradeResult result = new OpAuthUpgradeService().afterExecuteSqlWithResult("1.0", "1", "tmc", "upgrade.sql");

        assertTrue(result.isSuccess());
        assertTrue(PermissionServiceHelper.holds("op-holder", "gm_letterofguarantee", "4730fc9e000000ac"));
        assertTrue(PermissionServiceHelper.holds("op-holder", "gm_letterofguarantee", "2RGEBSQ3U6P="));
        // op-other still has only its own row, so the step granted nothing to a role without the
        // source item.
        assertEquals(1, grants("op-other"));
    }

    @Test
    void importExportUpgradeCopiesItemsWithWarningLevel() {
        PermissionServiceHelper.grant("ie-holder", "gm_debt_register", "47156aff000000ac");

        UpgradeResult result = new ImportAndExportAuthUpgradeService().afterExecuteSqlWithResult("1.0", "1", "tmc", "upgrade.sql");

        assertTrue(result.isSuccess());
        assertEquals("warning", result.getEl());
        assertTrue(PermissionServiceHelper.holds("ie-holder", "gm_debt_register", "4730fc9f000003ae"));
        // The source row plus exactly one copied row gives 2.
        assertEquals(2, grants("ie-holder"));
    }
}
