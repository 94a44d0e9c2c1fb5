package co.mobiwise.materialintro.shape;

/** Stand-in for MaterialIntroView's focus size. */
public enum Focus {
    MINIMUM
}
