/*
 * Contract for a member-level display name, implemented by each VipLevelEnum constant.
 */
package com.example.xnkd.root.enums;

public interface IVipLevel {
   public String getVipName();

}
