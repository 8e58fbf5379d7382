/*
 * Contract for a display name per blog level, implemented by each BlogLevelEnum constant.
 */
package com.example.xnkd.root.enums;

public interface IBlogLevel {

    public String getBlogLevelName();
}
