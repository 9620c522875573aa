/*
 * Exercises the receive letter's receipt write-back on the in-memory store. Each test saves a
 * letter RL-1 with a billstatus, a bizstatus, an eassrcid, a currency bill and amount 500, calls
 * writeBack with a receipt REC-1 of 500 in the same currency id, and then reads recbillno back. A
 * letter is written to only when it is audited and claimed and has no eassrcid. Each of the three
 * failing cases gives its own message.
 */
package kd.tmc.gm.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.service.recwriteback.RecBillWriteBackParam;
import kd.tmc.gm.common.enums.BizStatusEnum;

class ReceiveLetterRecBillWriteBackServiceTest {

    private static final String AUDIT = BillStatusEnum.AUDIT.getValue();
    private static final String CLAIMED = BizStatusEnum.CLAIMED.getValue();

    private final ReceiveLetterRecBillWriteBackService service = new ReceiveLetterRecBillWriteBackService();
    /**
     * JUnit makes a new instance for each test method by default, so each test saves its own
     * currency.
     */
    private final Long currency = SaveServiceHelper.saveNew("bd_currency", "number", "CNY");

    private Long received(String billstatus, String bizstatus, String eassrcid) {
        return SaveServiceHelper.saveNew("gm_receiveletter", "billno", "RL-1", "billstatus", billstatus, "bizstatus", bizstatus,
                "eassrcid", eassrcid, "currency", SaveServiceHelper.loadSingle(currency, "bd_currency", null),
                "amount", new BigDecimal("500"));
    }

    private RecBillWriteBackParam recBill(Long recBillId, Long sourceBillId) {
        // The receipt's amount equals the letter's 500, and its currency is the id of the letter's
        // currency bill.
        return new RecBillWriteBackParam(new RecBillWriteBackParam.RecBillInfo(recBillId, "REC-1", sourceBillId,
                currency, new BigDecimal("500")));
    }

    /**
     * Loads a fresh copy each time, because an earlier copy does not show later saves.
     */
    private static String recbillno(Long received) {
        return SaveServiceHelper.loadSingle(received, "gm_receiveletter", null).getString("recbillno");
    }

    @Test
    void saveAndSubmitWriteNumberDeleteClearsIt() {
        Long received = received(AUDIT, CLAIMED, null);
        // The actions are traced in order: save gives REC-1, delete gives null, and submit gives
        // REC-1 again, which shows that writing still works after a delete.
        for (String action : new String[] {"save", "delete", "submit"}) {
            service.writeBack(action, recBill(null, received));
            // Unlike the payment write-back, which leaves a single space, delete clears the number
            // to null.
            assertEquals("delete".equals(action) ? null : "REC-1", recbillno(received), action);
        }
    }

    @Test
    void refusesUnlessAuditedClaimedAndWithoutEasId() {
        Set<String> messages = new HashSet<>();
        // Each letter fails exactly one condition: a billstatus other than AUDIT's value, a
        // bizstatus other than claimed, or an eassrcid that is set.
        for (Long received : new Long[] {received("A", CLAIMED, null), received(AUDIT, "unclaimed", null),
                received(AUDIT, CLAIMED, "EAS-1")}) {
            KDBizException e = assertThrows(KDBizException.class, () -> service.writeBack("save", recBill(null, received)));
            // All three letters share billno RL-1, so each message contains it.
            assertTrue(e.getMessage().contains("RL-1"));
            // Nothing is written when a letter is refused.
            assertNull(recbillno(received));
            messages.add(e.getMessage());
        }
        // Three distinct messages show that each failed condition is reported in its own words.
        assertEquals(3, messages.size());
    }

    @Test
    void findsSourceBillThroughConversionLink() {
        Long received = received(AUDIT, CLAIMED, null);
        Long recBill = SaveServiceHelper.saveNew("cas_recbill", "sourcebilltype", "gm_receiveletter", "sourcebillid", received);
        // The source id is null, so the letter is reached only through the cas_recbill row saved
        // above.
        service.writeBack("save", recBill(recBill, null));
        assertEquals("REC-1", recbillno(received));
    }
}
