/*
 * Checks FaceManager's face codes, initialised before each test: turning text into image spans,
 * and inserting a code from the chooser into the input.
 */
package com.gz.badian.chatface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;

import com.gz.badian.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaceTest {

	@Before
	public void loadFaces() {
		FaceManager.getInstance().init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void faceCodesBecomeImagesOtherTextStays() {
		SpannableString ss = FaceManager.getInstance().getFaceSpannable(RuntimeEnvironment.getApplication(), "好[哭]了[没有]", 0);
		ImageSpan[] spans = ss.getSpans(0, ss.length(), ImageSpan.class);
		// Only the first bracketed code becomes an image; the unknown one stays text, and the
		// string itself is unchanged.
		assertEquals(1, spans.length);
		assertEquals(1, ss.getSpanStart(spans[0]));
		// The span covers indices 1 to 4, the three characters of [哭] after 好.
		assertEquals(4, ss.getSpanEnd(spans[0]));
		assertEquals("好[哭]了[没有]", ss.toString());
	}

	@Test
	public void clickedFacePutsItsCodeIntoInput() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.face_layout);
		FaceRelativeLayout faces = (FaceRelativeLayout) activity.findViewById(R.id.faceRelativeLayout);
		faces.init();
		activity.findViewById(R.id.ll_facechoose).setVisibility(View.VISIBLE);
		// Lets the chooser lay out its face grid so the item view exists.
		shadowOf(Looper.getMainLooper()).idle();
		EditText input = (EditText) activity.findViewById(R.id.et_sendmessage);
		input.setText("好");
		input.setSelection(1);
		((View) activity.findViewById(R.id.item_iv_face).getParent()).performClick();
		assertEquals("好[哭]", input.getText().toString());
	}
}
