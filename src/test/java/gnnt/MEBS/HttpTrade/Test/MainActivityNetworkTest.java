/*
 * Checks that the HttpTrade sample screen's logon and binary quotation buttons reach a local
 * StandIn server. It reads the result line the screen writes into its text view and the server's
 * request log. The second test starts the server on a temporary reply folder named by the
 * standin.dir system property; its users file gives the logon user another password so the logon
 * is refused. stop clears that property so later servers use their default replies.
 */
package gnnt.MEBS.HttpTrade.Test;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import gnnt.MEBS.HttpTrade.R;
import gnnt.MEBS.Start;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityNetworkTest {

	private StandIn standIn;

	@After
	public void stop() {
		standIn.stop();
		System.clearProperty("standin.dir");
	}

	@Test
	public void logonAndBinaryQuotationButtonsReachTheStandIn() throws Exception {
		standIn = StandIn.start();
		Start.pointAt(standIn);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		final TextView text = (TextView) activity.findViewById(R.id.textView1);

		activity.findViewById(R.id.btnHttpTest).performClick();
		Start.idleUntil(() -> text.getText().toString().startsWith("retCode="));
		// A positive retCode counts as success here, and the message part is empty.
		assertTrue(text.getText().toString(), text.getText().toString().matches("retCode=[1-9]\\d*;message="));

		activity.findViewById(R.id.btnHttpBinaryTest).performClick();
		Start.idleUntil(() -> standIn.requests().contains("binary 0x0010"));
		String log = standIn.requests();
		assertTrue(log, log.contains("<USER_ID>000000016</USER_ID>"));
		// (?s) lets .* cross line breaks in the log; sessionID=[1-9] shows the binary request
		// carried a nonzero session id.
		assertTrue(log, log.matches("(?s).*binary 0x0010 .*sessionID=[1-9].*"));
	}

	@Test
	public void wrongPasswordShowsTheRefusal() throws Exception {
		File dir = Files.createTempDirectory("replies").toFile();
		new File(dir, "tradeweb").mkdir();
		// Copies the stock logon reply, so only the users file differs from the default replies.
		Files.copy(new File("stubs/server/replies/tradeweb/logon.xml").toPath(), new File(dir, "tradeweb/logon.xml").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		Files.write(new File(dir, "tradeweb/users.properties").toPath(), "000000016=other".getBytes("UTF-8"));
		// Set before StandIn.start so the server reads replies from this folder.
		System.setProperty("standin.dir", dir.getPath());
		standIn = StandIn.start();
		Start.pointAt(standIn);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		final TextView text = (TextView) activity.findViewById(R.id.textView1);

		activity.findViewById(R.id.btnHttpTest).performClick();
		Start.idleUntil(() -> text.getText().toString().startsWith("retCode="));
		// A refused logon shows a negative retCode followed by the server's refusal message.
		assertTrue(text.getText().toString(), text.getText().toString().matches("retCode=-\\d+;message=用户名或密码错误"));
	}
}
