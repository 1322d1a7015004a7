/*
 * Drives the two pager screens, AlertIntroApp with 4 pages and AlertPrivacy with 2. The close
 * button must appear only on the last page and must finish the activity. Back must also finish the
 * intro.
 */
package com.app.funnyalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The intro and privacy pages are paged through and closed by the last page's button. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

	/** Pages to the end of activity's pager, checking where the close button shows, and taps it. */
	private static void pageThroughAndClose(FragmentActivity activity, int pages) {
		ViewPager pager = activity.findViewById(R.id.spazioFragment);
		assertEquals(pages, pager.getAdapter().getCount());
		for (int i = 0; i < pages; i++) {
			// Selecting each page and idling the looper gives that page's fragment a view before
			// it is inspected.
			pager.setCurrentItem(i);
			shadowOf(Looper.getMainLooper()).idle();
			View page = ((IntroPagerAdapter) pager.getAdapter()).getItem(i).getView();
			// For example, with 4 pages, pages 0 to 2 hide buttonFineIntro and page 3 shows it.
			assertEquals(i == pages - 1 ? View.VISIBLE : View.GONE, page.findViewById(R.id.buttonFineIntro).getVisibility());
			if (i == pages - 1) page.findViewById(R.id.buttonFineIntro).performClick();
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void introAndPrivacyArePagedThroughAndClosed() {
		pageThroughAndClose(Robolectric.buildActivity(AlertIntroApp.class).setup().get(), 4);
		pageThroughAndClose(Robolectric.buildActivity(AlertPrivacy.class).setup().get(), 2);
		// A fresh intro closed with back, instead of the button, must finish as well.
		AlertIntroApp again = Robolectric.buildActivity(AlertIntroApp.class).setup().get();
		again.onBackPressed();
		assertTrue(again.isFinishing());
	}
}
