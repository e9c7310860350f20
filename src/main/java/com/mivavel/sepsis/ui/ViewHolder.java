/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.mivavel.sepsis.ui;

public class ViewHolder {
}
