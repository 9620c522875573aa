/*
 * Exercises the guarantee letter's payment write-back on the in-memory store. Each test saves a
 * letter with a bizstatus, a currency bill and amount 1000, calls writeBack with a pay bill PAY-1
 * of 800 in the same currency id, and then reloads the letter to read payeebillno and lockpayamt.
 * The pay bill reaches its letter either through sourceBillId or, when that is null, through a
 * cas_paybill row whose sourcebilltype and sourcebillid point at the letter.
 */
package kd.tmc.gm.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.service.paywriteback.PayBillWriteBackParam;
import kd.tmc.gm.common.enums.BizStatusEnum;

class LetterGuaranteeWriteBackPayServiceTest {

    private final LetterGuaranteeWriteBackPayService service = new LetterGuaranteeWriteBackPayService();
    /**
     * JUnit makes a new instance for each test method by default, so each test saves its own
     * currency and its own letters.
     */
    private final Long currency = SaveServiceHelper.saveNew("bd_currency", "number", "CNY");

    private Long letter(String bizstatus) {
        return SaveServiceHelper.saveNew("gm_letterofguarantee", "billno", "LG-1", "bizstatus", bizstatus,
                "currency", SaveServiceHelper.loadSingle(currency, "bd_currency", null), "amount", new BigDecimal("1000"));
    }

    private PayBillWriteBackParam payBill(Long payBillId, Long sourceBillId) {
        // The pay bill's currency is the id of the letter's currency bill, so the two currencies
        // match.
        return new PayBillWriteBackParam(new PayBillWriteBackParam.PayBillInfo(payBillId, "PAY-1", sourceBillId,
                currency, new BigDecimal("800")));
    }

    /**
     * Reloads on each call because a load returns a copy, and only a fresh load shows what the
     * service saved.
     */
    private static DynamicObject stored(Long letter) {
        return SaveServiceHelper.loadSingle(letter, "gm_letterofguarantee", null);
    }

    @Test
    void saveAndSubmitWriteBackOtherActionsReset() {
        Long letter = letter(BizStatusEnum.CLAIMED.getValue());
        // The actions alternate between writing and resetting: save writes PAY-1 and 800,
        // chargeback resets, submit writes, delete resets, save writes, and renote resets, so each
        // reset follows a write.
        for (String action : new String[] {"save", "chargeback", "submit", "delete", "save", "renote"}) {
            service.writeBack(action, payBill(null, letter));
            boolean written = action.startsWith("s");
            // A reset leaves a single space, not null, in payeebillno.
            assertEquals(written ? "PAY-1" : " ", stored(letter).getString("payeebillno"), action);
            // assertEquals on BigDecimal uses equals, which compares scale too, so 800 has to come
            // back as 800 and a reset value as ZERO.
            assertEquals(written ? new BigDecimal("800") : BigDecimal.ZERO, stored(letter).getBigDecimal("lockpayamt"), action);
        }
    }

    @Test
    void refusesBillThatIsNotClaimed() {
        Long letter = letter("unclaimed");
        // The refusal message names the letter's billno.
        KDBizException e = assertThrows(KDBizException.class, () -> service.writeBack("submit", payBill(null, letter)));
        assertTrue(e.getMessage().contains("LG-1"));
        // The letter was saved without payeebillno, so null here shows that nothing was written
        // before the refusal.
        assertNull(stored(letter).getString("payeebillno"));
    }

    @Test
    void findsSourceBillThroughConversionLink() {
        Long letter = letter(BizStatusEnum.CLAIMED.getValue());
        Long payBill = SaveServiceHelper.saveNew("cas_paybill", "sourcebilltype", "gm_letterofguarantee", "sourcebillid", letter);
        // The source id is null, so the letter is reached only through the cas_paybill row saved
        // above.
        service.writeBack("save", payBill(payBill, null));
        assertEquals("PAY-1", stored(letter).getString("payeebillno"));
    }
}
