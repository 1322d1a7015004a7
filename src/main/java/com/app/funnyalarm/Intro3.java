/*
 * Supplies the third intro page's title and text; isLastPage stays false.
 */
package com.app.funnyalarm;

/**
 * Intro page 3 of AlertIntroApp.
 */
public class Intro3 extends IntroPage {

    public Intro3() {
        super(R.string.intro3_titolo, R.string.intro3_testo);
    }
}
