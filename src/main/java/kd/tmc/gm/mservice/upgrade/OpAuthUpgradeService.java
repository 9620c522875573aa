/*
 * Supplies the inherited AbstractAuthUpgradeService with a list of permission-item copy rows for
 * guarantee entities. Each row has the shape [entity, source item id, same entity, destination
 * item id, empty Long[]], built by one of two buildAuthObj overloads.
 */
package kd.tmc.gm.mservice.upgrade;

import java.util.ArrayList;
import java.util.List;

import kd.tmc.fbp.service.common.AbstractAuthUpgradeService;

public class OpAuthUpgradeService extends AbstractAuthUpgradeService {

    private static final String PERM_QXFBD0007 = "2RGEBSQ3U6P=";  
    private static final String PERM_QXGM0005 = "1R=8QIIX++GW";


    
    @Override
    protected List<Object[]> getAppIdEntNumMapObjList() {
        // The capacity of 10 is only a starting size; fourteen rows are added and the list grows
        // to hold them.
        List<Object[]> args = new ArrayList<>(10);
        // 开函登记
        args.add(buildAuthObj("gm_letterofguarantee", "4730fc9e000000ac"));
        // The three-argument form reverses roles compared with the two-argument calls: the literal
        // here is the source and the constant is the destination.
        args.add(buildAuthObj("gm_letterofguarantee", "47150e89000000ac", PERM_QXFBD0007));
        args.add(buildAuthObj("gm_letterofguarantee", "4715a0df000000ac", PERM_QXFBD0007));
        // gm_letterofguarantee receives both constants from the same two source items, while
        // gm_receiveletter below receives only PERM_QXGM0005.
        args.add(buildAuthObj("gm_letterofguarantee", "47150e89000000ac", PERM_QXGM0005));
        args.add(buildAuthObj("gm_letterofguarantee", "4715a0df000000ac", PERM_QXGM0005));
        
        // 收函登记
        args.add(buildAuthObj("gm_receiveletter", "4730fc9e000000ac"));
        args.add(buildAuthObj("gm_receiveletter", "47150e89000000ac", PERM_QXGM0005));
        args.add(buildAuthObj("gm_receiveletter", "4715a0df000000ac", PERM_QXGM0005));
        
        args.add(buildAuthObj("gm_guaranteequota", "4730fc9e000000ac"));
        // The report and detail entities from here down take destination "4730fc9f000004ae" from
        // the fixed source.
        args.add(buildAuthObj("gm_pledgebill", "4730fc9f000004ae"));
        args.add(buildAuthObj("gm_letterofguarantee_rpt", "4730fc9f000004ae"));
        args.add(buildAuthObj("gm_letterofguarantee_dtl", "4730fc9f000004ae"));
        args.add(buildAuthObj("gm_guaranteecontract_rpt", "4730fc9f000004ae"));
        args.add(buildAuthObj("gm_guaranteecontract_dtl", "4730fc9f000004ae"));
                
        return args;
    }

    // 源权限项固定为 47150e89000000ac
    private Object[] buildAuthObj(String entityNum, String permItemId) {
        return new Object[] { entityNum,
                "47150e89000000ac",
                entityNum,
                permItemId,
                new Long[] {} };
    }
    
    /**
     * Same row layout as the two-argument overload, with the source item supplied by the caller;
     * the entity fills both entity slots.
     */
    private Object[] buildAuthObj(String entityNum, String fsourcepermitemid, String fdestpermitemid) {
        return new Object[] { entityNum,
                fsourcepermitemid,
                entityNum,
                fdestpermitemid,
                new Long[] {} };
    }
    
}
