// Replacement for AutoLayout (not served): the base activity this app extends, written from its callers.
package com.zhy.autolayout;

import androidx.appcompat.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
