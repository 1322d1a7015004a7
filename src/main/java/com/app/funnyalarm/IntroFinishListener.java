/*
 * IntroPage casts its host activity to this type when its close button is tapped.
 */
package com.app.funnyalarm;

/**
 * Implemented by the pager activities (AlertIntroApp, AlertPrivacy): closes the pages.
 */
interface IntroFinishListener {
    void finishIntro();
}
