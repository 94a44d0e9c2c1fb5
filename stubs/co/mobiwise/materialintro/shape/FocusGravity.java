package co.mobiwise.materialintro.shape;

/** Stand-in for MaterialIntroView's focus position. */
public enum FocusGravity {
    CENTER
}
