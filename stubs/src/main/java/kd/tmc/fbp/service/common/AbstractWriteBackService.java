/*
 * Stand-in for the treasury base library: what the payment and receipt write-back bases share. The
 * host calls writeBack with the bill's action; the source bill is found, save and submit are
 * validated, then the action's hook runs.
 */
package kd.tmc.fbp.service.common;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;

public abstract class AbstractWriteBackService<P> {

    public void writeBack(String action, P params) {
        DynamicObject sourceBill = findSourceBill(params);
        if (sourceBill == null) {
            return;
        }
        if ("save".equals(action)) {
            doSaveValidateExecute(params, sourceBill);
            doSaveExecute(params, sourceBill);
        } else if ("submit".equals(action)) {
            doSubmitValidateExecute(params, sourceBill);
            doSubmitExecute(params, sourceBill);
        } else if ("delete".equals(action)) {
            doDeleteExecute(params, sourceBill);
        } else {
            doOtherExecute(action, params, sourceBill);
        }
    }

    protected void doOtherExecute(String action, P params, DynamicObject sourceBill) {
        throw new IllegalArgumentException("Unknown action " + action);
    }

    protected void doSaveValidateExecute(P params, DynamicObject sourceBill) {
        validate(params, sourceBill);
    }

    protected void doSubmitValidateExecute(P params, DynamicObject sourceBill) {
        validate(params, sourceBill);
    }

    protected void doSaveExecute(P params, DynamicObject sourceBill) {
    }

    protected void doSubmitExecute(P params, DynamicObject sourceBill) {
    }

    protected void doDeleteExecute(P params, DynamicObject sourceBill) {
    }

    protected abstract WriteBackBillInfo getBill(P params);

    protected abstract DynamicObject findSourceBill(P params);

    protected abstract Long sourceCurrencyId(P params, DynamicObject sourceBill);

    protected abstract BigDecimal sourceAmount(P params, DynamicObject sourceBill);

    /** Refuses a bill in another currency than its source bill, or for more than the source allows. */
    private void validate(P params, DynamicObject sourceBill) {
        WriteBackBillInfo bill = getBill(params);
        if (!sourceCurrencyId(params, sourceBill).equals(bill.getCurrencyId())) {
            throw new KDBizException("The bill's currency is not the source bill's currency.");
        }
        if (bill.getAmount().compareTo(sourceAmount(params, sourceBill)) > 0) {
            throw new KDBizException("The bill's amount is above the source bill's amount.");
        }
    }
}
