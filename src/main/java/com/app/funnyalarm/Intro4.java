/*
 * Reads the "intro" argument in isLastPage, so the fragment must have its arguments set before its
 * view is built.
 */
package com.app.funnyalarm;

/**
 * The privacy page: last of AlertIntroApp ("intro" 1), first of AlertPrivacy (any other value).
 */
public class Intro4 extends IntroPage {

    public Intro4() {
        super(R.string.intro4_titolo, R.string.intro4_testo);
    }

    @Override
    boolean isLastPage() {
        return getArguments().getInt("intro") == 1;
    }
}
