/*
 * Stand-in for the treasury base library's payment write-back param: the payment bill.
 */
package kd.tmc.fbp.service.paywriteback;

import java.math.BigDecimal;

import kd.tmc.fbp.service.common.WriteBackBillInfo;

public class PayBillWriteBackParam {

    private final PayBillInfo payBill;

    public PayBillWriteBackParam(PayBillInfo payBill) {
        this.payBill = payBill;
    }

    public PayBillInfo getPayBill() {
        return payBill;
    }

    public static class PayBillInfo extends WriteBackBillInfo {

        public PayBillInfo(Long payBillId, String payBillNo, Long sourceBillId, Long currencyId, BigDecimal amount) {
            super(payBillId, payBillNo, sourceBillId, currencyId, amount);
        }

        public Long getPayBillId() {
            return billId;
        }

        public String getPayBillNo() {
            return billNo;
        }
    }
}
