package com.ls.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The committed R of com.ls.study.activity and aapt's com.ls.study.R give each shared name one number, and it resolves. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void committedIdsMatchTheBuiltResources() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int shared = 0;
		for (Class<?> built : R.class.getClasses()) {
			if (built.getSimpleName().equals("styleable")) continue;
			Class<?> committed = Class.forName("com.ls.study.activity.R$" + built.getSimpleName());
			for (Field field : built.getFields()) {
				int id = field.getInt(null);
				assertEquals(built.getSimpleName() + "." + field.getName(), field.getName(), res.getResourceEntryName(id));
				try {
					assertEquals(built.getSimpleName() + "." + field.getName(), committed.getField(field.getName()).getInt(null), id);
					shared++;
				} catch (NoSuchFieldException notInCommittedR) {
					// a resource the committed R does not name
				}
			}
		}
		assertTrue(shared > 200);
	}
}
