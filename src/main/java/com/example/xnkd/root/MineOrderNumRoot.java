/*
 * Declares an empty class with no fields, methods or state.
 */
package com.example.xnkd.root;

public class MineOrderNumRoot {
}
