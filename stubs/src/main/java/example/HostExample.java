/*
 * Example, not part of the project: plays the host's part on the platform stand-in's store. It runs
 * both permission upgrade steps, then the payment and receipt write-backs, and prints what they did.
 */
package example;

import java.math.BigDecimal;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.service.paywriteback.PayBillWriteBackParam;
import kd.tmc.fbp.service.recwriteback.RecBillWriteBackParam;
import kd.tmc.gm.common.enums.BizStatusEnum;
import kd.tmc.gm.mservice.upgrade.ImportAndExportAuthUpgradeService;
import kd.tmc.gm.mservice.upgrade.OpAuthUpgradeService;
import kd.tmc.gm.service.LetterGuaranteeWriteBackPayService;
import kd.tmc.gm.service.ReceiveLetterRecBillWriteBackService;

/**
 * All calls share one static in-memory store, so the currency, bills and grants saved first are
 * what the upgrade steps and write-backs later read and change. Last, it pays against a letter
 * whose bizstatus is not CLAIMED, and prints the message only if a KDBizException is thrown.
 */
public class HostExample {

    public static void main(String[] args) {
        Long currency = SaveServiceHelper.saveNew("bd_currency", "number", "CNY");
        Long letter = SaveServiceHelper.saveNew("gm_letterofguarantee", "billno", "LG-001", "bizstatus", BizStatusEnum.CLAIMED.getValue(),
                "currency", SaveServiceHelper.loadSingle(currency, "bd_currency", null), "amount", new BigDecimal("1000"));
        Long payBill = SaveServiceHelper.saveNew("cas_paybill", "billno", "PAY-001", "sourcebilltype", "gm_letterofguarantee", "sourcebillid", letter);
        Long received = SaveServiceHelper.saveNew("gm_receiveletter", "billno", "RL-001", "billstatus", BillStatusEnum.AUDIT.getValue(),
                "bizstatus", BizStatusEnum.CLAIMED.getValue(), "currency", SaveServiceHelper.loadSingle(currency, "bd_currency", null),
                "amount", new BigDecimal("500"));
        Long recBill = SaveServiceHelper.saveNew("cas_recbill", "billno", "REC-001", "sourcebilltype", "gm_receiveletter", "sourcebillid", received);
        PermissionServiceHelper.grant("role-a", "gm_letterofguarantee", "47150e89000000ac");
        PermissionServiceHelper.grant("role-b", "gm_debt_register", "47156aff000000ac");

        // Grants keep their saving order, so the rows past this count are the ones the two upgrade
        // steps added.
        int before = SaveServiceHelper.loadAll(PermissionServiceHelper.ROLE_PERM_ITEM).size();
        for (IUpgradeService step : new IUpgradeService[] {new OpAuthUpgradeService(), new ImportAndExportAuthUpgradeService()}) {
            UpgradeResult result = step.afterExecuteSqlWithResult("1.0", "1", "tmc", "upgrade.sql");
            System.out.printf("%s: success=%s el=%s log=%s errorInfo=%s%n", step.getClass().getSimpleName(),
                    result.isSuccess(), result.getEl(), result.getLog(), result.getErrorInfo());
        }
        List<DynamicObject> grants = SaveServiceHelper.loadAll(PermissionServiceHelper.ROLE_PERM_ITEM);
        for (DynamicObject grant : grants.subList(before, grants.size())) {
            System.out.println("granted " + grant.getValues());
        }

        // the payment bill has no source id: its source is found through the conversion link
        PayBillWriteBackParam pay = new PayBillWriteBackParam(
                new PayBillWriteBackParam.PayBillInfo(payBill, "PAY-001", null, currency, new BigDecimal("800")));
        for (String action : new String[] {"save", "delete"}) {
            new LetterGuaranteeWriteBackPayService().writeBack(action, pay);
            System.out.println("payment " + action + ": " + SaveServiceHelper.loadSingle(letter, "gm_letterofguarantee", "payeebillno,lockpayamt").getValues());
        }
        RecBillWriteBackParam rec = new RecBillWriteBackParam(
                new RecBillWriteBackParam.RecBillInfo(recBill, "REC-001", received, currency, new BigDecimal("500")));
        for (String action : new String[] {"save", "delete"}) {
            new ReceiveLetterRecBillWriteBackService().writeBack(action, rec);
            System.out.println("receipt " + action + ": " + SaveServiceHelper.loadSingle(received, "gm_receiveletter", "recbillno").getValues());
        }

        Long unclaimed = SaveServiceHelper.saveNew("gm_letterofguarantee", "billno", "LG-002", "bizstatus", "unclaimed",
                "currency", SaveServiceHelper.loadSingle(currency, "bd_currency", null), "amount", new BigDecimal("1000"));
        try {
            new LetterGuaranteeWriteBackPayService().writeBack("save", new PayBillWriteBackParam(
                    new PayBillWriteBackParam.PayBillInfo(null, "PAY-002", unclaimed, currency, new BigDecimal("800"))));
        } catch (KDBizException e) {
            System.out.println("refused: " + e.getMessage());
        }
    }
}
