/*
 * Collects a server ip, socket port and http port, keeps the last submitted values in the
 * "QuotationTest" preferences, and starts the quotation connection from them. connect destroys
 * QuotationConnectionService and initialises QuotationManager with start info whose market list is
 * empty. It then registers a receive listener on the service. When a market-info response later
 * arrives with at least one market, the listener builds the market list from the service's market
 * table, stores it in the manager's start info and opens TestMainActivity.
 */
package gnnt.MEBS.QuotationF.zhyh.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.TypeConvertUtil;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MarketInfoResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.gnntUtil.log.ELogLevel;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class TestOnlyQuotationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hq_activity_test_only_quotation);
		GnntLog.setLogLevel(ELogLevel.DEBUG);
		Button btnConnect = (Button) findViewById(R.id.btn_connection);
		btnConnect.setOnClickListener(onClickListener);

		// Reads back the keys that connect writes, so the fields start with the values from the
		// last connect attempt, whether or not it succeeded.
		SharedPreferences sharedPreferences = getSharedPreferences("QuotationTest",Context.MODE_PRIVATE);
		String ip = sharedPreferences.getString("ip","");
		String socket = sharedPreferences.getString("socket","");
		String http = sharedPreferences.getString("http","");

		EditText edtIp = (EditText) findViewById(R.id.edt_ip);
		EditText edtSocketPort = (EditText) findViewById(R.id.edt_socket_port);
		EditText edtHttpPort = (EditText) findViewById(R.id.edt_http_port);

		edtIp.setText(ip);
		edtSocketPort.setText(socket);
		edtHttpPort.setText(http);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super, which finishes the activity, so leaving this screen also tears down
		// the quotation manager.
		QuotationManager.getInstance().destory();
	}

	/**
	 * Fields are checked in the order ip, socket port, http port. The first empty one gets a toast
	 * and focus, and the click ends there; for example, a filled ip with an empty socket port
	 * never reaches the http check.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			EditText edtIp = (EditText) findViewById(R.id.edt_ip);
			EditText edtSocketPort = (EditText) findViewById(R.id.edt_socket_port);
			EditText edtHttpPort = (EditText) findViewById(R.id.edt_http_port);
			String ip = edtIp.getText().toString();
			if (TextUtils.isEmpty(ip)){
				showErrorToast("请输入ip地址");
				edtIp.requestFocus();
				return;
			}
			String socketPort = edtSocketPort.getText().toString();
			if (TextUtils.isEmpty(socketPort)){
				showErrorToast("请输入socket端口");
				edtSocketPort.requestFocus();
				return;
			}
			String httpPort = edtHttpPort.getText().toString();
			if (TextUtils.isEmpty(httpPort)){
				showErrorToast("请输入http端口");
				edtHttpPort.requestFocus();
				return;
			}
			connect(ip, socketPort, httpPort);
		}
	};

	private void showErrorToast(String msg){
		Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
	}

	private void connect(String ip,String socketPort,String httpPort){
		// Every click destroys the connection service before building new start info; the listener
		// is then registered on the instance obtained after init.
		QuotationConnectionService.destroy();
		QuotationStartInfoVO vo = new QuotationStartInfoVO();
		vo.setIp(ip);
		vo.setSocketPort(StrConvertTool.strToInt(socketPort));
		vo.setHttpPort(StrConvertTool.strToInt(httpPort));
		vo.setUserID("test");
		vo.setUserName("test");
		// 评论服务器地址：设置 QuotationF.huiba.url（Start 与测试指向模拟服务器的 huiba）
		vo.setHuibaUrl(System.getProperty("QuotationF.huiba.url"));
		// Starts with no markets; the listener replaces this list once market info is received.
		vo.setMarketList(new ArrayList<QuotationStartInfoVO.FrameMarketInfo>());
		QuotationManager.getInstance().init(null,vo);
		QuotationConnectionService.getInstance().registerQuotationReceiveListener(onQuotationReceiveListener);

		SharedPreferences sharedPreferences = getSharedPreferences("QuotationTest",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("ip",ip);
		editor.putString("socket",socketPort);
		editor.putString("http",httpPort);
		// commit writes synchronously, and the values are saved as soon as the connect is issued,
		// not when a response arrives.
		editor.commit();
	}

	QuotationConnectionService.OnQuotationReceiveListener onQuotationReceiveListener = new QuotationConnectionService.OnQuotationReceiveListener() {
		@Override
		public void onReceive(ResponseVO response) {
			// Only market-info responses are handled; every other response type is ignored.
			if (response instanceof MarketInfoResponseVO){
				Hashtable<String, MarketDataVO> marketDataTable = QuotationConnectionService.getInstance().getMarketDataTable();
				if (marketDataTable!=null&&marketDataTable.size()>0){
					Collection<MarketDataVO> values = marketDataTable.values();
					Iterator<MarketDataVO> iterator = values.iterator();
					// Builds one FrameMarketInfo per table entry, so a table of three markets
					// gives a three-item list; Hashtable value order is unspecified, so the list
					// order is not fixed.
					List<QuotationStartInfoVO.FrameMarketInfo> marketInfos = new ArrayList<>();
					while (iterator.hasNext()){
						MarketDataVO marketDataVO = iterator.next();
						QuotationStartInfoVO.FrameMarketInfo frameMarketInfo = new QuotationStartInfoVO.FrameMarketInfo();
						// The quotation market type is converted into a trade type, not copied as
						// it is.
						frameMarketInfo.tradeType = TypeConvertUtil.quotationTypeToTradeType(marketDataVO.marketType);
						frameMarketInfo.marketName = marketDataVO.marketName;
						frameMarketInfo.hqMarketID = marketDataVO.marketID;
						marketInfos.add(frameMarketInfo);
					}
					QuotationManager.getInstance().getQuotationStartInfo().setMarketList(marketInfos);
					Intent intent = new Intent(TestOnlyQuotationActivity.this,TestMainActivity.class);
					// A new TestMainActivity starts each time a non-empty market-info response
					// arrives.
					startActivity(intent);

				}else{
					// A null or empty table keeps the user on this screen and shows a long toast.
					Toast.makeText(TestOnlyQuotationActivity.this,"收到市场信息为空",Toast.LENGTH_LONG).show();
				}
			}
		}
	};
}
