/*
 * Supplies the first intro page's title and text; isLastPage stays false.
 */
package com.app.funnyalarm;

/**
 * Intro page 1 of AlertIntroApp.
 */
public class Intro1 extends IntroPage {

    public Intro1() {
        super(R.string.intro1_titolo, R.string.intro1_testo);
    }
}
