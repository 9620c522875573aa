/*
 * Stand-in for the treasury base library's receipt write-back param: the receipt bill.
 */
package kd.tmc.fbp.service.recwriteback;

import java.math.BigDecimal;

import kd.tmc.fbp.service.common.WriteBackBillInfo;

public class RecBillWriteBackParam {

    private final RecBillInfo recBill;

    public RecBillWriteBackParam(RecBillInfo recBill) {
        this.recBill = recBill;
    }

    public RecBillInfo getRecBill() {
        return recBill;
    }

    public static class RecBillInfo extends WriteBackBillInfo {

        public RecBillInfo(Long recBillId, String recBillNo, Long sourceBillId, Long currencyId, BigDecimal amount) {
            super(recBillId, recBillNo, sourceBillId, currencyId, amount);
        }

        public Long getRecBillId() {
            return billId;
        }

        public String getRecBillNo() {
            return billNo;
        }
    }
}
