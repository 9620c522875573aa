/*
 * Keeps a received-letter registration (gm_receiveletter) in step with the receipt bill
 * (cas_recbill) generated from it. Before save or submit it requires the source bill to be
 * audited, in claimed status and without an eassrcid. Save writes the receipt bill number into
 * recbillno, submit repeats the save write-back, and delete clears it to null. Each change is
 * handed to the inherited DBTxBizUpdate.
 */
package kd.tmc.gm.service;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.errorcode.TmcErrorCode;
import kd.tmc.fbp.common.helper.TmcBotpHelper;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.fbp.service.recwriteback.AbstractRecBillWriteBackService;
import kd.tmc.fbp.service.recwriteback.RecBillWriteBackParam;
import kd.tmc.gm.common.enums.BizStatusEnum;

/**
 * <p>收函登记回写收款单
 *
 * <p>根据收款单的动作回写维护收函登记收款单编号字段 
 * 
 */
public class ReceiveLetterRecBillWriteBackService extends AbstractRecBillWriteBackService {

	/**
	 * Fields loaded when the source bill is read by id; they cover the three status checks, the
	 * error text, the currency and amount getters, and recbillno.
	 */
	private static final String SELECT_PROP = "id,billno,billstatus,bizstatus,currency,amount,recbillno,eassrcid";

	@Override
	protected void doSaveExecute(RecBillWriteBackParam params, DynamicObject sourceBill) {
		// Because submit calls this method, the inherited save logic also runs after the inherited
		// submit logic.
		super.doSaveExecute(params, sourceBill);
		// 收款单编号处理
		sourceBill.set("recbillno", params.getRecBill().getRecBillNo());
		DBTxBizUpdate(sourceBill);
	}

	@Override
	protected void doSubmitExecute(RecBillWriteBackParam params, DynamicObject sourceBill) {
		// super.doSubmitExecute runs first, then this class's save path, so recbillno is written
		// the same way for both actions.
		super.doSubmitExecute(params, sourceBill);
		// 保存回写
		doSaveExecute(params, sourceBill);
	}

	@Override
	protected void doDeleteExecute(RecBillWriteBackParam params, DynamicObject sourceBill) {
		super.doDeleteExecute(params, sourceBill);
		// 收款单编号处理
		sourceBill.set("recbillno", null);
		DBTxBizUpdate(sourceBill);
	}

	@Override
	protected void doSaveValidateExecute(RecBillWriteBackParam params, DynamicObject sourceBill) {
		super.doSaveValidateExecute(params, sourceBill);
		// 校验单据状态和业务状态
		checkBillStatus(sourceBill);
	}

	@Override
	protected void doSubmitValidateExecute(RecBillWriteBackParam params, DynamicObject sourceBill) {
		super.doSubmitValidateExecute(params, sourceBill);
		// 校验单据状态和业务状态
		checkBillStatus(sourceBill);
	}

	/**
	 * Uses the receipt bill's source-bill id when present; otherwise it follows the conversion
	 * link from the cas_recbill id back to gm_receiveletter.
	 */
	@Override
	protected DynamicObject getSourceBill(RecBillWriteBackParam params) {
		// 通过收款单的来源业务ID获取源单
		if (EmptyUtil.isEmpty(params.getRecBill().getSourceBillId())) {
			return TmcBotpHelper.getSourceBill("cas_recbill", params.getRecBill().getRecBillId(), "gm_receiveletter");
		}
		return TmcDataServiceHelper.loadSingle(params.getRecBill().getSourceBillId(), "gm_receiveletter",
				SELECT_PROP);
	}

	@Override
	protected Long getSourceBillCurrencyId(RecBillWriteBackParam params, DynamicObject sourceBill) {
		return sourceBill.getDynamicObject("currency").getLong("id");
	}

	@Override
	protected BigDecimal getSourceBillRecAmount(RecBillWriteBackParam params, DynamicObject sourceBill) {
		return sourceBill.getBigDecimal("amount");
	}

	/**
	 * 校验单据状态和业务状态
	 *
	 * @param sourceBill 收函登记
	 */
	private static void checkBillStatus(DynamicObject sourceBill) {
		// The checks run in order and the first failure throws, so the message always names the
		// first unmet rule. StringUtils.equals tolerates null, so a missing status simply fails
		// the check.
		if (!StringUtils.equals(BillStatusEnum.AUDIT.getValue(), sourceBill.getString("billstatus"))) {
			throw new KDBizException(TmcErrorCode.COMMON,
					new String[] { ResManager.loadKDString("收函登记“%s”的单据状态不等于已审核，不允许进行索赔收款。",
							"ReceiveLetterRecBillWriteBackService_0", "tmc-gm-mservice",
							new Object[] { sourceBill.getString("billno") }) });
		}
		if( !StringUtils.equals(BizStatusEnum.CLAIMED.getValue(), sourceBill.getString("bizstatus")) ) {
			throw new KDBizException(TmcErrorCode.COMMON,
				new String[] { ResManager.loadKDString("收函登记“%s”的业务状态不等于已索赔，不允许进行索赔收款。",
						"ReceiveLetterRecBillWriteBackService_1", "tmc-gm-mservice",
						new Object[] { sourceBill.getString("billno") }) });
		}
		// Any non-empty eassrcid blocks the receipt, even when the bill is audited and claimed.
		if( EmptyUtil.isNoEmpty( sourceBill.getString("eassrcid") ) ) {
			throw new KDBizException(TmcErrorCode.COMMON,
					new String[] { ResManager.loadKDString("收函登记“%s”的“EAS ID”不为空，不允许进行索赔收款。",
							"ReceiveLetterRecBillWriteBackService_2", "tmc-gm-mservice",
							new Object[] { sourceBill.getString("billno") }) });
		}
	}

}
