/*
 * Logs in a fixed test user on a background thread as soon as the activity is created. On success
 * it opens MainActivitym6 with the session extras that TestFunctionFragment reads. The endpoint,
 * password and IC come from system properties, falling back to built-in defaults.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.util.HttpCommunicateMemoryData;
import gnnt.MEBS.bankinterfacem6.zhyh.MainActivitym6;
import gnnt.MEBS.bankinterfacem6.zhyh.util.DialogUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.UserLoginReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.UserLoginRepVO;

public class TestLoginActivity extends Activity {
    private String url = System.getProperty("bankinterfacem6.url", "http://203.0.113.124:30280/tsf-frontend/mobileHttpServlet");//测试地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{
            login();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void login(){

        // The network call runs off the main thread; only the failure dialog is posted back with
        // runOnUiThread.
        new Thread(){
            @Override
            public void run() {
                super.run();
                // A failure to initialise the shared HTTP memory data is only logged, and the
                // login is still attempted.
                try{
                    HttpCommunicateMemoryData.getInstance().init(TestLoginActivity.this);
                }catch (Exception e){
                    e.printStackTrace();
                }

                UserLoginReqVO userLoginReqVO = new UserLoginReqVO();
                userLoginReqVO.setUserID("testuser");
                userLoginReqVO.setPassword(System.getProperty("bankinterfacem6.password", "PASSWORD_PLACEHOLDER"));
                String cipher = System.getProperty("bankinterfacem6.ic", "IC_PLACEHOLDER");
                userLoginReqVO.setIC(cipher);

                HTTPCommunicate userLogin = new HTTPCommunicate(url);
                final UserLoginRepVO userLoginRepVO = (UserLoginRepVO) userLogin.getResponseVO(userLoginReqVO);
                // A return code of zero or more counts as success. The code itself is passed as
                // the long "sessionId" extra, and the activity finishes so Back does not return to
                // it.
                if (userLoginRepVO.getResult().getRetcode()>=0){
                    Intent intent = new Intent();
                    intent.putExtra("sessionId",userLoginRepVO.getResult().getRetcode());
                    intent.putExtra("traderId","testuser");
                    intent.putExtra("url",url);
                    intent.putExtra("marketNm","出入金市场");
                    intent.setClass(TestLoginActivity.this,MainActivitym6.class);
                    startActivity(intent);
                    finish();
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Appending an empty string turns a null message into the text "null"
                            // instead of passing null.
                            DialogUtil.showDialog(TestLoginActivity.this,userLoginRepVO.getResult().getRetMessage()+"",DialogUtil.E_BtnType.SingleBtn);
                        }
                    });
                }
            }
        }.start();

    }
}
