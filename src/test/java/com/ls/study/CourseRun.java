/*
 * Shared setup for course tests. It logs in, opens MainActivity on the courses tab and keeps
 * handles to the activity, its fragment view and the fragment's list, which subclasses may repoint
 * to another screen's list.
 */
package com.ls.study;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ls.study.activity.*;

import org.robolectric.Robolectric;

/** MainActivity after a login, on the courses tab. */
public abstract class CourseRun extends StudyRun {
	MainActivity main;
	View frag;
	ListView list;

	void courses(int rows) throws Exception {
		loggedIn("1");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bottom2).performClick();
		// The courses fragment is ready once the main frame holds two children, and it is the
		// second child.
		until(() -> ((ViewGroup) main.findViewById(R.id.main_frame)).getChildCount() == 2);
		frag = ((ViewGroup) main.findViewById(R.id.main_frame)).getChildAt(1);
		list = (ListView) frag.findViewById(R.id.listView);
		rows(rows);
	}

	void rows(int n) throws Exception {
		until(() -> list.getAdapter().getCount() == n);
	}

	/**
	 * Builds a fresh row view with no recycled view, so it reflects the adapter's current data.
	 */
	View row(int i) {
		return list.getAdapter().getView(i, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	Intent next() {
		return shadowOf(main).getNextStartedActivity();
	}

	/** A my-class row: the intent its tap opens CourseDetail with. */
	Intent detailIntent() throws Exception {
		// Row 0 is the first of the two my-class rows.
		courses(2);
		row(0).performClick();
		return next();
	}
}
