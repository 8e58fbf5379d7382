/*
 * One shared string constant; writer and reader must both use it.
 */
package com.example.xnkd.utils.consts;

/**
 * intent传递参数常量
 */
public interface IntentConstant {

    String EXTRA_DATA = "extra_data";
}
