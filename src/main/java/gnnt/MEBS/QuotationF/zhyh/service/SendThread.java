/*
 * Sends requests to the server from a queue on a background thread. Any thread can add requests
 * through askForData, which keeps only the newest 10. The run loop waits while the service has no
 * socket, so queued requests wait for a connection instead of being lost. A send failure clears
 * the service's socket. Stopping closes the socket on exit.
 */
package gnnt.MEBS.QuotationF.zhyh.service;

import gnnt.MEBS.QuotationF.zhyh.vo.request.RequestVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class SendThread extends Thread {
    private String tag = getClass().getName();
    private volatile boolean stop = false;

    private BlockingQueue<RequestVO> requestVOQueue = new LinkedBlockingQueue<RequestVO>();

    private QuotationConnectionService mService = null;

    public SendThread(QuotationConnectionService mService) {
        this.mService = mService;
    }

    /**
     * Synchronized so the offer and trim from different callers cannot interleave. If an 11th
     * request is offered, the size becomes 11, which is over 10, so the oldest is removed and the
     * newest 10 stay.
     */
    public synchronized void askForData(RequestVO requestVO) {
        requestVOQueue.offer(requestVO);
        while (requestVOQueue.size() > 10) {
            try {
                RequestVO tmp = requestVOQueue.remove();
                GnntLog.w(tag, "remove requestVO " + tmp.getProtocolName());
            } catch (NoSuchElementException e) {
                GnntLog.w(tag, "remove requestVO error:" + e.getMessage());
            }
        }
    }

    // send protocol to zhyhserver
    public void run() {
        while (true) {
            if (stop) {
                break;
            }
            if (mService.getSocket() == null) {
                try {
                    sleep(500);
                } catch (InterruptedException e1) {
                }
                continue;
            }
            RequestVO requestVO;
            try {
                // Blocks until a request arrives. A request taken here and then failing to send is
                // not requeued.
                requestVO = requestVOQueue.take();
                GnntLog.d(tag, "Send cmd:" + requestVO.getProtocolName());
                requestVO.sendRequest(mService.getSocket());
            } catch (IOException e) {
                GnntLog.e(tag, e.getMessage());
                mService.setSocket(null);
            } catch (Exception e) {
                GnntLog.e(tag, e.toString());
                // This branch also catches the InterruptedException that pleaseStop causes in
                // take(), so stopping clears the socket as well.
                mService.setSocket(null);
            }
        }

        // Closing the shared socket on exit also makes any pending read in ReceiveThread fail.
        try {
            if (mService.getSocket() != null) {
                mService.getSocket().close();
                mService.setSocket(null);
            }
        } catch (IOException e) {
        }
        GnntLog.d(tag, "SendThread Exit !");
    }

    public void pleaseStop() {
        GnntLog.d(tag, "stop SendThread");
        stop = true;
        // Pending requests are discarded rather than sent.
        requestVOQueue.clear();
        try {
            //  interrupt sleep
            this.interrupt();
        } catch (Exception e) {
        }
    }

}
