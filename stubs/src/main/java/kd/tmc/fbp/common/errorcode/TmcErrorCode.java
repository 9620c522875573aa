/*
 * Stand-in for the treasury base library's error codes: COMMON's text is its one argument.
 */
package kd.tmc.fbp.common.errorcode;

import kd.bos.exception.ErrorCode;

public class TmcErrorCode {

    public static final ErrorCode COMMON = new ErrorCode("tmc.common", "%s");
}
