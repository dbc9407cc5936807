/*
 * A thread-pool task that sends one request VO over HTTP to the front-end URL in Constants and
 * logs the reply. If the originating screen's activity is not finishing, it dismisses the task's
 * dialog and posts the reply back to the IPostRepVOToUI given in the constructor.
 */
package gnnt.MEBS.FrameWork3059.zhyh.task;

import gnnt.MEBS.FrameWork3059.zhyh.Constants;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.gnntUtil.log.GnntLog;

/**
 * 与宗易汇前置机(Constants.ZYHCOMMUNICATE_URL)通讯的任务，应答交给创建它的界面
 */
public class ZYHCommunicateTask extends Task {
    private ReqVO reqVO;
    private String tag = getClass().getName();

    public ZYHCommunicateTask(IPostRepVOToUI postRepVOToUI, ReqVO reqVO) {
        super(postRepVOToUI);
        this.reqVO = reqVO;
    }

    @Override
    public boolean needExecuteImmediate() {
        return false;
    }

    @Override
    public String info() {
        // Describes the task by the request's XML form.
        return "通讯请求包内容［" + this.reqVO.toXmlString() + "]";
    }

    @Override
    public void run() {
        HTTPCommunicate objCommu = new HTTPCommunicate(Constants.ZYHCOMMUNICATE_URL);
        // Blocks until the reply is parsed. That is why this runs as a queued task and not on the
        // UI thread.
        RepVO repVO = objCommu.getResponseVO(reqVO);
        GnntLog.d(tag, repVO.toString());

        // 界面已关闭时不再处理应答
        if (!this.getPostRepVOToUI().getActivity().isFinishing()) {
            // dialog is a field inherited from Task. It is null when no dialog was created for the
            // task.
            if (dialog != null) {
                dialog.dismiss();
            }
            this.postRepVOToUI.postRepVOToUI(repVO);
        }
    }
}
