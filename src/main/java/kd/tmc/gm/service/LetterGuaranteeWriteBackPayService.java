/*
 * Keeps a letter-of-guarantee registration (gm_letterofguarantee) in step with the payment bill
 * generated from it. Each hook first runs the inherited logic, then adjusts the source bill. Save
 * and submit validation reject bills whose bizstatus is not claimed. Save and submit copy the
 * payment bill number and amount into payeebillno and lockpayamt, while chargeback, delete and
 * renote reset them to a single space and zero. Every change is persisted through updateSourcebill
 * in its own new transaction.
 */
package kd.tmc.gm.service;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.common.errorcode.TmcErrorCode;
import kd.tmc.fbp.common.helper.TmcBotpHelper;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.fbp.service.paywriteback.AbstractPayBillWriteBackService;
import kd.tmc.fbp.service.paywriteback.PayBillWriteBackParam;
import kd.tmc.gm.common.enums.BizStatusEnum;

/**
 * <p>开函登记回写付款单
 * <p>需要判断开函登记的业务状态，只有已索赔才能进行索赔付款操作
 *
 */
public class LetterGuaranteeWriteBackPayService extends AbstractPayBillWriteBackService {

    @Override
    protected void doSaveExecute(PayBillWriteBackParam params, DynamicObject sourceBill) {
        super.doSaveExecute(params, sourceBill);
        PayBillWriteBackParam.PayBillInfo payBillInfo = params.getPayBill();

        // lockpayamt records the amount the current payment bill takes; it is reset to zero when
        // that bill is undone.
        sourceBill.set("payeebillno", payBillInfo.getPayBillNo());
        sourceBill.set("lockpayamt", payBillInfo.getAmount());
        updateSourcebill(sourceBill);
    }

    @Override
    protected void doSubmitExecute(PayBillWriteBackParam params, DynamicObject sourceBill) {
        super.doSubmitExecute(params, sourceBill);
        PayBillWriteBackParam.PayBillInfo payBillInfo = params.getPayBill();

        sourceBill.set("payeebillno", payBillInfo.getPayBillNo());
        sourceBill.set("lockpayamt", payBillInfo.getAmount());
        updateSourcebill(sourceBill);
    }

    @Override
    protected void doSaveValidateExecute(PayBillWriteBackParam params, DynamicObject sourceBill) {
        super.doSaveValidateExecute(params, sourceBill);

        checkBillStatus(sourceBill);
    }

    @Override
    protected void doSubmitValidateExecute(PayBillWriteBackParam params, DynamicObject sourceBill) {
        super.doSubmitValidateExecute(params, sourceBill);

        checkBillStatus(sourceBill);
    }

    @Override
    protected void doChargebackExecute(PayBillWriteBackParam params, DynamicObject sourceBill) {
        super.doChargebackExecute(params, sourceBill);

        // The number is cleared to a single space rather than null, and the same value is used in
        // the delete and renote hooks.
        sourceBill.set("payeebillno", " ");
        sourceBill.set("lockpayamt", BigDecimal.ZERO);
        updateSourcebill(sourceBill);
    }

    @Override
    protected void doDeleteExecute(PayBillWriteBackParam params, DynamicObject sourceBill) {
        super.doDeleteExecute(params, sourceBill);

        sourceBill.set("payeebillno", " ");
        sourceBill.set("lockpayamt", BigDecimal.ZERO);
        updateSourcebill(sourceBill);
    }

    @Override
    protected void doRenoteExecute(PayBillWriteBackParam params, DynamicObject sourceBill) {
        super.doRenoteExecute(params, sourceBill);

        sourceBill.set("payeebillno", " ");
        sourceBill.set("lockpayamt", BigDecimal.ZERO);
        updateSourcebill(sourceBill);
    }

    /**
     * Reads from the payment bill's source-bill id when it has one; otherwise it follows the
     * conversion link from the cas_paybill id back to gm_letterofguarantee.
     */
    @Override
    protected DynamicObject getSourceBill(PayBillWriteBackParam.PayBillInfo payBillInfo) {
        // 通过付款单的来源业务ID获取源单
        if (EmptyUtil.isEmpty(payBillInfo.getSourceBillId())) {
            return TmcBotpHelper.getSourceBill("cas_paybill", payBillInfo.getPayBillId(),
                    "gm_letterofguarantee");
        }
        // Must list every field read or written here: billno for the error text, bizstatus for the
        // check, currency and amount for the base-class getters, and the two write-back fields.
        String properties = "billno,payeebillno,lockpayamt,amount,currency,bizstatus";
        return TmcDataServiceHelper.loadSingle(payBillInfo.getSourceBillId(), "gm_letterofguarantee",
                properties);
    }

    @Override
    protected Long getSourceBillCurrencyId(DynamicObject sourceBill) {
        // Assumes currency is filled on the loaded bill; the base class compares this id with the
        // payment bill's currency.
        return sourceBill.getDynamicObject("currency").getLong("id");
    }

    @Override
    protected BigDecimal getSourceBillPayAmount(DynamicObject sourceBill) {
        // The full registration amount is reported as the payable amount; lockpayamt plays no part
        // here.
        return sourceBill.getBigDecimal("amount");
    }

    /**
     * 业务状态检查，只有状态为已索赔才能付款
     *
     * @param sourceBill 开函登记
     */
    private static void checkBillStatus(DynamicObject sourceBill) {
        String bizstatus = sourceBill.getString("bizstatus");
        // Equality is tested on the enum value, so a null or blank bizstatus fails the check and
        // the bill is rejected.
        if (!BizStatusEnum.CLAIMED.getValue().equals(bizstatus)) {
            throw new KDBizException(TmcErrorCode.COMMON,
                    new String[] {ResManager.loadKDString("开函登记“%s”的业务状态不等于已索赔，不允许进行索赔付款。",
                            "LetterGuaranteeWriteBackPayService_0", "tmc-gm-mservice",
                            new Object[] {sourceBill.getString("billno")})});
        }
    }
    
    /**
     * Commits the source bill in a separate transaction, so the write-back is saved independently
     * of the caller's transaction. On any exception the new transaction is marked for rollback and
     * the exception is rethrown. close in finally always ends the transaction.
     */
    private static void updateSourcebill(DynamicObject sourceBill){
    	TXHandle requiresNew = TX.requiresNew();
        try {	SaveServiceHelper.save(new DynamicObject[] {sourceBill});	} 
        catch (Exception e) {	requiresNew.markRollback(); throw e;	} 
        finally {   requiresNew.close();	}
    }

}
