// Stand-in for android-pdfview's PDFView (com.joanzapata.pdfview): no renderer here; it names the loaded file and page.
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;

public class PDFView extends TextView {

	public PDFView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Configurator fromFile(File file) {
		return new Configurator(file);
	}

	public class Configurator {
		private final File file;
		private int defaultPage = 1;

		private Configurator(File file) {
			this.file = file;
		}

		public Configurator defaultPage(int page) {
			defaultPage = page;
			return this;
		}

		/** Nothing is drawn here, so there is no minimap. */
		public Configurator showMinimap(boolean show) {
			return this;
		}

		/** Nothing is drawn here, so there are no pages to swipe. */
		public Configurator enableSwipe(boolean enable) {
			return this;
		}

		public void load() {
			setText(file.getName() + " (" + defaultPage + ")");
		}
	}
}
