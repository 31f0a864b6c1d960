/*
 * Names the transitions a subclass may use when switching the page fragment.
 */
package com.ems.jbairport.v2;

public enum AnimationType {NONE, Horizontal, Vertical}
