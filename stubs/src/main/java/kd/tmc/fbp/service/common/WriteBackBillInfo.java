/*
 * Stand-in for the treasury base library: what the payment and receipt write-back params carry of
 * their bill.
 */
package kd.tmc.fbp.service.common;

import java.math.BigDecimal;

public class WriteBackBillInfo {

    protected final Long billId;
    protected final String billNo;
    private final Long sourceBillId;
    private final Long currencyId;
    private final BigDecimal amount;

    public WriteBackBillInfo(Long billId, String billNo, Long sourceBillId, Long currencyId, BigDecimal amount) {
        this.billId = billId;
        this.billNo = billNo;
        this.sourceBillId = sourceBillId;
        this.currencyId = currencyId;
        this.amount = amount;
    }

    public Long getSourceBillId() {
        return sourceBillId;
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
