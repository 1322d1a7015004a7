/*
 * Builds the screenshot in one pass. Two alarms go straight into AlarmStore, and setup() creates,
 * starts and resumes the activity. Queued main-looper work is then drained, and only after that is
 * the decor view measured and laid out by hand, so the list creates its rows. The row texts are
 * checked before drawing, so a wrong list fails the test without writing a picture.
 */
package com.app.funnyalarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric: stores two example alarms, launches MainAlarmActivity as the
 * launcher would and writes its window to target/shot.png (README: "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShotTest {
	@Test
	public void shot() throws Exception {
		Sveglia weekdays = new Sveglia();
		weekdays.ora = 7;
		weekdays.minuti = 30;
		weekdays.nomeSveglia = "Lavoro";
		weekdays.ripetiGiorniSett = "23456";
		weekdays.colore = 1;
		Sveglia oneOff = new Sveglia();
		oneOff.ora = 9;
		oneOff.minuti = 5;
		oneOff.nomeFile = "Gallo";
		oneOff.giorno = 24;
		// The month is stored counting from zero: 11 is expected to show as 12 in the date
		// "24/12/2026" checked below.
		oneOff.mese = 11;
		oneOff.anno = 2026;
		new AlarmStore().insertAlarm(RuntimeEnvironment.getApplication(), weekdays);
		new AlarmStore().insertAlarm(RuntimeEnvironment.getApplication(), oneOff);
		MainAlarmActivity activity = Robolectric.buildActivity(MainAlarmActivity.class).setup().get();
		// Runs tasks posted during setup so the list reflects the stored alarms before layout.
		shadowOf(Looper.getMainLooper()).idle();
		View view = activity.getWindow().getDecorView();
		// 720 by 1280 pixels is the configured 360 by 640 dp at xhdpi's factor of 2, so the exact
		// specs match the qualifier screen.
		view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 720, 1280);
		ListView list = activity.findViewById(R.id.listaSveglie);
		// A ListView creates its children during layout, so this count means something only after
		// layout(); two children means both stored alarms got a row.
		assertEquals(2, list.getChildCount());
		assertEquals("07:30 Lavoro", MainListTest.text(list.getChildAt(0), R.id.textTempo) + " "
				+ MainListTest.text(list.getChildAt(0), R.id.textNomeSveglia));
		// The one-off alarm sets no nomeSveglia, so its name cell is expected to show nomeFile,
		// and only this row is checked for a date.
		assertEquals("09:05 Gallo 24/12/2026", MainListTest.text(list.getChildAt(1), R.id.textTempo) + " "
				+ MainListTest.text(list.getChildAt(1), R.id.textNomeSveglia) + " " + MainListTest.text(list.getChildAt(1), R.id.textData));
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		// Under GraphicsMode NATIVE the canvas writes real pixels into the bitmap.
		view.draw(new Canvas(bitmap));
		// The path is relative to the working directory; without a target folder the constructor
		// throws FileNotFoundException and the test fails.
		try (FileOutputStream out = new FileOutputStream("target/shot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
