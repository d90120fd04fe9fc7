package selvinia.DataStructures.GraphPTS.Charts;

import java.awt.Font;

import org.jfree.chart.title.TextTitle;

/**
 * The title of a SELVINIA chart.
 */
public class DoubleTitle extends TextTitle {

	/**
	 * This adds nothing to TextTitle; the text and font go to it as given.
	 */
	public DoubleTitle(String text, Font font) {
		super(text, font);
	}
}
