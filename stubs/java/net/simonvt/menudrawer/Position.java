// Stand-in for net.simonvt.menudrawer.Position: the side of the screen the menu sits on.
package net.simonvt.menudrawer;

public enum Position {
    LEFT, RIGHT
}
