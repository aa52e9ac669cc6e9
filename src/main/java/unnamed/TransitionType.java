/*
 * Lists the slideshow themes in theme-list order. Declaration order fixes each constant's ordinal
 * and the order values() returns, which the renderer tests loop over.
 */
package unnamed;

/**
 * The slideshow themes, in the order of the theme list.
 */
public enum TransitionType {
    Shine,
    Jalousie_Down_Up,
    Jalousie_Left_Right,
    Whole3D_Down_Up,
    Whole3D_Up_Down,
    Whole3D_Left_Right,
    Whole3D_Right_Left,
    SepartConbine_Down_Up,
    SepartConbine_Up_Down,
    SepartConbine_Left_Right,
    SepartConbine_Right_Left,
    RollInTurn_Down_Up,
    RollInTurn_Up_Down,
    RollInTurn_Left_Right,
    RollInTurn_Right_Left,
    Roll2D_Down_Up,
    Roll2D_Up_Down,
    Roll2D_Left_Right,
    Roll2D_Right_Left
}
