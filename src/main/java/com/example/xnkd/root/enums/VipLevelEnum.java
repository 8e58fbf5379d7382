/*
 * Maps integer VIP levels 0 to 5 to member display names; each constant's name is numbered one
 * higher than its stored level.
 */
package com.example.xnkd.root.enums;

public enum VipLevelEnum implements IVipLevel {
    VIP_LEVEL_1(0){ public String getVipName(){
        return "普通会员"; }},
    VIP_LEVEL_2(1){ public String getVipName(){ return "黑铁会员"; }},
    VIP_LEVEL_3(2){ public String getVipName(){ return "青铜会员"; }},
    VIP_LEVEL_4(3){ public String getVipName(){ return "白银会员"; }},
    VIP_LEVEL_5(4){ public String getVipName(){ return "黄金会员"; }},
    VIP_LEVEL_6(5){ public String getVipName(){ return "钻石会员"; }};

    int vipLevel=0;
    VipLevelEnum(int vipLevel){
        this.vipLevel = vipLevel;
    }

    /**
     * Searches by stored level; unlike BlogLevelEnum.getInstance, a miss such as 6 returns
     * VIP_LEVEL_1 (level 0) instead of null.
     */
    public static VipLevelEnum getInstance(int level){
        for (VipLevelEnum vle : VipLevelEnum.values()){
            if (vle.vipLevel==level)
                return vle;
        }
        return VIP_LEVEL_1;
    }
}
