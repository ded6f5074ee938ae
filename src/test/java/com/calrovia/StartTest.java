/*
 * Robolectric test that takes MainActivity through its full lifecycle with no one logged in. It
 * checks that the sign-up view is visible and the main app view is gone. It then draws the whole
 * window into an ARGB bitmap and writes it out as a PNG; native graphics mode makes the drawing
 * produce real pixels.
 */
package com.calrovia;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.View;

import com.ade.adeVitalplus.R;
import com.calrovia.ui.acitvity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: logged out the sign-up buttons show; a screenshot goes to target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void startsLoggedOutWithSignUpButtons() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.main_signup).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.main_app).getVisibility());
		View root = activity.getWindow().getDecorView();
		// createBitmap throws on a width or height of 0, so the decor view has to be laid out by
		// the time this runs.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		// The relative path resolves against the working directory, and the target directory must
		// exist or opening the stream fails.
		FileOutputStream out = new FileOutputStream("target/main-activity.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
