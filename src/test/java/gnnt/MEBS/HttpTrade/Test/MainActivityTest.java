/*
 * Checks the HttpTrade sample screen's two offline buttons: one turns a logon request object into
 * XML shown in the text view, and the other parses a reply and writes a line starting with the
 * loop count; no server is used.
 */
package gnnt.MEBS.HttpTrade.Test;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import gnnt.MEBS.HttpTrade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void requestToXmlAndXmlToReplyButtonsShowResults() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		TextView text = (TextView) activity.findViewById(R.id.textView1);

		activity.findViewById(R.id.btnReq2Str).performClick();
		String xml = text.getText().toString();
		assertTrue(xml, xml.contains("<REQ name=\"logon\"><VERSIONINFO>versionInfo</VERSIONINFO><PASSWORD>1111111</PASSWORD>"
				+ "<REGISTER_WORD>registerWord</REGISTER_WORD><USER_ID>测试</USER_ID></REQ>"));

		activity.findViewById(R.id.btnStr2Rep).performClick();
		assertTrue(text.getText().toString(), text.getText().toString().startsWith("循环100 次"));
	}
}
