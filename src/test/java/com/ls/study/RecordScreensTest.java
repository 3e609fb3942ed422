/*
 * Opens AnswerRecord and AssignTask with no extras and no logged-in user, and checks the rows and
 * buttons they show.
 */
package com.ls.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ls.study.activity.AnswerRecord;
import com.ls.study.activity.AssignTask;
import com.ls.study.activity.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RecordScreensTest extends StudyRun {

	@Test
	public void answerRecordAndAssignTaskShowWhatTheirCodeGives() throws Exception {
		Activity answers = Start.open(new Intent(RuntimeEnvironment.getApplication(), AnswerRecord.class));
		until(() -> screenText(answers).contains(" 小刚\n2015-12-23\n已作答"));
		// The answer list is expected to hold exactly 10 rows.
		assertEquals(10, ((ListView) answers.findViewById(R.id.listView)).getCount());
		Activity assign = Start.open(new Intent(RuntimeEnvironment.getApplication(), AssignTask.class));
		// screenText joins visible texts in view order, so this requires the two button labels to
		// be adjacent and in this order.
		assertTrue(screenText(assign).contains("布置\n重置"));
	}
}
