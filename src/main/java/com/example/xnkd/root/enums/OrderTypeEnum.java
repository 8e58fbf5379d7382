/*
 * Maps integer order-type codes to constants and converts them back to an int or a decimal string.
 * getOrderType compares the argument with each constant's code in turn and falls back to COMMON
 * when no code matches.
 */
package com.example.xnkd.root.enums;

//0 普通订单；1 秒杀商品订单；2 9.9包邮订单；4 拼团订单；5 会员礼包订单；6 积分商品订单；7 积分兑换商品；8 高返奖订单
public enum OrderTypeEnum {

    /**
     * The codes do not follow declaration order and 3 has no constant, so ordinal() is not the
     * code; use getTypeInt or getTypeString instead.
     */
    COMMON(0),
    NINE_POINT_NINE(2),
    SPIKE(1),
    TEAM(4),
    VIP(5),
    SCORE(6),
    EXCHANGE(7),
    HIGH_RETURN(8);

    int type;

    OrderTypeEnum(int type) {
        this.type = type;
    }


    public int getTypeInt(){
        return this.type;
    }

    public String getTypeString(){
        return String.valueOf(type);
    }

    /**
     * An unknown code never yields null: 3 and 99 both return COMMON, which cannot be told apart
     * from a real code 0.
     */
    public static OrderTypeEnum getOrderType(int type){
        if (type==OrderTypeEnum.COMMON.type)
            return OrderTypeEnum.COMMON;
        else if (type==OrderTypeEnum.NINE_POINT_NINE.type)
            return OrderTypeEnum.NINE_POINT_NINE;
        else if (type==OrderTypeEnum.SPIKE.type)
            return OrderTypeEnum.SPIKE;
        else if (type==OrderTypeEnum.TEAM.type)
            return OrderTypeEnum.TEAM;
        else if (type==OrderTypeEnum.VIP.type)
            return OrderTypeEnum.VIP;
        else if (type==OrderTypeEnum.SCORE.type)
            return OrderTypeEnum.SCORE;
        else if (type==OrderTypeEnum.EXCHANGE.type)
            return OrderTypeEnum.EXCHANGE;
        else if (type==OrderTypeEnum.HIGH_RETURN.type)
            return OrderTypeEnum.HIGH_RETURN;
        else
            return OrderTypeEnum.COMMON;
    }
}
