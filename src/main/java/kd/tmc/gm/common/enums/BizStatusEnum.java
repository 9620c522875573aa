/*
 * Business status of a guarantee registration, as held in its bizstatus field. The write-back
 * services compare it with CLAIMED before a payment or receipt is written back.
 */
package kd.tmc.gm.common.enums;

public enum BizStatusEnum {

    // 已索赔
    CLAIMED("claimed");

    private final String value;

    BizStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
