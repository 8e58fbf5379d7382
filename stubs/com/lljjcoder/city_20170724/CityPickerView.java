package com.lljjcoder.city_20170724;

// Replacement for citypickerview (not served): the app only declares a field of this type and
// never calls it.
public class CityPickerView {
}
