/*
 * Android test screen whose button handlers time value-object work and exercise HTTP exchanges,
 * writing their results into one TextView. The setter, reflection, request-to-XML and
 * XML-to-response handlers run on the UI thread and report how many loops per second they reach.
 * The two network handlers start a background thread that calls communicate.getResponseVO. The
 * logon handler stores its reply in the shared repVO field and then posts SEND_POST_MSG, so the
 * Handler shows the return code on the main thread. onCreate must run first so textView is bound
 * before any handler writes to it.
 */
package gnnt.MEBS.HttpTrade.Test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.R;
import gnnt.MEBS.HttpTrade.Test.BinaryRequestVO.BQuotationRequestVO;
import gnnt.MEBS.HttpTrade.Test.BinaryResponseVO.BQuotationResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.log.ELogLevel;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.lang.reflect.Field;

/**
 * 
 * 此类为用例
 * 
 *
 */

public class MainActivity extends Activity {
	/**
	 * Message code telling the handler that a logon reply has just been stored in repVO.
	 */
	private static final int SEND_POST_MSG = 0x123;
	/**
	 * Written by the worker thread in btnHttpTestClickHandler and read in handleMessage only after
	 * that thread posts its message.
	 */
	RepVO repVO;
	TextView textView;
	private String tag = MainActivity.class.getName();
	/**
	 * The endpoint comes from the HttpTrade.Test.url system property, falling back to the built-in
	 * address when the property is unset.
	 */
	HTTPCommunicate communicate = new HTTPCommunicate(System.getProperty("HttpTrade.Test.url",
			"https://203.0.113.165:13525/tradeweb/httpXmlServlet"));
	/**
	 * Built during activity construction on the main thread, so handleMessage runs there and may
	 * update textView.
	 */
	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SEND_POST_MSG) {
				if (repVO instanceof LogonRepVO) {
					LogonRepVO logonVO = (LogonRepVO) repVO;
					// When the reply has no result nothing is written, and the previous text stays
					// on screen.
					if (((LogonRepVO) repVO).getResult() != null) {
						textView.setText("retCode="
								+ logonVO.getResult().getRetCode() + ";message="
								+ logonVO.getResult().getRetMessage());
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_httptrade_test);
		textView = (TextView) this.findViewById(R.id.textView1);

		// Sets the GnntLog threshold to ERROR; the week-order details below are reported through
		// GnntLog.e.
		GnntLog.setLogLevel(ELogLevel.ERROR);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * 直接调用setter方式基本对象赋值
	 * 
	 * @param view
	 */
	public void btnRedirectClickHandler(View view) {
		// Baseline test: 100000 objects, each filled by direct calls with nine strings and five
		// ints.
		long begin = System.currentTimeMillis();
		for (int i = 0; i < 100000; i++) {
			TestVO vo = new TestVO();
			vo.setField1("field");
			vo.setField2("field");
			vo.setField3("field");
			vo.setField4("field");
			vo.setField5("field");
			vo.setField6("field");
			vo.setField7("field");
			vo.setField8("field");
			vo.setField9("field");
			vo.setField10(100000);
			vo.setField11(100000);
			vo.setField12(100000);
			vo.setField13(100000);
			vo.setField14(100000);

		}
		long end = System.currentTimeMillis();
		// The rate is loops times 1000 divided by elapsed ms. For example, 250 ms gives
		// 100000*1000/250 = 400000 per second, and 100000*1000 still fits in an int.
		textView.setText("循环100000 次，花费" + (end - begin) + "毫秒,平均每秒"
				+ 100000 * 1000 / (end - begin) + "次");

	}

	/**
	 * 反射方式基本对象赋值
	 * 
	 * @param view
	 */
	public void btnReflectClickHandler(View view) {
		long begin = System.currentTimeMillis();
		// This test runs only 10000 loops, a tenth of the setter test, so compare the per-second
		// rates rather than the total times.
		for (int i = 0; i < 10000; i++) {
			TestVO vo = new TestVO();
			// getDeclaredFields returns only TestVO's own fields, and it is called again on every
			// iteration, so that lookup is part of the measured cost.
			Field[] fields = vo.getClass().getDeclaredFields();
			Field field;
			for (int j = 0; j < fields.length; j++) {
				field = fields[j];
				// setAccessible is what allows private fields to be written by field.set below.
				if (!field.isAccessible()) {
					field.setAccessible(true);
				}
				try {

					// Types are matched by class name: String fields get "field", primitive int
					// fields get 10, and a field of any other type, boxed Integer included, keeps
					// its default.
					if (fields[j].getType().getName()
							.equals("java.lang.String")) {
						field.set(vo, "field");
					} else if (fields[j].getType().getName().equals("int")) {
						field.set(vo, 10);
					}
				} catch (IllegalArgumentException e) {
					// A failing field is logged and skipped, so the remaining fields of the same
					// object are still set.
					Log.e("gnnt", e.getMessage());
				} catch (IllegalAccessException e) {
					Log.e("gnnt", e.getMessage());
				}
			}

		}
		long end = System.currentTimeMillis();
		// For example, 50 ms gives 10000*1000/50 = 200000 objects per second.
		textView.setText("循环10000 次，花费" + (end - begin) + "毫秒,平均每秒"
				+ 10000 * 1000 / (end - begin) + "次");
	}

	/**
	 * 测试数据转换String效率
	 * 
	 * @param view
	 */
	public void btnReq2StrClickHandler(View view) {
		LogonReqVO reqVO = new LogonReqVO();
		long begin = System.currentTimeMillis();
		for (int i = 0; i < 1; i++) {
			reqVO.setUserID("测试");
			reqVO.setPassword("1111111");
			reqVO.setRegisterWord("registerWord");
			reqVO.setVersionInfo("versionInfo");
			// The XML string returned here is discarded, so the timed span covers the conversion
			// alone.
			reqVO.toXmlString();
		}
		// The display call converts again after end is taken, so that second conversion is not
		// counted, and Math.max turns a 0 ms run into 1 ms.
		long end = System.currentTimeMillis();
		// a single conversion may finish within the same millisecond
		textView.setText("循环1 次，花费" + (end - begin) + "毫秒,平均每秒" + 1000
				/ Math.max(end - begin, 1) + "次,转换结果:" + reqVO.toXmlString());
	}

	/**
	 * 测试XML解析效率
	 * 
	 * @param view
	 */
	public void btnStr2RepClickHandler(View view) {
		// First parses one logon reply as a check, passing the request along with the XML.
		LogonReqVO me = new LogonReqVO();

		// getRepVO returns a new LogonRepVO, so the instanceof check below succeeds.
		RepVO vo = me.getRepVO();
		vo.setValueFromXmlStr(me,
				"<?xml version='1.0' encoding='GBK'?><MEBS_MOBILE><REP name='logon'><RESULT><RETCODE>7863221003439179580</RETCODE><MESSAGE></MESSAGE><MODULE_ID>2</MODULE_ID><TYPE></TYPE><LAST_TIME>2014-02-26 13:29:19</LAST_TIME><LAST_IP>203.0.113.162</LAST_IP><CHG_PWD>2</CHG_PWD><NAME>000000172</NAME><RANDOM_KEY>201402261536427100000001721943</RANDOM_KEY></RESULT></REP></MEBS_MOBILE>");
		if (vo instanceof LogonRepVO) {
			LogonRepVO logonVO = (LogonRepVO) vo;
			GnntLog.d(tag, "" + logonVO.getResult().getRetCode());
		}

		WeekOrderQueryReqVO weVO = new WeekOrderQueryReqVO();
		// One response object is reused for all 100 parses, so the list logged afterwards is
		// whatever those repeated calls left in it.
		RepVO weRepVO = weVO.getRepVO();
		long begin1 = System.currentTimeMillis();
		for (int i = 0; i < 100; i++) {
			// The sample reply carries five REC entries that differ only in CO_I.
			weRepVO.setValueFromXmlStr(
					weVO,
					"<?xml version='1.0' encoding='GBK'?><MEBS_MOBILE><REP name='my_weekorder_query'><RESULT><RETCODE>0</RETCODE><MESSAGE></MESSAGE><TTLREC>1</TTLREC><UT>1393400311000</UT></RESULT><RESULTLIST><REC><OR_N>140226000004</OR_N><TIME>2014-02-26 15:38:31</TIME><STA>1</STA><TYPE>1</TYPE><SE_F>1</SE_F><TR_I>000000172</TR_I><FI_I>000000172</FI_I><CU_I>00000017200</CU_I><CO_I>99101110</CO_I><PRI>810</PRI><QTY>1</QTY><BAL>1</BAL><L_P>0</L_P><WD_T></WD_T><C_F></C_F><B_T_T>0</B_T_T></REC><REC><OR_N>140226000004</OR_N><TIME>2014-02-26 15:38:31</TIME><STA>1</STA><TYPE>1</TYPE><SE_F>1</SE_F><TR_I>000000172</TR_I><FI_I>000000172</FI_I><CU_I>00000017200</CU_I><CO_I>99101111</CO_I><PRI>810</PRI><QTY>1</QTY><BAL>1</BAL><L_P>0</L_P><WD_T></WD_T><C_F></C_F><B_T_T>0</B_T_T></REC><REC><OR_N>140226000004</OR_N><TIME>2014-02-26 15:38:31</TIME><STA>1</STA><TYPE>1</TYPE><SE_F>1</SE_F><TR_I>000000172</TR_I><FI_I>000000172</FI_I><CU_I>00000017200</CU_I><CO_I>99101112</CO_I><PRI>810</PRI><QTY>1</QTY><BAL>1</BAL><L_P>0</L_P><WD_T></WD_T><C_F></C_F><B_T_T>0</B_T_T></REC><REC><OR_N>140226000004</OR_N><TIME>2014-02-26 15:38:31</TIME><STA>1</STA><TYPE>1</TYPE><SE_F>1</SE_F><TR_I>000000172</TR_I><FI_I>000000172</FI_I><CU_I>00000017200</CU_I><CO_I>99101113</CO_I><PRI>810</PRI><QTY>1</QTY><BAL>1</BAL><L_P>0</L_P><WD_T></WD_T><C_F></C_F><B_T_T>0</B_T_T></REC><REC><OR_N>140226000004</OR_N><TIME>2014-02-26 15:38:31</TIME><STA>1</STA><TYPE>1</TYPE><SE_F>1</SE_F><TR_I>000000172</TR_I><FI_I>000000172</FI_I><CU_I>00000017200</CU_I><CO_I>99101114</CO_I><PRI>810</PRI><QTY>1</QTY><BAL>1</BAL><L_P>0</L_P><WD_T></WD_T><C_F></C_F><B_T_T>0</B_T_T></REC></RESULTLIST></REP></MEBS_MOBILE>");
		}
		long end1 = System.currentTimeMillis();
		// For example, 40 ms gives 100*1000/40 = 2500 parses per second.
		textView.setText("循环100 次，花费" + (end1 - begin1) + "毫秒,平均每秒"
				+ 100 * 1000 / (end1 - begin1) + "次；");
		if (weRepVO instanceof WeekOrderQueryRepVO) {
			WeekOrderQueryRepVO weekOrderRepVO = (WeekOrderQueryRepVO) weRepVO;
			GnntLog.e(tag, "RetCode="
					+ weekOrderRepVO.getResult().getRetCode());
			GnntLog.e(tag,
					"WeekOrderList Size="
							+ weekOrderRepVO.getResultList().getWeekOrderList()
									.size());

			if (weekOrderRepVO.getResultList().getWeekOrderList().size() > 0) {
				// Logs the commodity id of each record in the parsed list, one GnntLog.e call per
				// entry.
				for (int i = 0; i < weekOrderRepVO.getResultList()
						.getWeekOrderList().size(); i++) {
					GnntLog.e(
							tag,
							"CommodityID="
									+ weekOrderRepVO.getResultList()
											.getWeekOrderList().get(i)
											.getCommodityID());
				}
			}

		}

	}

	public void btnHttpTestClickHandler(View view) {
		// The network call runs on a new thread so the UI thread is not blocked, and the result
		// comes back through handler.
		new Thread() {

			@Override
			public void run() {
				LogonReqVO reqVO = new LogonReqVO();
				reqVO.setUserID("000000016");
				reqVO.setPassword("1");
				reqVO.setRegisterWord("registerWord");
				reqVO.setVersionInfo("versionInfo");
				// The returned string is unused; getResponseVO is given the request object itself.
				reqVO.toXmlString();
				repVO = communicate.getResponseVO(reqVO);
				// The message is posted only after repVO is assigned, and the view is updated in
				// handleMessage because textView must not be touched from this thread.
				handler.sendEmptyMessage(SEND_POST_MSG);
			}

		}.start();

	}

	/**
	 * 二进制报盘请求处理
	 * 
	 * @param view
	 */
	public void btnHttpBinaryTestClickHandler(View view) {
		new Thread() {

			@Override
			public void run() {
				LogonReqVO reqVO = new LogonReqVO();
				reqVO.setUserID("");
				reqVO.setPassword("1");
				reqVO.setRegisterWord("registerWord");
				reqVO.setVersionInfo("versionInfo");
				reqVO.toXmlString();
				// The cast requires the reply to be a LogonRepVO; any other type throws
				// ClassCastException on this worker thread.
				LogonRepVO repVO = (LogonRepVO) communicate
						.getResponseVO(reqVO);
				// Only a present result with a positive return code goes on, and that code is
				// reused as the session id of the quotation request.
				if (repVO.getResult() != null && repVO.getResult().getRetCode() > 0) {
					BQuotationRequestVO bqVO = new BQuotationRequestVO();
					bqVO.setCommodityID("");
					bqVO.setUserID("");
					bqVO.setSessionID(repVO.getResult().getRetCode());
					BQuotationResponseVO bqrepVO = (BQuotationResponseVO) communicate
							.getResponseVO(bqVO);
					// Only the size of the quotation list is logged, with an empty tag.
					GnntLog.e("", "CommodityQuotaionList().size()="
							+ bqrepVO.getCommodityQuotaionList().size());
				}
			}

		}.start();

	}

}
