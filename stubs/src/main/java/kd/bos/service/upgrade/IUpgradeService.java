/*
 * Stand-in for the business platform's upgrade step: called after an upgrade SQL file has run.
 */
package kd.bos.service.upgrade;

public interface IUpgradeService {

    UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName);
}
