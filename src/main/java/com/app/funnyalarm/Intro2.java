/*
 * Supplies the second intro page's title and text; isLastPage stays false.
 */
package com.app.funnyalarm;

/**
 * Intro page 2 of AlertIntroApp.
 */
public class Intro2 extends IntroPage {

    public Intro2() {
        super(R.string.intro2_titolo, R.string.intro2_testo);
    }
}
