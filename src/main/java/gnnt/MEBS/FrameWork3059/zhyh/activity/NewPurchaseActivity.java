/*
 * Builds a request from the logged-in user's pins code and session ID, queues it on MainService as
 * soon as the screen is created, and fills the list from the reply. Replies arrive at the listener
 * registered through setOnReceiveRepVOListener, and only a WillPurchaseResponseVO is handled
 * there. A failed reply shows the server message as a toast and leaves the list as it was;
 * otherwise each purchase entry becomes one text row.
 */
package gnnt.MEBS.FrameWork3059.zhyh.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork3059.R;
import gnnt.MEBS.FrameWork3059.zhyh.MemoryData;
import gnnt.MEBS.FrameWork3059.zhyh.service.MainService;
import gnnt.MEBS.FrameWork3059.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.WillPurchaseRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.WillPurchaseResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新品申购：即将开盘的商品（jjsgsp）
 */
public class NewPurchaseActivity extends BaseActivity {
    private ListView lvNewPurchase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_purchase);
        lvNewPurchase = (ListView) findViewById(R.id.lv_new_purchase);
        // Registered before the request below is queued.
        setOnReceiveRepVOListener(onReceiveRepVOListener);

        WillPurchaseRequestVO requestVO = new WillPurchaseRequestVO();
        requestVO.setPinsCode(MemoryData.getInstance().getLogonUserInfo().getPinsCode());
        requestVO.setSessionID(MemoryData.getInstance().getLogonUserInfo().getSessionID());
        MainService.addTask(new ZYHCommunicateTask(this, requestVO));
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO instanceof WillPurchaseResponseVO) {
                WillPurchaseResponseVO responseVO = (WillPurchaseResponseVO) repVO;
                // Any negative code counts as failure; zero and positive codes go on to build the
                // list.
                if (responseVO.getResult().getRetCode() < 0) {
                    Toast.makeText(NewPurchaseActivity.this, responseVO.getResult().getRetMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                List<String> rows = new ArrayList<String>();
                if (responseVO.getResultList() != null && responseVO.getResultList().getPurchaseInfoList() != null) {
                    for (WillPurchaseResponseVO.PurchaseInfo info : responseVO.getResultList().getPurchaseInfoList()) {
                        // Example: name A, code 001, date D and price 12.5 give the row "A(001)  D
                        // 12.50", with two spaces between fields and the price rounded to two
                        // decimals.
                        rows.add(String.format("%s(%s)  %s  %.2f", info.getName(), info.getCode(), info.getDate(), info.getPrice()));
                    }
                }
                // A new adapter is set on each reply, so a missing or empty purchase list clears
                // the view to no rows.
                lvNewPurchase.setAdapter(new ArrayAdapter<String>(NewPurchaseActivity.this, android.R.layout.simple_list_item_1, rows));
            }
        }
    };
}
