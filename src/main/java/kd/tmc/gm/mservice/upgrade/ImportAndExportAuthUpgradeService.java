/*
 * Registers extra permission items for import and export on the guarantee entities as a platform
 * upgrade step run after the upgrade SQL. A fixed table of rows goes to
 * PermissionServiceHelper.appendPermItemAuthUpgrade, together with a StringBuilder that the helper
 * fills with progress text. That text becomes the error info only when the helper reports failure.
 * Any exception is logged and rethrown as a KDBizException carrying the inherited stack-trace
 * text, so an exception stops the upgrade instead of coming back as a failed result.
 */
package kd.tmc.gm.mservice.upgrade;

import java.util.Arrays;
import java.util.List;

import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.permission.model.PermResult;
import kd.bos.permission.servicehelper.PermUpgradeService;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

/**
 * 功能：处理"导入"、"导出"的权限点标识
 *
 */
public class ImportAndExportAuthUpgradeService extends PermUpgradeService implements IUpgradeService {
	/**
	 * Written to only in the catch block, where the full exception is logged as a warning before
	 * it is rethrown.
	 */
	private static Log logger = LogFactory.getLog(ImportAndExportAuthUpgradeService.class);
	
    /**
     * Shared static table read on every call. Each non-empty row is entity, source permission item
     * id, the same entity, destination permission item id, and an empty Long array. Eight of the
     * entities get three rows: "47156aff000000ac" and "4715a0df000000ac" both map onto
     * "4730fc9f000003ae", and "47150e89000000ac" maps onto "4730fc9f000004ae".
     * gm_guaranteeuse_analyses gets only the last mapping. Every non-empty row is followed by an
     * empty Object[].
     */
    private static List<Object[]> param = Arrays.asList(
            new Object[] {"gm_debt_register", "47156aff000000ac", "gm_debt_register", "4730fc9f000003ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_debt_register", "4715a0df000000ac", "gm_debt_register", "4730fc9f000003ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_debt_register", "47150e89000000ac", "gm_debt_register", "4730fc9f000004ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_guaranteeapply", "47156aff000000ac", "gm_guaranteeapply", "4730fc9f000003ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_guaranteeapply", "4715a0df000000ac", "gm_guaranteeapply", "4730fc9f000003ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_guaranteeapply", "47150e89000000ac", "gm_guaranteeapply", "4730fc9f000004ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_guaranteecontract", "47156aff000000ac", "gm_guaranteecontract", "4730fc9f000003ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_guaranteecontract", "4715a0df000000ac", "gm_guaranteecontract", "4730fc9f000003ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_guaranteecontract", "47150e89000000ac", "gm_guaranteecontract", "4730fc9f000004ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_guaranteequota", "47156aff000000ac", "gm_guaranteequota", "4730fc9f000003ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_guaranteequota", "4715a0df000000ac", "gm_guaranteequota", "4730fc9f000003ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_guaranteequota", "47150e89000000ac", "gm_guaranteequota", "4730fc9f000004ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_guaranteevarieties", "47156aff000000ac", "gm_guaranteevarieties", "4730fc9f000003ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_guaranteevarieties", "4715a0df000000ac", "gm_guaranteevarieties", "4730fc9f000003ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_guaranteevarieties", "47150e89000000ac", "gm_guaranteevarieties", "4730fc9f000004ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_letterofguaapply", "47156aff000000ac", "gm_letterofguaapply", "4730fc9f000003ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_letterofguaapply", "4715a0df000000ac", "gm_letterofguaapply", "4730fc9f000003ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_letterofguaapply", "47150e89000000ac", "gm_letterofguaapply", "4730fc9f000004ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_letterofguarantee", "47156aff000000ac", "gm_letterofguarantee", "4730fc9f000003ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_letterofguarantee", "4715a0df000000ac", "gm_letterofguarantee", "4730fc9f000003ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_letterofguarantee", "47150e89000000ac", "gm_letterofguarantee", "4730fc9f000004ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_pledgetype", "47156aff000000ac", "gm_pledgetype", "4730fc9f000003ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_pledgetype", "4715a0df000000ac", "gm_pledgetype", "4730fc9f000003ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_pledgetype", "47150e89000000ac", "gm_pledgetype", "4730fc9f000004ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_receiveletter", "47156aff000000ac", "gm_receiveletter", "4730fc9f000003ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_receiveletter", "4715a0df000000ac", "gm_receiveletter", "4730fc9f000003ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_receiveletter", "47150e89000000ac", "gm_receiveletter", "4730fc9f000004ae", new Long[] {}},
            new Object[] {},
            new Object[] {"gm_guaranteeuse_analyses", "47150e89000000ac", "gm_guaranteeuse_analyses", "4730fc9f000004ae", new Long[] {}},
            new Object[] {}
    );
    
	/**
	 * Called by the upgrade framework after the SQL file has run. The same table is applied
	 * whichever version, iteration, database or file is being processed.
	 */
	@Override
	public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
		UpgradeResult result = new UpgradeResult();
		// Set before the try, so the level stays "warning" on success, on failure and on an
		// exception.
		result.setEl("warning");
		try {
			result.setLog("Process Start");
			StringBuilder processInfo = new StringBuilder();
			// Passing processInfo in lets the helper's messages reach the result; it is read only
			// in the failure branch below.
			PermResult upgradeResult = PermissionServiceHelper.appendPermItemAuthUpgrade(param,processInfo);
			if (upgradeResult.isOk()) {
				result.setSuccess(true);
			} else {
				result.setSuccess(false);
				// On failure the helper's accumulated text is the only detail returned, since
				// nothing is thrown on this path.
				result.setErrorInfo(processInfo.toString());
			}
			result.setLog("Process End");
			return result;
		} catch (Exception e) {
			// These fields are filled before the throw below, so the caller sees the failure
			// through the exception rather than through the returned result.
			result.setErrorInfo(e.getMessage());
			result.setSuccess(false);
			String errorInfo = "Process Exception";
			logger.warn(errorInfo, e);
			// The message is "Process Exception" followed by the text from the inherited
			// printMyStatckTrace, so the trace travels with the exception.
			throw new KDBizException(errorInfo + printMyStatckTrace(e));
		}
			
	}
}
