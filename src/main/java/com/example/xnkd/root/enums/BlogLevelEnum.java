/*
 * Maps integer blog levels 0 to 9 to display names, with each constant overriding getBlogLevelName
 * from IBlogLevel. getInstance scans values() in declaration order and returns the constant whose
 * stored level equals the argument, or null when none match.
 */
package com.example.xnkd.root.enums;

public enum BlogLevelEnum implements IBlogLevel {
    VIP_LEVEL_0(0){ public String getBlogLevelName(){
        return "默认"; }},
    VIP_LEVEL_1(1){ public String getBlogLevelName(){ return "钓鱼小白"; }},
    VIP_LEVEL_2(2){ public String getBlogLevelName(){ return "钓鱼新手"; }},
    VIP_LEVEL_3(3){ public String getBlogLevelName(){ return "钓鱼谜底"; }},
    VIP_LEVEL_4(4){ public String getBlogLevelName(){ return "钓鱼狂人"; }},
    VIP_LEVEL_5(5){ public String getBlogLevelName(){ return "钓鱼杀手"; }},
    VIP_LEVEL_6(6){ public String getBlogLevelName(){ return "钓鱼之王"; }},
    VIP_LEVEL_7(7){ public String getBlogLevelName(){ return "钓鱼宗师"; }},
    VIP_LEVEL_8(8){ public String getBlogLevelName(){ return "钓鱼至尊"; }},
    VIP_LEVEL_9(9){ public String getBlogLevelName(){ return "钓鱼圣祖"; }};

    int blogLevel=0;
    BlogLevelEnum(int blogLevel){
        this.blogLevel = blogLevel;
    }

    /**
     * Callers must handle a null result, since a level outside 0 to 9, such as 10 or -1, finds no
     * match.
     */
    public static BlogLevelEnum getInstance(int level){
        for (BlogLevelEnum ble : BlogLevelEnum.values()){
            if (ble.blogLevel==level)
                return ble;
        }
        return null;
    }
}
