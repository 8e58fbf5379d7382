/*
 * Two distinct int codes, 1001 and 1002, shared through one interface.
 */
package com.example.xnkd.utils.consts;

/**
 * 回调码
 */
public interface CodeConstant {
    int CODE_COMM = 1001;
    /*权限码*/
    int REQUEST_PERMISSION_CODE = 1002;
}
