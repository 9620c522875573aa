/*
 * Stand-in for the treasury base library's payment write-back base: the actions save, submit,
 * delete, chargeback and renote of a payment bill, on the bill it was made from.
 */
package kd.tmc.fbp.service.paywriteback;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.service.common.AbstractWriteBackService;
import kd.tmc.fbp.service.common.WriteBackBillInfo;

public abstract class AbstractPayBillWriteBackService extends AbstractWriteBackService<PayBillWriteBackParam> {

    @Override
    protected void doOtherExecute(String action, PayBillWriteBackParam params, DynamicObject sourceBill) {
        if ("chargeback".equals(action)) {
            doChargebackExecute(params, sourceBill);
        } else if ("renote".equals(action)) {
            doRenoteExecute(params, sourceBill);
        } else {
            super.doOtherExecute(action, params, sourceBill);
        }
    }

    protected void doChargebackExecute(PayBillWriteBackParam params, DynamicObject sourceBill) {
    }

    protected void doRenoteExecute(PayBillWriteBackParam params, DynamicObject sourceBill) {
    }

    protected abstract DynamicObject getSourceBill(PayBillWriteBackParam.PayBillInfo payBillInfo);

    protected abstract Long getSourceBillCurrencyId(DynamicObject sourceBill);

    protected abstract BigDecimal getSourceBillPayAmount(DynamicObject sourceBill);

    @Override
    protected WriteBackBillInfo getBill(PayBillWriteBackParam params) {
        return params.getPayBill();
    }

    @Override
    protected DynamicObject findSourceBill(PayBillWriteBackParam params) {
        return getSourceBill(params.getPayBill());
    }

    @Override
    protected Long sourceCurrencyId(PayBillWriteBackParam params, DynamicObject sourceBill) {
        return getSourceBillCurrencyId(sourceBill);
    }

    @Override
    protected BigDecimal sourceAmount(PayBillWriteBackParam params, DynamicObject sourceBill) {
        return getSourceBillPayAmount(sourceBill);
    }
}
