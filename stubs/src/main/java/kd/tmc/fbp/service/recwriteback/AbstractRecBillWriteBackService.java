/*
 * Stand-in for the treasury base library's receipt write-back base: the actions save, submit and
 * delete of a receipt bill, on the bill it was made from.
 */
package kd.tmc.fbp.service.recwriteback;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.service.common.AbstractWriteBackService;
import kd.tmc.fbp.service.common.WriteBackBillInfo;

public abstract class AbstractRecBillWriteBackService extends AbstractWriteBackService<RecBillWriteBackParam> {

    protected abstract DynamicObject getSourceBill(RecBillWriteBackParam params);

    protected abstract Long getSourceBillCurrencyId(RecBillWriteBackParam params, DynamicObject sourceBill);

    protected abstract BigDecimal getSourceBillRecAmount(RecBillWriteBackParam params, DynamicObject sourceBill);

    /** Saves the bill in a new transaction. */
    protected void DBTxBizUpdate(DynamicObject bill) {
        TXHandle tx = TX.requiresNew();
        try {
            SaveServiceHelper.save(new DynamicObject[] {bill});
        } catch (RuntimeException e) {
            tx.markRollback();
            throw e;
        } finally {
            tx.close();
        }
    }

    @Override
    protected WriteBackBillInfo getBill(RecBillWriteBackParam params) {
        return params.getRecBill();
    }

    @Override
    protected DynamicObject findSourceBill(RecBillWriteBackParam params) {
        return getSourceBill(params);
    }

    @Override
    protected Long sourceCurrencyId(RecBillWriteBackParam params, DynamicObject sourceBill) {
        return getSourceBillCurrencyId(params, sourceBill);
    }

    @Override
    protected BigDecimal sourceAmount(RecBillWriteBackParam params, DynamicObject sourceBill) {
        return getSourceBillRecAmount(params, sourceBill);
    }
}
