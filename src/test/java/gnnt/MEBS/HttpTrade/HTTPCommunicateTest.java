package gnnt.MEBS.HttpTrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import gnnt.MEBS.HttpTrade.Test.LogonRepVO;
import gnnt.MEBS.HttpTrade.Test.LogonReqVO;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HTTPCommunicateTest {

	private static final Charset GBK = Charset.forName("GBK");

	@Test
	public void postsGbkXmlParsesReplyAndSendsSessionBack() throws Exception {
		final List<String> bodies = new ArrayList<String>();
		final List<String> cookies = new ArrayList<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1;) {
				body.write(b);
			}
			bodies.add(new String(body.toByteArray(), GBK));
			cookies.add(exchange.getRequestHeaders().getFirst("Cookie"));
			exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=abc1; Path=/");
			byte[] reply = ("<?xml version='1.0' encoding='GBK'?><MEBS_MOBILE><REP name='logon'><RESULT>"
					+ "<RETCODE>42</RETCODE><MESSAGE>欢迎</MESSAGE></RESULT></REP></MEBS_MOBILE>").getBytes(GBK);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		try {
			HTTPCommunicate communicate = new HTTPCommunicate("http://127.0.0.1:" + server.getAddress().getPort() + "/x");
			LogonReqVO req = new LogonReqVO();
			req.setUserID("用户");
			LogonRepVO rep = (LogonRepVO) communicate.getResponseVO(req);
			communicate.getResponseVO(req);

			assertEquals(42, rep.getResult().getRetCode());
			assertEquals("欢迎", rep.getResult().getRetMessage());
			assertTrue(bodies.get(0), bodies.get(0).contains("<REQ name=\"logon\">")
					&& bodies.get(0).contains("<USER_ID>用户</USER_ID>") && bodies.get(0).contains("encoding='GBK'"));
			assertEquals(null, cookies.get(0));
			assertEquals("JSESSIONID=ABC1", cookies.get(1));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void answersNetworkCodeWhenNothingListens() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		LogonRepVO rep = (LogonRepVO) new HTTPCommunicate("http://127.0.0.1:" + port + "/x").getResponseVO(new LogonReqVO());
		assertEquals(-87654321L, rep.getResult().getRetCode());
	}
}
