/*
 * Picks the transition showNext applies: none, sideways slide or vertical slide.
 */
package com.calnorix.templateproject.fragment;

public enum AnimationType {
    NONE,Horizontal,Vertical
}
