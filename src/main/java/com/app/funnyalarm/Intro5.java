/*
 * Always reports itself as the last page, so its close button is always shown.
 */
package com.app.funnyalarm;

/**
 * The feedback page, last of AlertPrivacy.
 */
public class Intro5 extends IntroPage {

    public Intro5() {
        super(R.string.intro5_titolo, R.string.intro5_testo);
    }

    @Override
    boolean isLastPage() {
        return true;
    }
}
