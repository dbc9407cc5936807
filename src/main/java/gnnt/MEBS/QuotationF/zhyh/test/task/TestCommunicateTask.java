/*
 * Wraps one HTTP request as a Task. The constructor checks and stores the request, run sends it to
 * the stored URL, and the response is posted back through the IPostRepVOToUI callback unless that
 * callback's activity is finishing. The two shorter constructors default both flags to false.
 */
package gnnt.MEBS.QuotationF.zhyh.test.task;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.gnntUtil.log.GnntLog;

public class TestCommunicateTask extends Task {
    private String mUrl;
    private ReqVO reqVO;
    private String tag = getClass().getName();
    /**
     * Reported to the task runner through needExecuteImmediate.
     */
    private boolean needExecuteImmediate = false;
    private boolean isDisplayMessage = false;

    public TestCommunicateTask(String url, IPostRepVOToUI postRepVOToUI,
                               ReqVO reqVO) {
        this(url, postRepVOToUI, reqVO, false);
    }

    public TestCommunicateTask(String url, IPostRepVOToUI postRepVOToUI,
                               ReqVO reqVO, boolean needExecuteImmediate) {
        this(url, postRepVOToUI, reqVO, needExecuteImmediate, false);
    }

    public TestCommunicateTask(String url, IPostRepVOToUI postRepVOToUI,
                               ReqVO reqVO, boolean needExecuteImmediate, boolean isDisplayMessage) {
        super(postRepVOToUI);
        // Checked here because info and run both use reqVO without checking it again.
        if (reqVO == null) {
            throw new IllegalArgumentException("reqVO is null");
        }
        this.isDisplayMessage = isDisplayMessage;
        this.reqVO = reqVO;
        this.needExecuteImmediate = needExecuteImmediate;
        mUrl = url;
    }

    @Override
    public boolean needExecuteImmediate() {
        return this.needExecuteImmediate;
    }

    @Override
    public String info() {
        return "通讯请求包内容［" + this.reqVO.toXmlString() + "]";
    }

    @Override
    public void run() {
        HTTPCommunicate objCommu = new HTTPCommunicate(mUrl);
        RepVO repVO = objCommu.getResponseVO(reqVO);
        GnntLog.d(tag, repVO.toString());

        // When the activity is finishing, the response is dropped and the dialog is left alone, so
        // no UI is touched on a closing screen.
        if (!this.getPostRepVOToUI().getActivity().isFinishing()) {
            if (dialog != null) {
                dialog.dismiss();
            }
            this.postRepVOToUI.postRepVOToUI(repVO);
        }

    }

}
